/*
 * Binds square menu entries with an icon and a title, sized so that four fit across the screen.
 * The adapter holds one live-icon URL, which can be replaced at runtime and overrides the cover
 * image of entries whose type is 3.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.support.design.card.MaterialCardView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.HolderBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;

/**
 * 菜单：选项
 */
public class FairItemMenuAdapter extends BaseQuickAdapter<HolderBean, BaseViewHolder> {
    private Context context;
    private String liveIcon;

    public FairItemMenuAdapter(Context context, String liveIcon) {
        super(R.layout.item_fair_menu);
        this.context = context;
        this.liveIcon = liveIcon;
    }

    /**
     * Returns without refreshing when the new URL equals the current one. Otherwise it stores the
     * URL and redraws every entry, since any type-3 entry may use it.
     */
    public void updateLiveIcon(String liveIcon) {
        if (StringUtils.getString(this.liveIcon).equals(liveIcon)) {
            return;
        }
        this.liveIcon = liveIcon;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, HolderBean holderBean) {
        boolean adapterLiveIcon = false;
        // The live icon replaces the cover only for type-3 entries, and only while the icon URL is
        // not blank.
        if (holderBean.getType() == 3 && StringUtils.isNotBlank(liveIcon)) {
            adapterLiveIcon = true;
        }
        GlideUtils.LoadImageView(context, adapterLiveIcon ? liveIcon : StringUtils.getString(holderBean.getCoverImage()), (ImageView) holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_title, StringUtils.getString(holderBean.getTitle()));
        FrameLayout ml_item = (MaterialCardView) holder.getView(R.id.ml_item);
        ViewGroup.LayoutParams layoutParams = ml_item.getLayoutParams();
        // Side length is the screen width minus dp_60, divided by four. For example, 1080px with
        // dp_60 at 180px gives (1080 - 180) / 4 = 225px.
        int mHeight = (SScreen.getInstance().widthPx - context.getResources().getDimensionPixelOffset(R.dimen.dp_60)) / 4;
        layoutParams.width = mHeight;
        layoutParams.height = mHeight;
        ml_item.setLayoutParams(layoutParams);

    }
}
