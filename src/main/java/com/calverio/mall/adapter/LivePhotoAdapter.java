/*
 * Shows anchor wallpaper thumbnails as square tiles with rounded corners of radius 3, sized to fit
 * two per screen width.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.AnchorWallpaper;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.UIHelper;

public class LivePhotoAdapter extends BaseQuickAdapter<AnchorWallpaper,BaseViewHolder> {

    private Context context;
    public LivePhotoAdapter(Context context) {
        super(R.layout.item_live_photo);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorWallpaper item) {
        ImageView iv = helper.getView(R.id.image_view);
        // The tile side is (screen width − dp_35) / 2. For example, if dp_35 resolves to 105 px on
        // a 1080 px screen, w = 975 / 2 = 487 px.
        int w = SScreen.getInstance().widthPx - context.getResources().getDimensionPixelOffset(R.dimen.dp_35);
        w = w / 2;
        UIHelper.setWH(iv,w,w);
        // The dp_4_5 gap is applied on all four sides of each tile.
        int space = context.getResources().getDimensionPixelOffset(R.dimen.dp_4_5);
        UIHelper.setMargins(iv,space,space,space,space);
        GlideUtils.LoadRoundImageView(item.getThumbUrl(),R.drawable.transparent_bg,iv,3);
    }
}
