package com.tencent.qcloud.tim.uikit.modules.conversation.base;

/** Stand-in for TUIKit's ConversationInfo (one row of the conversation list), written from this app's calls. */
public class ConversationInfo {
    private final String id;
    private final boolean group;
    private String title;
    private String lastMessage;
    private long lastMessageTime;
    private int unRead;

    public ConversationInfo(String id, String title, boolean group) {
        this.id = id;
        this.title = title;
        this.group = group;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isGroup() {
        return group;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessage(String lastMessage, long time) {
        this.lastMessage = lastMessage;
        this.lastMessageTime = time;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }
}
