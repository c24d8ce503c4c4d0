/*
 * Binds ranked product entries to item_rank_loved rows: reason, title, sales count, cover image,
 * price block, and the recommending designer's avatar, name, fan count and article count. Every
 * view is set on both branches of each condition, so a recycled row never keeps values from its
 * previous item. Taps on the ll_user area reach the adapter's child-click listener.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.RankHot;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;

public class RankBeLovedAdapter extends BaseQuickAdapter<RankHot.ProductListBean,BaseViewHolder> {
    private final String TAG = RankBeLovedAdapter.class.getSimpleName();
    private Context context;

    public RankBeLovedAdapter(Context context) {
        super(R.layout.item_rank_loved);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankHot.ProductListBean item) {

        helper.setText(R.id.tv_reason, StringUtils.getString(item.getTopReason()));
        helper.setText(R.id.tv_good_name, StringUtils.getString(item.getTitle()));
        // Sales quantity is concatenated directly, without the null-to-string helper used for the
        // text fields.
        helper.setText(R.id.tv_sell_count, "销量 "+item.getSalesQuantity());

        GlideUtils.LoadRoundImageView(item.getCoverImage(), R.drawable.transparent_bg, (ImageView) helper.getView(R.id.iv_good),4);

        boolean isProVerty = item.isPromotion();
        String proVertyPrice = item.getPromotionPrice();
        String price = item.getPrice();
        // On promotion, tv_cu is shown, the promotion price is set in the main red, and price_tv
        // carries the regular price struck through. Otherwise tv_cu is hidden, tv_price_cu shows
        // the regular price in the muted color, and price_tv is emptied.
        if (isProVerty) {
            helper.setGone(R.id.tv_cu,true);
            helper.setText(R.id.tv_price_cu, proVertyPrice);
            helper.setTextColor(R.id.tv_price_cu, context.getResources().getColor(R.color.red_main));

            SpannableString ss = new SpannableString(StringUtils.getString(price));
            //设置删除线
            ss.setSpan(new StrikethroughSpan(), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.price_tv, ss);
        } else {
            helper.setGone(R.id.tv_cu,false);
            helper.setText(R.id.tv_price_cu, StringUtils.getString(price));
            helper.setTextColor(R.id.tv_price_cu, context.getResources().getColor(R.color.color58668A));
            helper.setText(R.id.price_tv,"");
        }

        //用户信息
        RankHot.ProductListBean.DesignerRecommendBean stylist = item.getDesignerRecommend();
        if (stylist != null) {
            GlideUtils.LoadCircleImageView(stylist.getHead(), R.drawable.transparent_bg, (ImageView) helper.getView(R.id.iv_head));
            helper.setText(R.id.tv_name, StringUtils.getString(stylist.getName()));
            helper.setText(R.id.tv_fans, "粉丝"+stylist.getFansCount());
            helper.setText(R.id.tv_article, "文章"+stylist.getReviewCount());
        } else {
            // With no designer, the avatar load is still made with a null source and the
            // placeholder, and the three texts are blanked, which clears any data left in a
            // recycled row.
            GlideUtils.LoadCircleImageView(null, R.drawable.transparent_bg, (ImageView) helper.getView(R.id.iv_head));
            helper.setText(R.id.tv_name, "");
            helper.setText(R.id.tv_fans, "");
            helper.setText(R.id.tv_article, "");
        }

        helper.addOnClickListener(R.id.ll_user);
    }


}
