/*
 * Binds each MyOrderBean into an item_convert row for a list of exchanged orders. The order's
 * first product fills the product part of the row. The order's own totals fill the total, creation
 * time, item count and freight lines. Clicks on ckwl_tv go to whatever child-click listener the
 * owner of this adapter sets.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.bean.newshop.MyOrderBean;
import com.calverio.mall.bean.newshop.ProductListBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;

import java.util.List;

public class MyConvertAdapter extends BaseQuickAdapter<MyOrderBean, BaseViewHolder> {

    private Context context;

    public MyConvertAdapter(Context context) {
        super(R.layout.item_convert);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean item) {
        String itemText = "";
        String topTitle = "";
        List<ProductListBean> productList = item.getProductList();
        // Only the first product is shown. An order with a null or empty product list skips this
        // block and binds only the order-level fields below.
        if (productList != null && productList.size() > 0) {
            ProductListBean productListBean = productList.get(0);
            topTitle = productListBean.getProductName();
            itemText = productListBean.getItemText();
            double productPrice = productListBean.getProductPrice();
            helper.setText(R.id.title_tv, topTitle);
            helper.setText(R.id.specification_tv, itemText);
            helper.setText(R.id.count_tv, "× " + productListBean.getQuantity());
            // setGone in this library takes a visible flag, so false hides tv_price2 and true, as
            // for freight_tv below, shows the view.
            helper.setGone(R.id.tv_price2, false);
            String scoreCz = StringUtils.getString(productListBean.getProductScore()) + "积分";
            // The price shows the score alone when the product price is zero or negative, so a
            // score of 100 with price 0 gives "100积分". With a positive price, the formatted money
            // part and "元" follow a plus sign.
            String priceCz = productPrice > 0 ? scoreCz + "+" + StringUtils.getPriceNumber(productPrice) + "元" : scoreCz;
            helper.setText(R.id.price_tv, priceCz);
            GlideUtils.LoadRoundImageView(BaseApplication.context(), productListBean.getProductImage(), R.drawable.transparent_bg, (ImageView) helper.getView(R.id.image), 4);
        }
        double totalPrice = item.getTotalPrice();
        String scoreCz = item.getTotalScore() + "积分";
        // The order total uses the same score-plus-money rule, applied to the order's total score
        // and total price.
        String priceCz = totalPrice > 0 ? scoreCz + "+" + StringUtils.getPriceNumber(totalPrice) + "元" : scoreCz;
        helper.setText(R.id.total_price_tv, priceCz);
        helper.setText(R.id.title, "兑换时间：" + StringUtils.getString(item.getCreateTimestamp()));
        helper.setText(R.id.count_sum_tv, "共" + item.getQuantity() + "件商品");
        helper.setGone(R.id.freight_tv, true);
        helper.setText(R.id.freight_tv, "（含运费 " + StringUtils.getPrice(item.getExpressPrice()) + "）");
        helper.addOnClickListener(R.id.ckwl_tv);

    }
}
