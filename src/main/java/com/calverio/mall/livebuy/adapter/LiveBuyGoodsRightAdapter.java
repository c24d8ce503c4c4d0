/*
 * Binds each GoodBean to one row of the live-buy goods list: title, specification, rounded cover
 * image, price block, flash-sale tag, sold-out state and a trailing spacer. The price text depends
 * on the login and activation state read from UserDao. The item's event flag decides whether the
 * row shows a red live price next to a struck-through regular price, or only the regular price.
 */
package com.calverio.mall.livebuy.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.GoodBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.StringUtils;

public class LiveBuyGoodsRightAdapter extends BaseQuickAdapter<GoodBean, BaseViewHolder> {

    private Context context;
    private final String TAG;

    public LiveBuyGoodsRightAdapter(Context context) {
        super(R.layout.item_livebuy_goods_right);
        this.context = context;
        TAG = LiveBuyGoodsRightAdapter.class.getSimpleName();
    }

    /**
     * BaseQuickAdapter calls this for each row it binds. Every view toggled inside a branch is set
     * in both branches, so a recycled row never keeps another item's visibility.
     */
    @Override
    protected void convert(BaseViewHolder helper, GoodBean item) {
        TextView priceTv = helper.getView(R.id.price_tv);
        String image = item.getCoverImage();
        String title = item.getTitle();
        String specification = item.getItem();
        String deliveryTime = item.getMerchantName();
        String price = "";
        // Only a logged-in, activated user sees the real price. Anyone else gets a placeholder
        // string, and in the event branch that placeholder is what gets struck through.
        if(UserDao.checkUserIsLogin() && UserDao.getActive()){
            //激活并且 登陆   显示 一般商品 和 会员价格
            price = item.getPrice();
        }else{
            //未激活 未登陆
            price = "¥ - -";
        }

        String promotion = item.getLivePrice();
        boolean isEvent = item.isEvent();
        String eventTitle = item.getEventTitle();
        boolean isPromotion = item.isPromotion();
        boolean isSeckill = item.getVariety()==2;

        // With BaseViewHolder.setGone, true shows the view and false hides it. An event row shows
        // its event title tag, the live price in red, and the regular price struck through.
        if(isEvent){
            helper.setText(R.id.tv_cu, StringUtils.getString(eventTitle));
            helper.setGone(R.id.tv_cu,true);
            helper.setTextColor(R.id.tv_price_cu, context.getResources().getColor(R.color.red_main));
            helper.setText(R.id.tv_price_cu,StringUtils.getString(promotion));
            SpannableString spannableString = new SpannableString(price);
            // The span runs from 0 to the string's length, so the whole price text is struck.
            spannableString.setSpan(new StrikethroughSpan(), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.price_tv,spannableString);
            helper.setGone(R.id.price_tv,true);
        }else{
            helper.setGone(R.id.tv_cu,false);
            helper.setGone(R.id.price_tv,false);
            helper.setTextColor(R.id.tv_price_cu, context.getResources().getColor(R.color.color505972));
            helper.setText(R.id.tv_price_cu,price);
        }

        GlideUtils.LoadRoundImageView(context, image, R.drawable.transparent_bg,
                (ImageView) helper.getView(R.id.image),4);
        helper.setText(R.id.title_tv, title);
        helper.setText(R.id.specification_tv, specification);
        // The flash-sale tag is visible only when the item's variety equals 2.
        helper.setGone(R.id.tv_seckill, isSeckill);

        // A sold-out row hides the add button and shows the sq_tv label and the sold-out image;
        // other rows do the reverse.
        if (item.isSoldOut()) {
            helper.setGone(R.id.add_iv, false);
            helper.setGone(R.id.sq_tv, true);
            helper.setGone(R.id.soldout_iv, true);
        } else {
            helper.setGone(R.id.add_iv, true);
            helper.setGone(R.id.sq_tv, false);
            helper.setGone(R.id.soldout_iv, false);
        }

        View lastView = helper.getView(R.id.last_view);
        // The spacer shows only on the final row. With 5 items, the row at layout position 4 gives
        // 4 + 1 == 5.
        if (helper.getLayoutPosition() + 1 == getItemCount()) {
            lastView.setVisibility(View.VISIBLE);
        } else {
            lastView.setVisibility(View.GONE);
        }
    }


}
