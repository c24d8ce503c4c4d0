/*
 * Renders report reasons as tags whose background and text colour follow each ReportBean's check
 * flag. A checked reason gets the checked background with white text, and an unchecked one gets
 * the unchecked background with the default text colour. A changed flag shows only after the row
 * is rebound.
 */
package com.calverio.mall.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.ReportBean;

public class ReportTypeAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {


    private Context context;

    public ReportTypeAdapter(Context context) {
        super(R.layout.item_report_type_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportBean item) {
        helper.setText(R.id.tv_tag, item.getReason());
        helper.setBackgroundRes(R.id.tv_tag, item.isIsCheck() ? R.drawable.report_tag_bg_check : R.drawable.report_tag_bg_uncheck);
        helper.setTextColor(R.id.tv_tag, context.getResources().getColor(item.isIsCheck() ? R.color.white : R.color.text_default_color));
    }

}
