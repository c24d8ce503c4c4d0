/*
 * Drives the IM chat flow end to end between a customer and a shop keeper inside Robolectric, with
 * the server's IM queues as the transport. The customer sends a text plus good and order cards
 * from the chat input's dialogs, then reaches the chat through the messages screen and
 * conversation list. After the server queue for the shop fills, the keeper logs in and sees the
 * unread count on its badge and me tab. Opening the chat clears that count, and the keeper's reply
 * arrives on the customer's side. switchTo must run between users, since the IM kit is
 * process-wide; layOut and find make views clickable and locate them.
 */
package com.calverio.mall.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.MyMessageActivity;
import com.calverio.mall.dialog.ChatGoodsSearchDialog;
import com.calverio.mall.dialog.ChatOrderChooseDialog;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.server.MallServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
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

/**
 * Chat with a shop: a text, a good card and an order card, then the conversation list; the shop's keeper sees them
 * unread on its "me" badge, finds the chat in its conversation list and answers (read now), and the answer reaches the
 * customer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void chatWithAShopSendsTextGoodAndOrderCards() throws Exception {
        MallServer server = Backend.start();
        switchTo("13911170001");
        // The customer's user id keys the server queue that the reply must reach.
        String customer = UserDao.getUserId();
        ChatActivity chat = openShopChat();
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // The same list object is read again after sending, so the counts rely on the kit
        // appending to it.
        List<MessageInfo> sent = ConversationManagerKit.getInstance().getMessages(layout.getChatInfo());
        int before = sent.size(); // the kit is one per process: other tests may have chatted with this shop

        // The input layout's only EditText is the message box.
        EditText text = find(layout.getInputLayout(), EditText.class, null);
        text.setText("Are the roses fresh?");
        find(layout.getInputLayout(), Button.class, "发送").performClick();

        // The 商品 button opens the goods dialog as a fragment; idling commits the transaction so it
        // can be found by tag.
        find(layout.getInputLayout(), Button.class, "商品").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatGoodsSearchDialog goods = (ChatGoodsSearchDialog) chat.getSupportFragmentManager().findFragmentByTag("ChatGoodsSearchDialog");
        TextView keyword = goods.getView().findViewById(R.id.clearEditText);
        keyword.setText("rose");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView goodList = goods.getView().findViewById(R.id.recyclerView);
        Backend.waitFor(() -> ((BaseQuickAdapter) goodList.getAdapter()).getData().size() == 1);
        // The dialog's list has no size of its own here, so it is laid out before its row is used.
        View row = layOut(goodList).getChildAt(0);
        int[] box = new int[2], picture = new int[2];
        row.findViewById(R.id.cb_choose).getLocationInWindow(box);
        row.findViewById(R.id.iv_product).getLocationInWindow(picture);
        // The checkbox must lie to the right of the product picture and within one picture height
        // vertically, i.e. on the same row.
        assertTrue(box[0] > picture[0] && Math.abs(box[1] - picture[1]) < row.findViewById(R.id.iv_product).getHeight()); // its own row, at the right
        row.findViewById(R.id.cb_choose).performClick();
        goods.getView().findViewById(R.id.iv_send).performClick();

        find(layout.getInputLayout(), Button.class, "订单").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The 订单 button does the same for orders; the one order's send button adds the order card.
        ChatOrderChooseDialog orders = (ChatOrderChooseDialog) chat.getSupportFragmentManager().findFragmentByTag("ChatOrderChooseDialog");
        RecyclerView orderList = orders.getView().findViewById(R.id.recyclerView);
        Backend.waitFor(() -> ((BaseQuickAdapter) orderList.getAdapter()).getData().size() == 1);
        layOut(orderList).getChildAt(0).findViewById(R.id.tv_send_order).performClick();

        // The text, good card and order card are the three new messages, in that order.
        assertEquals(before + 3, sent.size());
        assertEquals("Are the roses fresh?", sent.get(before).getExtra());
        assertEquals("g1", sent.get(before + 1).getGoodInfo().getProductId());
        assertEquals("o901", sent.get(before + 2).getOrderInfo().getOrderId());

        // "me" → messages → chats
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // The chat entry of the messages screen opens the conversation list.
        messages.findViewById(R.id.rl_chat_message).performClick();
        Intent next = shadowOf(messages).getNextStartedActivity();
        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class, next).setup().get();
        ConversationListLayout rows = layOut(list.findViewById(R.id.conversation_list));
        // The first row's first child shows the shop name.
        assertEquals("Rose Garden", ((TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent reopen = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), reopen.getComponent().getClassName());

        // The shop's keeper (the owner's number) opens its chats: the customer's is there; it answers.
        Backend.waitFor(() -> server.im.queues.getOrDefault("shop_s1", new JsonArray()).size() == 3);
        MainActivity keeperHome = switchTo("13927000001");
        TextView badge = keeperHome.findViewById(R.id.tv_unread);
        // The home counts the three unread chat messages and shows its badge.
        Backend.waitFor(() -> keeperHome.txImUnReadMsgCount == 3 && badge.getVisibility() == View.VISIBLE);
        // Me's 我的消息 number counts system, dynamic and chat messages.
        TextView meCount = Backend.meTab(keeperHome).findViewById(R.id.tv_msg_num);
        // The me tab's count is the stored system and dynamic message counts plus the three chats.
        Backend.waitFor(() -> meCount.getText().toString().equals(String.valueOf(UserDao.getMessageCount() + UserDao.getDynamicMessageCount() + 3)));
        MyMessageActivity keeperMessages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        Thread.sleep(600); // past the app's double-click guard
        keeperMessages.findViewById(R.id.rl_chat_message).performClick();
        ConversationListActivity keeperList = Robolectric.buildActivity(ConversationListActivity.class,
                shadowOf(keeperMessages).getNextStartedActivity()).setup().get();
        ConversationListLayout keeperRows = keeperList.findViewById(R.id.conversation_list);
        // The keeper's list loads asynchronously and must hold exactly the customer's
        // conversation.
        Backend.waitFor(() -> layOut(keeperRows).getChildCount() == 1);
        // That row is titled with the customer's user name as the server stores it.
        assertEquals(server.users.users.get(customer).get("userName").getAsString(),
                ((TextView) ((ViewGroup) keeperRows.getChildAt(0)).getChildAt(0)).getText().toString());
        keeperRows.getChildAt(0).performClick();
        ChatActivity answer = Robolectric.buildActivity(ChatActivity.class, shadowOf(keeperList).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> answer.findViewById(R.id.chat_layout) != null);
        ChatLayout keeperChat = answer.findViewById(R.id.chat_layout);
        assertEquals(0, keeperHome.txImUnReadMsgCount); // read
        // Once read, the me tab count drops back to the system and dynamic messages alone.
        assertEquals(String.valueOf(UserDao.getMessageCount() + UserDao.getDynamicMessageCount()), meCount.getText().toString());
        // The keeper's chat starts with the customer's text.
        assertEquals("Are the roses fresh?", ConversationManagerKit.getInstance().getMessages(keeperChat.getChatInfo()).get(0).getExtra());
        find(keeperChat.getInputLayout(), EditText.class, null).setText("Cut this morning.");
        find(keeperChat.getInputLayout(), Button.class, "发送").performClick();
        // The reply must land in the customer's server queue before switching back.
        Backend.waitFor(() -> server.im.queues.getOrDefault(customer, new JsonArray()).size() == 1);

        // The customer's chat with the shop shows the answer.
        switchTo("13911170001");
        List<MessageInfo> got = ConversationManagerKit.getInstance().getMessages(((ChatLayout) openShopChat().findViewById(R.id.chat_layout)).getChatInfo());
        Backend.waitFor(() -> got.size() == 1);
        assertEquals("Cut this morning.", got.get(0).getExtra());
        // The reply is shown as received, not as sent by the customer.
        assertEquals(false, got.get(0).isSelf());
    }

    /** Logs the app out (IM and its chats, as the settings' logout does) and in as another user, whose IM starts with the home. */
    private static MainActivity switchTo(String mobile) throws Exception {
        // Logs IM out with no callback and tears down the kit, so the next user's home starts it
        // afresh; the returned home is set up and so running.
        TIMManager.getInstance().logout(null);
        TUIKit.unInit();
        Backend.loginAs(mobile);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The chat with shop s1, as SellerShopActivity's chat icon opens it. */
    private static ChatActivity openShopChat() throws Exception {
        // authorId selects the shop to chat with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("authorId", "s1");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The chat resolves its merchant asynchronously; both conditions show it is ready.
        Backend.waitFor(() -> "s1".equals(chat.merchantId) && chat.findViewById(R.id.chat_layout) != null);
        return chat;
    }

    private static <T extends RecyclerView> T layOut(T list) {
        // A 0 spec is UNSPECIFIED with size 0; the layout then gives the list fixed 1080 by 1920
        // bounds so it creates child rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The first view of a type (with that text, if given) under a group. */
    private static <T extends View> T find(ViewGroup group, Class<T> type, String label) {
        // Depth-first, each child before its descendants, returning the first match or null. A
        // label is only compared when given, and only for TextView subtypes, since the view is
        // cast to TextView to read its text.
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
