/*
 * Plain holder filled by the screen and read by TCChatMsgListAdapter. Only type 0 uses senderName
 * and anchor, type 4 is drawn red, and every other value (1, 2 and 5 included) falls into the
 * adapter's blue default branch.
 */
package com.calverio.mall.live.common.msg;

/**
 * One line of the live-room chat list. type 0 is a chat message, 1 a member joining, 2 a member
 * leaving, 4 and 5 a system hint (4 an error or a hint for the user, 5 a plain one); anchor marks
 * the anchor's lines.
 */
public class TCChatEntity {
    private String senderName;
    private String content;
    /**
     * Defaults to 0, so an entity whose type is never set is drawn as a chat line.
     */
    private int type;
    private boolean anchor;

    public String getSenderName() {
        return senderName;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public boolean isAnchor() {
        return anchor;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }
}
