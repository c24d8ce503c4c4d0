/*
 * Shows shelf goods in a list whose rows can be dragged, each with merchant name, product code,
 * product name, image and an index that counts down from the top. Taps on the update and delete
 * buttons reach whoever registered the base adapter's child-click listener.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.live.bean.ShelfGoodBean;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.SwipeMenuView;

public class ShelfMoreAdapter extends BaseItemDraggableAdapter<ShelfGoodBean, BaseViewHolder> {

    private Context context;

    public ShelfMoreAdapter(Context mContext) {
        super(R.layout.item_shelf_more_layout, null);
        this.context = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ShelfGoodBean item) {
        helper.setText(R.id.tv_shop_name, StringUtils.getString(item.getMerchantName()));
        // The index counts down: with 5 rows the top row (layout position 0) shows 5 and the
        // bottom row shows 1. After a drag, the numbers change only when rows are bound again.
        helper.setText(R.id.tv_index, (getItemCount() - helper.getLayoutPosition()) + "");
        helper.setText(R.id.tv_number, item.getProductCode() + "");
        helper.setText(R.id.tv_good_name, StringUtils.getString(item.getProductName()));
        ImageView goodImg = helper.getView(R.id.iv_good);
        String img = StringUtils.getString(item.getProductImage());
        GlideUtils.LoadImageView(context, img, goodImg);
        ImageView moveIv = helper.getView(R.id.iv_move);

        // Both ids are reported through the base adapter's child-click callback, which has to tell
        // update and delete apart by view id.
        helper.addOnClickListener(R.id.tv_update,R.id.delete_tv);
        SwipeMenuView swipeView = helper.getView(R.id.swipeView);
        // Returning false declines platform drag events on the swipe view.
        swipeView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent event) {
                return false;
            }
        });
    }
}
