/*
 * Supplies the load-more footer layout and the ids of its three state views (loading, failed and
 * ended) to LoadMoreView. Each id must name a view inside view_load_more.
 */
package com.calverio.mall.view;

import com.calverio.mall.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The load-more footer of the app's lists (layout view_load_more: loading, failed, no more).
 */
public class MyLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
