/*
 * Binds a video entry to a grid cell sized for three covers across the screen width minus 50dp,
 * with a 3:4 aspect ratio. The cover image is loaded only when its URL differs from the one
 * already shown in the recycled view.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.VideoBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;

public class VideoItemAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    Context context;
    boolean isMore;

    public VideoItemAdapter(Context context) {
        super(R.layout.item_video_detail);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoBean bean) {
        ImageView imageView = holder.getView(R.id.imageView);
        TextView textView = holder.getView(R.id.tv_title);
        // On a 1080px screen where dpToPx(50) is 150, px is 930 and width is 310. Height is 4 *
        // (310 / 3) = 4 * 103 = 412, because the integer division runs before the multiply.
        int px = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(50);
        int width = px / 3;
        int height = 4 * (width / 3);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        String url = bean.getCoverUrl();
        String title = bean.getTitle();
        // The view tag keyed by R.id.imageView holds the last URL loaded into this view, so
        // rebinding the same item does not restart the image load.
        if (!bean.getCoverUrl().equals(imageView.getTag(R.id.imageView))) {
            GlideUtils.LoadRoundImageView(context, url, R.drawable.transparent_bg, imageView, 7);
            imageView.setTag(R.id.imageView, bean.getCoverUrl());
        }
        textView.setText(StringUtils.getString(title));
    }
}
