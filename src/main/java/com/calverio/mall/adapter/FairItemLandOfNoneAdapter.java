/*
 * Binds image slides for a horizontal carousel, sizes each slide to 16:9 from the screen width,
 * and labels it with its position out of the total count.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.HolderBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.SScreen;

import java.util.List;

/**
 * 广告：轮播图
 */
public class FairItemLandOfNoneAdapter extends BaseQuickAdapter<HolderBean, BaseViewHolder> {
    private Context context;

    public FairItemLandOfNoneAdapter(Context context) {
        super(R.layout.item_fair_land_none);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, HolderBean holderBean) {
        RelativeLayout rela = holder.getView(R.id.rela);
        ViewGroup.LayoutParams layoutParams = rela.getLayoutParams();
        // Slide width is the screen width minus 85dp. The height is divided by 16 before being
        // multiplied by 9 in integer math; for example, a width of 825 gives 825 / 16 = 51, times
        // 9 = 459.
        int width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(85);
        layoutParams.width = width;
        layoutParams.height = width / 16 * 9;
        rela.setLayoutParams(layoutParams);
        GlideUtils.LoadRoundImageView(context, holderBean.getCoverImage(), R.drawable.transparent_bg, (ImageView) holder.getView(R.id.imageView), 6);
        // Shows a one-based counter; for example, the first of five slides reads 1/5.
        holder.setText(R.id.index_tv, holder.getLayoutPosition() + 1 + "/" + getItemCount());


    }

    /**
     * Takes the initial list directly, whereas the one-argument constructor starts without data.
     */
    public FairItemLandOfNoneAdapter(Context context, List<HolderBean> data) {
        super(R.layout.item_fair_land_none, data);
        this.context = context;
    }
}
