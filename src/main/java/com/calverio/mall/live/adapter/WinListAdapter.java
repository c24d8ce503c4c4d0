/*
 * Binds each winner string as it is into tv_winner of the live_item_winner row; BaseQuickAdapter
 * inflates the row and calls convert for each item it binds.
 */
package com.calverio.mall.live.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;

/**
 * The winners of a live lottery, one line each.
 */
public class WinListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public WinListAdapter(Context context) {
        super(R.layout.live_item_winner);
    }

    @Override
    protected void convert(BaseViewHolder helper, String winner) {
        helper.setText(R.id.tv_winner, winner);
    }
}
