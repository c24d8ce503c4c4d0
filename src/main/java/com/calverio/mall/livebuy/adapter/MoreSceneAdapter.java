/*
 * Binds a list of plain strings to item_more_scene rows, writing each string into the row's title
 * view.
 */
package com.calverio.mall.livebuy.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;

public class MoreSceneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public MoreSceneAdapter(Context context) {
        super(R.layout.item_more_scene);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.title,item);

    }


}
