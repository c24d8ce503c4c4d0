package com.calverio.mall.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.MyMessageActivity;
import com.calverio.mall.dialog.ChatGoodsSearchDialog;
import com.calverio.mall.dialog.ChatOrderChooseDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J17 chat with a shop: a text, a good card and an order card, then the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void chatWithAShopSendsTextGoodAndOrderCards() throws Exception {
        Backend.loginAs("13911170001");
        // as SellerShopActivity's chat icon opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("authorId", "s1");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        Backend.waitFor(() -> "s1".equals(chat.merchantId) && chat.findViewById(R.id.chat_layout) != null);
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        List<MessageInfo> sent = ConversationManagerKit.getInstance().getMessages(layout.getChatInfo());
        int before = sent.size(); // the kit is one per process: other tests may have chatted with this shop

        EditText text = find(layout.getInputLayout(), EditText.class, null);
        text.setText("Are the roses fresh?");
        find(layout.getInputLayout(), Button.class, "发送").performClick();

        find(layout.getInputLayout(), Button.class, "商品").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatGoodsSearchDialog goods = (ChatGoodsSearchDialog) chat.getSupportFragmentManager().findFragmentByTag("ChatGoodsSearchDialog");
        TextView keyword = goods.getView().findViewById(R.id.clearEditText);
        keyword.setText("rose");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView goodList = goods.getView().findViewById(R.id.recyclerView);
        Backend.waitFor(() -> ((BaseQuickAdapter) goodList.getAdapter()).getData().size() == 1);
        layOut(goodList).getChildAt(0).findViewById(R.id.cb_choose).performClick();
        goods.getView().findViewById(R.id.iv_send).performClick();

        find(layout.getInputLayout(), Button.class, "订单").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatOrderChooseDialog orders = (ChatOrderChooseDialog) chat.getSupportFragmentManager().findFragmentByTag("ChatOrderChooseDialog");
        RecyclerView orderList = orders.getView().findViewById(R.id.recyclerView);
        Backend.waitFor(() -> ((BaseQuickAdapter) orderList.getAdapter()).getData().size() == 1);
        layOut(orderList).getChildAt(0).findViewById(R.id.tv_send_order).performClick();

        assertEquals(before + 3, sent.size());
        assertEquals("Are the roses fresh?", sent.get(before).getExtra());
        assertEquals("g1", sent.get(before + 1).getGoodInfo().getProductId());
        assertEquals("o901", sent.get(before + 2).getOrderInfo().getOrderId());

        // "me" → messages → chats
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        messages.findViewById(R.id.rl_chat_message).performClick();
        Intent next = shadowOf(messages).getNextStartedActivity();
        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class, next).setup().get();
        ConversationListLayout rows = layOut(list.findViewById(R.id.conversation_list));
        assertEquals("Rose Garden", ((TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent reopen = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), reopen.getComponent().getClassName());
    }

    private static <T extends RecyclerView> T layOut(T list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The first view of a type (with that text, if given) under a group. */
    private static <T extends View> T find(ViewGroup group, Class<T> type, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (type.isInstance(v) && (label == null || label.equals(((TextView) v).getText().toString()))) return type.cast(v);
            if (v instanceof ViewGroup) {
                T found = find((ViewGroup) v, type, label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
