/*
 * Binds a system message to a row with its date, content and an optional action button whose label
 * depends on the message type. Swiping is switched off on every row, and taps on the button reach
 * the host through the adapter's child-click listener.
 */
package com.calverio.mall.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.UserUnReadMessageBean;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.SwipeMenuView;

public class SystemMessageAdapter extends BaseQuickAdapter<UserUnReadMessageBean, BaseViewHolder> {
    private Context context;

    public SystemMessageAdapter(Context context) {
        super(R.layout.item_system_message);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserUnReadMessageBean bean) {
        String date = bean.createDate;
        int type = bean.type;
        String content = bean.content;
        holder.setText(R.id.tv_date, StringUtils.getString(date));
        holder.setText(R.id.tv_content, StringUtils.getString(content));
        SwipeMenuView swipeMenuView = (SwipeMenuView) holder.getView(R.id.swipeView);
        // This is set on each bind because the holder is recycled, so no row can be swiped open.
        swipeMenuView.setSwipeEnable(false);
        // Type 2 always shows "领取". Other types show "查看详情" only when hasLinkButton is true, and
        // otherwise the button is gone.
        if (type == 2) {
            holder.setText(R.id.tv_winner, "领取");
            holder.setGone(R.id.tv_winner, true);
        } else {
            if (bean.hasLinkButton) {
                holder.setText(R.id.tv_winner, "查看详情");
                holder.setGone(R.id.tv_winner, true);
            } else {
                holder.setGone(R.id.tv_winner, false);
            }
        }
        // The listener is registered on every bind, even when the button is gone. The host tells
        // the cases apart by the clicked item's data.
        holder.addOnClickListener(R.id.tv_winner);
    }

    private onSwipeListener mOnSwipeListener;

    public interface onSwipeListener {
        void onDel(UserUnReadMessageBean bean);
    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

}
