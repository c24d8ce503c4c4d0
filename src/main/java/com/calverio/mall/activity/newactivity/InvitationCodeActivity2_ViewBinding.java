/*
 * ButterKnife-style binding that finds tv_code in the source view (the decor view when the
 * one-argument constructor is used) and assigns it to tvCode; unbind nulls that field and throws
 * if it is called twice.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyTextViewBlack;

public class InvitationCodeActivity2_ViewBinding implements Unbinder {
  private InvitationCodeActivity2 target;

  @UiThread
  public InvitationCodeActivity2_ViewBinding(InvitationCodeActivity2 target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationCodeActivity2_ViewBinding(InvitationCodeActivity2 target, View source) {
    this.target = target;

    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", MyTextViewBlack.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationCodeActivity2 target = this.target;
    // The target is cleared here, so a repeated unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
  }
}
