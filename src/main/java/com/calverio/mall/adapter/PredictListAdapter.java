/*
 * Lists prepared live sessions with a 1-based index, date and title per row. Taps on the update
 * button are forwarded to the adapter's child-click listener.
 */
package com.calverio.mall.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.AnchorPrepare;
import com.calverio.mall.util.StringUtils;

public class PredictListAdapter extends BaseQuickAdapter<AnchorPrepare,BaseViewHolder> {

    private Context context;

    public PredictListAdapter(Context context) {
        super(R.layout.item_predict_list_layout,null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorPrepare item) {
        // Layout position is 0-based, so the first row displays 1.
        helper.setText(R.id.tv_index, ""+((helper.getLayoutPosition() + 1)));
        helper.setText(R.id.tv_time, StringUtils.getString(item.getLiveDate()));
        helper.setText(R.id.tv_title, StringUtils.getString(item.getTitle()));

        // Each bind registers the child click so the host's listener receives this row's position.
        helper.addOnClickListener(R.id.tv_update);
    }
}
