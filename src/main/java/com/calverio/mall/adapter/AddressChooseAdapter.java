/*
 * Renders a selectable list of address names and highlights each entry whose checked flag is set.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.bean.city.AddressBean;

public class AddressChooseAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    private Context context;
    private final String TAG = AddressChooseAdapter.class.getSimpleName();
    public AddressChooseAdapter() {
        super(R.layout.item_address_choose);
    }

    @Override
    protected void convert(BaseViewHolder holder, AddressBean item) {
        TextView tv_title= holder.getView(R.id.tv_title);
        ImageView iv_check= holder.getView(R.id.iv_check);

        tv_title.setText(item.getName());

        // A checked entry shows the tick icon, a bold title and the red_main color; an unchecked
        // one drops the icon from layout with GONE and uses the default typeface and
        // text_default_color. Colors are read through AppContext, not the stored context.
        iv_check.setVisibility(item.isChecked()?View.VISIBLE:View.GONE);
        tv_title.setTypeface(item.isChecked()? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        tv_title.setTextColor(AppContext.getInstance().getResources().getColor
                (item.isChecked()? R.color.red_main: R.color.text_default_color));

    }
}
