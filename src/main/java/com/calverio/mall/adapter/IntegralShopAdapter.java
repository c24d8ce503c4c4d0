/*
 * Binds points-shop goods to cards laid out two per screen width. Each bind sizes the card and its
 * square image from the screen width. It then fills the title, spec, stock and points text and
 * loads the cover at that size. Finally it sets the sold-out mark, start-time label and action
 * button from the getCanBuy status.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.IntegralGood;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

public class IntegralShopAdapter extends BaseQuickAdapter<IntegralGood, BaseViewHolder> {
    private Context context;
    private final String TAG;
    public IntegralShopAdapter(Context context) {
        super(R.layout.layout_integral_shop_item);
        this.context = context;
        this.TAG = IntegralShopAdapter.class.getSimpleName();
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralGood item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvBtn = helper.getView(R.id.tv_btn);
        ImageView ivImage = helper.getView(R.id.iv_image);
        RelativeLayout rlImage = helper.getView(R.id.rl_image);
        LinearLayout llItem = helper.getView(R.id.ll_item);
        // 26 + 13 = 39 dp is reserved, and each card gets (screen width − 39 dp) / 2. For example,
        // on a 1080 px screen at density 3, 39 dp is 117 px, so width = 963 / 2 = 481 px after
        // integer division.
        int space = 26;
        space += 13;
        int totalWidth = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(space);
        int width = totalWidth / 2;
        ViewGroup.LayoutParams itemParams = llItem.getLayoutParams();
        itemParams.width = width;
        llItem.setLayoutParams(itemParams);
        // The same 4.5 dp margin is applied on all four sides of every card.
        int margins = SScreen.getInstance().dpToPx(4.5f);
        UIHelper.setMargins(llItem,margins,margins,margins,margins);
        // The image container is set to width × width, so the cover area is square and as wide as
        // the card.
        ViewGroup.LayoutParams params = rlImage.getLayoutParams();
        params.width = width;
        params.height = width;
        rlImage.setLayoutParams(params);

        tvTitle.setText(StringUtils.getString(item.getProductName()));
        helper.setText(R.id.tv_guige,StringUtils.getString(item.getItemText()));
        helper.setText(R.id.tv_count,"库存: "+item.getQuantity());
        helper.setText(R.id.tv_integral,StringUtils.getString(item.getSaleText()));
        // The same width is passed for both override dimensions, so the image is requested at the
        // displayed square size with radius 6.
        GlideUtils.LoadRoundImageViewTopAsOverride(item.getProductCover(),ivImage,6,width,width);
        // Status 0 means preview (start time shown, blue button), 1 means exchangeable, 2 means
        // sold out (sold-out mark shown) and 10 means already exchanged.
        int status = item.getCanBuy();
        // setGone(id, true) makes the view visible, so the sold-out mark appears only for status
        // 2.
        helper.setGone(R.id.iv_soldout,status==2);
        // The start-time text is cleared for other statuses so that a recycled card drops the old
        // time, even though the label is hidden then.
        String start = status == 0? StringUtils.getString(item.getStartTime()):"";
        helper.setText(R.id.tv_prepare,start);
        helper.setGone(R.id.tv_prepare,status == 0);
        switch (status){
            case 0:
                tvBtn.setText("预告");
                tvBtn.setBackgroundResource(R.drawable.btn_blue_round_bg);
                break;
            case 1:
                tvBtn.setText("兑换");
                tvBtn.setBackgroundResource(R.drawable.follow_on_bg);
                break;
            case 2:
                tvBtn.setText("已售罄");
                tvBtn.setBackgroundResource(R.drawable.follow_off_bg);
                break;
            case 10:
                tvBtn.setText("已兑换");
                tvBtn.setBackgroundResource(R.drawable.follow_off_bg);
                break;
        }
        // White on the red and blue buttons, dark on the light grey ones.
        tvBtn.setTextColor(context.getResources().getColor(status == 2 || status == 10 ? R.color.text_default_color : R.color.white));
    }
}
