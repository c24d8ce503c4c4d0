/*
 * Fills ActivityEvent entries into event cards with a rounded cover, title, tag, time, city,
 * address, price and a sold-out marker. Every text value goes through StringUtils.getString before
 * it is shown.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.ActivityEvent;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;

import java.util.List;

public class FlowerEventsAdapter extends BaseQuickAdapter<ActivityEvent, BaseViewHolder> {
    private Context context;
     private final String TAG;

    public FlowerEventsAdapter(Context mContext,List list) {
        super(R.layout.item_flower_event,list);
        this.context = mContext;
        TAG=FlowerEventsAdapter.class.getSimpleName();
    }


    @Override
    protected void convert(BaseViewHolder helper, ActivityEvent item) {

        helper.setText(R.id.tv_title, StringUtils.getString(item.getTitle()));
        // The cover uses rounded corners of 6 and a transparent placeholder drawable.
        GlideUtils.LoadRoundImageView(item.getCover(), R.drawable.transparent_bg, (ImageView) helper.getView(R.id.iv_image),6);
        // BaseViewHolder.setGone(id, true) shows the view, so the sold-out marker appears only
        // when isSoldOut is true.
        helper.setGone(R.id.iv_sellout,item.isSoldOut());
        // The tag is shown only when StringUtils.isNotBlank accepts it, and its text is set either
        // way.
        helper.setGone(R.id.tv_tag,StringUtils.isNotBlank(item.getTag()));
        helper.setText(R.id.tv_tag, StringUtils.getString(item.getTag()));
        helper.setText(R.id.tv_title, StringUtils.getString(item.getTitle()));
        helper.setText(R.id.tv_time, StringUtils.getString(item.getTimestamp()));
        helper.setText(R.id.tv_city, StringUtils.getString(item.getCity()));
        helper.setText(R.id.tv_addr, StringUtils.getString(item.getAddress()));
        helper.setText(R.id.tv_price, StringUtils.getString(item.getPrice()));
    }
}
