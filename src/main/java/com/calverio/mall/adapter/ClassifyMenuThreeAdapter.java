/*
 * Lays out the cells of the third-level category grid. Each cell and its square image are sized
 * from the screen width so that three cells fit per row, then the image and name are loaded from
 * CategoryListSecondBean.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.CategoryListSecondBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.UIHelper;

public class ClassifyMenuThreeAdapter extends BaseQuickAdapter<CategoryListSecondBean, BaseViewHolder> {

    private Context context;
    private final String TAG;

    public ClassifyMenuThreeAdapter(Context context) {
        super(R.layout.fragment_goodsmenu_three_item);
        this.context = context;
        TAG = ClassifyMenuThreeAdapter.class.getSimpleName();
    }

    @Override
    protected void convert(BaseViewHolder holder, final CategoryListSecondBean item) {
        LinearLayout llItem = holder.getView(R.id.ll_item);
        ImageView imageView = holder.getView(R.id.iv_image);

        // 设置宽度 商品信息 + 边距
        int width = (SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(90) - SScreen.getInstance().dpToPx(18) * 4) / 3;
        // 设置商品布局大小 + 边距
        ViewGroup.LayoutParams layoutParams = llItem.getLayoutParams();
        layoutParams.width = width;
        llItem.setLayoutParams(layoutParams);
        int margin = SScreen.getInstance().dpToPx(9);
        // Each cell then gets 9dp on its left and right, which is 18dp per cell.
        UIHelper.setMargins(llItem, margin, 0, margin, 0);
        // 图片
        ViewGroup.LayoutParams layoutParams1 = imageView.getLayoutParams();
        // Height equals width, so the image is square at the cell's width.
        layoutParams1.width = width;
        layoutParams1.height = width;
        imageView.setLayoutParams(layoutParams1);

        GlideUtils.LoadRoundImageView(item.getImage(), R.drawable.transparent_bg, imageView, 4);
        holder.setText(R.id.tv_title, item.getName());
    }
}
