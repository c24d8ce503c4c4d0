/*
 * Lists live rooms from FairLiveMultipleItem wrappers, with the inner HolderBean supplying the
 * cover, merchant logo, title, merchant name, heat and prepare date. The item type picks one of
 * two layouts, and the total item count decides card size and image style. A single item gets a
 * full-width, fixed-height card with a left-rounded cover and a bordered logo. Other counts get
 * half-width cards with height six quarters of the width. A status area then shows heat and a
 * state icon for live rooms, a preview label for prepared rooms, and nothing otherwise.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.HolderBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.multiple.FairLiveMultipleItem;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;

/**
 * 直播间宫格列表 Adapter
 */
public class FairLiveListAdapter extends BaseQuickAdapter<FairLiveMultipleItem, BaseViewHolder> {


    private Context context;

    public FairLiveListAdapter(Context mContext) {
        // A null list is passed, so the adapter starts with no items and is filled later through
        // BaseQuickAdapter's data methods.
        super(null);
        this.context = mContext;
        setMultiTypeDelegate(new MultiTypeDelegate<FairLiveMultipleItem>() {
            @Override
            protected int getItemType(FairLiveMultipleItem entity) {
                //根据你的实体类来判断布局类型
                return entity.getItemType();
            }
        });

        // Type 1 maps to layout_fair_live_list_item2 and type 2 to layout_fair_live_list_item.
        // Both layouts must declare the views convert looks up, such as rl_content, tv_hot,
        // iv_live, iv_head, iv_state and tv_prepare.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.layout_fair_live_list_item2)
                .registerItemType(2, R.layout.layout_fair_live_list_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, FairLiveMultipleItem item) {


        HolderBean bean = item.getHolderBean();

        RelativeLayout rlContent = helper.getView(R.id.rl_content);
        TextView tvHot = helper.getView(R.id.tv_hot);
        ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
        int w, h;
        // Every cell's size depends on getItemCount, not on the item itself, so a change in the
        // number of items changes how all cells are laid out.
        if (getItemCount() == 1) {
            w = ViewGroup.LayoutParams.MATCH_PARENT;
            h = context.getResources().getDimensionPixelOffset(R.dimen.dp_132);
        } else if (getItemCount() == 2) {
            // The height divides before multiplying, so it is always a multiple of 6. For example,
            // 1080 px with dpToPx(40) = 120 gives w = (1080 - 120) / 2 = 480 and h = 120 * 6 =
            // 720.
            w = (SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(40)) / 2;
            h = w / 4 * 6;
        } else {
            // For example, with three or more items and dpToPx(86) = 258, w = (1080 - 258) / 2 =
            // 411 and h = 102 * 6 = 612.
            w = (SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(86)) / 2;
            h = w / 4 * 6;
        }
        layoutParams.width = w;
        layoutParams.height = h;
        rlContent.setLayoutParams(layoutParams);

        if (getItemCount() == 1) {
            GlideUtils.LoadRoundImageViewLeft(context, StringUtils.getString(bean.getCoverImage()), (ImageView) helper.getView(R.id.iv_live), 6);
            GlideUtils.LoadCircleImageViewWithBorder(context, StringUtils.getString(bean.getMerchantLogo()), R.drawable.transparent_bg, (ImageView) helper.getView(R.id.iv_head), 1, R.color.main_line2);

        } else {
            GlideUtils.LoadRoundImageView(context, StringUtils.getString(bean.getCoverImage()), R.drawable.transparent_bg, (ImageView) helper.getView(R.id.iv_live), 6);
            GlideUtils.LoadCircleImageView(context, StringUtils.getString(bean.getMerchantLogo()), R.drawable.transparent_bg, (ImageView) helper.getView(R.id.iv_head));
        }


        boolean isLiving = bean.isLiving();
        boolean isPrepare = bean.isPrepare();
        boolean isPrivate = bean.isPrivate();

        // The icon and padding are cleared first because only the single-item live case sets them,
        // and a recycled view must not keep them.
        tvHot.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvHot.setCompoundDrawablePadding(SScreen.getInstance().dpToPx(0));
        // isLiving is tested first, so an item flagged both living and prepare is shown as living.
        if (isLiving) {//已开始,预告时间不显示,显示热度
            helper.setGone(R.id.tv_hot, true);
            helper.setText(R.id.tv_hot, "热度 " + bean.getHeat());
            if (getItemCount() == 1) {
                tvHot.setCompoundDrawablesWithIntrinsicBounds(R.drawable.huo, 0, 0, 0);
                tvHot.setCompoundDrawablePadding(SScreen.getInstance().dpToPx(4));
                // Private rooms use privite_live_icon whatever the count. Public rooms use living
                // when there is a single item and live_ing otherwise.
                int res = isPrivate == true ? R.drawable.privite_live_icon : R.drawable.living;
                helper.setImageResource(R.id.iv_state, res);
            } else {
                int res = isPrivate == true ? R.drawable.privite_live_icon : R.drawable.live_ing;
                helper.setImageResource(R.id.iv_state, res);
            }
            helper.setGone(R.id.iv_state, true);
            helper.setGone(R.id.tv_prepare, false);
        } else if (isPrepare) {//未开播,显示预告,不显示热度
            helper.setGone(R.id.tv_hot, true);
            helper.setGone(R.id.iv_state, false);
            helper.setGone(R.id.tv_prepare, true);
            if (getItemCount() == 1) {
                helper.setText(R.id.tv_hot, bean.getPrepareDate());
                helper.setText(R.id.tv_prepare, "预告");
            } else {
                helper.setText(R.id.tv_hot, "");
                helper.setText(R.id.tv_prepare, "预告:" + StringUtils.getString(bean.getPrepareDate()));
            }

        } else {//结束 全空
            helper.setGone(R.id.tv_hot, false);
            helper.setGone(R.id.iv_state, false);
            helper.setGone(R.id.tv_prepare, false);
        }
        // The title and merchant name are set in every state.
        helper.setText(R.id.tv_title, StringUtils.getString(bean.getTitle()));
        helper.setText(R.id.tv_name, StringUtils.getString(bean.getMerchantName()));


    }
}
