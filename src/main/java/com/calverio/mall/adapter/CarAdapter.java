/*
 * Renders a shopping cart as one row per merchant, each with its own nested CarItemAdapter listing
 * that merchant's products, plus the group's totals, selection state and minimum-order hint.
 * Merchant and product selection events from the nested adapter are forwarded to the
 * ShopCallBackListener set by the caller. Deleting a product, after a confirmation dialog when
 * requested, calls the removeGoods API and on success notifies the listener with the merchant id
 * and posts a CarCountEvent on the EventBus. Tapping a product image opens GoodDetailActivity with
 * that product's id and session id.
 */
package com.calverio.mall.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.CarItemBean;
import com.calverio.mall.eventbus.CarCountEvent;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Response;

public class CarAdapter extends BaseQuickAdapter<CarItemBean, BaseViewHolder> {
    private Activity context;
    /**
     * These two fields are reassigned on every convert call, so they refer only to the most
     * recently bound merchant row.
     */
    private List<CarItemBean.CartProductListBean> cartProductListBeanList;
    private CarItemAdapter adapter;

    private ShopCallBackListener shopCallBackListener;

    public void setShopCallBackListener(ShopCallBackListener shopCallBackListener) {
        this.shopCallBackListener = shopCallBackListener;
    }

    /**
     * callBack receives a merchant id both when a merchant is selected in a nested list and after
     * a product of that merchant is deleted; onProductSelect carries one product's new check
     * state.
     */
    public interface ShopCallBackListener{
        void callBack(String shopId);
        void onProductSelect(String merchantId,String productId,boolean isCheck);
    }

    public CarAdapter(Activity context) {
        super(R.layout.item_car);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CarItemBean item) {

        holder.setText(R.id.title, StringUtils.getString(item.getMerchantName()));
        holder.setText(R.id.tv_discount, StringUtils.getString(item.getDiscountTitle()));
        holder.setGone(R.id.tv_tag,item.isSameCity());
        holder.setText(R.id.discount_tv, StringUtils.getString(item.getCouponTitle()));
        TextView tv_hint = holder.getView(R.id.tv_hint);
        ImageView iv_goods= holder.getView(R.id.iv_all_goods);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.context()));
        cartProductListBeanList = item.getCartProductList();
        // The nested adapter is created anew on every bind and receives this row's layout position
        // as its group position, together with the merchant id.
        adapter=new CarItemAdapter(context,holder.getLayoutPosition(),cartProductListBeanList,item.getMerchantId());
        recyclerView.setAdapter(adapter);
        // When the group cannot be selected, the select-all icon is disabled and shows the bkx
        // image whatever the check state is.
        if (item.isFlag()){
            //可以选择
            iv_goods.setEnabled(true);
            iv_goods.setImageResource(item.isCheck()?R.drawable.gwcy:R.drawable.gwcw);
        }else {
            //不可以选择
            iv_goods.setEnabled(false);
            iv_goods.setImageResource(R.drawable.bkx);

        }

        holder.setText(R.id.count_sum_tv,"共"+item.getTotalQuantity()+"件");
        double afterDiscountPrice=item.getAfterDiscountPrice();//商家满减优惠后的价格
        // With a merchant discount the total and the discounted price are shown apart, e.g. a
        // total of 120 and 100 after discount; when the discount price is zero or less only the
        // total is shown, in price_tv.
        if (afterDiscountPrice>0){
            holder.setText(R.id.tv_heji," 合计"+StringUtils.getPrice(item.getTotalPrice()));
            holder.setText(R.id.price_tv," 优惠后"+StringUtils.getPrice(afterDiscountPrice));
        }else {
            holder.setText(R.id.tv_heji," 合计");
            holder.setText(R.id.price_tv,StringUtils.getPrice(item.getTotalPrice()));
        }

        // The hint appears only for a non-empty group whose total is below the minimum order; a
        // total of 80 against a minimum of 100 shows it, while an empty group never does.
        if (item.getTotalQuantity()!=0&& item.getTotalPrice()-item.getMinimumConsumption()<0){
            tv_hint.setText(StringUtils.getPriceNumber(item.getMinimumConsumption())+"元起批，不足起批价");
            tv_hint.setVisibility(View.VISIBLE);
        }else {
            tv_hint.setVisibility(View.GONE);
        }

        adapter.setDeleteGoodCallBackListener(new CarItemAdapter.DeleteGoodCallBackListener() {
            @Override
            public void callBack(String carid,int count,int groupPosition,boolean hind) {
                // When hind is true the user must confirm in a dialog first; otherwise the product
                // is removed at once.
                if (hind){
                    new android.support.v7.app.AlertDialog.Builder(context)
                            .setMessage("是否删除该商品")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteGood(item.getMerchantId(),carid,adapter,groupPosition,count);
                                }
                            })
                            .setNegativeButton("否", null)
                            .show();

                }else {
                    deleteGood(item.getMerchantId(),carid,adapter,groupPosition,count);
                }

            }
        });

        adapter.setShopCallBackListener(new CarItemAdapter.ShopCallBackListener() {
            @Override
            public void callBack(String shopId) {//商家选中事件
                if (shopCallBackListener!=null){
                    shopCallBackListener.callBack(shopId);
                }
            }

            @Override
            public void callBack(String shopId,String productId,boolean isCheck) {
                if (shopCallBackListener!=null){
                    shopCallBackListener.onProductSelect(shopId,productId,isCheck);
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Here adapter is the clicked nested adapter, not the field, and position
                    // indexes its product list; repeated fast taps are dropped by the early
                    // return.
                    if (view.getId()==R.id.image){
                        if (NetUtil.isFastDoubleClick()){
                            return;
                        }
                        List<CarItemBean.CartProductListBean> list = adapter.getData();
                        Intent intent=new Intent(CarAdapter.this.context, GoodDetailActivity.class);
                        intent.putExtra("goodid",list.get(position).getProductId());
                        intent.putExtra("sessionId",list.get(position).getSessionId());
                        CarAdapter.this.context.startActivity(intent);

                }
            }
        });
        // Taps on the select-all icon and the merchant title go to the outer item child click
        // listener registered by the caller.
        holder.addOnClickListener(R.id.iv_all_goods,R.id.title);

    }

    /**
     * 删除该商品
     */
    private void deleteGood(String merchantId,String carid,CarItemAdapter adapter,int groupPosition,int count){
        // Only a successful response has an effect: the listener learns which merchant changed and
        // CarCountEvent lets other subscribers refresh the cart count, while onFail and onFinish
        // do nothing.
        ApiFactory.getShopAPI()
                .removeGoods(carid).enqueue(new CallBackAsCode<ApiResponse>() {

            @Override
            public void onSuc(Response<ApiResponse> response) {
               if (shopCallBackListener!=null){
                   shopCallBackListener.callBack(merchantId);
               }
                    EventBus.getDefault().post(new CarCountEvent());
            }

            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });

    }

}
