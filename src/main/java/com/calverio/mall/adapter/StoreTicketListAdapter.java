/*
 * Binds store coupon rows: face value, minimum spend, type text and expiry, all shown as text. The
 * claim button's style, label and enabled state follow whether the coupon was already received.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.StoreTicket;
import com.calverio.mall.util.StringUtils;

public class StoreTicketListAdapter extends BaseQuickAdapter<StoreTicket, BaseViewHolder> {

    private Context context;

    public StoreTicketListAdapter(Context mContext) {
        super(R.layout.item_store_ticket);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreTicket item) {
        helper.setText(R.id.tv_ticket_price, StringUtils.getString(item.getFaceValue()));
        helper.setText(R.id.tv_ticket_meet_price, StringUtils.getString(item.getEnoughValue()));

        helper.setText(R.id.tv_ticket_title, StringUtils.getString(item.getTypeText()));
        helper.setText(R.id.tv_ticket_date, StringUtils.getString(item.getExpireTimestamp()));

        TextView tvGet = helper.getView(R.id.tv_get);

        // Received coupons get a grey, disabled "已领取" button; a disabled view does not fire
        // clicks, so only unclaimed rows react. Both branches set all four properties, so a
        // recycled row never mixes the two states.
        if (item.isReceive()) {
            tvGet.setBackgroundResource(R.drawable.gray_round_max_bolder);
            tvGet.setTextColor(context.getResources().getColor(R.color.text_shoal_color));
            tvGet.setText("已领取");
            tvGet.setEnabled(false);
        } else {
            tvGet.setBackgroundResource(R.drawable.red_round_max_bg);
            tvGet.setTextColor(context.getResources().getColor(R.color.white));
            tvGet.setText("领取");
            tvGet.setEnabled(true);
        }

        // The claim tap goes to the base adapter's child-click listener, which does the claiming.
        helper.addOnClickListener(R.id.tv_get);
    }
}
