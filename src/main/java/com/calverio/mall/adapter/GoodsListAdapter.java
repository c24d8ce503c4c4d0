/*
 * Renders StrategyProduct items in one of two layouts, chosen by the item type that
 * BaseMultiItemQuickAdapter reads from each bean: ITEM_LINEAR uses strategy_product_item and
 * ITEM_GRID uses strategy_product_item2. convert first does layout-specific setup, then binds the
 * shared name, spec, merchant, same-city and price views, and finally shows the buy state. The
 * linear layout gets a full buy button, while the grid layout only gets a sold-out marker.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.support.design.card.MaterialCardView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.StrategyProduct;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

public class GoodsListAdapter extends BaseMultiItemQuickAdapter<StrategyProduct, BaseViewHolder> {
    /**
     * These values must match what StrategyProduct reports as its item type, because addItemType
     * maps each one to its layout.
     */
    public static final int ITEM_LINEAR = 1;
    public static final int ITEM_GRID = 2;
    private Context context;

    public GoodsListAdapter(Context context) {
        // The adapter starts with no data and is filled later through the base adapter.
        super(null);
        addItemType(ITEM_LINEAR, R.layout.strategy_product_item);
        addItemType(ITEM_GRID, R.layout.strategy_product_item2);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final StrategyProduct item) {

        if (helper.getItemViewType() == ITEM_LINEAR){
            LinearLayout ll_item = helper.getView(R.id.ll_item);
            ll_item.setBackgroundResource(R.drawable.strategy_item_bg2);
            // Linear rows use a rounded cover with corner value 4 and placeholder 0, while grid
            // rows load the cover unrounded.
            GlideUtils.LoadRoundImageView(StringUtils.getString(item.getProductCover()), 0, (ImageView) helper.getView(R.id.iv_product), 4);
        }else {
            MaterialCardView ml_item = helper.getView(R.id.ml_item);
            // The card width is the screen width minus 106dp, halved so that two cards share a
            // row. For example, on a 1080px screen where dpToPx(106) gives 318, the width is (1080
            // - 318) / 2 = 381px, and integer division drops any odd pixel.
            int w = (SScreen.getInstance().widthPx-SScreen.getInstance().dpToPx(106))/2;
            ViewGroup.LayoutParams layoutParams = ml_item.getLayoutParams();
            layoutParams.width = w;
            ml_item.setLayoutParams(layoutParams);

            // Adds a 5dp margin on every side of the grid card.
            int margin = SScreen.getInstance().dpToPx(5);
            UIHelper.setMargins(ml_item, margin, margin, margin, margin);

            GlideUtils.LoadImageView(StringUtils.getString(item.getProductCover()), (ImageView) helper.getView(R.id.iv_product));
        }
        helper.setText(R.id.title_tv, StringUtils.getString(item.getProductName()));
        helper.setText(R.id.spec_tv, item.getItemText());
        helper.setText(R.id.merchant_tv,"商家："+StringUtils.getString(item.getMerchantName()));

        boolean sameCity = item.isSameCity();
        // setGone shows iv_same_city only when the product is same-city, and hides it otherwise.
        helper.setGone(R.id.iv_same_city, sameCity);

        final String promotionPrice = item.getPromotionPrice();
        String salePrice = item.getSalePrice();
        // A non-blank promotion price goes into tv_price_cu in red, with the sale price struck
        // through in price_tv. Otherwise the sale price goes into tv_price_cu in grey-blue and
        // price_tv is hidden. Both branches set every one of these views, so recycled rows stay
        // consistent.
        if (StringUtils.isNotBlank(promotionPrice)) {
            helper.setGone(R.id.tv_cu, true);
            helper.setText(R.id.tv_price_cu,promotionPrice);
            helper.setTextColor(R.id.tv_price_cu,context.getResources().getColor(R.color.red_main));

            SpannableString spannableString = new SpannableString(StringUtils.getString(salePrice));
            StrikethroughSpan span = new StrikethroughSpan(); //删除线
            // The span runs from 0 to the full length, so the whole sale price is struck through.
            // An empty string gives a zero-length span.
            spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.price_tv,spannableString);
            helper.setGone(R.id.price_tv, true);

        } else {
            helper.setGone(R.id.tv_cu, false);
            helper.setText(R.id.tv_price_cu,StringUtils.getString(salePrice));
            helper.setTextColor(R.id.tv_price_cu,context.getResources().getColor(R.color.color58668A));
            helper.setGone(R.id.price_tv, false);
        }

        // canBuy 0 means off the shelf, 1 buyable and 2 sold out. Each sets tv_buy in full, so a
        // recycled linear row never keeps another item's label.
        int canBuy = item.getCanBuy();
        if (helper.getItemViewType() == ITEM_LINEAR){

            TextView tv_buy = helper.getView(R.id.tv_buy);
            // A canBuy value outside 0 to 2 matches no case and leaves tv_buy as it was last
            // bound.
            switch (canBuy) {
                case 0:// 已下架
                    tv_buy.setText("下架");
                    tv_buy.setBackgroundResource(R.drawable.follow_off_bg_bolder);
                    tv_buy.setTextColor(context.getResources().getColor(R.color.color979797));
                    tv_buy.setVisibility(View.VISIBLE);
                    break;
                case 1:// 可购买
                    tv_buy.setText("购买");
                    tv_buy.setBackgroundResource(R.drawable.follow_on_bg_bolder);
                    tv_buy.setTextColor(context.getResources().getColor(R.color.red_main));
                    tv_buy.setVisibility(View.VISIBLE);
                    break;
                case 2:// 已售罄
                    tv_buy.setText("售罄");
                    tv_buy.setBackgroundResource(R.drawable.follow_off_bg_bolder);
                    tv_buy.setTextColor(context.getResources().getColor(R.color.color979797));
                    tv_buy.setVisibility(View.VISIBLE);
                    break;
            }

        }else {
            // Grid rows have no buy button; canBuy 2 only toggles the iv_soldout overlay.
            helper.setGone(R.id.iv_soldout, canBuy == 2);
        }

    }
}
