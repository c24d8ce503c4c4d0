/*
 * A LinearLayoutManager that refuses vertical scrolling, so an outer scrolling container moves the
 * page instead of the list.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list that does not scroll by itself, for lists placed inside a scrolling page: the page
 * scrolls, the list shows all its rows.
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false makes RecyclerView pass vertical drags on to its parent.
        return false;
    }
}
