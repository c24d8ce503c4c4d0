/*
 * Binds each CategoryListBean to a row of the left category menu, styling the row from the bean's
 * check flag. convert reads isCheck and the name from the bean, then sets the indicator bar,
 * background, text colour, typeface and title. The context passed to the constructor supplies the
 * colour resources.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.bean.newshop.CategoryListBean;
import com.calverio.mall.util.StringUtils;

public class ClassifyMenuLeftAdapter extends BaseQuickAdapter<CategoryListBean, BaseViewHolder> {

    private Context context;
    private final String TAG;

    public ClassifyMenuLeftAdapter(Context context) {
        super(R.layout.fragment_goodsmenu_left_item);
        this.context = context;
        TAG = ClassifyMenuLeftAdapter.class.getSimpleName();
    }

    @Override
    protected void convert(BaseViewHolder holder, final CategoryListBean item) {

        ImageView hotIv = holder.getView(R.id.hot_iv);
        View statusView = holder.getView(R.id.check_state_view);
        TextView titleTv = holder.getView(R.id.title_tv);
        RelativeLayout leftRl = holder.getView(R.id.left_rl);

        item.getType();
        boolean isCheck = item.isCheck();

        String title = item.getName();

        // A checked row shows the status bar, the main background colour and the AppConfig.FACE_CU
        // typeface. Other rows remove the bar (GONE) and use a transparent background and FACE_ZC.
        // Both branches set all four properties, so a recycled row never keeps another row's
        // selection look.
        if (isCheck) {
            statusView.setVisibility(View.VISIBLE);
            leftRl.setBackgroundColor(context.getResources().getColor(R.color.main_bg_color));
            titleTv.setTextColor(context.getResources().getColor(R.color.color58668A));
            titleTv.setTypeface(AppConfig.FACE_CU);
        } else {
            statusView.setVisibility(View.GONE);
            leftRl.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            titleTv.setTextColor(context.getResources().getColor(R.color.renzheng_color));
            titleTv.setTypeface(AppConfig.FACE_ZC);
        }
        titleTv.setText(StringUtils.getString(title));
    }
}
