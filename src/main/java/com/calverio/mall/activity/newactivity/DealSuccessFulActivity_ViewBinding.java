/*
 * Connects DealSuccessFulActivity's pjTv and closeTv to their views and routes clicks on both to
 * onViewClicked, then undoes all of it on unbind.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyFzlthTextView;

public class DealSuccessFulActivity_ViewBinding implements Unbinder {
  private DealSuccessFulActivity target;

  /**
   * Views kept so that unbind can remove their click listeners; view2131297125 holds pj_tv and
   * view2131296452 holds close_tv.
   */
  private View view2131297125;

  private View view2131296452;

  @UiThread
  public DealSuccessFulActivity_ViewBinding(DealSuccessFulActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealSuccessFulActivity_ViewBinding(final DealSuccessFulActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // MyFzlthTextView.
    view = Utils.findRequiredView(source, R.id.pj_tv, "field 'pjTv' and method 'onViewClicked'");
    target.pjTv = Utils.castView(view, R.id.pj_tv, "field 'pjTv'", MyFzlthTextView.class);
    view2131297125 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_tv, "field 'closeTv' and method 'onViewClicked'");
    target.closeTv = Utils.castView(view, R.id.close_tv, "field 'closeTv'", MyFzlthTextView.class);
    view2131296452 = view;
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
    DealSuccessFulActivity target = this.target;
    // target is cleared first so that a second unbind throws; the listeners are then removed so
    // the views stop calling into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pjTv = null;
    target.closeTv = null;

    view2131297125.setOnClickListener(null);
    view2131297125 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
  }
}
