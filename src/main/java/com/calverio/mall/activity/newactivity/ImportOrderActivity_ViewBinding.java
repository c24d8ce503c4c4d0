/*
 * Finds ImportOrderActivity's recycler view and refresh layout in its layout; there are no click
 * handlers. The one-argument constructor searches the window's decor view. unbind nulls both
 * fields and throws if called a second time.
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

public class ImportOrderActivity_ViewBinding implements Unbinder {
  private ImportOrderActivity target;

  @UiThread
  public ImportOrderActivity_ViewBinding(ImportOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImportOrderActivity_ViewBinding(ImportOrderActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
  }
}
