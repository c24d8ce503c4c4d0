/*
 * Renders blind-box product cards with cover, title, stock, sales and two prices, where both
 * prices are replaced by placeholders unless the user is logged in and active.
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
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.StringUtils;

public class BoxAdapter extends BaseQuickAdapter<RankHot.ProductListBean, BaseViewHolder> {
    private Context context;
    private final String TAG;

    public BoxAdapter(Context context) {
        super(R.layout.item_box_layout);
        this.context=context;
        TAG = BoxAdapter.class.getSimpleName();
    }

    @Override
    protected void convert(BaseViewHolder holder, RankHot.ProductListBean item) {
        String imagePath = item.getCoverImage();
        String txt = item.getTitle();
        int kcount = item.getStockQuantity();
        int xcount = item.getSalesQuantity();
        String price;
        // Both conditions must hold to reveal prices; a logged-in but inactive user sees the same
        // placeholders as a guest.
        if (UserDao.checkUserIsLogin() && UserDao.getActive()) {
            price = "盲盒价值" + StringUtils.getString(item.getPrice());
        } else {
            price = "盲盒价值¥ - -";
        }

        holder.setText(R.id.tv_price_seckill, UserDao.checkUserIsLogin() && UserDao.getActive() ? StringUtils.getString(item.getSpikePrice()) : "¥ - -");
        // The strikethrough covers the whole label from index 0 to price.length(), placeholder
        // included, so the box value is always drawn crossed out next to the spike price.
        SpannableString spannableString = new SpannableString(price);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableString.setSpan(strikethroughSpan, 0, price.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_price, spannableString);
        GlideUtils.LoadRoundImageView(context, imagePath,R.drawable.transparent_bg, (ImageView) holder.getView(R.id.image),4);
        holder.setText(R.id.title_tv, txt);
        holder.setText(R.id.kc_tv, "库存 " + kcount);
        holder.setText(R.id.xl_tv, "销量 " + xcount);
        // setGone shows the sold-out marker only when the item is sold out and removes it from
        // layout otherwise.
        holder.setGone(R.id.sellup_img, item.isSoldOut());
    }
}
