/*
 * The count is set once in the constructor and only read back; nothing here checks it for zero or
 * negative values.
 */
package com.calverio.mall.eventbus;

/**
 * Carries the number of unread messages that arrived; the "me" page adds it to its badge.
 */
public class UnReadCountEvent {
    private int unReadCount;

    public UnReadCountEvent(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
