/*
 * Binds MerchantSearchOrderActivity's recyclerView and refresh fields to the views with those ids.
 * The views are looked up from the window's decor view unless another root is passed, and a
 * missing required view makes the lookup throw. unbind clears both fields and the target, and a
 * second call throws IllegalStateException.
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

public class MerchantSearchOrderActivity_ViewBinding implements Unbinder {
  private MerchantSearchOrderActivity target;

  @UiThread
  public MerchantSearchOrderActivity_ViewBinding(MerchantSearchOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantSearchOrderActivity_ViewBinding(MerchantSearchOrderActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantSearchOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
  }
}
