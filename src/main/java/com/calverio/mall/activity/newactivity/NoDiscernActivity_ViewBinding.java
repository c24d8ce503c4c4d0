/*
 * Links NoDiscernActivity's tvHint field to the tv_hint view, looked up in the activity's window
 * decor view or in a given root view, and clears that link again on unbind.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyFzlthTextView;

public class NoDiscernActivity_ViewBinding implements Unbinder {
  private NoDiscernActivity target;

  @UiThread
  public NoDiscernActivity_ViewBinding(NoDiscernActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoDiscernActivity_ViewBinding(NoDiscernActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field if tv_hint is absent or is not a MyFzlthTextView.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", MyFzlthTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoDiscernActivity target = this.target;
    // Unbinding twice throws, since the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
  }
}
