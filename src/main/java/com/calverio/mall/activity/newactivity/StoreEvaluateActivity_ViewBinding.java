/*
 * Binds and clears StoreEvaluateActivity's topview field for ButterKnife: the constructor looks
 * the view up by id, and unbind sets the field back to null.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calverio.mall.R;

public class StoreEvaluateActivity_ViewBinding implements Unbinder {
  private StoreEvaluateActivity target;

  @UiThread
  public StoreEvaluateActivity_ViewBinding(StoreEvaluateActivity target) {
    // The single-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreEvaluateActivity_ViewBinding(StoreEvaluateActivity target, View source) {
    this.target = target;

    // Lookup fails with an exception when the layout has no RelativeLayout with this id.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreEvaluateActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
  }
}
