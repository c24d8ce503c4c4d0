/*
 * Binds a CarItemBean summary of one shop's cart into a row. The row shows the merchant logo with
 * rounded corners, the shop name, the total item count in the "共N件商品" form, and the total price
 * formatted by StringUtils.getPrice.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.CarItemBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;

public class CollectCarAdapter extends BaseQuickAdapter<CarItemBean, BaseViewHolder> {

    private Context context;

    public CollectCarAdapter(Context context) {
        super(R.layout.item_collect_car);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           final CarItemBean bean) {

        GlideUtils.LoadRoundImageView(context, StringUtils.getString(bean.getMerchantLogo()), 0, (ImageView) helper.getView(R.id.iv_shop), 5);
        helper.setText(R.id.tv_shop_name, StringUtils.getString(bean.getMerchantName()));   // 店铺名称
        helper.setText(R.id.tv_count, "共" + bean.getTotalQuantity() + "件商品"); // 数量
        helper.setText(R.id.tv_price, StringUtils.getPrice(bean.getTotalPrice())); // 价格

        // The row body, the delete button and tv_btn report taps through the adapter's child-click
        // listener, and the host decides what each one does.
        helper.addOnClickListener(R.id.content, R.id.delete_tv, R.id.tv_btn);
    }
}
