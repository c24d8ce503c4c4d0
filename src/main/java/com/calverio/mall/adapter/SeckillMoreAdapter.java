/*
 * Binds each HolderBean to one row of activity_seckill_item. A row shows the cover image, title,
 * item text, a struck-through price, a sale price and a status label chosen by the item's type.
 * Both prices appear only when UserDao reports a logged-in, active user; everyone else sees a
 * placeholder. The check runs each time a row is bound, so the activity's notifyDataSetChanged
 * after login is enough to reveal the prices.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.HolderBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.StringUtils;

public class SeckillMoreAdapter extends BaseQuickAdapter<HolderBean, BaseViewHolder> {

    private Context context;
    private final String TAG;

    public SeckillMoreAdapter(Context context) {
        super(R.layout.activity_seckill_item);
        this.context = context;
        TAG = SeckillMoreAdapter.class.getSimpleName();
    }

    @Override
    protected void convert(BaseViewHolder helper, HolderBean item) {
        TextView tv_state = helper.getView(R.id.tv_state);
        String image = item.getCoverImage();
        String title = item.getTitle();
        String detail_title = item.getItem();
        // Placeholder shown for both prices when the user may not see them.
        String token_price = "¥ - -";
        String price = "¥ - -";
        if (UserDao.checkUserIsLogin() && UserDao.getActive()) {
            token_price = StringUtils.getString(item.getPrice());
        }
        int type = item.getType();
        // The same login and active check as above, made again for the sale price.
        helper.setText(R.id.tv_price_seckill, UserDao.checkUserIsLogin() && UserDao.getActive() ? StringUtils.getString(item.getSpikePrice()) : price);
        SpannableString ss1 = new SpannableString(token_price);
        // The strikethrough spans the whole string, whether it holds a real price or the
        // placeholder.
        ss1.setSpan(new StrikethroughSpan(),0,token_price.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_price, ss1);
        ImageView imageView = helper.getView(R.id.image);
        GlideUtils.LoadRoundImageView(context, image, R.drawable.transparent_bg, imageView, 4);
        helper.setText(R.id.title_tv, title);
        helper.setText(R.id.specification_tv, detail_title);
        // Rows are recycled, so the sold-out image is hidden first, and only the sold-out case
        // shows it again.
        helper.setGone(R.id.sellup_img, false);
        // A type outside these four cases leaves the label's text and background as the view's
        // previous binding set them.
        switch (type) {
            case 10:
                //秒杀中
                tv_state.setBackgroundResource(R.drawable.seckill_state_start_bg2);
                tv_state.setText("秒杀中");
                break;
            case 15:
                //还未开始
                String startTime = item.getTag();
                tv_state.setBackgroundResource(R.drawable.seckill_state_time_bg2);
                tv_state.setText(StringUtils.getString(startTime));
                break;
            case 50:
                //已卖罄
                tv_state.setBackgroundResource(R.drawable.seckill_state_over_bg2);
                tv_state.setText("已售罄");
                helper.setGone(R.id.sellup_img, true);
                break;
            case 100:
                //已经结束
                tv_state.setBackgroundResource(R.drawable.seckill_state_over_bg2);
                tv_state.setText("已结束");
                break;
        }
    }
}
