/*
 * Binds one store's products into square grid tiles for the seller search results. Tile size is
 * derived from the screen width so that three tiles fill a row. Seckill and promotion items show
 * the promotion price and other items show the regular price. Every price is masked unless the
 * user is logged in and active.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.SellerSearchBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

import java.util.List;

public class SearchItemAdapter extends BaseQuickAdapter<SellerSearchBean.ProductListBean, BaseViewHolder> {


    private final String TAG;
    private Context context;

    public SearchItemAdapter(Context context, List<SellerSearchBean.ProductListBean> list) {
        super(R.layout.item_goodgoods_shop, list);
        this.context = context;
        this.TAG = SearchItemAdapter.class.getSimpleName();
    }

    @Override
    protected void convert(BaseViewHolder helper, SellerSearchBean.ProductListBean sellerSearchBean) {
        String headImg = sellerSearchBean.getCoverImage();
        String gName = sellerSearchBean.getTitle();

        // Both prices start as the masked placeholder and are replaced only for a logged-in,
        // active user.
        String salesPrice = "¥ - -";
        if (UserDao.checkUserIsLogin() && UserDao.getActive())
            salesPrice = sellerSearchBean.getPromotionPrice();

        String depredit = "¥ - -";
        if (UserDao.checkUserIsLogin() && UserDao.getActive())
            depredit = sellerSearchBean.getPrice();

        // Variety 2 marks a seckill item, and seckill counts as a promoted price even when the
        // promotion flag is false.
        boolean isSeckill = sellerSearchBean.getVariety() == 2;
        boolean isPromtion = sellerSearchBean.isPromotion();
        boolean mIsMiaoBuy = isSeckill ? true : isPromtion;

        // Screen width minus three fixed dimensions, split three ways. For example, a 1080 px
        // screen with 303 px of deductions gives (1080 - 303) / 3 = 259 px per tile.
        int width = (SScreen.getInstance().widthPx - context.getResources().getDimensionPixelSize(R.dimen.dp_71) - context.getResources().getDimensionPixelSize(R.dimen.dp_12) - context.getResources().getDimensionPixelSize(R.dimen.dp_18)) / (3);
        TextView tv_price = helper.getView(R.id.tv_price);
        ImageView good_img = helper.getView(R.id.imageView);
        LinearLayout ll_content = helper.getView(R.id.ll_content);
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.dp_3);
        UIHelper.setMargins(ll_content, margin, 0, margin, 0);
        // Width and height both use the tile width, so the image is square.
        good_img.setLayoutParams(new RelativeLayout.LayoutParams(width, width));

        // The tag records the URL already loaded, so rebinding with the same image skips another
        // load.
        if (!headImg.equals(good_img.getTag(R.id.imageView))) {
            GlideUtils.LoadRoundImageView(context, headImg, R.drawable.transparent_bg, good_img, 4);
            good_img.setTag(R.id.imageView, headImg);
        }

        helper.setText(R.id.tv_title, StringUtils.getString(gName));
        helper.setGone(R.id.tv_seckill, isSeckill);
        // Seckill items show no leading icon and promotions show the cuxiao icon, both with the
        // promotion price. Other items clear the icon and show the regular price.
        if (mIsMiaoBuy) {
            if (isSeckill)
                tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            else
                tv_price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cuxiao, 0, 0, 0);

            tv_price.setText(salesPrice);
        } else {
            tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv_price.setText(depredit);
        }
        // setGone with false removes the sold-out image on every tile.
        helper.setGone(R.id.sellup_img, false);


    }
}
