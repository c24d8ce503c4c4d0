/*
 * Binds each StrategyProduct to the shared product row inside a list whose base class supports
 * dragging items. Every row shows the sale price as the main price, the promotion price struck
 * through beside it, and a delete icon whose taps reach the host as a child click on iv_delete.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.StrategyProduct;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;

import java.util.List;

public class WriteGuideAdapter extends BaseItemDraggableAdapter<StrategyProduct, BaseViewHolder> {
    private Context context;

    public WriteGuideAdapter(Context context, List<StrategyProduct> data) {
        super(R.layout.strategy_product_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, StrategyProduct bean) {
        GlideUtils.LoadRoundImageView(StringUtils.getString(bean.getProductCover()), 0, (ImageView) holder.getView(R.id.iv_product), 4);
        holder.setText(R.id.title_tv, StringUtils.getString(bean.getProductName()));
        holder.setText(R.id.spec_tv, bean.getItemText());
        holder.setText(R.id.merchant_tv, "商家：" + StringUtils.getString(bean.getMerchantName()));
        // Unlike the conditional layout used elsewhere, the sale price is always the main price
        // here and the promotion text is always the struck one.
        holder.setText(R.id.tv_price_cu, StringUtils.getString(bean.getSalePrice()));
        String originPrice = StringUtils.getString(bean.getPromotionPrice());
        SpannableString spannableString = new SpannableString(originPrice);
        // The span covers the whole string, so a promotion price of "9.9" is struck from index 0
        // to 3. An empty string gives a zero-length span and shows nothing.
        spannableString.setSpan(new StrikethroughSpan(), 0, originPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.price_tv, spannableString);
        // The delete icon is shown on every row, and its click is registered on every bind.
        holder.setGone(R.id.iv_delete, true);
        holder.addOnClickListener(R.id.iv_delete);
    }
}
