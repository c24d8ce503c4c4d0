/*
 * Fills each eva_list_item row from an EvaluateBean.Evaluate: circular avatar, nick, content,
 * time, an optional reply block and a row of star images. The reply block shows only when the
 * reply is not blank. Stars are rebuilt on every bind, one image per star count.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.EvaluateBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;

public class EvaListAdapter extends BaseQuickAdapter<EvaluateBean.Evaluate, BaseViewHolder> {
    private Context context;

    public EvaListAdapter(Context c) {
        super(R.layout.eva_list_item);
        context = c;
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean.Evaluate item) {

        GlideUtils.LoadCircleImageView(context, item.getUserHead(), R.drawable.transparent_bg, (ImageView) helper.getView(R.id.head_iv));
        helper.setText(R.id.name_tv, item.getUserNick());
        helper.setText(R.id.say_tv, item.getContent());
        helper.setText(R.id.time_tv, item.getTimestamp());

        //回复
        String reply=item.getReply();
        // The reply block is hidden again for a blank reply, so a recycled row never keeps the
        // previous item's reply.
        if (StringUtils.isNotBlank(reply)) {
            helper.setText(R.id.tv_reply, reply);
            helper.setGone(R.id.ll_reply, true);
        } else {
            helper.setGone(R.id.ll_reply, false);
        }

        //显示星星的个数
        LinearLayout star = ((LinearLayout) helper.getView(R.id.star_ll));
        // Cleared first because a recycled holder still holds the previous item's stars. A star
        // count of 0 or less leaves the row empty, and 4 adds four images, each with dp_3 left
        // padding.
        star.removeAllViews();
        int c = item.getStar();
        for (int i = 0; i < c; i++) {
            ImageView star_iv = new ImageView(context);
            star_iv.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.dp_3), 0, 0, 0);
            star_iv.setImageResource(R.drawable.xingxing);
            star.addView(star_iv);
        }

    }
}
