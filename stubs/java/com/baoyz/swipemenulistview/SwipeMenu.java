package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for SwipeMenuListView's SwipeMenu (com.baoyz.swipemenulistview), written from this app's calls: the items behind one row. */
public class SwipeMenu {

    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    /**
     * This stub drops the context, which the library's SwipeMenu keeps and returns from
     * getContext().
     */
    public SwipeMenu(Context context) {
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
