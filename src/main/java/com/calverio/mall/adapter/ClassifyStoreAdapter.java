/*
 * Binds a store summary from CategoryListSecondBean into a list row. The row holds badges, logo,
 * name, scope, score, product and sales counts, a notice, and two tag areas. First-level tags go
 * into a horizontal RecyclerView with its own StoreTagAdapter. Second-level tags are inflated into
 * a wrapping FlexboxLayout; its line count is measured after layout, stored back on the bean
 * through setTagLine, and decides whether the expand arrow appears. The bean's check flag selects
 * the collapsed or expanded height, and taps on the arrow and the tag area reach the host through
 * child-click listeners.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.CategoryListSecondBean;
import com.calverio.mall.bean.newshop.ShopTag;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

public class ClassifyStoreAdapter extends BaseQuickAdapter<CategoryListSecondBean, BaseViewHolder> {

    private Context context;
    private final String TAG;

    public ClassifyStoreAdapter(Context context) {
        super(R.layout.item_classify_store);
        this.context = context;
        TAG = ClassifyStoreAdapter.class.getSimpleName();
    }

    @Override
    protected void convert(final BaseViewHolder helper,
                           final CategoryListSecondBean bean) {

        // Each badge is shown only when its flag is true and is removed from the layout (GONE)
        // otherwise.
        helper.setGone(R.id.iv_same_city, bean.isSameCity());
        helper.setGone(R.id.iv_jk, bean.isVideoShop());
        helper.setGone(R.id.tv_tag, bean.isFavourite());
        GlideUtils.LoadRoundImageView(bean.getLogo(), R.drawable.transparent_bg, (ImageView) helper.getView(R.id.iv_logo), 3);
        helper.setText(R.id.tv_title, bean.getName());
        helper.setText(R.id.tv_biz, bean.getBizScope());
        helper.setText(R.id.tv_score, "评分" + bean.getStoreScore());
        helper.setText(R.id.tv_count, "商品" + bean.getProductCount());
        // The notice line and the sales row appear only when StringUtils.isNotBlank accepts the
        // value; otherwise they are GONE.
        if (StringUtils.isNotBlank(bean.getNotice())) {
            helper.setText(R.id.tv_hint, bean.getNotice());
            helper.setGone(R.id.tv_hint, true);
        } else {
            helper.setGone(R.id.tv_hint, false);
        }
        if (StringUtils.isNotBlank(bean.getSalesCount())) {
            helper.setText(R.id.tv_sales, "销量" + bean.getSalesCount());
            helper.setGone(R.id.ll_sales, true);
        } else {
            helper.setGone(R.id.ll_sales, false);
        }
        UIHelper.tintDrawableBlue((ImageView) helper.getView(R.id.iv_jk));
        // The arrow tint follows night mode: color9d when checkNightMode reports night, colorb5
        // otherwise.
        UIHelper.tintDrawable((ImageView) helper.getView(R.id.iv_more), UIHelper.checkNightMode(context) ? R.color.color9d : R.color.colorb5);

        // 一线tag
        RecyclerView recyclerView = helper.getView(R.id.recycler_tag);
        // A recycled holder already has its layout manager, so one is created only on the first
        // bind. The tag adapter, by contrast, is replaced on every bind with this bean's list.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        }
        if (bean.getTag1List() != null && bean.getTag1List().size() > 0) {
            StoreTagAdapter adapter = new StoreTagAdapter(context, bean.getTag1List());
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        // 二线tag
        FlexboxLayout flexboxLayout = helper.getView(R.id.flex_tag);
        // Tag views from the row's previous item are cleared first, because a recycled holder
        // keeps its children and the loop below only adds views.
        flexboxLayout.removeAllViews();
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);
        flexboxLayout.setFlexDirection(FlexDirection.ROW);
        flexboxLayout.setAlignItems(AlignItems.STRETCH);
        flexboxLayout.setJustifyContent(JustifyContent.FLEX_START);

        List<ShopTag> tag2List = bean.getTag2List();
        if (tag2List != null && tag2List.size() > 0) {
            for (int i = 0; i < tag2List.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_local_floral_tag, null);
                TextView tvTag = view.findViewById(R.id.tv_tag);
                tvTag.setText(tag2List.get(i).getName());
                tvTag.setBackgroundColor(context.getResources().getColor(R.color.new_tag_bg_color));
                tvTag.setTextColor(context.getResources().getColor(R.color.red_main));
                UIHelper.setMargins((RCRelativeLayout) view.findViewById(R.id.rc_item),
                        0,
                        SScreen.getInstance().dpToPx(5),
                        SScreen.getInstance().dpToPx(5),
                        0);
                flexboxLayout.addView(view);
            }
            // 动态设置Flexboxlayout高度 两行显示隐藏更多按钮
            flexboxLayout.post(new Runnable() {
                @Override
                public void run() {
                    int size = flexboxLayout.getFlexLinesInternal().size();
                    bean.setTagLine(size);
                    helper.setVisible(R.id.iv_more,bean.getTagLine() > 1);
                }
            });
            ViewGroup.LayoutParams layoutParams = flexboxLayout.getLayoutParams();
            // A checked bean shows all lines at wrap_content, while an unchecked one is clipped to
            // dp_20. The arrow icon matches the state: tag_up when expanded, tag_down when
            // collapsed.
            if(bean.isCheck()){
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }else {
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
            }
            flexboxLayout.setLayoutParams(layoutParams);
            helper.setImageResource(R.id.iv_more,bean.isCheck() ? R.drawable.tag_up : R.drawable.tag_down);
            helper.setGone(R.id.ll_tag2,true);
        } else {
            // With no second-level tags, the whole tag block and the arrow are hidden.
            helper.setVisible(R.id.iv_more,false);
            helper.setGone(R.id.ll_tag2, false);
        }
        // These calls register iv_more and flex_tag with BaseQuickAdapter's child-click mechanism,
        // so the host's item-child click listener receives the taps.
        helper.addOnClickListener(R.id.iv_more);
        helper.addOnClickListener(R.id.flex_tag);
    }
}
