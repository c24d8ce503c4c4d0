/*
 * Shows a list of strings as titles, each above a rounded image one third of the screen width
 * tall. The image address is fixed in the code, so every row shows the same picture whatever the
 * item is.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.UIHelper;

public class ShopLiveBuyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public ShopLiveBuyAdapter(Context context) {
        super(R.layout.item_shop_live_buy);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView radiusIv = helper.getView(R.id.image);
        // The width fills the parent and the height is a third of the screen width, for example
        // 360px on a 1080px screen.
        UIHelper.setWH(radiusIv, ViewGroup.LayoutParams.MATCH_PARENT,
                SScreen.getInstance().widthPx / 3);
        // Corner radius 4, with a transparent placeholder while the image loads.
        GlideUtils.LoadRoundImageView("https://pics2.baidu.com/feed/79f0f736afc379310a9645aa3485934d42a91104.jpeg?token=5a73e00bd9a6b2d74337cc0f0257a81a&s=36A1D60786577BCC7732D8A303004005"
                , R.drawable.transparent_bg, radiusIv, 4);
        helper.setText(R.id.title, item);
    }
}
