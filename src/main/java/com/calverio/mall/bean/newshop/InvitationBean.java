/*
 * Pairs an int count, 0 until set, with a message string, and neither checks nor formats them.
 */
package com.calverio.mall.bean.newshop;

public class InvitationBean {
    private int count;
    private String message;

    public int getCount() {
        return count;
    }

    public String getMessage() {
        return message;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
