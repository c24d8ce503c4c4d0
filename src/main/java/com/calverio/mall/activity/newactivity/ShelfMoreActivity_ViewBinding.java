/*
 * Connects ShelfMoreActivity's four view fields to views found under a root view and sends taps on
 * the add-goods row to onViewClicked; unbind clears those fields and removes the click listener.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.calverio.mall.R;

public class ShelfMoreActivity_ViewBinding implements Unbinder {
  private ShelfMoreActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View llAddGoodsView;

  @UiThread
  public ShelfMoreActivity_ViewBinding(ShelfMoreActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShelfMoreActivity_ViewBinding(final ShelfMoreActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is not found or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_goods, "field 'llAddGoods' and method 'onViewClicked'");
    target.llAddGoods = Utils.castView(view, R.id.ll_add_goods, "field 'llAddGoods'", LinearLayout.class);
    llAddGoodsView = view;
    // The debouncing listener filters out rapid repeat taps on the add-goods row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivMc = Utils.findRequiredViewAsType(source, R.id.iv_mc, "field 'ivMc'", ImageView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfMoreActivity target = this.target;
    // A second unbind throws because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llAddGoods = null;
    target.ivMc = null;
    target.refresh = null;

    llAddGoodsView.setOnClickListener(null);
    llAddGoodsView = null;
  }
}
