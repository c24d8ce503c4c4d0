/*
 * Connects GoodsListActivity's fields to views in its layout and sends clicks on the four sort
 * labels and the switch button to onViewClicked. The one-argument constructor uses the window's
 * decor view as the root to search. Each clickable view is kept in a field so unbind can detach
 * its listener. unbind clears the fields and listeners and may be called only once.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.calverio.mall.R;
import com.calverio.mall.view.MyFzlthTextView;

public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  /**
   * Holds the tv_sort1 view so unbind can remove its listener; the next four fields do the same
   * for tv_sort2, tv_sort3, tv_sort4 and iv_switch_list.
   */
  private View view2131297897;

  private View view2131297898;

  private View view2131297899;

  private View view2131297900;

  private View view2131296832;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'pullRefreshLayout'", PullRefreshLayout.class);
    // The description string is used in the error raised when the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_sort1, "field 'tvSort1' and method 'onViewClicked'");
    target.tvSort1 = Utils.castView(view, R.id.tv_sort1, "field 'tvSort1'", MyFzlthTextView.class);
    view2131297897 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort2, "field 'tvSort2' and method 'onViewClicked'");
    target.tvSort2 = Utils.castView(view, R.id.tv_sort2, "field 'tvSort2'", MyFzlthTextView.class);
    view2131297898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort3, "field 'tvSort3' and method 'onViewClicked'");
    target.tvSort3 = Utils.castView(view, R.id.tv_sort3, "field 'tvSort3'", MyFzlthTextView.class);
    view2131297899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort4, "field 'tvSort4' and method 'onViewClicked'");
    target.tvSort4 = Utils.castView(view, R.id.tv_sort4, "field 'tvSort4'", MyFzlthTextView.class);
    view2131297900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_list, "field 'ivSwitchList' and method 'onViewClicked'");
    target.ivSwitchList = Utils.castView(view, R.id.iv_switch_list, "field 'ivSwitchList'", ImageView.class);
    view2131296832 = view;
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
    GoodsListActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.pullRefreshLayout = null;
    target.tvSort1 = null;
    target.tvSort2 = null;
    target.tvSort3 = null;
    target.tvSort4 = null;
    target.ivSwitchList = null;

    // Detaching the listeners stops the views from holding a reference to the activity.
    view2131297897.setOnClickListener(null);
    view2131297897 = null;
    view2131297898.setOnClickListener(null);
    view2131297898 = null;
    view2131297899.setOnClickListener(null);
    view2131297899 = null;
    view2131297900.setOnClickListener(null);
    view2131297900 = null;
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
  }
}
