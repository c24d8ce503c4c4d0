/*
 * Binds personal-centre menu entries into item_my_personal_center rows, showing each title and a
 * red count badge only on the "我的消息" entry.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.MyPersonalCenterBean;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

public class MyPersonalCenterAdapter extends BaseQuickAdapter<MyPersonalCenterBean, BaseViewHolder> {

    private final Context context;

    public MyPersonalCenterAdapter(Context context) {
        super(R.layout.item_my_personal_center);
        this.context = context;

    }

    /**
     * Shows the count when it is positive and hides the badge for zero or negative values. A count
     * above 9, such as 12, also gets horizontal padding of base_new3dp converted by
     * UIHelper.dp2px, and its text is centred.
     */
    public void changeRedPoint(TextView tv_red, int number) {
        if (number > 0) {
            tv_red.setVisibility(View.VISIBLE);
            if (number > 9) {//3dp
                int padding = UIHelper.dp2px(context, R.dimen.base_new3dp);
                tv_red.setPadding(padding, 0, padding, 0);
                tv_red.setGravity(Gravity.CENTER);
            }
            tv_red.setText(String.valueOf(number));
        } else {
            tv_red.setVisibility(View.GONE);
        }
    }


    @Override
    protected void convert(BaseViewHolder holder, MyPersonalCenterBean item) {
        String title = item.title;
        int num = item.num;
        String hint1 = item.hint;
        TextView tv_new = holder.getView(R.id.tv_new);
        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(StringUtils.getString(title));
        // This visibility is overridden right below. Only the "我的消息" entry keeps a badge, through
        // changeRedPoint, and every other entry hides it even with a positive count.
        tv_new.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        if (item.title.equals("我的消息")) {
            changeRedPoint(tv_new, num);
        } else {
            tv_new.setVisibility(View.GONE);
        }

    }
}
