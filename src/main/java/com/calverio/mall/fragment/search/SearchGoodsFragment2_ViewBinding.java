/*
 * Sets SearchGoodsFragment2's recyclerView and refresh fields to views found by id under the given
 * root, and sets them back to null on unbind.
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

public class SearchGoodsFragment2_ViewBinding implements Unbinder {
  private SearchGoodsFragment2 target;

  @UiThread
  public SearchGoodsFragment2_ViewBinding(SearchGoodsFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails here with a message naming the field if the layout lacks the id
    // or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGoodsFragment2 target = this.target;
    // The target is cleared on the first call, so unbind may run once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
  }
}
