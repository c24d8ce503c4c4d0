/*
 * Lists completed orders, showing the merchant name, product count and order time. Each row also
 * has a horizontal strip of product covers filled by a nested ImportOrderGoodsListAdapter. Tapping
 * any cover starts RelatedProductsActivity for result with request code 5, passing that row's
 * order id. MyViewHolder attaches the horizontal layout manager once per holder, so convert only
 * has to swap the nested adapter.
 */
package com.calverio.mall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.RelatedProductsActivity;
import com.calverio.mall.bean.newshop.CompleteOrder;
import com.calverio.mall.util.StringUtils;

public class ImportOrderAdapter extends BaseQuickAdapter<CompleteOrder,ImportOrderAdapter.MyViewHolder> {
    /**
     * Reassigned on every bind, so it refers to the nested adapter of the most recently bound row.
     */
    private ImportOrderGoodsListAdapter adapter;
    private Activity activity;
    public ImportOrderAdapter(Activity activity) {
        super(R.layout.item_complete_order_layout,null);
        this.activity = activity;
    }

    @Override
    protected void convert(MyViewHolder helper, final CompleteOrder bean) {
        helper.setText(R.id.tv_shop_name, StringUtils.getString(bean.getMerchantName()));
        helper.setText(R.id.tv_count, "共"+bean.getOrderProductCount()+"件");
        helper.setText(R.id.tv_time,"下单时间："+StringUtils.getString(bean.getOrderTimestamp()));
        // A fresh nested adapter is made on each bind, so a recycled holder never shows the
        // previous order's covers.
        adapter = new ImportOrderGoodsListAdapter(bean.getOrderProductCoverList());
        helper.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity,RelatedProductsActivity.class);
                // The listener captures this row's final bean. The tapped cover's position is not
                // used, so every cover opens the same order.
                intent.putExtra("orderId",bean.getOrderId());
                activity.startActivityForResult(intent,5);
            }
        });
    }

    /**
     * An inner class, because it needs the outer activity to build its LinearLayoutManager.
     */
    class MyViewHolder extends BaseViewHolder {
        private LinearLayoutManager linearLayoutManager;
        private RecyclerView recyclerView;
        public MyViewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv_goods);
            linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }
}
