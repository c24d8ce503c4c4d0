/*
 * System message data read through public fields; only type also has a getter.
 */
package com.calverio.mall.bean;

/**
 * One system message. Type 2 is a prize notice whose extras say which prize was won; a message
 * with hasLinkButton opens linkButtonUrl.
 */
public class UserUnReadMessageBean {
    public int type;
    public String content;
    public String createDate;
    public MainDialogBean extras;
    public boolean hasLinkButton;
    public String linkButtonUrl;

    public int getType() {
        return type;
    }
}
