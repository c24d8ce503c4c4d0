/*
 * Binds GoodBean product cards, each half the screen width minus margins, for a two-column layout.
 * The price shows only for users who are logged in and active; other users see "¥ - -". Event
 * products get an event tag, a red former price and a struck-through current price; other products
 * show one plain price.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.support.design.card.MaterialCardView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.GoodBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

public class StoreReCommendAdapter extends BaseQuickAdapter<GoodBean, BaseViewHolder> {
    private Context context;

    public StoreReCommendAdapter(Context mContext) {
        super(R.layout.strategy_product_item2);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodBean item) {
        MaterialCardView cardView = helper.getView(R.id.ml_item);
        // Example at density 3 on a 1080px screen: (1080−60)/2 = 510px per card, and 15px margins
        // on each side give 2×510 + 4×15 = 1080.
        int w = (SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(20)) / 2;
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        layoutParams.width = w;
        cardView.setLayoutParams(layoutParams);
        int margin = SScreen.getInstance().dpToPx(5);
        UIHelper.setMargins(cardView, margin, margin, margin, margin);
        GlideUtils.LoadImageView(StringUtils.getString(item.getCoverImage()), (ImageView) helper.getView(R.id.iv_product));
        helper.setText(R.id.title_tv, StringUtils.getString(item.getTitle()));
        helper.setText(R.id.spec_tv, item.getItem());
        helper.setGone(R.id.merchant_tv, false);
        // Both conditions must hold. Otherwise the dash text is used, and it is also the text that
        // gets struck through for event products.
        String productPrice = UserDao.checkUserIsLogin() && UserDao.getActive() ? item.getPrice() : "¥ - -";
        item.isPromotion();
        boolean isFree = item.getVariety() == 2;
        final String productFormerPrice = item.getProductPrice();
        final boolean isEvent = item.isEvent();
        final String eventTitle = item.getEventTitle();
        // In this branch the tag's visibility is set twice and the later call shows it.
        // tv_price_cu carries the former price in red, and price_tv carries the struck current
        // price.
        if (isEvent) {
            helper.setText(R.id.tv_cu, StringUtils.isEmpty(eventTitle) ? "促" : eventTitle);
            helper.setGone(R.id.tv_cu, !isFree);
            helper.setTextColor(R.id.tv_price_cu, context.getResources().getColor(R.color.red_main));
            helper.setText(R.id.tv_price_cu, StringUtils.getString(productFormerPrice));
            SpannableString spannableString = new SpannableString(productPrice);
            spannableString.setSpan(new StrikethroughSpan(), 0, productPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.price_tv, spannableString);
            helper.setGone(R.id.price_tv, true);
            helper.setGone(R.id.tv_cu, true);
        } else {
            helper.setGone(R.id.tv_cu, false);
            helper.setGone(R.id.price_tv, false);
            helper.setTextColor(R.id.tv_price_cu, context.getResources().getColor(R.color.color505972));
            helper.setText(R.id.tv_price_cu, productPrice);
        }
        // The sold-out mark follows the item's flag on every bind.
        helper.setGone(R.id.iv_soldout, item.isSoldOut());
    }
}
