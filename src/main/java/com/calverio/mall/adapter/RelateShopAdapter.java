/*
 * Renders a list of MyFavouriteShop entries as cards showing a rounded logo, the shop name, a
 * score line and a sales line. Each value passes through StringUtils.getString before it is
 * displayed.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.MyFavouriteShop;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;

public class RelateShopAdapter extends BaseQuickAdapter<MyFavouriteShop, BaseViewHolder> {


    private Context context;

    public RelateShopAdapter(Context context) {
        super(R.layout.item_choose_shop);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFavouriteShop item) {
        helper.setBackgroundRes(R.id.cl_item, R.drawable.white_round6_bg);
        ImageView iv_shop = helper.getView(R.id.iv_shop);
        GlideUtils.LoadRoundImageView(context, StringUtils.getString(item.getLogo()),0, iv_shop, 3);
        helper.setText(R.id.tv_shop_name, StringUtils.getString(item.getMerchantName()));
        // The score is wrapped in fixed prefix and suffix text, so a score of 4.8 reads as
        // 用户评分4.8分.
        helper.setText(R.id.tv_shop_score, "用户评分" + StringUtils.getString(item.getStoreScore()) + "分");
        helper.setText(R.id.tv_sell_count, "销量" + StringUtils.getString(item.getSalesCount()));

        // In this library setGone with true makes the view visible, so the action button is shown
        // on every card.
        helper.setGone(R.id.tv_btn, true);

    }

}
