package com.baoyz.swipemenulistview;

/** Stand-in for SwipeMenuListView's SwipeMenuCreator (com.baoyz.swipemenulistview), written from this app's calls. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
