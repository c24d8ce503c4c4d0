/*
 * Binds product cards for a two-column list. Each card's width comes from the screen width, and
 * its image height comes from the product's cover ratio. It then fills in the name, merchant,
 * same-city mark, price and sold-out state. The price area switches between a promotion layout,
 * with the sale price struck through, and a plain sale-price layout.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.support.design.card.MaterialCardView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.StrategyProduct;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

public class FairGoodsAdapter2 extends BaseQuickAdapter<StrategyProduct, BaseViewHolder> {
    private final String TAG;
    private Context context;

    public FairGoodsAdapter2(Context context) {
        super(R.layout.fragment_discern_good_item);
        this.context = context;
        TAG = FairGoodsAdapter2.class.getSimpleName();
    }

    @Override
    protected void convert(BaseViewHolder holder, StrategyProduct strategyProduct) {

        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
        RelativeLayout rl_image = (RelativeLayout) holder.getView(R.id.rl_image);
        FrameLayout ml_item = (MaterialCardView) holder.getView(R.id.ml_item);

        // Card width is half of the screen width minus 20dp. For example, a 1080px screen at 3x
        // density gives (1080 - 60) / 2 = 510px.
        int width = (SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(20)) / 2;
        ViewGroup.LayoutParams layoutParams = ml_item.getLayoutParams();
        layoutParams.width = width;
        ml_item.setLayoutParams(layoutParams);
        final int dpToPx = SScreen.getInstance().dpToPx(5);
        // Each card gets a 5dp margin on all sides; over two cards that adds up to the 20dp
        // subtracted above, so both fit in one row.
        UIHelper.setMargins(ml_item, dpToPx, dpToPx, dpToPx, dpToPx);

        // The image area is 10dp narrower than the card. The cover ratio is height over width, and
        // a zero or negative ratio falls back to a square. For example, 510 - 30 = 480px wide with
        // a ratio of 1.5 gives 720px high.
        width = width - SScreen.getInstance().dpToPx(10);
        ViewGroup.LayoutParams params = rl_image.getLayoutParams();
        double productCoverPix = strategyProduct.getProductCoverPix();
        int mheight =  (int) (width  * (productCoverPix <= 0?1:productCoverPix));//1:1显示
        params.width = width;
        params.height = mheight;
        rl_image.setLayoutParams(params);


        // The computed width and height are passed to the image loader, so the image is requested
        // at the size it is displayed.
        GlideUtils.LoadRoundImageViewTopAsOverride(strategyProduct.getProductCover(), iv_image, 0, width, mheight);
        holder.setText(R.id.tv_title, StringUtils.getString(strategyProduct.getProductName()));
        holder.setText(R.id.merchant_tv, "商家：" + StringUtils.getString(strategyProduct.getMerchantName()));
        holder.setGone(R.id.iv_same_city, strategyProduct.isSameCity());
        String cuxiaoPrice = strategyProduct.getPromotionPrice();
        String salePrice = strategyProduct.getSalePrice();


        // With a promotion price, the promotion label is shown, that price goes in red, and the
        // sale price is struck through in the second field. Otherwise the sale price takes the
        // main field in the default colour and the second field is cleared, so a recycled card
        // loses the old struck-through price.
        if (StringUtils.isNotBlank(cuxiaoPrice)) {
            holder.setGone(R.id.tv_cu, true);
            holder.setText(R.id.tv_price_cu, cuxiaoPrice);//促销价
            holder.setTextColor(R.id.tv_price_cu, context.getResources().getColor(R.color.red_main));//促销价
            SpannableString msp = new SpannableString(StringUtils.getString(salePrice));
            msp.setSpan(new StrikethroughSpan(), 0, msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.price_tv, msp);//真是价格
        } else {
            holder.setGone(R.id.tv_cu, false);
            holder.setText(R.id.tv_price_cu, StringUtils.getString(salePrice));
            holder.setTextColor(R.id.tv_price_cu, context.getResources().getColor(R.color.color58668A));//促销价
            holder.setText(R.id.price_tv, "");
        }
        int canBuy = strategyProduct.getCanBuy();
        // The sold-out mark shows only when the buy state is exactly 2.
        holder.setGone(R.id.iv_soldout, canBuy == 2);

    }
}
