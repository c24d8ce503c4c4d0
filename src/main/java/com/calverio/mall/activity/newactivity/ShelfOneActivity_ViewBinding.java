/*
 * Connects ShelfOneActivity's numberEt, tvBtn and numberTv fields to views found under a root view
 * and sends taps on tvBtn to onViewClicked. unbind sets those fields to null, removes the
 * listener, and throws if it is called a second time.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;

public class ShelfOneActivity_ViewBinding implements Unbinder {
  private ShelfOneActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View tvBtnView;

  @UiThread
  public ShelfOneActivity_ViewBinding(ShelfOneActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShelfOneActivity_ViewBinding(final ShelfOneActivity target, View source) {
    this.target = target;

    View view;
    target.numberEt = Utils.findRequiredViewAsType(source, R.id.number_et, "field 'numberEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    // The button is looked up once and then cast, so its field and its click listener share one
    // required lookup.
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", MyFzlthTextView.class);
    tvBtnView = view;
    // The debouncing listener filters out rapid repeat taps, so one press starts one save or edit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", MyTextViewBlack.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberEt = null;
    target.tvBtn = null;
    target.numberTv = null;

    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
