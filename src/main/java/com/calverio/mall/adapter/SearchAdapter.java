/*
 * Lists seller search results, one row per store, showing its logo, name, score and sales count.
 * Each row also holds a three-column grid of that store's products, driven by a new
 * SearchItemAdapter. Holder is an inner class so it can build its grid layout manager from the
 * adapter's context. Tapping a product sends a logged-out user to the login screen and shows a
 * toast to an inactive user. Otherwise it opens SellerShopActivity with the product and merchant
 * ids.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.bean.SellerSearchBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<SellerSearchBean, SearchAdapter.Holder> {
    private Context context;
    /**
     * Refers only to the child adapter created by the most recent convert call; each row keeps its
     * own through its RecyclerView.
     */
    private SearchItemAdapter adapter;
    private Intent intent;
    private final String TAG;

    public SearchAdapter(Context context) {
        super(R.layout.layout_search_item);
        this.context = context;
        this.TAG = SearchAdapter.class.getSimpleName();
    }

    @Override
    protected void convert(Holder helper, final SellerSearchBean item) {
        final String iconUrl = StringUtils.getString(item.getStoreLogo());
        final String storeName = item.getStoreName();
        String saleScore = item.getSaleScore();
        String saleCount = item.getSaleCount();
        final List<SellerSearchBean.ProductListBean> productList = item.getProductList();

        ImageView iv_logo = helper.getView(R.id.iv_logo);
        // The URL is stored as a view tag after loading, so rebinding a row with the same logo
        // skips reloading it.
        if (!iconUrl.equals(iv_logo.getTag(R.id.imageView))) {
            GlideUtils.LoadRoundImageView(context, iconUrl, R.drawable.transparent_bg, (ImageView) helper.getView(R.id.iv_logo), 3);
            iv_logo.setTag(R.id.imageView, iconUrl);
        }

        helper.setText(R.id.tv_name, StringUtils.getString(storeName));
        // Score and sales count are concatenated as they come; a null value would print as the
        // text null.
        helper.setText(R.id.tv_score, saleScore + "分");
        helper.setText(R.id.tv_count, "销量" + saleCount);

        // A fresh child adapter is built on every bind, so a recycled row never shows another
        // store's products.
        adapter = new SearchItemAdapter(context, productList);
        helper.recyclerView.setAdapter(adapter);
        if (productList != null && productList.size() > 0) {
            helper.recyclerView.setVisibility(View.VISIBLE);
        } else {
            helper.recyclerView.setVisibility(View.GONE);
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter parameter is the child adapter, so the position indexes this store's
                // product list.
                SellerSearchBean.ProductListBean productListBean = (SellerSearchBean.ProductListBean) adapter.getData().get(position);
                if (UserDao.checkUserIsLogin()) {
                    if (UserDao.getActive()) {
                        intent = new Intent(context, SellerShopActivity.class);
                        intent.putExtra("goodId", productListBean.getProductId());
                        // item is the row bean captured by the listener, giving the merchant id of
                        // the store that owns the tapped product.
                        intent.putExtra("merchantId", item.getMerchantId());
                        context.startActivity(intent);
                    } else {
                        MyToast.show(context, "仅认证用户可见");
                    }
                } else {
                    context.startActivity(new Intent(context, LoginAndRegisterActivity.class));
                }

            }
        });


    }


    class Holder extends BaseViewHolder {
        private RecyclerView recyclerView;
        private GridLayoutManager gridLayoutManager;

        public Holder(View views) {
            super(views);
            recyclerView = (RecyclerView) views.findViewById(R.id.rl_goods);
            // Three columns, matching the divisor SearchItemAdapter uses to size each tile.
            gridLayoutManager = new GridLayoutManager(context, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
    }

}
