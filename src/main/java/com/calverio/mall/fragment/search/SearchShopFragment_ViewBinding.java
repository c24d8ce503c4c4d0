/*
 * Binds SearchShopFragment's views for ButterKnife. The constructor looks up each view by id and
 * stores it on the fragment, and unbind clears those fields again.
 */
package com.calverio.mall.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.calverio.mall.R;

public class SearchShopFragment_ViewBinding implements Unbinder {
  private SearchShopFragment target;

  @UiThread
  public SearchShopFragment_ViewBinding(SearchShopFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the source view or the view is of the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchShopFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
  }
}
