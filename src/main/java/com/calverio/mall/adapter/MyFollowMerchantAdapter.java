/*
 * Binds followed-shop entries into item_common_use_shop rows showing logo, name, rating, sales
 * count and a same-city badge, with the row background chosen by the isSearch flag given at
 * construction.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.MyFavouriteShop;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;

public class MyFollowMerchantAdapter extends BaseQuickAdapter<MyFavouriteShop, BaseViewHolder> {

    private Context context;
    private boolean isSearch;

    public MyFollowMerchantAdapter(Context context, boolean isSearch) {
        super(R.layout.item_common_use_shop);
        this.context = context;
        this.isSearch = isSearch;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyFavouriteShop item) {
        // Search results get a transparent background; every other list uses main_bg_color2.
        holder.setBackgroundColor(R.id.cl_item, context.getResources().getColor(isSearch ? R.color.transparent : R.color.main_bg_color2));
        ImageView ivShop = holder.getView(R.id.iv_shop);
        View line = holder.getView(R.id.line);
        GlideUtils.LoadRoundImageView(context, StringUtils.getString(item.getLogo()), 0, ivShop, 3);
        holder.setText(R.id.tv_shop_name, StringUtils.getString(item.getMerchantName()));
        holder.setText(R.id.tv_shop_score, "用户评分" + StringUtils.getString(item.getStoreScore()) + "分");
        holder.setText(R.id.tv_sell_count, "销量" + StringUtils.getString(item.getSalesCount()));
        // The badge is shown only for same-city shops, since setGone's flag means visible.
        holder.setGone(R.id.iv_same_city, item.isSameCity());
        // The divider hides only on the row two positions before getItemCount, which in this
        // library also counts any header, footer or load-more rows. With a count of 6, only layout
        // position 4 loses its line. The else branch restores the line on recycled holders.
        if ((holder.getLayoutPosition() + 2) == getItemCount()) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }
}
