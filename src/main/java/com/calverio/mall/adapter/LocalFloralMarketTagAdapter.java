/*
 * Shows each shop tag's name in item_local_floral_tag, passing it through StringUtils.getString
 * first.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.ShopTag;
import com.calverio.mall.util.StringUtils;

import java.util.List;

public class LocalFloralMarketTagAdapter extends BaseQuickAdapter<ShopTag,BaseViewHolder> {
    private Context context;

    public LocalFloralMarketTagAdapter(Context context, List<ShopTag> list) {
        super(R.layout.item_local_floral_tag,list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopTag item) {
        TextView textView = helper.getView(R.id.tv_tag);
        // A null entry leaves tv_tag untouched.
        if (item != null){
           textView.setText(StringUtils.getString(item.getName()));
        }
    }
}
