/*
 * Binds MyShelf entries into item_my_publish rows that serve both published listings and their
 * orders. statusVal picks the visible bar and buttons. Statuses 0 to 3 show ll_menu with tv_brush,
 * tv_delete, tv_up, tv_down and tv_edit, and statuses 10, 20, 25 and 30 show ll_menu2 with the
 * order buttons. Any other status hides both bars. All buttons are registered for child clicks on
 * every bind, so the owner's listener tells them apart by view id.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.bean.MyShelf;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;

public class MyPublishAdapter extends BaseQuickAdapter<MyShelf, BaseViewHolder> {

    private Context context;

    public MyPublishAdapter(Context context) {
        super(R.layout.item_my_publish);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyShelf item) {
        helper.setText(R.id.tv_good_name, item.getTitle());
        // The sale price is appended after "¥" as returned, without price formatting.
        helper.setText(R.id.tv_price, "¥" + item.getSalePrice());
        int statusVal = item.getStatusVal();
        // Status 1 shows tv_brush, tv_delete, tv_down and tv_edit. tv_brush stays visible either
        // way, and only its background and text colour reflect whether the item is refreshable.
        if (statusVal == 1) {
            if (item.isRefreshable()) {
                helper.setBackgroundRes(R.id.tv_brush, R.drawable.order_menu_bg_1);
                helper.setTextColor(R.id.tv_brush, context.getResources().getColor(R.color.text_default_color));
            } else {
                helper.setBackgroundRes(R.id.tv_brush, R.drawable.order_menu_bg_4);
                helper.setTextColor(R.id.tv_brush, context.getResources().getColor(R.color.color9f9f9f));
            }
            helper.setGone(R.id.tv_brush, true);
            helper.setGone(R.id.tv_delete, true);
            helper.setGone(R.id.tv_down, true);
            helper.setGone(R.id.tv_up, false);
            helper.setGone(R.id.tv_edit, true);
            helper.setGone(R.id.ll_menu, true);
            helper.setGone(R.id.ll_menu2, false);
        } else if (statusVal == 2 || statusVal == 0) {
            helper.setGone(R.id.tv_brush, false);
            helper.setGone(R.id.tv_delete, true);
            helper.setGone(R.id.tv_down, false);
            helper.setGone(R.id.tv_up, false);
            helper.setGone(R.id.tv_edit, true);
            helper.setGone(R.id.ll_menu, true);
            helper.setGone(R.id.ll_menu2, false);
        } else if (statusVal == 3) {
            helper.setGone(R.id.tv_brush, false);
            helper.setGone(R.id.tv_delete, true);
            helper.setGone(R.id.tv_down, false);
            helper.setGone(R.id.tv_up, true);
            helper.setGone(R.id.tv_edit, true);
            helper.setGone(R.id.ll_menu, true);
            helper.setGone(R.id.ll_menu2, false);
        } else if (statusVal == 10) {
            helper.setGone(R.id.tv_refund, true);
            helper.setGone(R.id.tv_chat, true);
            helper.setGone(R.id.tv_send_good, true);
            helper.setGone(R.id.tv_refund_apply, false);
            helper.setGone(R.id.tv_delete_order, false);
            helper.setGone(R.id.tv_logistics, false);
            helper.setGone(R.id.ll_menu, false);
            helper.setGone(R.id.ll_menu2, true);
        } else if (statusVal == 20) {
            helper.setGone(R.id.tv_refund, false);
            helper.setGone(R.id.tv_chat, true);
            helper.setGone(R.id.tv_send_good, false);
            helper.setGone(R.id.tv_refund_apply, false);
            helper.setGone(R.id.tv_delete_order, false);
            helper.setGone(R.id.tv_logistics, true);
            helper.setGone(R.id.ll_menu, false);
            helper.setGone(R.id.ll_menu2, true);
        } else if (statusVal == 30) {
            helper.setGone(R.id.tv_refund, false);
            helper.setGone(R.id.tv_chat, false);
            helper.setGone(R.id.tv_send_good, false);
            helper.setGone(R.id.tv_refund_apply, false);
            helper.setGone(R.id.tv_delete_order, true);
            helper.setGone(R.id.tv_logistics, true);
            helper.setGone(R.id.ll_menu, false);
            helper.setGone(R.id.ll_menu2, true);
        }  else if (statusVal == 25) {
            helper.setGone(R.id.tv_refund, false);
            helper.setGone(R.id.tv_chat, false);
            helper.setGone(R.id.tv_send_good, false);
            helper.setGone(R.id.tv_delete_order, false);
            helper.setGone(R.id.tv_logistics, true);
            if (item.isRequiredRefund()) {
                helper.setGone(R.id.tv_refund_apply, true);
            } else {
                helper.setGone(R.id.tv_refund_apply, false);
            }
            helper.setGone(R.id.ll_menu, false);
            helper.setGone(R.id.ll_menu2, true);
        }
        else {
            // Any other status value hides both ll_menu and ll_menu2.
            helper.setGone(R.id.ll_menu, false);
            helper.setGone(R.id.ll_menu2, false);
        }
        // Status text appears only for statuses 0, 2 and 3. It is cleared for status 1 and every
        // order status, so a recycled row shows none.
        if (statusVal == 0 || statusVal == 2 || statusVal == 3) {
            helper.setText(R.id.tv_state, StringUtils.getString(item.getStatusTxt()));
        } else {
            helper.setText(R.id.tv_state, "");
        }
        GlideUtils.LoadRoundImageView(BaseApplication.context(), StringUtils.getString(item.getCoverUrl()), R.drawable.blue_round5_btn, (ImageView) helper.getView(R.id.iv_good), 4);
        // Each bind registers all eleven buttons. A button set GONE above cannot be tapped, so
        // only visible ones reach the listener.
        helper.addOnClickListener(R.id.tv_brush, R.id.tv_delete, R.id.tv_up, R.id.tv_down, R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_refund, R.id.tv_chat, R.id.tv_send_good, R.id.tv_refund_apply, R.id.tv_delete_order, R.id.tv_logistics);
    }
}
