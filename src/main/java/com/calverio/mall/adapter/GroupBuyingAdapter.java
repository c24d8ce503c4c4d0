/*
 * Binds one row per JoinerGroupBean in a group-buy participant list. Each row shows a serial
 * number, a bordered round head image, a name, a status text and a divider. The divider depends on
 * the row's position in the adapter's data.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.JoinerGroupBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;

import java.util.List;

public class GroupBuyingAdapter extends BaseQuickAdapter<JoinerGroupBean, BaseViewHolder> {
  private Context context;
  private final String TAG;

  public GroupBuyingAdapter(Context context, List data) {
    super(R.layout.item_group_buying, data);
    this.context = context;
    TAG = GroupBuyingAdapter.class.getSimpleName();
  }

  @Override
  protected void convert(BaseViewHolder helper, JoinerGroupBean item) {
    helper.setText(R.id.tv_number, item.getSerialNo());
    // The round head has a border of width 1 in R.color.miaobian, with personal_default_head as
    // the placeholder image.
    GlideUtils.LoadCircleImageViewWithBorder(context, item.getHead(), R.drawable.personal_default_head, (ImageView) helper.getView(R.id.iv_head), 1, R.color.miaobian);
    helper.setText(R.id.tv_name, StringUtils.getString(item.getName()));
    helper.setText(R.id.tv_hint, StringUtils.getString(item.getStatus()));
    // The divider is visible on every row but the last. With three items, positions 0 and 1 show
    // it and position 2 hides it.
    helper.setGone(R.id.line, helper.getLayoutPosition() < getData().size() - 1);
  }
}
