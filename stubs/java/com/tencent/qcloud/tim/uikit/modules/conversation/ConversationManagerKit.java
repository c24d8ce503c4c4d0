package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for TUIKit's ConversationManagerKit, written from this app's calls. The IM SDK's engine (native
 * libImSDK) does not run here, so the conversations are the ones the chat layer holds in this process: each chat
 * that had a message, newest first, with its messages.
 */
public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    private final Map<String, ConversationInfo> conversations = new LinkedHashMap<>();
    private final Map<String, List<MessageInfo>> messages = new HashMap<>();
    private ConversationProvider provider;

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    public void loadConversation(IUIKitCallBack callBack) {
        List<ConversationInfo> list = new ArrayList<>(conversations.values());
        Collections.sort(list, new Comparator<ConversationInfo>() {
            @Override
            public int compare(ConversationInfo a, ConversationInfo b) {
                return Long.compare(b.getLastMessageTime(), a.getLastMessageTime());
            }
        });
        provider = new ConversationProvider(list);
        callBack.onSuccess(provider);
    }

    public void deleteConversation(int position, ConversationInfo info) {
        conversations.remove(info.getId());
        messages.remove(info.getId());
        if (provider != null) {
            provider.deleteConversation(info);
        }
    }

    /** The messages of a chat (a live list: what is added to it stays with the chat). */
    public List<MessageInfo> getMessages(ChatInfo chatInfo) {
        List<MessageInfo> list = messages.get(chatInfo.getId());
        if (list == null) {
            list = new ArrayList<>();
            messages.put(chatInfo.getId(), list);
        }
        return list;
    }

    public void addMessage(ChatInfo chatInfo, MessageInfo message) {
        getMessages(chatInfo).add(message);
        ConversationInfo info = conversations.get(chatInfo.getId());
        if (info == null) {
            info = new ConversationInfo(chatInfo.getId(), chatInfo.getChatName(), chatInfo.getType() == TIMConversationType.Group);
            conversations.put(chatInfo.getId(), info);
        } else if (chatInfo.getChatName() != null) {
            info.setTitle(chatInfo.getChatName());
        }
        info.setLastMessage(message.getSummary(), message.getMsgTime());
    }

    public void removeMessage(ChatInfo chatInfo, MessageInfo message) {
        List<MessageInfo> list = getMessages(chatInfo);
        list.remove(message);
        ConversationInfo info = conversations.get(chatInfo.getId());
        if (info != null) {
            MessageInfo last = list.isEmpty() ? null : list.get(list.size() - 1);
            info.setLastMessage(last == null ? null : last.getSummary(), last == null ? info.getLastMessageTime() : last.getMsgTime());
        }
    }

    /** Drops everything the kit holds (TUIKit.unInit, on logout). */
    public void destroyConversation() {
        conversations.clear();
        messages.clear();
        provider = null;
    }
}
