/*
 * Binds titled ad cards for a horizontal carousel. Each card's size comes from the screen width,
 * and the card shows an image, title, price, promotion mark and position counter.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.HolderBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.SScreen;

import java.util.List;

/**
 * 多个广告轮播
 */
public class FairItemLandOfTitleAdapter extends BaseQuickAdapter<HolderBean, BaseViewHolder> {
    private Context context;

    public FairItemLandOfTitleAdapter(Context context, List<HolderBean> data) {
        super(R.layout.item_goodgoods_item2, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, HolderBean holderBean) {
        ImageView iv_mc = holder.getView(R.id.iv_mc);
        TextView tv_price = holder.getView(R.id.price_tv);
        RelativeLayout rela = holder.getView(R.id.rela);
        ViewGroup.LayoutParams layoutParams = rela.getLayoutParams();
        // Card width is two thirds of the screen width minus 30dp, and its height is two thirds of
        // that width. For example, 1080px at 3x density gives 1080 / 3 * 2 - 90 = 630 wide and 630
        // / 3 * 2 = 420 high.
        int width = SScreen.getInstance().widthPx / 3 * 2 - SScreen.getInstance().dpToPx(30);
        int mHeight = width / 3 * 2;
        boolean promotion = holderBean.isPromotion();
        layoutParams.width = width;
        layoutParams.height = mHeight;
        rela.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = iv_mc.getLayoutParams();
        // The iv_mc image takes half the card height, which is 210px in that example.
        layoutParams2.height = mHeight / 2;
        iv_mc.setLayoutParams(layoutParams2);


        GlideUtils.LoadRoundImageView(context, holderBean.getCoverImage(), R.drawable.transparent_bg, (ImageView) holder.getView(R.id.imageView), 6);
        holder.setText(R.id.title_tv, holderBean.getTitle());
        // The real price shows only for a logged-in, active user; everyone else sees the
        // placeholder.
        tv_price.setText(UserDao.checkUserIsLogin() && UserDao.getActive() ? holderBean.getPrice() : "¥ - -");
        holder.setText(R.id.index_tv, holder.getLayoutPosition() + 1 + "/" + getItemCount());
        // Both branches set the drawable, so a recycled card does not keep the promotion mark.
        if (promotion) {
            tv_price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cuxiao, 0, 0, 0);
        } else {
            tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }


    }
}
