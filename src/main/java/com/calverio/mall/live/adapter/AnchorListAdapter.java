/*
 * Binds live-room entries to a list and picks one of two row layouts for each entry, depending on
 * whether it is flagged as taster. The constructor installs a type delegate that maps taster
 * entries to type 2 and all others to type 1, then registers one layout per type. convert fills
 * the avatar and name views that both layouts share. For type 2 rows only, it also loads an
 * animated border image.
 */
package com.calverio.mall.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.calverio.mall.R;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.live.bean.LiveItem;
import com.calverio.mall.util.StringUtils;

public class AnchorListAdapter extends BaseQuickAdapter<LiveItem, BaseViewHolder> {

    private Context context;

    public AnchorListAdapter(Context context) {

        // No initial list is passed here; entries arrive later through the base adapter.
        super(null);
        this.context = context;
        setMultiTypeDelegate(new MultiTypeDelegate<LiveItem>() {
            @Override
            protected int getItemType(LiveItem item) {
                if (item.isTaster()) {//品鉴
                    return 2;
                } else {//非品鉴
                    return 1;
                }
            }
        });

        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_anchor_list_layout)
                .registerItemType(2, R.layout.item_anchor_list_layout2);

    }

    @Override
    protected void convert(BaseViewHolder helper, LiveItem item) {

        GlideUtils.LoadCircleImageView(context,item.getMerchantLogo(), R.drawable.transparent_bg, (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, StringUtils.getString(item.getMerchantName()));

        // Type 2 comes only from the delegate above, so the border is loaded only for taster
        // entries.
        if (helper.getItemViewType() == 2) {
            GlideUtils.LoadImageViewAsGif(context, "https://static.shop.example/Public/Image/Basic/DefaultTasterBorder.gif", (ImageView) helper.getView(R.id.iv_bolder));
        }
    }
}
