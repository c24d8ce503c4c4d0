/*
 * Shows lottery prizes in a list with a rounded cover image, title, merchant, specification and
 * prize count. Each row has a draw button whose taps go to the adapter's child-click listener. The
 * divider under a row is hidden only on the row whose layout position is the last one counted by
 * getItemCount.
 */
package com.calverio.mall.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.live.bean.Lottery;

public class LotteryDrawAdapter extends BaseQuickAdapter<Lottery, BaseViewHolder> {
    private Context context;
    private final String TAG ;
    private boolean isLive;

    public LotteryDrawAdapter(Context context) {
        super(R.layout.item_lottery_draw);
        this.context = context;
        this.TAG = LotteryDrawAdapter.class.getSimpleName();
    }

    @Override
    protected void convert(BaseViewHolder helper, Lottery lottery) {
        String coverImage = lottery.getCoverImage();
        String title = lottery.getTitle();
        String item = lottery.getItem();
        String merchantName = lottery.getMerchantName();
        int count = lottery.getCount();



        //添加图片圆弧角
        GlideUtils.LoadRoundImageView(context, coverImage, R.drawable.transparent_bg, (ImageView) helper.getView(R.id.iv_image), 4);

        helper.setText(R.id.title_tv, title);
        helper.setText(R.id.tv_shop_name, "商家："+merchantName);
        helper.setText(R.id.specification_tv, item);
        helper.setText(R.id.count_tv, "奖品数量："+count);

        View line = helper.getView(R.id.line);
        // Positions are zero-based, so position + 1 equal to the count marks the final row. With 3
        // items, only position 2 hides its line. The else branch restores the line on recycled
        // views.
        if (helper.getLayoutPosition() + 1 == getItemCount()) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.btn_draw);


    }
}
