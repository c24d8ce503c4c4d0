/*
 * Connects a RefundActivity's fields to views found under a root view and sends clicks on the
 * turndown and refund views to the activity's onViewClicked. The one-argument constructor uses the
 * window's decor view as that root. Every lookup is required, so a missing id or wrong view type
 * throws while binding. unbind reverses all of this and can run only once.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyFzlthTextView;

public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  /**
   * Kept so unbind can remove the click listener from the turndown view; the refund view has its
   * own field below.
   */
  private View view2131297944;

  private View view2131297845;

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", MyFzlthTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", MyFzlthTextView.class);
    // Looked up as a plain View first because the same reference is needed both for the listener
    // and for unbind.
    view = Utils.findRequiredView(source, R.id.tv_turndown, "field 'tvTurndown' and method 'onViewClicked'");
    target.tvTurndown = Utils.castView(view, R.id.tv_turndown, "field 'tvTurndown'", MyFzlthTextView.class);
    view2131297944 = view;
    // The debouncing listener ignores clicks that follow too quickly after one it has just
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method, so the activity must tell the views apart by the
        // View it is given.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund, "field 'tvRefund' and method 'onViewClicked'");
    target.tvRefund = Utils.castView(view, R.id.tv_refund, "field 'tvRefund'", MyFzlthTextView.class);
    view2131297845 = view;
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
    RefundActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImages = null;
    target.tvCause = null;
    target.tvContent = null;
    target.tvTurndown = null;
    target.tvRefund = null;

    // Removing the listeners releases the anonymous classes, which hold the activity.
    view2131297944.setOnClickListener(null);
    view2131297944 = null;
    view2131297845.setOnClickListener(null);
    view2131297845 = null;
  }
}
