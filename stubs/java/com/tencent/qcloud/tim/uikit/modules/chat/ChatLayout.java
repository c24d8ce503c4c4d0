package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calverio.mall.bean.newshop.ChatGoodInfo;
import com.calverio.mall.bean.newshop.ChatOrderInfo;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * Stand-in for the ChatLayout of the app's TUIKit fork, written from this app's calls: the message list of one
 * conversation above the input bar. What is sent (text typed in the input, pictures, videos, the goods and order
 * cards) is added to the conversation the kit holds in this process and goes to the peer over IM (TIMManager).
 */
public class ChatLayout extends LinearLayout {
    private MessageLayout messageLayout;
    private InputLayout inputLayout;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * In this stub initDefault adds only the message list above the input bar, while TUIKit's
     * ChatLayout also carries a title bar and a notice area above the list.
     */
    public void initDefault() {
        if (messageLayout != null) {
            return;
        }
        messageLayout = new MessageLayout(getContext());
        addView(messageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        inputLayout = new InputLayout(getContext());
        inputLayout.setChatLayout(this);
        addView(inputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * In this stub setChatInfo only stores the conversation and passes it to the message list;
     * TUIKit's ChatLayout also sets the title bar from it and loads the conversation's messages.
     */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        messageLayout.setChatInfo(chatInfo);
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public void sendMessage(MessageInfo message) {
        if (chatInfo == null) {
            return;
        }
        ConversationManagerKit.getInstance().addMessage(chatInfo, message);
        messageLayout.onMessageAdded();
        JsonObject im = new JsonObject();
        im.addProperty("cmd", "chat");
        im.add("data", message.toJson());
        TIMManager.getInstance().sendMessage(chatInfo.getId(), chatInfo.getType() == TIMConversationType.Group, im, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("发送失败");
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public void showGoodCard(ChatGoodInfo goodInfo) {
        sendMessage(MessageInfo.buildGoodsMessage(goodInfo));
    }

    public void showOrderCard(ChatOrderInfo orderInfo) {
        sendMessage(MessageInfo.buildOrderMessage(orderInfo));
    }

    public void exitChat() {
        AudioPlayer.getInstance().stopPlay();
        if (inputLayout != null) {
            inputLayout.hideOrderChooseDialog();
        }
    }
}
