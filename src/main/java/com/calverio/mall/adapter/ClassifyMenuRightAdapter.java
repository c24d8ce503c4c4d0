/*
 * Binds a GoodBean to a row of the right-hand goods list. It shows the real price or a placeholder
 * depending on login state, switches between promotional and normal pricing, marks flash-sale and
 * sold-out goods, and shows a trailing spacer under the final row. Everything is set in convert on
 * each bind, and the branches of each per-item condition write the same views, so a recycled row
 * does not keep another item's state. The live flag, fixed at construction, picks the price field
 * and the layout spacing.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.GoodBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

/**
 * Right-hand goods list. isLive switches to the live-room style: numbered rows, extra margins, the
 * shop name and a tighter spec-line gap.
 */
public class ClassifyMenuRightAdapter extends BaseQuickAdapter<GoodBean, BaseViewHolder> {

    private Context context;
    private final String TAG;
    private boolean isLive = false;

    public ClassifyMenuRightAdapter(Context context) {
        this(context, false);
    }

    public ClassifyMenuRightAdapter(Context context, boolean isLive) {
        super(R.layout.fragment_goodsmenu_right_item);
        this.context = context;
        this.isLive = isLive;
        TAG = ClassifyMenuRightAdapter.class.getSimpleName();
    }

    @Override
    protected void convert(BaseViewHolder holder, final GoodBean item) {

        LinearLayout llItem = holder.getView(R.id.ll_item); // 正常样式
        if (isLive) {  // 直播中的商品列表
            // Live mode applies margins of 12dp left, 0 top, 15dp right and 15dp bottom. Normal
            // rows keep the layout's own margins.
            UIHelper.setMargins(llItem, SScreen.getInstance().dpToPx(12), SScreen.getInstance().dpToPx(0), SScreen.getInstance().dpToPx(15), SScreen.getInstance().dpToPx(15));
            boolean isInSpeak = item.isInSpeak();
            boolean top = item.isTop();

            // A pinned (top) item swaps its serial number for the speaker icon. tv_number becomes
            // INVISIBLE rather than GONE, so its column keeps its width, and iv_laba is shown only
            // when top is true.
            if (top) {
                // 显示横竖喇叭 隐藏序号
                holder.setVisible(R.id.tv_number, false);
            } else {
                holder.setVisible(R.id.tv_number, true);
                holder.setText(R.id.tv_number, StringUtils.getString(item.getSerialNo()));
            }
            holder.setGone(R.id.iv_laba, top);
            // The speaking label is shown only for the item whose isInSpeak is true.
            holder.setGone(R.id.tv_saying, isInSpeak);
        }
        TextView priceTv = holder.getView(R.id.price_tv);

        String coverImg = item.getCoverImage();
        String title = item.getTitle();  // 商品标题
        String mProperty1 = item.getItem();  // 商品规格
        String shopName = item.getMerchantName();  // 店铺名称
        String price = "";  // 商品现价
        // 判断是否可以看到报价
        if (UserDao.checkUserIsLogin() && UserDao.getActive()) {
            // Only a logged-in user whose account is active sees the real price. Everyone else
            // gets a fixed placeholder, which also becomes the struck-through original price for
            // promoted goods.
            price = StringUtils.getString(item.getPrice());
        } else {
            price = "¥ - -";
        }
        String livePrice = item.getLivePrice(); // 直播价
        String specialPrice = item.getProductPrice();


        item.isPromotion();
        boolean isEvent = item.isEvent(); // 是否是 优惠
        String activityTag = item.getEventTitle(); // 活动标签
        int variety = item.getVariety();
        // 品类 2 为秒杀商品
        boolean isSeckill = variety == 2;

        if (isEvent) {
            // 处理活动时价格和角标 内容
            holder.setText(R.id.tv_cu, StringUtils.isEmpty(activityTag) ? "促" : activityTag);
            holder.setGone(R.id.tv_cu, !isSeckill);
            holder.setTextColor(R.id.tv_price_cu, context.getResources().getColor(R.color.red_main));
            // During a promotion, the red highlighted price is the live price in live mode and the
            // product price otherwise. The ordinary price moves to price_tv.
            holder.setText(R.id.tv_price_cu, isLive ? StringUtils.getString(livePrice) : StringUtils.getString(specialPrice));

            // 设置原价 + 中划线
            SpannableString spannableString = new SpannableString(price);
            // The strike covers the whole string. For example, a price of "12.50" gets a span from
            // 0 to 5, and the placeholder price is struck through in the same way.
            spannableString.setSpan(new StrikethroughSpan(), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.price_tv, spannableString);
            holder.setGone(R.id.price_tv, true);
            holder.setGone(R.id.tv_cu, true);
        } else {
            holder.setGone(R.id.tv_cu, false);
            holder.setGone(R.id.price_tv, false);
            holder.setTextColor(R.id.tv_price_cu, context.getResources().getColor(R.color.color505972));
            holder.setText(R.id.tv_price_cu, price);
        }

        GlideUtils.LoadRoundImageView(context, coverImg, R.drawable.transparent_bg, (ImageView) holder.getView(R.id.image), 4);
        holder.setText(R.id.title_tv, title);
        holder.setGone(R.id.tv_shop_name, isLive);
        holder.setText(R.id.tv_shop_name, "商家：" + shopName);
        View tvProperty = holder.getView(R.id.specification_tv);
        // The specification line sits 4dp below the title in live mode and 8dp below it otherwise.
        UIHelper.setMargins(tvProperty, 0, SScreen.getInstance().dpToPx(isLive ? 4 : 8), 0, 0);
        holder.setText(R.id.specification_tv, mProperty1); // 商品属性
        holder.setGone(R.id.tv_seckill, isSeckill); // 秒杀标记
        if (item.isSoldOut()) {  // 商品是否售空
            holder.setGone(R.id.add_iv, false); // 隐藏加入购物车按钮
            holder.setGone(R.id.sq_tv, true);
            holder.setGone(R.id.soldout_iv, true); // 显示售完标签
        } else {
            holder.setGone(R.id.add_iv, true);
            holder.setGone(R.id.sq_tv, false);
            holder.setGone(R.id.soldout_iv, false);
        }

        View lastView = holder.getView(R.id.last_view);
        // Only the final position shows last_view. With 10 items, position 9 gives 9 + 1 == 10 and
        // the spacer appears; every earlier position hides it.
        if (holder.getLayoutPosition() + 1 == getItemCount()) {
            lastView.setVisibility(View.VISIBLE);
        } else {
            lastView.setVisibility(View.GONE);
        }

    }
}
