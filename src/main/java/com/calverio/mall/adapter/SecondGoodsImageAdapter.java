/*
 * Shows picked second-hand goods images as rounded thumbnails with corner radius 6. The delete and
 * play buttons are registered as child clicks, so the owning screen decides what a tap on each
 * does.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.glide.GlideUtils;

public class SecondGoodsImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    private Context context;

    public SecondGoodsImageAdapter(Context context) {
        super(R.layout.item_second_good_images);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        helper.setVisible(R.id.item_ll, true);
        GlideUtils.LoadRoundImageView(context, item, 0, (ImageView) helper.getView(R.id.iv_good), 6);

        helper.addOnClickListener(R.id.iv_delete,R.id.iv_play);
    }


}
