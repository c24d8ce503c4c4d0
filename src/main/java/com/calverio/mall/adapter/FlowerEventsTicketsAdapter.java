/*
 * Binds each Ticket to an item_flower_event_tickets row. The text fields are copied onto their
 * TextViews, a state badge is picked from the ticket's refund, used and expired flags, and the
 * cover is loaded through GlideUtils with a corner value of 6.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.Ticket;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;

public class FlowerEventsTicketsAdapter extends BaseQuickAdapter<Ticket, BaseViewHolder> {

    private Context context;
    private final String TAG;

    public FlowerEventsTicketsAdapter(Context context) {
        super(R.layout.item_flower_event_tickets);
        this.context = context;
        TAG = FlowerEventsTicketsAdapter.class.getSimpleName();
    }

    @Override
    protected void convert(BaseViewHolder helper, Ticket item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_tag,StringUtils.getString(item.getTag()));
        helper.setText(R.id.tv_time,StringUtils.getString(item.getTimestamp()));
        helper.setText(R.id.tv_city,StringUtils.getString(item.getCity()));
        helper.setText(R.id.tv_addr,StringUtils.getString(item.getAddress()));
        helper.setText(R.id.tv_price,StringUtils.getString(item.getPrice()));
        // The unused badge is the fallback, and the flags are checked in a fixed order: refund
        // beats used, and used beats expired. For example, a ticket that is both refunded and
        // expired shows the refund badge.
        int imgRes = R.drawable.ticket_unused;
        if (item.isIsRefund()) {
            imgRes = R.drawable.ticket_refund;
        } else if (item.isIsUsed()) {
            imgRes = R.drawable.ticket_used;
        } else if (item.isIsExpire()) {
            imgRes = R.drawable.ticket_expired;
        }
        // The badge is set on every bind, so a recycled row never keeps the previous ticket's
        // state image.
        helper.setImageResource(R.id.iv_state,imgRes);
        GlideUtils.LoadRoundImageView(item.getCover(), R.drawable.transparent_bg, (ImageView) helper.getView(R.id.iv_image), 6);
    }

}
