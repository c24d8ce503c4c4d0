/*
 * Lays out second-hand goods as two-column cards whose width comes from the screen width. In
 * search mode the images are square and titles take one line. Otherwise each image's height
 * follows the item's cover ratio. The cover then loads at exactly that size, followed by the sale
 * price, original price and seller name.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.SecondHandGood;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;

public class SecondHandGoodsAdapter extends BaseQuickAdapter<SecondHandGood, BaseViewHolder> {


    private final String TAG;
    private Context context;
    private boolean isSearch;

    public SecondHandGoodsAdapter(Context context, boolean isSearch) {
        super(R.layout.fragment_second_goods_item);
        this.context = context;
        this.isSearch = isSearch;
        this.TAG = SecondHandGoodsAdapter.class.getSimpleName();
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondHandGood item) {

        String salesPrice = item.getSalePrice();
        String depredit = item.getBuyPrice();

        TextView tv_title = helper.getView(R.id.tv_title);
        ImageView good_img = helper.getView(R.id.iv_good);
        LinearLayout ll_item = helper.getView(R.id.ll_item);

        // Screen width less 20 dp, halved for two columns. On a 1080 px screen at 3 px per dp this
        // is (1080 - 60) / 2 = 510 px.
        int phoneWidth=  (SScreen.getInstance().widthPx-SScreen.getInstance().dpToPx(20))/2;

        ViewGroup.LayoutParams layoutParams = ll_item.getLayoutParams();
        layoutParams.width = phoneWidth;
        ll_item.setLayoutParams(layoutParams);

        // The image is 10 dp narrower than its card, which is 480 px in the example above.
        int imgWidth = phoneWidth-SScreen.getInstance().dpToPx(10);
        int imgHeight = imgWidth;
        ViewGroup.LayoutParams layoutParams1 = good_img.getLayoutParams();
        // Search mode keeps the square height and limits the title to a single line so cards stay
        // uniform.
        if (isSearch){
            tv_title.setMaxLines(1);
            tv_title.setSingleLine(true);
        }else {
            // The cover ratio scales height from width, so a ratio of 1.5 gives 480 × 1.5 = 720
            // px. A zero or negative ratio falls back to 1, a square.
            double pix=item.getCoverPix();
            if (pix<=0){
                pix=1.0;
            }
            imgHeight=(int)(imgWidth*pix);
        }

        layoutParams1.width = imgWidth;
        layoutParams1.height=imgHeight;
        good_img.setLayoutParams(layoutParams1);

        tv_title.setText(item.getTitle());

        // The computed width and height are passed as the load size, so the decoded image matches
        // the view laid out above.
        GlideUtils.LoadRoundImageViewTopAsOverride(context, item.getCoverUrl(),  good_img, 6,imgWidth,imgHeight);

        helper.setText(R.id.tv_price1, "¥"+StringUtils.getString(salesPrice));
        helper.setText(R.id.tv_price2, "原价¥"+StringUtils.getString(depredit));
        helper.setText(R.id.tv_name, StringUtils.getString(item.getSellerName()));

    }
}
