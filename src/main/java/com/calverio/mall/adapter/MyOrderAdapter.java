/*
 * Binds each MyOrderBean into an item_order card for the order list of a MyOrderPagerFragment. The
 * card shows merchant, counts, coupon, price, status and a type tag. It picks the visible action
 * buttons from order status, type and platform, and registers them for the adapter's child-click
 * listener. Each card hosts a nested list of its products drawn by MyOrderItemAdapter, and tapping
 * a product opens GoodsOrderDetailsActivity through the fragment.
 */
package com.calverio.mall.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.activity.GoodsOrderDetailsActivity;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.bean.newshop.MyOrderBean;
import com.calverio.mall.bean.newshop.ProductListBean;
import com.calverio.mall.fragment.MyOrderPagerFragment;
import com.calverio.mall.util.StringUtils;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderBean, BaseViewHolder> {

    /**
     * Starts the details activity and is passed into each nested MyOrderItemAdapter, which uses it
     * to launch evaluation.
     */
    private MyOrderPagerFragment fragment;

    public MyOrderAdapter(MyOrderPagerFragment fragment) {
        super(R.layout.item_order);
        this.fragment = fragment;

    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean item) {
        TextView title = helper.getView(R.id.title);
        helper.setText(R.id.title, item.getMerchantName());
        helper.setText(R.id.count_sum_tv, "共" + item.getQuantity() + "件");
        helper.setText(R.id.discount_tv, StringUtils.getString(item.getCouponTitle()));
        double discountPrice = item.getAfterDiscountPrice();
        // With a positive after-discount price, tv_heji carries the full total and price_tv the
        // discounted one. Otherwise price_tv shows the full total and tv_heji only its label.
        if (discountPrice > 0) {
            helper.setText(R.id.tv_heji, " 合计" + StringUtils.getPrice(item.getTotalPrice()));
            helper.setText(R.id.price_tv, " 优惠后" + StringUtils.getPrice(discountPrice));
        } else {
            helper.setText(R.id.tv_heji, " 合计");
            helper.setText(R.id.price_tv, StringUtils.getPrice(item.getTotalPrice()));
        }
        helper.setText(R.id.state_tv, item.getStatusName());

        // Order type 4 always gets "经销商订单". Other types pick the tag text by platform 1 versus any
        // other platform.
        if (item.getOrderType() == 4) {
            helper.setText(R.id.tv_tag, "经销商订单");
        } else {
            helper.setText(R.id.tv_tag, item.getOrderPlatform() == 1 ? "上门自提" : "门店购买");
        }
        // The tag is visible only for same-city-fast orders, platform 2 or order type 4. The
        // "上门自提" text set for a platform 1 order therefore shows only when that order is
        // same-city-fast.
        helper.setGone(R.id.tv_tag, item.isSameCityFast() || item.getOrderPlatform() == 2 || item.getOrderType() == 4);
        if (item.getOrderType() == 2) {
            helper.setText(R.id.lxsj_tv, "联系卖家");
        } else {
            helper.setText(R.id.lxsj_tv, "联系商家");
        }
        if (StringUtils.getBoolean(item.getCanPrepareRefund())) {
            helper.setGone(R.id.sqtk_tv, true);
        } else {
            helper.setGone(R.id.sqtk_tv, false);
        }
        // Each status shows its own set of actions. All start hidden, so that statuses other than
        // 10, 20, 25 and 30 show none and a recycled holder keeps no other order's buttons.
        for (int action : new int[]{R.id.lxsj_tv, R.id.txfh_tv, R.id.scdd_tv, R.id.ckwl_tv, R.id.qrsh_tv, R.id.sqsh_tv}) {
            helper.setGone(action, false);
        }
        // Visible actions per status: 10 shows lxsj_tv and txfh_tv; 20 shows lxsj_tv and qrsh_tv;
        // 25 shows lxsj_tv; 30 shows scdd_tv. From 20 on, ckwl_tv also shows unless the platform
        // is 2, and in 25 sqsh_tv follows that same platform rule.
        if (item.getOrderStatus() == 10) {
            helper.setGone(R.id.lxsj_tv, true);
            helper.setGone(R.id.txfh_tv, true);
            helper.setGone(R.id.scdd_tv, false);
            helper.setGone(R.id.ckwl_tv, false);
            helper.setGone(R.id.qrsh_tv, false);
            helper.setGone(R.id.sqsh_tv, false);
        } else if (item.getOrderStatus() == 20) {
            helper.setGone(R.id.lxsj_tv, true);
            helper.setGone(R.id.ckwl_tv, item.getOrderPlatform() != 2);
            helper.setGone(R.id.qrsh_tv, true);
            helper.setGone(R.id.txfh_tv, false);
            helper.setGone(R.id.scdd_tv, false);
            helper.setGone(R.id.sqsh_tv, false);
        }else if (item.getOrderStatus() == 25) {
            helper.setGone(R.id.lxsj_tv, true);
            helper.setGone(R.id.ckwl_tv, item.getOrderPlatform() != 2);
            helper.setGone(R.id.qrsh_tv, false);
            helper.setGone(R.id.txfh_tv, false);
            helper.setGone(R.id.scdd_tv, false);
            helper.setGone(R.id.sqsh_tv, item.getOrderPlatform() != 2);

        } else if (item.getOrderStatus() == 30) {
            helper.setGone(R.id.scdd_tv, true);
            helper.setGone(R.id.ckwl_tv, item.getOrderPlatform() != 2);
            helper.setGone(R.id.lxsj_tv, false);
            helper.setGone(R.id.txfh_tv, false);
            helper.setGone(R.id.sqsh_tv, false);
        }

        // These are registered on every bind so taps reach the adapter's child-click listener. A
        // button hidden above is GONE and cannot be tapped.
        helper.addOnClickListener(R.id.lxsj_tv);
        helper.addOnClickListener(R.id.scdd_tv);
        helper.addOnClickListener(R.id.ckwl_tv);
        helper.addOnClickListener(R.id.txfh_tv);
        helper.addOnClickListener(R.id.qrsh_tv);
        helper.addOnClickListener(R.id.title);
        helper.addOnClickListener(R.id.sqtk_tv);

        // A fresh layout manager and nested adapter are set on every bind, so a recycled card
        // never keeps another order's products.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseApplication.context());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Only order type 2 passes its order id. A non-blank id makes MyOrderItemAdapter blank the
        // quantity text and add orderId and isSecond to its evaluation intent. The true flag lets
        // orderType decide zcgm_tv visibility.
        BaseQuickAdapter<ProductListBean, BaseViewHolder> adapter = new MyOrderItemAdapter(item.getProductList(),
                item.getOrderType() == 2 ? item.getOrderId() : "", fragment, item.getOrderType(), true);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The intent carries the order's IM data and id, plus isSecond for order type 2.
                Intent intent = new Intent(fragment.getContext(), GoodsOrderDetailsActivity.class);
                intent.putExtra("chatOrderInfo", item.getImOrder());
                intent.putExtra("orderId", item.getOrderId());
                if (item.getOrderType() == 2) {
                    intent.putExtra("isSecond", true);
                }
                fragment.startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
