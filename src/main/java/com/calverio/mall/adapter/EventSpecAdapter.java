/*
 * Shows the spec options of an event as item_event_spec chips in three styles: checked, enabled
 * and disabled. A disabled chip also shows a label, and "expired" takes precedence over "sold out"
 * when both flags are set. Checked chips use the FACE_CU typeface and all others use FACE_ZC.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.bean.newshop.EventItem;

import java.util.List;

/**
 * 选择偏好
 */
public class EventSpecAdapter extends BaseQuickAdapter<EventItem, BaseViewHolder> {
    private final String TAG = EventSpecAdapter.class.getSimpleName();
    private Context context;

    public EventSpecAdapter(Context context, List data) {
        super(R.layout.item_event_spec, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EventItem item) {
        LinearLayout item_layout = helper.getView(R.id.ll_item);
        TextView tv_title = helper.getView(R.id.tv_title);

        tv_title.setText(item.getTitle());
        // Hidden at the start of every bind, so a recycled chip never keeps the label of a
        // disabled item. Only the disabled branch shows it again.
        helper.setGone(R.id.tv_sellout, false);

        // The checked state comes first, so a checked item uses the checked style even when it is
        // disabled.
        if (item.isChecked()) {
            item_layout.setBackgroundResource(R.drawable.event_spec_checked_bg);
            tv_title.setTextColor(context.getResources().getColor(R.color.white));
            tv_title.setTypeface(AppConfig.FACE_CU);

        } else {
            if (item.isIsEnable()) {
                item_layout.setBackgroundResource(R.drawable.event_spec_unchecked_bg);
                tv_title.setTextColor(context.getResources().getColor(R.color.color58668A));
            } else {
                item_layout.setBackgroundResource(R.drawable.event_spec_sellout_bg);
                tv_title.setTextColor(context.getResources().getColor(R.color.color979797));
                // A disabled item that is neither expired nor sold out gets the disabled style
                // with no label.
                if (item.isIsExpire()) {//过期
                    helper.setText(R.id.tv_sellout, "过期");
                    helper.setGone(R.id.tv_sellout, true);
                } else if (item.isIsSoldOut()) {//售完
                    helper.setText(R.id.tv_sellout, "售罄");
                    helper.setGone(R.id.tv_sellout, true);
                }
            }
            tv_title.setTypeface(AppConfig.FACE_ZC);
        }


    }
}
