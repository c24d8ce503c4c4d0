/*
 * Fills FairSecondMenu entries into menu cells showing a title, an English title and an icon. Each
 * cell's width is recomputed on every bind so that four cells share the screen width once 60 dp is
 * taken off.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.FairSecondMenu;
import com.calverio.mall.util.SScreen;

import java.util.List;

public class FairItemSecondMenuAdapter extends BaseQuickAdapter<FairSecondMenu, BaseViewHolder> {
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, FairSecondMenu item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_english, item.getEnTitle());
        // The icon goes to setImageResource, so getIcon must return a drawable resource id, not an
        // image URL.
        helper.setImageResource(R.id.iv_icon, item.getIcon());
        LinearLayout llItem = helper.getView(R.id.ll_item);
        ViewGroup.LayoutParams layoutParams = llItem.getLayoutParams();
        // For example, at width 1080 px with dpToPx(60) = 180, each cell is (1080 - 180) / 4 = 225
        // px wide.
        layoutParams.width = (SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(60)) / 4;
        llItem.setLayoutParams(layoutParams);
    }

    public FairItemSecondMenuAdapter(Context context, List list) {
        super(R.layout.item_fair_second_menu, list);
        this.context = context;
    }
}
