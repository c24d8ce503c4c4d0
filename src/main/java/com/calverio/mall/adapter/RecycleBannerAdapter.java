/*
 * Binds a list of image URLs into banner rows, loading each into the row's image through
 * GlideUtils. The play overlay appears only on the first row, and only when the video flag is set.
 * That means setHasVideo must be called before the list is bound or refreshed.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.glide.GlideUtils;

public class RecycleBannerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private boolean isHasVideo;
    private Context context;

    public RecycleBannerAdapter(Context context) {
        super(R.layout.recycleview_banner_item);
        this.context = context;
    }

    public boolean isHasVideo() {
        return isHasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        isHasVideo = hasVideo;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideUtils.LoadImageView(item, (ImageView) helper.getView(R.id.iv_image));
        // With this library, setGone(true) makes the view visible and setGone(false) removes it,
        // so a flag set later has no effect until the row is rebound.
        helper.setGone(R.id.iv_play, isHasVideo && helper.getLayoutPosition() == 0);
    }
}
