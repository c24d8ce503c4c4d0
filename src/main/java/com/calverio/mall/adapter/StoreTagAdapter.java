/*
 * Renders each shop tag as its name plus an icon picked by the tag's id.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.ShopTag;
import com.calverio.mall.util.StringUtils;

import java.util.List;

public class StoreTagAdapter extends BaseQuickAdapter<ShopTag, BaseViewHolder> {
    private Context context;

    public StoreTagAdapter(Context mContext, List<ShopTag> datas) {
        super(R.layout.item_store_tag, datas);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopTag item) {
        TextView textView = helper.getView(R.id.tv_tag);
        // A null item leaves the row untouched, so a recycled row keeps its previous text and
        // icon.
        if (item != null) {
            textView.setText(StringUtils.getString(item.getName()));

            // Starts from a transparent image, so ids other than 1, 2 and 4 (3 included) show no
            // icon and clear any icon left by a recycled row.
            int imgRes = R.drawable.transparent_bg;
            switch (item.getId()) {
                case 1:
                    imgRes = R.drawable.store_tag_yxd;
                    break;
                case 2:
                    imgRes = R.drawable.store_tag_jxd;
                    break;
                case 4:
                    imgRes = R.drawable.store_tag_zyd;
                    break;
                default:
                    break;
            }
            helper.setImageResource(R.id.iv_icon, imgRes);
        }
    }
}
