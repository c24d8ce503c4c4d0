/*
 * Fills each live-list card in several steps. It sizes the card for a two-column grid from the
 * screen width, loads a rounded cover and a circular anchor avatar, and toggles a taster border.
 * It then writes the title, merchant name and heat. Sizing runs on every bind, so cards keep the
 * same size as rows are recycled.
 */
package com.calverio.mall.live.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.live.bean.LiveItem;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;

public class LiveListAdapter extends BaseQuickAdapter<LiveItem, BaseViewHolder> {
    private Context context;

    public LiveListAdapter(Context context) {
        super(R.layout.layout_live_list_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveItem item) {
        //计算item的宽高
        int itemWidth = (SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(86)) / 2;
        // Width is half of the screen width minus 86dp of margins, and height is width/4*6 with
        // the integer division done first. For example, a 1080px screen with dpToPx(86) returning
        // 258 gives width 411 and height 102*6 = 612.
        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.rl_content);
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth / 4 * 6;
        relativeLayout.setLayoutParams(layoutParams);

        //添加封面图圆角
        GlideUtils.LoadRoundImageView(context, item.getCoverImage(), R.drawable.transparent_bg, (ImageView) helper.getView(R.id.iv_live), 4);
        //添加主播头像
        GlideUtils.LoadCircleImageView(context, item.getMerchantLogo(), R.drawable.transparent_bg, (ImageView) helper.getView(R.id.iv_head));

        ImageView tasterBorder = (ImageView) helper.getView(R.id.iv_bolder);
        //添加品鉴圈
        if (item.isTaster()) {
            GlideUtils.LoadImageViewAsGif(context, "https://static.shop.example/Public/Image/Basic/DefaultTasterBorder.gif", tasterBorder);
        } else {
            // Non-taster rows need the transparent image because a recycled view may still show
            // the gif from an earlier taster entry.
            tasterBorder.setImageResource(R.drawable.transparent_bg);
        }
        helper.setText(R.id.tv_title, StringUtils.getString(item.getTitle()));
        helper.setText(R.id.tv_name, StringUtils.getString(item.getMerchantName()));
        // The heat value is shown raw after the "热度" label.
        helper.setText(R.id.tv_hot, "热度 " + item.getHeat());
    }
}
