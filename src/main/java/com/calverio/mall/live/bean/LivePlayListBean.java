/*
 * Holds the current live session together with the previous and next ones, each as a LivePlayInfo,
 * so a player can move between neighbouring sessions.
 */
package com.calverio.mall.live.bean;

public class LivePlayListBean {

    /**
     * current : {"Session":"","coverImage":"","heat":1,"merchantLogo":"","merchantName":"","pull":"","title":""}
     * next : {"Session":"","coverImage":"","heat":1,"merchantLogo":"","merchantName":"","pull":"","title":""}
     * prev : {"Session":"","coverImage":"","heat":1,"merchantLogo":"","merchantName":"","pull":"","title":""}
     */

    private LivePlayInfo current;
    /**
     * next and prev stay null until set; nothing here fills them in.
     */
    private LivePlayInfo next;
    private LivePlayInfo prev;

    /**
     * Returns the stored object itself, so changes to it are seen by every holder.
     */
    public LivePlayInfo getCurrent() {
        return current;
    }

    public LivePlayInfo getNext() {
        return next;
    }

    public LivePlayInfo getPrev() {
        return prev;
    }

    public void setCurrent(LivePlayInfo current) {
        this.current = current;
    }

    public void setNext(LivePlayInfo next) {
        this.next = next;
    }

    public void setPrev(LivePlayInfo prev) {
        this.prev = prev;
    }
}
