/*
 * Wires CarActivity's topview field to the RelativeLayout with id topview inside a given root
 * view, and clears that reference again on unbind; the one-argument constructor uses the activity
 * window's decor view as the root.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calverio.mall.R;

public class CarActivity_ViewBinding implements Unbinder {
  private CarActivity target;

  @UiThread
  public CarActivity_ViewBinding(CarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarActivity_ViewBinding(CarActivity target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarActivity target = this.target;
    // Nulling target before clearing the field makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
  }
}
