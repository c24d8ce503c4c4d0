/*
 * One chat line: the sender name, the text, and whether the sender is the anchor.
 */
package com.calverio.mall.live.bean;

public class ChatMessageBean {

    private String  message;
    private String  userName;
    private boolean isAnchor;

    /**
     * Used for ordinary user or anchor messages.
     */
    public ChatMessageBean(String userName, String message, boolean isAnchor) {
        this.userName = userName;
        this.message = message;
        this.isAnchor = isAnchor;
    }

    public String getMessage() {
        return message;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isAnchor() {
        return isAnchor;
    }

    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * System messages carry text only: userName stays null and isAnchor stays false, so a view
     * must not rely on a sender name for them.
     */
    public ChatMessageBean(String systemMessage) {
        this.message = systemMessage;
    }
}
