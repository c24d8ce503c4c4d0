/*
 * Binds ProductListBean entries into item_order_item rows in two modes. Order mode is used inside
 * MyOrderAdapter cards with a fragment, order id and order type. Refund mode comes from the
 * one-argument constructor and takes price, event flag, event title and original price from the
 * refund getters. Event products get a red price, a struck-through original price and the event
 * title. pj_tv opens evaluation through the fragment, and zcgm_tv calls cloneOrder and then opens
 * the main screen.
 */
package com.calverio.mall.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.CommentEvaActivity;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.ProductListBean;
import com.calverio.mall.eventbus.RefreshGoodCar;
import com.calverio.mall.fragment.MyOrderPagerFragment;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Response;

public class MyOrderItemAdapter extends BaseQuickAdapter<ProductListBean, BaseViewHolder> {


    /**
     * A non-blank id blanks the quantity text and is forwarded, with isSecond, to the evaluation
     * screen.
     */
    private String orderId;
    private MyOrderPagerFragment fragment;
    /**
     * Set only by the one-argument constructor. It switches price, event flag, event title and
     * original price to their refund values.
     */
    private boolean isRefund;
    private int orderType;

    private boolean isOrderList;//是否为订单数据

    private final String TAG = MyOrderItemAdapter.class.getSimpleName();

    /**
     * Refund mode has no order id, no fragment, order type -1 and is not an order list, so pj_tv
     * clicks do nothing. isRefund is set after delegating because the main constructor never sets
     * it.
     */
    public MyOrderItemAdapter(List data) {
        this(data, "", null, -1, false);
        this.isRefund = true;
    }

    public MyOrderItemAdapter(List data, String orderId, MyOrderPagerFragment fragment, int orderType, boolean isOrderList) {
        super(R.layout.item_order_item, data);
        this.orderId = orderId;
        this.fragment = fragment;
        this.orderType = orderType;
        this.isOrderList = isOrderList;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductListBean item) {

        TextView pj_tv = helper.getView(R.id.pj_tv);
        TextView zcgm_tv = helper.getView(R.id.zcgm_tv);

        // Outside order lists zcgm_tv visibility is left as the layout or last bind had it; inside
        // them it hides only for order type 4.
        if (isOrderList) { //订单的数据
            zcgm_tv.setVisibility(orderType == 4 ? View.GONE : View.VISIBLE);
        }
        TextView tv_price2 = helper.getView(R.id.tv_price2);
        TextView price_tv = helper.getView(R.id.price_tv);
        TextView tv_cu = helper.getView(R.id.tv_cu);
        TextView title_tv = helper.getView(R.id.title_tv);

        String productImage = item.getProductImage();
        String productName = item.getProductName();
        String itemText = item.getItemText();
        String price = StringUtils.getPrice(isRefund ? item.getRefundPrice() : item.getProductPrice());
        int quantity = item.getQuantity();
        boolean promotion = item.isPromotion();
        boolean eventIs = isRefund ? item.isRefundIsEvent() : item.isEvent();
        String eventTitle = isRefund ? item.getRefundTitle() : item.getEventTitle();
        double originalPrice = isRefund ? item.getRefundOriginalPrice() : item.getOriginalPrice();
        // Variety 2 marks a seckill product and forces promotion on. The promotion icon below
        // still requires a non-seckill product, so seckill rows show tv_seckill instead of the
        // icon.
        boolean isSeckill = item.getVariety() == 2;
        if (isSeckill) {
            promotion = true;
        }

        GlideUtils.LoadRoundImageView(BaseApplication.context(), productImage, R.drawable.transparent_bg, (ImageView) helper.getView(R.id.image), 4);
        title_tv.setText(productName);
        helper.setText(R.id.specification_tv, itemText);
        helper.setText(R.id.price_tv, price);
        if (StringUtils.isNotBlank(orderId)) {
            helper.setText(R.id.count_tv, "");
        } else {
            helper.setText(R.id.count_tv, "× " + quantity);
        }

        helper.setGone(R.id.tv_seckill, isSeckill);

        // setPaintFlags replaces every paint flag with strike-through alone, which clears
        // anti-aliasing, so the next line turns it back on.
        tv_price2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price2.getPaint().setAntiAlias(true);
        if (eventIs) {
            title_tv.setCompoundDrawablesWithIntrinsicBounds(eventIs && promotion && !isSeckill ? R.drawable.cuxiao : 0, 0, 0, 0);
            tv_cu.setText(StringUtils.getString(eventTitle));
            price_tv.setTextColor(AppContext.getInstance().getResources().getColor(R.color.red_main));
            tv_price2.setText(StringUtils.getPrice(originalPrice));
            tv_price2.setVisibility(View.VISIBLE);
            tv_cu.setVisibility(View.VISIBLE);
        } else {
            // Non-event rows reset colour, icon and both event views, because a recycled holder
            // may still show an event product's values.
            price_tv.setTextColor(AppContext.getInstance().getResources().getColor(R.color.color505972));
            title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv_price2.setVisibility(View.GONE);
            tv_cu.setVisibility(View.GONE);
        }

        if (item.isRequiredEvaluate()) {
            helper.setGone(R.id.pj_tv, true);
        } else {
            helper.setGone(R.id.pj_tv, false);
        }
        // A new listener is set on each bind, so it captures this row's item. With a null
        // fragment, as in refund mode, the click is ignored.
        pj_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment == null) return;
                Intent intent = new Intent(fragment.getContext(), CommentEvaActivity.class);
                intent.putExtra("goodId", item.getId());
                if (StringUtils.isNotBlank(orderId)) {
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("isSecond", true);
                }
                // Request code 105 goes through the fragment, so the result returns to the
                // fragment's onActivityResult.
                fragment.startActivityForResult(intent, 105);
            }
        });
        zcgm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls cloneOrder with this item's id asynchronously. On success it posts
                // RefreshGoodCar(true) to EventBus subscribers and opens MainActivity with
                // MainSwitch 2.
                ApiFactory.getShopAPI().cloneOrder(item.getId()).enqueue(new CallBackAsCode<ApiResponse>() {
                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        EventBus.getDefault().post(new RefreshGoodCar(true));
                        Intent intent = new Intent(AppContext.getInstance(), MainActivity.class);
                        intent.putExtra("MainSwitch", 2);
                        // Starting from the application context rather than an activity requires
                        // FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP removes activities above an existing
                        // MainActivity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext.getInstance().startActivity(intent);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            }
        });
    }
}
