/*
 * Binds video album entries to item_my_video_layout rows, each showing a cover image and a title.
 * On every bind the row container is resized to a 16:9 box that spans the screen width less 30dp.
 * The cover is then loaded through the shared Glide helper.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.MyVideoAlbumBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;

public class MyVideoAdapter extends BaseQuickAdapter<MyVideoAlbumBean,BaseViewHolder> {
    private Context context;

    public MyVideoAdapter(Context context) {
        super(R.layout.item_my_video_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVideoAlbumBean item) {
        ImageView iconIv = helper.getView(R.id.iv_cover);

        RelativeLayout relative = helper.getView(R.id.rl_item);
        ViewGroup.LayoutParams mLayoutParams = relative.getLayoutParams();
        mLayoutParams.width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(30);
        // Width is the screen width minus 30dp. Height divides before it multiplies, so a 1050px
        // width gives 1050/16 = 65, then 65*9 = 585px, which is slightly under an exact 16:9.
        mLayoutParams.height = mLayoutParams.width / 16 * 9;
        relative.setLayoutParams(mLayoutParams);

        GlideUtils.LoadRoundImageView(context, StringUtils.getString(item.getCoverUrl()), 0, iconIv, 7);

        helper.setText(R.id.tv_title, StringUtils.getString(item.getTitle()));
    }
}
