/*
 * Binds merchant-side orders. Each row shows a header, item count, coupon title, price summary,
 * order number, a source tag, a receiver block and three action buttons whose visibility follows
 * the order status. The three buttons are registered as child clicks, so the hosting screen
 * handles them through the base adapter's child-click listener. Every bind also builds a vertical
 * list of the order's products with MyOrderItemAdapter.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.bean.newshop.MyOrderBean;
import com.calverio.mall.bean.newshop.ProductListBean;
import com.calverio.mall.util.StringUtils;

public class MerchantOrderAdapter extends BaseQuickAdapter<MyOrderBean,BaseViewHolder> {
    private Context context;

    public MerchantOrderAdapter(Context context) {
        super(R.layout.item_order);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean item) {
        helper.setText(R.id.title, item.getMerchantName());
        helper.setText(R.id.count_sum_tv, "共" + item.getQuantity() + "件");
        helper.setText(R.id.discount_tv, StringUtils.getString(item.getCouponTitle()));
        // If the after-discount price is above 0, tv_heji shows the total and price_tv shows the
        // discounted price. For example, a total of 100 with a discount price of 80 shows both.
        // With a discount price of 0, tv_heji is only the label and price_tv shows 100.
        double discountPrice = item.getAfterDiscountPrice();
        if(discountPrice>0){
            helper.setText(R.id.tv_heji," 合计" + StringUtils.getPrice(item.getTotalPrice()));
            helper.setText(R.id.price_tv," 优惠后" + StringUtils.getPrice(discountPrice));
        }else{
            helper.setText(R.id.tv_heji," 合计");
            helper.setText(R.id.price_tv,StringUtils.getPrice(item.getTotalPrice()));
        }
        helper.setText(R.id.tv_order_code,"订单号："+item.getOrderNo());
        helper.setGone(R.id.ll_order_code,true);
        // Order type 4 gets the dealer-order label. Otherwise platform 1 gets self-pickup and any
        // other platform gets store purchase.
        int orderType = item.getOrderType();
        if(orderType==4){
            helper.setText(R.id.tv_tag2,"经销商订单");
        }else {
            int platform = item.getOrderPlatform();
            String tag = platform==1? "上门自提":"门店购买";
            helper.setText(R.id.tv_tag2,tag);
        }
        boolean isFast = item.isSameCityFast();
        // The tag is shown only for same-city-fast orders, platform 2 or type 4. For example, type
        // 1 on platform 1 without fast delivery gets the self-pickup text, but the tag stays
        // hidden.
        helper.setGone(R.id.tv_tag2,isFast||item.getOrderPlatform()==2||item.getOrderType()==4);
        helper.setText(R.id.name_tv, "收货人：" + StringUtils.getString(item.getReceiverName()));
        helper.setText(R.id.phone_tv, StringUtils.getString(item.getReceiverMobile()));
        helper.setText(R.id.address_tv, "收货地址："+StringUtils.getString(item.getReceiverAddress()));
        // The receiver block and its divider are shown for every order.
        helper.setGone(R.id.userinfo_rl, true);
        helper.setGone(R.id.userinfo_line, true);
        helper.addOnClickListener(R.id.ckwl_tv);
        helper.addOnClickListener(R.id.pj_tv);
        helper.addOnClickListener(R.id.lxsj_tv);

        TextView ckwlTv = helper.getView(R.id.ckwl_tv);
        TextView pjTv = helper.getView(R.id.pj_tv);
        // pj_tv is relabelled here as the ship button.
        pjTv.setText("发货");
        helper.setText(R.id.lxsj_tv,"联系买家");
        // The contact-buyer button is hidden for guest orders.
        helper.setGone(R.id.lxsj_tv, !item.isGuest());
        // Status 10 shows the ship button. Status 20 or 30 shows logistics unless the platform is
        // 2. Status 25 always shows logistics. Other statuses hide the ship button and leave the
        // logistics button as it is.
        if (item.getOrderStatus() == 10) {
            ckwlTv.setVisibility(View.GONE);
            pjTv.setVisibility(View.VISIBLE);
        } else if (item.getOrderStatus() == 20||item.getOrderStatus() == 30) {
            int platform = item.getOrderPlatform();
            ckwlTv.setVisibility(platform==2?View.GONE:View.VISIBLE);
            pjTv.setVisibility(View.GONE);
        }else if(item.getOrderStatus() == 25){
            ckwlTv.setVisibility(View.VISIBLE);
            pjTv.setVisibility(View.GONE);
        }else {
            pjTv.setVisibility(View.GONE);
        }
        helper.setText(R.id.state_tv, StringUtils.getString(item.getStatusName()));
        // A new layout manager and nested adapter are created on every bind, using the application
        // context.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.context()));
        BaseQuickAdapter<ProductListBean, BaseViewHolder> adapter = new MyOrderItemAdapter(item.getProductList(), "",null, item.getOrderType(),false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

}
