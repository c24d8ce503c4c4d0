/*
 * Binds a store entry to a card with logo, name, business scope, score, product count, optional
 * sales and notice, and two tag rows. The first tag row is a horizontal RecyclerView fed by a new
 * LocalFloralMarketTagAdapter on each bind. The second is a FlexboxLayout rebuilt from tag2List
 * and clipped to one dp_20 line unless the item is checked. After layout, the flex line count is
 * stored back into the item, and the expand arrow becomes visible only when the tags wrap past one
 * line. Taps on the arrow and on the tag box go to the host as child clicks.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.support.design.card.MaterialCardView;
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

public class UsedStoreAdapter extends BaseQuickAdapter<CategoryListSecondBean, BaseViewHolder> {
    private Context context;

    public UsedStoreAdapter(Context context) {
        super(R.layout.used_store_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryListSecondBean item) {
        MaterialCardView ll = helper.getView(R.id.ml_item);
        helper.setGone(R.id.iv_same_city, item.isSameCity());
        helper.setGone(R.id.iv_jk, item.isVideoShop());
        GlideUtils.LoadRoundImageView(item.getLogo(), R.drawable.transparent_bg, (ImageView) helper.getView(R.id.iv_logo), 3);
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_biz, item.getBizScope());
        // The values are concatenated as they are, so a score of 4.8 and 120 products give "评分4.8"
        // and "商品120".
        helper.setText(R.id.tv_score, "评分" + item.getStoreScore());
        helper.setText(R.id.tv_count, "商品" + item.getProductCount());
        if (StringUtils.isNotBlank(item.getNotice())) {
            helper.setText(R.id.tv_hint, item.getNotice());
            helper.setGone(R.id.tv_hint, true);
        } else {
            helper.setGone(R.id.tv_hint, false);
        }
        // A blank sales count hides the whole ll_sales row, not just the number.
        if (StringUtils.isNotBlank(item.getSalesCount())) {
            helper.setText(R.id.tv_sales, "销量" + item.getSalesCount());
            helper.setGone(R.id.ll_sales, true);
        } else {
            helper.setGone(R.id.ll_sales, false);
        }

        UIHelper.tintDrawableBlue((ImageView) helper.getView(R.id.iv_jk));

        // The arrow tint follows the theme, using color9d in night mode and colorb5 otherwise.
        UIHelper.tintDrawable((ImageView) helper.getView(R.id.iv_more), UIHelper.checkNightMode(context) ? R.color.color9d : R.color.colorb5);

        RecyclerView recyclerView = helper.getView(R.id.recycler_tag);
        // The layout manager is installed only on the first bind of this view. Later binds reuse
        // it and only swap the adapter.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        }
        // A null or empty tag1List hides the row instead of showing an empty strip.
        if (item.getTag1List() != null && item.getTag1List().size() > 0) {
            recyclerView.setAdapter(new LocalFloralMarketTagAdapter(context, item.getTag1List()));
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        FlexboxLayout flexboxLayout = helper.getView(R.id.flex_tag);

        // This must run first because the holder is recycled. Without it the previous store's tags
        // would stay and the new ones would be appended after them.
        flexboxLayout.removeAllViews();
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);
        flexboxLayout.setFlexDirection(FlexDirection.ROW);
        flexboxLayout.setAlignItems(AlignItems.STRETCH);
        flexboxLayout.setJustifyContent(JustifyContent.FLEX_START);

        List<ShopTag> list = item.getTag2List();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Each tag view is inflated without a parent, styled red on the tag background,
                // and given 5dp margins on its rc_item container before it is added.
                final View view = LayoutInflater.from(context).inflate(R.layout.item_local_floral_tag, null);
                TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
                tv_tag.setText(list.get(i).getName());
                tv_tag.setBackgroundColor(context.getResources().getColor(R.color.new_tag_bg_color));
                tv_tag.setTextColor(context.getResources().getColor(R.color.red_main));
                RCRelativeLayout rl = (RCRelativeLayout) view.findViewById(R.id.rc_item);
                UIHelper.setMargins(rl, 0, SScreen.getInstance().dpToPx(5), SScreen.getInstance().dpToPx(5), 0);
                flexboxLayout.addView(view);
            }
            // Flex lines exist only after the flexbox has measured its new children, so the count
            // is read in a posted runnable. Reading it here would still return the previous
            // layout's lines. Tags that wrap to 2 lines give tagLine 2 and a visible arrow, while
            // 1 line leaves the arrow invisible but still holding its space.
            flexboxLayout.post(new Runnable() {
                @Override
                public void run() {
                    item.setTagLine(flexboxLayout.getFlexLinesInternal().size());
                    helper.setVisible(R.id.iv_more, item.getTagLine() > 1);
                }
            });
            ViewGroup.LayoutParams layoutParams = flexboxLayout.getLayoutParams();
            // A checked item grows to WRAP_CONTENT and shows every line with the tag_up icon. An
            // unchecked item is clipped to the dp_20 height with tag_down.
            if (item.isCheck()) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
            }
            flexboxLayout.setLayoutParams(layoutParams);
            helper.setImageResource(R.id.iv_more, item.isCheck() ? R.drawable.tag_up : R.drawable.tag_down);
            helper.setGone(R.id.ll_tag2, true);
        } else {
            // setVisible(false) makes the arrow INVISIBLE rather than GONE, but its ll_tag2
            // container is gone as well.
            helper.setVisible(R.id.iv_more, false);
            helper.setGone(R.id.ll_tag2, false);
        }
        helper.addOnClickListener(R.id.iv_more);
        helper.addOnClickListener(R.id.flex_tag);
    }
}
