/*
 * Draws each GroupBuySpec as an option chip in one of three styles: checked, available or sold
 * out. The style sets the chip's background, text colour and typeface. The sold-out tag is shown
 * only for an unchecked sold-out spec.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.bean.GroupBuySpec;

import java.util.List;

public class GroupBuySpecAdapter extends BaseQuickAdapter<GroupBuySpec, BaseViewHolder> {
  private final String TAG = GroupBuySpecAdapter.class.getSimpleName();
  private Context context;

  public GroupBuySpecAdapter(Context context, List data) {
    super(R.layout.item_event_spec, data);
    this.context = context;
  }

  /**
   * Every branch sets the background, colour and typeface, so a recycled chip never keeps the
   * style of the spec it showed before.
   */
  @Override
  protected void convert(BaseViewHolder helper, GroupBuySpec item) {
    LinearLayout llItem = (LinearLayout) helper.getView(R.id.ll_item);
    TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
    tvTitle.setText(item.getName());
    // The tag is hidden first, so a row recycled from a sold-out spec doesn't keep showing it.
    helper.setGone(R.id.tv_sellout, false);
    // Checked is tested before sold out, so a checked spec that is also sold out gets the checked
    // style and no tag.
    if (item.isChecked()) {
      llItem.setBackgroundResource(R.drawable.event_spec_checked_bg);
      tvTitle.setTextColor(context.getResources().getColor(R.color.white));
      tvTitle.setTypeface(AppConfig.FACE_CU);
    } else {
      if (!item.isSoldOut()) {
        llItem.setBackgroundResource(R.drawable.event_spec_unchecked_bg);
        tvTitle.setTextColor(context.getResources().getColor(R.color.color58668A));
      } else {
        llItem.setBackgroundResource(R.drawable.event_spec_sellout_bg);
        tvTitle.setTextColor(context.getResources().getColor(R.color.color979797));
        if (item.isSoldOut()) {
          helper.setText(R.id.tv_sellout, "售罄");
          helper.setGone(R.id.tv_sellout, true);
        }
      }
      // Both unchecked styles share FACE_ZC. Only the checked chip uses FACE_CU.
      tvTitle.setTypeface(AppConfig.FACE_ZC);
    }

  }
}
