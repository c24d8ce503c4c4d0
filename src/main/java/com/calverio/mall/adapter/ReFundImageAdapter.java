/*
 * Shows refund image URLs as square rounded thumbnails sized to fit three per screen width. Each
 * view is sized on every bind, then loaded through Glide with the application context.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.UIHelper;

public class ReFundImageAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    private Context context;

    public ReFundImageAdapter(Context context) {
        super(R.layout.item_refund_image);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.iv_good);
        ViewGroup.LayoutParams mLayoutParams = iv.getLayoutParams();
        // Width is (screen width − 51dp) / 3. For example, 1080px at 3x density gives (1080 − 153)
        // / 3 = 309px, and the same value is used for the height.
        mLayoutParams.width = (SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(51)) / 3;
        mLayoutParams.height = mLayoutParams.width;
        iv.setLayoutParams(mLayoutParams);

        // Only the first row skips the 10dp leading margin.
        UIHelper.setMargins(iv,helper.getLayoutPosition() == 0 ? 0 : SScreen.getInstance().dpToPx(10),0,0,0);
        GlideUtils.LoadRoundImageView(BaseApplication.context(),item, R.drawable.transparent_bg, iv , 4);
    }
}
