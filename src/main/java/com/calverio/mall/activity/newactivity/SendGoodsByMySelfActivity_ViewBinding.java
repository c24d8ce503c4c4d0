/*
 * Binds SendGoodsByMySelfActivity's four input and list views by ID and routes send-button clicks
 * to onViewClicked; unbind nulls those fields, removes the listener and may run only once.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyEditTextView;
import com.calverio.mall.view.MyFzlthTextView;

public class SendGoodsByMySelfActivity_ViewBinding implements Unbinder {
  private SendGoodsByMySelfActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View sendGoodsTvView;

  @UiThread
  public SendGoodsByMySelfActivity_ViewBinding(SendGoodsByMySelfActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendGoodsByMySelfActivity_ViewBinding(final SendGoodsByMySelfActivity target, View source) {
    this.target = target;

    View view;
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", MyEditTextView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", MyEditTextView.class);
    target.etBeizhu = Utils.findRequiredViewAsType(source, R.id.et_beizhu, "field 'etBeizhu'", EditText.class);
    // findRequiredView throws if the ID is absent; the description names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.send_goods_tv, "field 'sendGoodsTv' and method 'onViewClicked'");
    target.sendGoodsTv = Utils.castView(view, R.id.send_goods_tv, "field 'sendGoodsTv'", MyFzlthTextView.class);
    sendGoodsTvView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap sends at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendGoodsByMySelfActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.phoneEt = null;
    target.etBeizhu = null;
    target.sendGoodsTv = null;
    target.rvImage = null;

    sendGoodsTvView.setOnClickListener(null);
    sendGoodsTvView = null;
  }
}
