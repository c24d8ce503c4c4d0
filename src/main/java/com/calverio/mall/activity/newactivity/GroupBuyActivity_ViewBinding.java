/*
 * Finds the activity's RecyclerView and PullRefreshLayout by id in a source view and assigns them
 * to the target's fields, which ButterKnife.bind in initView relies on. unbind clears those
 * fields.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.calverio.mall.R;

public class GroupBuyActivity_ViewBinding implements Unbinder {
  private GroupBuyActivity target;

  @UiThread
  public GroupBuyActivity_ViewBinding(GroupBuyActivity target) {
    // The activity's whole window decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyActivity_ViewBinding(GroupBuyActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'pullRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyActivity target = this.target;
    // The target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.pullRefreshLayout = null;
  }
}
