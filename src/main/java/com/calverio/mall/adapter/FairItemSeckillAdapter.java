/*
 * Fills each HolderBean into a seckill grid cell. Each cell shows a square cover rounded at the
 * top, the title, the spike price, the original price struck through, and a state tag whose
 * background is chosen by the item's type. Both prices are replaced by the "¥ - -" placeholder
 * unless UserDao reports a user who is both logged in and active. The Context kept from the
 * constructor is used to read dimension resources and to load images through GlideUtils.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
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

public class FairItemSeckillAdapter extends BaseQuickAdapter<HolderBean, BaseViewHolder> {


    private Context context;
    private final String TAG;

    /**
     * The list is handed straight to BaseQuickAdapter together with the row layout, so every row
     * is inflated from layout_fair_seckill_item.
     */
    public FairItemSeckillAdapter(Context context, List list) {
        super(R.layout.layout_fair_seckill_item, list);
        this.context = context;
        TAG = FairItemSeckillAdapter.class.getSimpleName();
    }


    @Override
    protected void convert(BaseViewHolder helper, HolderBean item) {
        String img, title, price, priceOld;

        img = item.getCoverImage();
        title = item.getTitle();

        // Both prices use the same login-and-active test. A logged-out or inactive user therefore
        // sees the placeholder in both fields, and the strikethrough below is then drawn over the
        // placeholder.
        priceOld = (UserDao.checkUserIsLogin() && UserDao.getActive()) ? item.getPrice() : "¥ - -";//原 价
        price = (UserDao.checkUserIsLogin() && UserDao.getActive()) ? item.getSpikePrice() : "¥ - -";//秒杀价

        boolean isWearhouse = item.isSoldOut();


        // Gives the side of each square image: screen width minus six dp_4 gaps and two dp_10_5
        // margins, divided by three. For example, with width 1080 px, dp_4 = 12 px and dp_10_5 =
        // 32 px, the result is (1080 - 72 - 64) / 3 = 314 px after integer division.
        int widths = (SScreen.getInstance().widthPx - context.getResources().getDimensionPixelSize(R.dimen.dp_4) * 6 - context.getResources().getDimensionPixelSize(R.dimen.dp_10_5) * 2) / 3;
        TextView nameTV = helper.getView(R.id.tv_price);
        TextView tv_good_state = helper.getView(R.id.tv_good_state);
        ImageView images = helper.getView(R.id.iv_good_img);
        // New params of widths by widths are set on every bind, so a recycled view always takes
        // the current size. These params carry no alignment rules or margins.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(widths, widths);
        images.setLayoutParams(linearParams);
        GlideUtils.LoadRoundImageViewTop(context, img, images, 6);
        helper.setText(R.id.tv_title, StringUtils.getString(title));
        nameTV.setText(price);


        SpannableString spannableString = new SpannableString(priceOld);//这里是需要删除线的TextView的内容
        // The span runs from 0 to the string's length, so the whole original price, or the whole
        // placeholder, is struck through.
        spannableString.setSpan(new StrikethroughSpan(), 0, priceOld.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_price_old, spannableString);

        int seckillstate = item.getType();
        // The tag text is set and made visible before the switch, because the default branch may
        // have hidden this recycled view on an earlier bind.
        tv_good_state.setText(StringUtils.getString(item.getTag()));
        tv_good_state.setVisibility(View.VISIBLE);
        // Types 10 and 15 each get their own background, while 50 and 100 share one. Any other
        // type hides the tag.
        switch (seckillstate) {
            case 10:
                tv_good_state.setBackgroundResource(R.drawable.seckill_state_start_bg);
                break;
            case 15:
                tv_good_state.setBackgroundResource(R.drawable.seckill_state_time_bg);
                break;
            case 50:
            case 100:
                tv_good_state.setBackgroundResource(R.drawable.seckill_state_over_bg);
                break;
            default:
                tv_good_state.setVisibility(View.GONE);
                break;

        }


    }


}
