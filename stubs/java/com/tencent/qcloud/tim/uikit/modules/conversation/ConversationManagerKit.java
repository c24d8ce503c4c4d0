package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for TUIKit's ConversationManagerKit, written from this app's calls. The IM SDK's engine (native
 * libImSDK) does not run here, so the conversations are the ones the chat layer holds in this process: each chat
 * that had a message, newest first, with its messages. Chat messages that come over IM (TIMManager) join the
 * sender's conversation; the chat shown for it and the conversation list show them. A message that comes while
 * no chat of its conversation is on screen counts as unread until that chat is shown; the watchers hear the total.
 */
public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    private final Map<String, ConversationInfo> conversations = new LinkedHashMap<>();
    private final Map<String, List<MessageInfo>> messages = new HashMap<>();
    private ConversationProvider provider;
    /** The chats on screen, with the messages each shows. */
    private final Map<MessageLayout, List<MessageInfo>> shown = new WeakHashMap<>();
    private final List<MessageUnreadWatcher> unreadWatchers = new ArrayList<>();

    private ConversationManagerKit() {
        TIMManager.getInstance().addMessageListener(new TIMManager.MessageListener() {
            @Override
            public boolean onNewMessage(JsonObject message) {
                if (!"chat".equals(message.get("cmd").getAsString()) || !message.get("group").getAsString().isEmpty()) {
                    return false;
                }
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setId(message.get("from").getAsString());
                chatInfo.setChatName(message.get("fromName").getAsString());
                addMessage(chatInfo, MessageInfo.fromJson(message.getAsJsonObject("data")));
                boolean read = false;
                for (Map.Entry<MessageLayout, List<MessageInfo>> e : shown.entrySet()) {
                    if (e.getValue() != getMessages(chatInfo)) continue;
                    e.getKey().onMessageAdded();
                    read |= e.getKey().isAttachedToWindow();
                }
                if (!read) {
                    ConversationInfo info = conversations.get(chatInfo.getId());
                    info.setUnRead(info.getUnRead() + 1);
                    notifyUnread();
                }
                if (provider != null) provider.setConversations(sorted());
                return true;
            }
        });
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /** A chat on screen shows the messages of this conversation. */
    public void show(MessageLayout layout, ChatInfo chatInfo) {
        shown.put(layout, getMessages(chatInfo));
        ConversationInfo info = conversations.get(chatInfo.getId());
        if (info != null && info.getUnRead() > 0) {
            info.setUnRead(0);
            notifyUnread();
        }
    }

    /** Hears the total of unread messages whenever it changes. */
    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.add(watcher);
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.remove(watcher);
    }

    private void notifyUnread() {
        int total = 0;
        for (ConversationInfo info : conversations.values()) {
            total += info.getUnRead();
        }
        for (MessageUnreadWatcher watcher : new ArrayList<>(unreadWatchers)) {
            watcher.updateUnread(total);
        }
    }

    public void loadConversation(IUIKitCallBack callBack) {
        provider = new ConversationProvider(sorted());
        callBack.onSuccess(provider);
    }

    private List<ConversationInfo> sorted() {
        List<ConversationInfo> list = new ArrayList<>(conversations.values());
        Collections.sort(list, new Comparator<ConversationInfo>() {
            @Override
            public int compare(ConversationInfo a, ConversationInfo b) {
                return Long.compare(b.getLastMessageTime(), a.getLastMessageTime());
            }
        });
        return list;
    }

    public void deleteConversation(int position, ConversationInfo info) {
        conversations.remove(info.getId());
        messages.remove(info.getId());
        if (provider != null) {
            provider.deleteConversation(info);
        }
        notifyUnread();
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
        shown.clear();
        provider = null;
        notifyUnread();
    }
}
