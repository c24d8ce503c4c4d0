/*
 * Binds horizontal carousel cards, each showing a shop's name, score, sales count and image,
 * followed by a row of that shop's goods built from the entry's children. A good's price shows
 * only for a logged-in, active user and is otherwise a placeholder. Tapping a good opens the
 * seller shop page behind the same login and activation check.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.bean.newshop.HolderBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;

import java.util.List;

/**
 * 广告：商品，按组展示
 */
public class FairItemLandOfGoodsAdapter extends BaseQuickAdapter<HolderBean, BaseViewHolder> {
    private Context context;

    public FairItemLandOfGoodsAdapter(Context context, List<HolderBean> data) {
        super(R.layout.item_fair_land_goods, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, HolderBean holderBean) {
        holder.setText(R.id.tv_shop_name, StringUtils.getString(holderBean.getTitle()));
        holder.setText(R.id.tv_shop_score, holderBean.getStoreScore() + "分");
        holder.setText(R.id.tv_sell_count, "销量" + StringUtils.getString(holderBean.getSalesCount()));
        GlideUtils.LoadRoundImageView(context, StringUtils.getString(holderBean.getCoverImage()), 0, (ImageView) holder.getView(R.id.iv_shop), 6);
        LinearLayout ll_goods = holder.getView(R.id.ll_goods);
        // Old goods views are removed first because the holder may be recycled from another shop;
        // without this, the new goods would be appended to the old ones.
        if (ll_goods.getChildCount() > 0) {
            ll_goods.removeAllViews();
        }
        List<HolderBean> children = holderBean.getChildren();
        // One view is inflated and added per child on every bind, so the number of goods views
        // equals the child count.
        int size = children.size();
        for (int i = 0; i < size; i++) {
            HolderBean holderBean1 = children.get(i);
            String goodId = holderBean1.getTargetId();
            String merchantId = holderBean1.getMerchantId();
            String coverImage = holderBean1.getCoverImage();
            String title = holderBean1.getTitle();
            // The placeholder price stays unless the user is both logged in and active; only then
            // is the real price read.
            String price = "¥ - -";
            if (UserDao.checkUserIsLogin()) {
                boolean active = UserDao.getActive();
                if (active) {
                    price = holderBean1.getPrice();
                }
            }
            boolean promotion = holderBean1.isPromotion();
            // Inflated with no parent and added to the goods container further down.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_fair_land_good, null);
            ImageView iv_image = inflate.findViewById(R.id.imageView);
            TextView tv_title = inflate.findViewById(R.id.tv_title);
            TextView tv_price = inflate.findViewById(R.id.tv_price);
            tv_title.setText(StringUtils.getString(title));
            tv_price.setText(StringUtils.getString(price));
            GlideUtils.LoadRoundImageView(context, StringUtils.getString(coverImage), 0, iv_image, 5);
            // Promotion goods show the promotion drawable to the left of the price; other goods
            // show none.
            if (promotion) {
                tv_price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cuxiao, 0, 0, 0);
            } else {
                tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            ll_goods.addView(inflate);

            // Login and activation are checked again at click time, since they may have changed
            // after the price was chosen at bind time. Each listener keeps the good and merchant
            // ids of its own child.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserDao.checkUserIsLogin()) {
                        boolean active = UserDao.getActive();
                        if (active) {
                            Intent intent = new Intent(context, SellerShopActivity.class);
                            intent.putExtra("goodId", goodId);
                            intent.putExtra("merchantId", merchantId);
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
    }
}
