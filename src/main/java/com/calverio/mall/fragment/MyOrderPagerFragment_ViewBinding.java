/*
 * Binds the fragment's recyclerView and refresh fields to the views with those ids in the given
 * root, failing at once if either view is missing or has another type. unbind sets both fields to
 * null and drops the target, so a second call throws IllegalStateException.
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

public class MyOrderPagerFragment_ViewBinding implements Unbinder {
  private MyOrderPagerFragment target;

  @UiThread
  public MyOrderPagerFragment_ViewBinding(MyOrderPagerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
  }
}
