/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written from this app's calls. */
package com.chad.library.adapter.base.entity;

import java.util.List;

/** An item whose sub-items the adapter shows below it while it is expanded. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth of the item: 0 for top-level items. */
    int getLevel();
}
