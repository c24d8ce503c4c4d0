/*
 * Both values are set only in the constructor and read back through the getters; no code here
 * changes them afterwards.
 */
package com.calverio.mall.eventbus;

/**
 * Posted when an image search has finished: the kind of result (1 goods, 2 reviews) and how many
 * were found.
 */
public class DiscernOverEvent {
    private int type;
    private int count;

    public DiscernOverEvent(int type, int count) {
        this.type = type;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
