/*
 * Binds a two-level category menu held in one flat list, where first-level CategoryListBean rows
 * and second-level CategoryListSecondBean rows are told apart by view type. Each row's look comes
 * from its own check flag and from the isDark theme flag fixed at construction. First-level rows
 * can also show a badge picked by their type, unless setShowIcon(false) was called. Second-level
 * rows find their parent through getParentPosition and use the parent's sub-item count to give the
 * first and last child of a group extra padding.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calverio.mall.R;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.bean.newshop.CategoryListBean;
import com.calverio.mall.bean.newshop.CategoryListSecondBean;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;

import java.util.List;

/**
 * 新的商品模块
 */

public class SellerShopMenuLeftAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * 一级分类 item 分类
     */
    public static final int ITEM_FIRST_LEVEL = 1;
    /**
     * 二级分类 item 分类
     */
    public static final int ITEM_SECOND_LEVEL = 2;
    private Context context;
    private final String TAG;
    private boolean isDark;
    /**
     * Defaults to true; when false the badge block in convert is skipped entirely, so the badge
     * keeps whatever visibility the layout or a recycled row already had.
     */
    private boolean showIcon = true;

    /**
     * Each item's getItemType must return ITEM_FIRST_LEVEL or ITEM_SECOND_LEVEL to be matched to
     * one of the two layouts registered here.
     */
    public SellerShopMenuLeftAdapter(Context context, List<MultiItemEntity> data, boolean isDark) {
        super(data);
        this.context = context;
        this.isDark = isDark;
        TAG = SellerShopMenuLeftAdapter.class.getSimpleName();
        addItemType(ITEM_FIRST_LEVEL, R.layout.fragment_goodsmenu_left_item);
        addItemType(ITEM_SECOND_LEVEL, R.layout.fragment_goodsmenu_left_second_item);

    }

    /**
     * Only read inside convert, so rows already on screen change only when they are bound again.
     */
    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            //商品列表 左侧菜单分类
            case ITEM_FIRST_LEVEL:
                // The cast assumes every item reporting type 1 is a CategoryListBean.
                final CategoryListBean categoryListBean = (CategoryListBean) item;
                ImageView titleImg = helper.getView(R.id.hot_iv);
                View stateView = helper.getView(R.id.check_state_view);
                // The indicator bar color follows the theme only; the check state decides whether
                // the bar is shown at all.
                stateView.setBackgroundColor(context.getResources().getColor(isDark ? R.color.color58668A : R.color.color7b92ce));
                TextView titleTv = helper.getView(R.id.title_tv);
                RelativeLayout leftRl = helper.getView(R.id.left_rl);
                final int type = categoryListBean.getType();
                final  boolean isChecked = categoryListBean.isCheck();
                final  String name = categoryListBean.getName();
                // Type 1 shows the sale badge, 2 the hot badge, 3 the flash-sale badge, and any
                // other type hides the badge.
                if (showIcon) {
                    if (type == 1) {//促销的
                        titleImg.setImageResource(R.drawable.classify_sale);
                        titleImg.setVisibility(View.VISIBLE);
                    } else if (type == 2) {
                        titleImg.setImageResource(R.drawable.classify_hot);
                        titleImg.setVisibility(View.VISIBLE);
                    } else if (type == 3) {//限时抢购
                        titleImg.setImageResource(R.drawable.classify_seckill);
                        titleImg.setVisibility(View.VISIBLE);
                    } else {
                        titleImg.setVisibility(View.GONE);
                    }
                }
                // Both branches set all four properties (bar, background, text color, typeface),
                // so a recycled row never keeps the highlight of the item it showed before.
                if (isChecked) {
                    stateView.setVisibility(View.VISIBLE);
                    leftRl.setBackgroundColor(context.getResources().getColor(isDark ? R.color.color191919 : R.color.main_bg_color));
                    titleTv.setTextColor(context.getResources().getColor(isDark ? R.color.color7b92ce : R.color.color58668A));
                    titleTv.setTypeface(AppConfig.FACE_CU);
                } else {
                    stateView.setVisibility(View.GONE);
                    leftRl.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    titleTv.setTextColor(context.getResources().getColor(R.color.renzheng_color));
                    titleTv.setTypeface(AppConfig.FACE_ZC);
                }
                titleTv.setText(StringUtils.getString(name));
                break;
            //商品列表 左侧菜单二级分类
            case ITEM_SECOND_LEVEL:
                final CategoryListSecondBean item1 = (CategoryListSecondBean) item;
                final  boolean isCheck = item1.isCheck();
                TextView titleTv1 = helper.getView(R.id.title_tv);
                //二级分类，标记上第几个是一级菜单
                final int firstPosition = getParentPosition(item1);
                final  AbstractExpandableItem categoryListBean1 = (CategoryListBean) getData().get(firstPosition);
                int padding = SScreen.getInstance().dpToPx(6);
                //内边距
                if (helper.getAdapterPosition() == firstPosition + 1) {//说明这个二级分类是一级菜单的第一个
                    titleTv1.setPadding(padding, SScreen.getInstance().dpToPx(11), padding, padding);
                } else if (helper.getAdapterPosition() == firstPosition + categoryListBean1.getSubItems().size()) {//说明这个二级分类是一级菜单的最后一个
                    titleTv1.setPadding(padding, padding, padding, SScreen.getInstance().dpToPx(11));
                } else {
                    titleTv1.setPadding(padding, padding, padding, padding);
                }
                // Uses the same checked colors and bold face as first-level rows, but the
                // background is left alone.
                if (isCheck) {
                    titleTv1.setTextColor(context.getResources().getColor(isDark ? R.color.color7b92ce : R.color.color58668A));
                    titleTv1.setTypeface(AppConfig.FACE_CU);
                } else {
                    titleTv1.setTextColor(context.getResources().getColor(R.color.renzheng_color));
                    titleTv1.setTypeface(AppConfig.FACE_ZC);
                }
                titleTv1.setText(StringUtils.getString(item1.getName()));
                // Logs every bound second-level name at error level.
                Logger.e("二级分类名："+StringUtils.getString(item1.getName()));
                break;
            default:
                break;
        }
    }
}
