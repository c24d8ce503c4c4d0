/*
 * Binds evaluation entries to prize_list_item rows. Every row's prize_iv gets the same fixed
 * remote image, loaded through the rounded-image Glide helper with the transparent drawable as
 * placeholder.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.EvaluateBean;
import com.calverio.mall.glide.GlideUtils;

public class PrizeListAdapter extends BaseQuickAdapter<EvaluateBean.Evaluate,BaseViewHolder> {

    private Context context;
    public PrizeListAdapter(Context context) {
        super(R.layout.prize_list_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean.Evaluate item) {

        ImageView iv = helper.getView(R.id.prize_iv);
        GlideUtils.LoadRoundImageView(context,
                "http://static.shop.example/Hsx/Private/Image/Upload/20191210104007519.png", R.drawable.transparent_bg, iv, 4);
    }
}
