/*
 * Connects MerchantOrderPagerFragment's recyclerView and refresh fields to views found by id in
 * the inflated layout. The constructor sets them, and unbind clears them and forgets the target.
 */
package com.calverio.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.calverio.mall.R;

public class MerchantOrderPagerFragment_ViewBinding implements Unbinder {
  private MerchantOrderPagerFragment target;

  @UiThread
  public MerchantOrderPagerFragment_ViewBinding(MerchantOrderPagerFragment target, View source) {
    this.target = target;

    // A required lookup: it fails if the layout has no view with this id or the view is of another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantOrderPagerFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
  }
}
