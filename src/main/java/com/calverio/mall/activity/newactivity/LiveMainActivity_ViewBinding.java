/*
 * ButterKnife binding for LiveMainActivity: the constructors look up recyclerView and refresh by
 * id in the given view tree and store them on the activity, and unbind sets them back to null. The
 * one-argument constructor searches the activity's whole decor view. A missing view, or one of the
 * wrong type, makes construction fail, and calling unbind twice throws IllegalStateException.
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

public class LiveMainActivity_ViewBinding implements Unbinder {
  private LiveMainActivity target;

  @UiThread
  public LiveMainActivity_ViewBinding(LiveMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveMainActivity_ViewBinding(LiveMainActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call hits the exception above.
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
  }
}
