/*
 * Fills ReViewBean posts into two-column cards. Each card is half the screen width less 20 dp, has
 * 5 dp margins on every side, and holds an image area 10 dp narrower than the card. In search mode
 * the image is square and the title is one line. Otherwise the image height follows the post's
 * cover ratio. Animated covers load as WebP with the play icon shown; other covers load as
 * top-rounded static images.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.support.design.card.MaterialCardView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.bean.newshop.ReViewBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

public class FairStrategyAdapter extends BaseQuickAdapter<ReViewBean, BaseViewHolder> {
    private boolean isSearch;
    private Context context;

    private final String TAG;

    public FairStrategyAdapter(Context mContext, boolean isSearch) {
        // No list is passed, so the adapter starts empty and is filled through BaseQuickAdapter's
        // data methods.
        super(R.layout.fragment_strategy_item);
        this.context = mContext;
        this.isSearch = isSearch;
        TAG = FairStrategyAdapter.class.getSimpleName();
    }


    @Override
    protected void convert(BaseViewHolder helper, ReViewBean item) {

        TextView tvTitle = helper.getView(R.id.tv_title);
        ImageView iv_image = helper.getView(R.id.iv_image);
        RelativeLayout rl_image = helper.getView(R.id.rl_image);
        MaterialCardView ml_item = helper.getView(R.id.ml_item);

        // For example, 1080 px with dpToPx(20) = 60 gives a card width of 510 px, and dpToPx(5) =
        // 15 gives 15 px margins.
        int w = (SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(20)) / 2;
        ViewGroup.LayoutParams layoutParams = ml_item.getLayoutParams();
        layoutParams.width = w;
        ml_item.setLayoutParams(layoutParams);
        int p = SScreen.getInstance().dpToPx(5);
        UIHelper.setMargins(ml_item, p, p, p, p);


        // Continuing the example, the image area is 510 - 30 = 480 px wide.
        w = w - SScreen.getInstance().dpToPx(10);


        int h = 0;
        ViewGroup.LayoutParams layoutParams1 = rl_image.getLayoutParams();
        // isSearch is fixed for each adapter instance, so every row takes the same branch.
        if (isSearch) {
            h = w;
            tvTitle.setMaxLines(1);
            tvTitle.setSingleLine(true);
        } else {
            // coverPix is used as the height-to-width ratio, and a value of zero or below falls
            // back to 1, giving a square. For example, w = 480 and per = 1.5 give h = 720.
            double per = item.getCoverPix();
            per = per <= 0 ? 1 : per;
            h = (int) (w * per);
        }
        layoutParams1.width = w;
        layoutParams1.height = h;
        rl_image.setLayoutParams(layoutParams1);

        tvTitle.setText(item.getTitle());

        if (item.isIsAnimate()) {
            // The computed w and h are passed to the loader, so the image is requested at the same
            // size as its container.
            GlideUtils.LoadImageViewAsWebpAsTop(item.getCover(), iv_image, w, h);
            helper.setGone(R.id.iv_play, true);
        } else {
            GlideUtils.LoadRoundImageViewTopAsOverride(item.getCover(), iv_image, 0, w, h);
            helper.setGone(R.id.iv_play, false);
        }


        helper.setText(R.id.tv_title, StringUtils.getString(item.getTitle()));
        helper.setText(R.id.tv_name, StringUtils.getString(item.getCustomerNick()));
        helper.setText(R.id.tv_zan, StringUtils.getString(item.getReads()));
        // The avatar is loaded with the application context from BaseApplication rather than the
        // adapter's context.
        GlideUtils.LoadCircleImageView(BaseApplication.context(), StringUtils.getString(item.getCustomerHead()), 0, (ImageView) helper.getView(R.id.iv_head));
    }


}
