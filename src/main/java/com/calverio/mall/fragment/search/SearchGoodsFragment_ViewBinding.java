/*
 * Binds SearchGoodsFragment's list, refresh and four sort tab views from a root view, and sends
 * clicks on each tab to its onViewClicked through a debouncing listener. Each tab view is also
 * kept in a field here, so unbind can remove the click listeners after clearing the fragment's
 * fields. A second unbind throws IllegalStateException.
 */
package com.calverio.mall.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.calverio.mall.R;

public class SearchGoodsFragment_ViewBinding implements Unbinder {
  private SearchGoodsFragment target;

  /**
   * Kept only so unbind can detach the listeners, because the fragment's tab fields are already
   * null by then.
   */
  private View sort1ClickView;
  private View sort2ClickView;
  private View sort3ClickView;
  private View sort4ClickView;

  @UiThread
  public SearchGoodsFragment_ViewBinding(final SearchGoodsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullRefreshLayout.class);
    View view;
    // Required view: a layout without tv_sort1 fails here with a message naming tvSort1 and
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_sort1, "field 'tvSort1' and method 'onViewClicked'");
    target.tvSort1 = Utils.castView(view, R.id.tv_sort1, "field 'tvSort1'", TextView.class);
    sort1ClickView = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort2, "field 'tvSort2' and method 'onViewClicked'");
    target.tvSort2 = Utils.castView(view, R.id.tv_sort2, "field 'tvSort2'", TextView.class);
    sort2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort3, "field 'tvSort3' and method 'onViewClicked'");
    target.tvSort3 = Utils.castView(view, R.id.tv_sort3, "field 'tvSort3'", TextView.class);
    sort3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort4, "field 'tvSort4' and method 'onViewClicked'");
    target.tvSort4 = Utils.castView(view, R.id.tv_sort4, "field 'tvSort4'", TextView.class);
    sort4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGoodsFragment target = this.target;
    // The target is cleared on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    target.tvSort1 = null;
    target.tvSort2 = null;
    target.tvSort3 = null;
    target.tvSort4 = null;

    // Removing the listeners stops the tab views from holding the fragment through the click
    // callbacks.
    sort1ClickView.setOnClickListener(null);
    sort1ClickView = null;
    sort2ClickView.setOnClickListener(null);
    sort2ClickView = null;
    sort3ClickView.setOnClickListener(null);
    sort3ClickView = null;
    sort4ClickView.setOnClickListener(null);
    sort4ClickView = null;
  }
}
