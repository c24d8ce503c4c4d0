/*
 * Shows each URL string as a product image in import_order_goods_item. The image is loaded through
 * GlideUtils with corner radius 4 and a transparent placeholder.
 */
package com.calverio.mall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.glide.GlideUtils;

import java.util.List;

public class ImportOrderGoodsListAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public ImportOrderGoodsListAdapter(List<String> list) {
        super(R.layout.import_order_goods_item,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideUtils.LoadRoundImageView(item,R.drawable.transparent_bg,(ImageView)helper.getView(R.id.iv_good),4);
    }
}
