/*
 * Binds each StrategyProduct to the shared product row layout, restyling the row by the from mode
 * fixed at construction. The pricing block depends on whether a promotion price is present: a
 * promo price shows in red with the sale price struck through, and otherwise the sale price stands
 * alone. The buy button's text, background and visibility come from getCanBuy, and a buyable
 * item's button appears only in mode 2. Because rows are recycled, each bind sets the promo label,
 * struck price and main price colour for both branches.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.StrategyProduct;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

public class StrategyDetailProductAdapter extends BaseQuickAdapter<StrategyProduct, BaseViewHolder> {
    private Context context;
    /**
     * Row style selector: 1 and 2 use strategy_item_bg, 2 also applies 15dp margins through
     * UIHelper.setMargins and is the only mode that shows the buy button for buyable items, and 3
     * uses strategy_item_bg2. The one-argument constructor leaves it 0, so no background is set.
     */
    private int from;

    public StrategyDetailProductAdapter(Context context) {
        super(R.layout.strategy_product_item);
        this.context = context;
    }

    public StrategyDetailProductAdapter(Context context, int from) {
        super(R.layout.strategy_product_item);
        this.context = context;
        this.from = from;
    }

    @Override
    protected void convert(BaseViewHolder holder, StrategyProduct bean) {
        LinearLayout ll = holder.getView(R.id.ll_item);
        if (1 == from) {
            ll.setBackgroundResource(R.drawable.strategy_item_bg);
        } else if (2 == from) {
            int dimen = context.getResources().getDimensionPixelOffset(R.dimen.dp_15);
            UIHelper.setMargins(ll, dimen, 0, dimen, dimen);
            ll.setBackgroundResource(R.drawable.strategy_item_bg);
        } else if (3 == from) {
            ll.setBackgroundResource(R.drawable.strategy_item_bg2);
        }
        GlideUtils.LoadRoundImageView(StringUtils.getString(bean.getProductCover()), 0, (ImageView) holder.getView(R.id.iv_product), 4);
        holder.setText(R.id.title_tv, StringUtils.getString(bean.getProductName()));
        holder.setText(R.id.spec_tv, bean.getItemText());
        holder.setText(R.id.merchant_tv, "商家：" + StringUtils.getString(bean.getMerchantName()));
        holder.setGone(R.id.iv_same_city, bean.isSameCity());
        String cuPrice = bean.getPromotionPrice();
        String price = bean.getSalePrice();
        // With promo "9.9" and sale "12", "9.9" becomes the red main price, the tv_cu label shows,
        // and "12" appears struck through. With a blank promo, "12" becomes the main price in
        // color58668A, and the struck view and label are hidden.
        if (StringUtils.isNotBlank(cuPrice)) {
            holder.setGone(R.id.tv_cu, true);
            holder.setText(R.id.tv_price_cu, cuPrice);
            holder.setTextColor(R.id.tv_price_cu, context.getResources().getColor(R.color.red_main));
            SpannableString spannableString = new SpannableString(StringUtils.getString(price));
            // The span runs from 0 to the full string length, so the whole old price is struck
            // through.
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.price_tv, spannableString);
            holder.setGone(R.id.price_tv, true);
        } else {
            holder.setGone(R.id.tv_cu, false);
            holder.setText(R.id.tv_price_cu, StringUtils.getString(price));
            holder.setTextColor(R.id.tv_price_cu, context.getResources().getColor(R.color.color58668A));
            holder.setGone(R.id.price_tv, false);
        }
        // Only canBuy values 0, 1 and 2 are handled. Any other value leaves the text, background
        // and visibility that this recycled view had from its previous item.
        TextView tv = holder.getView(R.id.tv_buy);
        int canBuy = bean.getCanBuy();
        switch (canBuy) {
            case 0:
                tv.setText("下架");
                tv.setBackgroundResource(R.drawable.follow_off_bg_bolder);
                tv.setTextColor(context.getResources().getColor(R.color.color979797));
                tv.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv.setText("购买");
                tv.setBackgroundResource(R.drawable.follow_on_bg_bolder);
                tv.setTextColor(context.getResources().getColor(R.color.red_main));
                // A buyable item gets the red "购买" button only in mode 2. In every other mode the
                // button is gone, while off-shelf and sold-out states always show.
                tv.setVisibility(2 == from ? View.VISIBLE : View.GONE);
                break;
            case 2:
                tv.setText("售罄");
                tv.setBackgroundResource(R.drawable.follow_off_bg_bolder);
                tv.setTextColor(context.getResources().getColor(R.color.color979797));
                tv.setVisibility(View.VISIBLE);
                break;
        }
    }
}
