/*
 * Shows one order per row for choosing an order in a chat: cover image, order number, status,
 * product name, item count with total price, and order time.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.ChatOrderInfo;
import com.calverio.mall.glide.GlideUtils;

public class ChatOrderChooseAdapter extends BaseQuickAdapter<ChatOrderInfo, BaseViewHolder> {

    private final String TAG;
    private Context context;

    public ChatOrderChooseAdapter(Context context) {
        super(R.layout.chat_order_item_layout);
        this.context = context;
        TAG = ChatOrderChooseAdapter.class.getSimpleName();
    }


    @Override
    protected void convert(BaseViewHolder helper, ChatOrderInfo item) {
        GlideUtils.LoadRoundImageView(item.getOrderProductCover(),R.drawable.transparent_bg,(ImageView) helper.getView(R.id.iv_order),4);
        helper.setText(R.id.tv_order_num,"订单号："+item.getOrderNo());
        helper.setText(R.id.tv_state,item.getOrderStatus());
        helper.setText(R.id.tv_order_name,item.getOrderProductName());
        helper.setText(R.id.tv_order_info,"共"+item.getOrderProductCount()+"件商品："+"合计 ¥"+item.getOrderTotalPrice());
        helper.setText(R.id.tv_time,"下单时间："+ item.getOrderTimestamp());
        // The send button is only registered as a child click; the tap and the row position reach
        // the child click listener that the caller sets on this adapter.
        helper.addOnClickListener(R.id.tv_send_order);
    }
}
