/*
 * Shows products as selectable rows and keeps the user's picks in two parallel lists: the checked
 * layout positions and the matching StrategyProduct objects. convert restores each checkbox from
 * the position list. It then attaches a listener that adds or removes both entries together.
 * Callers read the picks through getCheckProductList and reset them with clearCheckedList. Stored
 * positions are not adjusted when the data changes.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.StrategyProduct;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ReletedProductsAdapter extends BaseQuickAdapter<StrategyProduct, BaseViewHolder> {

    private Context context;

    /**
     * Boxed layout positions of checked rows, matched by Integer equality against the checkbox
     * tag.
     */
    private List<Integer> checkPositionlist;
    private List<StrategyProduct> chooseProducts;

    public ReletedProductsAdapter(Context context) {
        super(R.layout.strategy_product_item, null);
        this.context = context;
        checkPositionlist = new ArrayList<>();
        chooseProducts = new ArrayList<>();
    }

    /**
     * Empties both selection lists together so they stay in step; visible checkboxes only reflect
     * this once their rows are rebound.
     */
    public void clearCheckedList() {
        checkPositionlist.clear();
        chooseProducts.clear();
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller also change the
     * adapter's selection.
     */
    public List<StrategyProduct> getCheckProductList() {
        return chooseProducts;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final StrategyProduct bean) {
        helper.setBackgroundRes(R.id.ll_item, R.drawable.strategy_item_bg2);
        ImageView placeGoodsImage = helper.getView(R.id.iv_product);
        GlideUtils.LoadRoundImageView(StringUtils.getString(bean.getProductCover()), 0, placeGoodsImage, 4);
        helper.setText(R.id.title_tv, StringUtils.getString(bean.getProductName()));
        helper.setText(R.id.spec_tv, bean.getItemText());

        helper.setText(R.id.merchant_tv, "商家：" + StringUtils.getString(bean.getMerchantName()));

        String promotionPrice = bean.getPromotionPrice();
        String sale_price = bean.getSalePrice();
        // With a promotion price, the promotion becomes the red main price and the sale price is
        // shown struck through beside it. For example, promotion 80 and sale 100 show 80 in red
        // next to a crossed-out 100.
        if (StringUtils.isNotBlank(promotionPrice)) {
            helper.setGone(R.id.tv_cu, true);
            helper.setText(R.id.tv_price_cu, promotionPrice);
            helper.setTextColor(R.id.tv_price_cu, context.getResources().getColor(R.color.red_main));

            SpannableString ss2 = new SpannableString(StringUtils.getString(sale_price));
            StrikethroughSpan ss3 = new StrikethroughSpan();
            // The span runs from 0 to the string's length, so every character of the sale price is
            // struck through.
            ss2.setSpan(ss3, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.price_tv, ss2);
        } else {
            // Without a promotion, the promo marker is removed and the sale price moves into the
            // main price view in grey. The secondary price is emptied so a recycled row keeps no
            // stale struck-through value.
            helper.setGone(R.id.tv_cu, false);
            helper.setText(R.id.tv_price_cu, StringUtils.getString(sale_price));
            helper.setTextColor(R.id.tv_price_cu, context.getResources().getColor(R.color.color58668A));
            helper.setText(R.id.price_tv, "");
        }

        final CheckBox checkBox = helper.getView(R.id.cb_choose);
        checkBox.setVisibility(View.VISIBLE);
        // The tag holds this row's position so the listener can match it against
        // checkPositionlist.
        checkBox.setTag(new Integer(helper.getLayoutPosition()));
        if (checkPositionlist != null && checkPositionlist.size() > 0) {
            checkBox.setChecked(checkPositionlist.contains(new Integer(helper.getLayoutPosition())));
        } else {
            checkBox.setChecked(false);
        }

        // Removes any listener left on the recycled view before attaching the one bound to this
        // row's bean and position.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!checkPositionlist.contains(checkBox.getTag())) {
                        checkPositionlist.add(new Integer(helper.getLayoutPosition()));
                        chooseProducts.add(bean);
                    }
                } else {
                    if (checkPositionlist.contains(checkBox.getTag())) {
                        // getTag returns Object, so List.remove(Object) is chosen and the Integer
                        // value is removed rather than the element at that index. A tag of 3
                        // removes the entry equal to 3, not the fourth entry.
                        checkPositionlist.remove(checkBox.getTag());
                        // Removes the first product equal to this bean, mirroring the position
                        // removal so both lists shrink together.
                        chooseProducts.remove(bean);
                    }
                }
            }
        });

    }
}
