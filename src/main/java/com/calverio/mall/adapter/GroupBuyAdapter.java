/*
 * Fills each item_group_buy row from a GroupBuyListBean: title, rounded cover, sold-out mark, join
 * count, end time, spike price, market price and a strip of participant heads. convert runs on
 * every bind, including recycled rows, so each call sets every view again. It ends by building a
 * fresh horizontal head list for that row.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.GroupBuyListBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupBuyAdapter extends BaseQuickAdapter<GroupBuyListBean, BaseViewHolder> {
  private Context context;
  private final String TAG;

  public GroupBuyAdapter(Context context, List data) {
    super(R.layout.item_group_buy, data);
    this.context = context;
    TAG = GroupBuyAdapter.class.getSimpleName();
  }




  /**
   * Gives the head strip a new layout manager and adapter on every bind, so a recycled row never
   * keeps the previous item's heads. A null or empty list hides the strip instead.
   */
  private void initHead(List<String> joinerHeadList, RecyclerView rvHead) {
    if (joinerHeadList != null && joinerHeadList.size() > 0) {
      // Horizontal with reverseLayout, so position 0 sits at the right end. Reversing the list
      // below offsets this, so the original first head ends up leftmost. The reverse works on a
      // copy, so the bean's own list keeps its order.
      LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
      manager.setStackFromEnd(true);
      rvHead.setLayoutManager(manager);
      List<String> heads = new ArrayList<>(joinerHeadList);
      Collections.reverse(heads);
      HeadOverlapAdapter adapter = new HeadOverlapAdapter(true, heads);
      rvHead.setAdapter(adapter);
      rvHead.setVisibility(View.VISIBLE);
    } else {
      // GONE rather than INVISIBLE, so a row without participants takes no space for the strip. It
      // also hides a strip that a recycled row was still showing.
      rvHead.setVisibility(View.GONE);
    }
  }



  @Override
  protected void convert(BaseViewHolder helper, GroupBuyListBean item) {
    helper.setText(R.id.tv_title, StringUtils.getString(item.getTitle()));
    GlideUtils.LoadRoundImageView(item.getCoverImage(), R.drawable.transparent_bg, (ImageView) helper.getView(R.id.iv_image), 6);
    // The sold-out image is VISIBLE only when isSoldOut is true and GONE otherwise.
    helper.setGone(R.id.iv_sellout, item.isSoldOut());
    helper.setText(R.id.tv_title, StringUtils.getString(item.getTitle()));
    // The count is joined to the suffix meaning "people joined", so a count of 12 shows as
    // "12人参团".
    helper.setText(R.id.tv_people, item.getJoinGroupCount() + "人参团");
    // The end time is shown with the label "结束时间：" ("end time") in front.
    helper.setText(R.id.tv_time, "结束时间：" + StringUtils.getString(item.getEndTimestamp()));
    helper.setText(R.id.tv_price, StringUtils.getString(item.getSpikePrice()));
    TextView tv2 = (TextView) helper.getView(R.id.tv_price2);
    // The market price goes in as one string with its label, so a price of 99 becomes "市场价99".
    UIHelper.setDeleteLine(tv2, "市场价" + StringUtils.getString(item.getPrice()));
    RecyclerView rvHead = (RecyclerView) helper.getView(R.id.rv_head);
    initHead(item.getJoinerHeadList(), rvHead);
  }
}
