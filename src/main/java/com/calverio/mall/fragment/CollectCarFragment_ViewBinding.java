/*
 * Looks up the RecyclerView and PullRefreshLayout by id, assigns them to a CollectCarFragment's
 * fields, and sets both back to null on unbind. findRequiredViewAsType throws if a view is missing
 * or has the wrong type. Calling unbind twice throws. The nulled pulllayout is why the fragment
 * checks it before stopping refresh.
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

public class CollectCarFragment_ViewBinding implements Unbinder {
  private CollectCarFragment target;

  @UiThread
  public CollectCarFragment_ViewBinding(CollectCarFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pulllayout = Utils.findRequiredViewAsType(source, R.id.pulllayout, "field 'pulllayout'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.pulllayout = null;
  }
}
