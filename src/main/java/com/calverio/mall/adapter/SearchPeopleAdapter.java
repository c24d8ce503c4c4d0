/*
 * Shows user search results, each with a circular bordered avatar, a name, two tag texts and a
 * follow button styled by the follow state. Taps on the button go through the library's child
 * click listener. The screen owning the adapter therefore handles following and must rebind the
 * row to show the new state.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.SearchUser;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

public class SearchPeopleAdapter extends BaseQuickAdapter<SearchUser, BaseViewHolder> {


    private Context context;

    public SearchPeopleAdapter(Context context) {
        super(R.layout.item_people);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchUser item) {
        View line = helper.getView(R.id.line);
        TextView tvBtn = helper.getView(R.id.tv_btn);
        GlideUtils.LoadCircleImageViewWithBorder(StringUtils.getString(item.getCustomerHead()), R.drawable.personal_default_head, (ImageView) helper.getView(R.id.iv_image), 1, R.color.main_line2);
        helper.setText(R.id.tv_name, StringUtils.getString(item.getCustomerName()));
        helper.setText(R.id.tv_review_count, StringUtils.getString(item.getTag1()));
        helper.setText(R.id.tv_fens_count, StringUtils.getString(item.getTag2()));
        boolean isFollow = item.isIsFollow();
        // Followed users get the off background, grey text and 已关注; everyone else gets the
        // red-text 关注 button.
        tvBtn.setBackgroundResource(isFollow ? R.drawable.follow_off_bg_bolder : R.drawable.follow_on_bg_bolder);
        tvBtn.setTextColor(context.getResources().getColor(isFollow ? R.color.color979797 : R.color.red_main));
        tvBtn.setText(isFollow ? "已关注" : "关注");

        // The last row's divider spans the full width, while every other row indents it by dp_15.
        // For example, with five items the row at position 4 gets zero margin.
        if (helper.getLayoutPosition() + 1 == getData().size()) {
            UIHelper.setMargins(line, 0, 0, 0, 0);
        } else {
            UIHelper.setMargins(line, context.getResources().getDimensionPixelOffset(R.dimen.dp_15), 0, 0, 0);
        }
        helper.addOnClickListener(R.id.tv_btn);

    }


}
