/*
 * Binds hot-ranking product entries to item_rank_hot rows with a rank label, title, sales count,
 * cover, price block, bold-labelled ranking reason, a row of designer avatars and a sold-out
 * badge. Price handling follows the same promoted/regular split as the loved-ranking adapter. The
 * avatar strip and its two "more" views appear only when the item has avatar URLs. Taps on those
 * "more" views reach the adapter's child-click listener.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.RankHot;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;

import java.util.List;

public class RankHotAdapter extends BaseQuickAdapter<RankHot.ProductListBean,BaseViewHolder> {
    private final String TAG = RankHotAdapter.class.getSimpleName();
    private Context context;

    public RankHotAdapter(Context context) {
        super(R.layout.item_rank_hot);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankHot.ProductListBean item) {

        helper.setText(R.id.tv_top, "TOP "+ StringUtils.getString(item.getTopNo()));
        helper.setText(R.id.tv_good_name, StringUtils.getString(item.getTitle()));
        helper.setText(R.id.tv_sell_count, "销量 "+item.getSalesQuantity());

        GlideUtils.LoadRoundImageView(item.getCoverImage(), R.drawable.transparent_bg, (ImageView) helper.getView(R.id.iv_good),4);

        boolean isProVerty = item.isPromotion();
        String proVertyPrice = item.getPromotionPrice();
        String price = item.getPrice();
        // Promotion shows tv_cu and a red promotion price, with the regular price struck through
        // in price_tv. Otherwise the regular price appears in the muted color and price_tv is
        // emptied.
        if (isProVerty) {
            helper.setGone(R.id.tv_cu,true);
            helper.setText(R.id.tv_price_cu, proVertyPrice);
            helper.setTextColor(R.id.tv_price_cu, context.getResources().getColor(R.color.red_main));

            SpannableString ss = new SpannableString(StringUtils.getString(price));
            //设置删除线
            ss.setSpan(new StrikethroughSpan(), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.price_tv,ss);
        } else {
            helper.setGone(R.id.tv_cu,false);
            helper.setText(R.id.tv_price_cu, StringUtils.getString(price));
            helper.setTextColor(R.id.tv_price_cu, context.getResources().getColor(R.color.color58668A));
            helper.setText(R.id.price_tv,"");
        }

        //上榜原因
        String fixedStr = "上榜理由："+StringUtils.getString(item.getTopReason());
        SpannableString ss = new SpannableString(fixedStr);
        // The fixed label is five characters, four plus the full-width colon, so the span from 0
        // to 5 bolds only the label and leaves the reason in normal weight.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_reason,ss);

        //头像列表
        List<String> headUrls = item.getDesignerHeadList();
        boolean hasHead = (headUrls != null && headUrls.size() > 0);
        if (hasHead) {
            RecyclerView rvHead = (RecyclerView) helper.getView(R.id.rv_head);
            // The horizontal manager is created with reverseLayout set to true. A new manager and
            // adapter are built on every bind, so a recycled row shows this item's avatar list
            // rather than the previous one.
            LinearLayoutManager linearLayout = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,true);
            linearLayout.setStackFromEnd(true);
            rvHead.setLayoutManager(linearLayout);
            rvHead.setAdapter(new HeadOverlapAdapter(true,headUrls));
        }
        helper.setGone(R.id.rv_head, hasHead);
        helper.setGone(R.id.tv_more, hasHead);
        helper.setGone(R.id.iv_more, hasHead);
        //是否售罄
        helper.setGone(R.id.iv_sell_out,item.isSoldOut());
        helper.addOnClickListener(R.id.tv_more,R.id.iv_more);
    }
}
