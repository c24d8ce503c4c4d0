/*
 * Owns the single list of LivePlayInfo items behind the pages and keeps the RecyclerView told
 * about changes. refreshData replaces the contents and redraws everything; addMoreData appends and
 * reports only the new range, so pages already bound are not rebound. Subclasses supply the
 * holders and the binding. BaseHolder exposes each page's cover, function view and player
 * container by type, so code outside the adapter can reach them without knowing the layout.
 */
package com.calverio.mall.live.videolist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calverio.mall.live.bean.LivePlayInfo;
import com.calverio.mall.live.widget.LiveFunctionView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the live video list. The list view keeps a reference to getDataList(), so the data
 * list is changed in place and never replaced.
 */
public abstract class BaseVideoListAdapter<VH extends BaseVideoListAdapter.BaseHolder> extends RecyclerView.Adapter<VH> {
    protected final Context mContext;
    private final List<LivePlayInfo> mList = new ArrayList<>();

    public BaseVideoListAdapter(Context context) {
        mContext = context;
    }

    public List<LivePlayInfo> getDataList() {
        return mList;
    }

    public void refreshData(List<LivePlayInfo> list) {
        // The argument must not be getDataList() itself: clear() empties it before addAll copies
        // from it.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addMoreData(List<LivePlayInfo> list) {
        int start = mList.size();
        mList.addAll(list);
        // Example: with 5 items, adding 3 reports positions 5 to 7 as inserted.
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /** A page: the player goes into the container, under the cover and the room's function view. */
    public abstract static class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract ImageView getCoverView();

        public abstract LiveFunctionView getFunctionView();

        public abstract FrameLayout getContainerView();
    }
}
