/*
 * Binds a list of image URLs to circular head images that overlap one another in a row. Every row
 * except the last is pulled left by a negative 8 dp margin. A constructor flag chooses between
 * bordered and borderless circle loading.
 */
package com.calverio.mall.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.UIHelper;

import java.util.List;

public class HeadOverlapAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Fixed at construction. When true, each image is loaded with a border of width 1 in
     * head_bolder_color.
     */
    private boolean isBolder;

    public HeadOverlapAdapter(boolean isHaveBolder, List dataList) {
        super(R.layout.layout_head_overlap_item, dataList);
        this.isBolder = isHaveBolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RelativeLayout rlItem = helper.getView(R.id.rl_item);
        // Both branches set the margins because recycled views keep their old margins. For
        // example, with 3 items, positions 0 and 1 shift 8 dp left and position 2 stays at 0.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            //最后一个
            UIHelper.setMargins(rlItem, 0, 0, 0, 0);
        } else {
            UIHelper.setMargins(rlItem, -SScreen.getInstance().dpToPx(8), 0, 0, 0);
        }
        if (isBolder) {
            GlideUtils.LoadCircleImageViewWithBorder(item, R.drawable.transparent_bg, (ImageView) helper.getView(R.id.iv_head), 1, R.color.head_bolder_color);
        } else {
            GlideUtils.LoadCircleImageView(item, R.drawable.transparent_bg, (ImageView) helper.getView(R.id.iv_head));
        }
    }
}
