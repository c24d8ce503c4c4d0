/*
 * Fills HolderBean items into a three-column goods grid. Each cell has a square rounded image, a
 * title, a price with an optional promotion icon on its left, and a sold-out overlay. The price is
 * the "¥ - -" placeholder unless UserDao reports a logged-in, active user. The image size is
 * worked out from the screen width and dimension resources on every bind.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.HolderBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;

import java.util.List;

public class FairItemSudokuAdapter extends BaseQuickAdapter<HolderBean, BaseViewHolder> {


    private Context context;
    private final String TAG;

    public FairItemSudokuAdapter(Context context, List list) {
        super(R.layout.item_goodgoods_shop, list);
        this.context = context;
        TAG = FairItemSudokuAdapter.class.getSimpleName();
    }


    @Override
    protected void convert(BaseViewHolder helper, HolderBean item) {
        String img, title, price;

        img = item.getCoverImage();
        title = item.getTitle();

        // The price is replaced by the placeholder for a user who is not logged in or not active.
        // The promotion icon below still follows isPromotion either way.
        price = (UserDao.checkUserIsLogin() && UserDao.getActive()) ? item.getPrice() : "¥ - -";

        boolean isWearhouse = item.isSoldOut();
        boolean isFair = item.isPromotion();

        // Subtracts six dp_6 gaps and two dp_9 margins from the screen width, then divides by
        // three. For example, 1080 px with dp_6 = 18 px and dp_9 = 27 px gives (1080 - 108 - 54) /
        // 3 = 306 px.
        int widths = (SScreen.getInstance().widthPx - context.getResources().getDimensionPixelSize(R.dimen.dp_6) * 6
                - context.getResources().getDimensionPixelSize(R.dimen.dp_9) * 2) / 3;
        TextView nameTV = helper.getView(R.id.tv_price);
        ImageView images = helper.getView(R.id.imageView);
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(widths, widths);
        images.setLayoutParams(linearParams);
        GlideUtils.LoadRoundImageView(context, img, 0, images, 4);

        helper.setText(R.id.tv_title, StringUtils.getString(title));

        nameTV.setText(price);
        // Both branches set the compound drawables, so a recycled view does not keep the icon from
        // an earlier promotional item.
        if (isFair) {
            nameTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cuxiao, 0, 0, 0); //设置左图标
        } else {
            nameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//不显示图标
        }


        // BaseViewHolder.setGone(id, true) makes the view visible and false makes it gone, so the
        // sellup overlay appears only for sold-out items.
        if (isWearhouse) {
            helper.setGone(R.id.sellup_img, true);
        } else {
            helper.setGone(R.id.sellup_img, false);
        }

    }


}
