/*
 * Fills SendGoodsActivity's five annotated view fields from a root view and sends clicks on the
 * company row, scan icon and send button to its onViewClicked. The three clickable views are kept
 * so unbind can remove their listeners. unbind also nulls the target's fields and may run only
 * once.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyEditTextView;
import com.calverio.mall.view.MyFzlthTextView;

public class SendGoodsActivity_ViewBinding implements Unbinder {
  private SendGoodsActivity target;

  private View chooseRlView;

  private View sysIvView;

  private View sendGoodsTvView;

  @UiThread
  public SendGoodsActivity_ViewBinding(SendGoodsActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendGoodsActivity_ViewBinding(final SendGoodsActivity target, View source) {
    this.target = target;

    // The required-view lookups throw if the id is missing or the view has a different type, and
    // the error message names the field.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", MyFzlthTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.choose_rl, "field 'chooseRl' and method 'onViewClicked'");
    target.chooseRl = Utils.castView(view, R.id.choose_rl, "field 'chooseRl'", RelativeLayout.class);
    chooseRlView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has finished on
    // the main thread, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.numberEt = Utils.findRequiredViewAsType(source, R.id.number_et, "field 'numberEt'", MyEditTextView.class);
    view = Utils.findRequiredView(source, R.id.sys_iv, "field 'sysIv' and method 'onViewClicked'");
    target.sysIv = Utils.castView(view, R.id.sys_iv, "field 'sysIv'", ImageView.class);
    sysIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_goods_tv, "field 'sendGoodsTv' and method 'onViewClicked'");
    target.sendGoodsTv = Utils.castView(view, R.id.send_goods_tv, "field 'sendGoodsTv'", MyFzlthTextView.class);
    sendGoodsTvView = view;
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
    SendGoodsActivity target = this.target;
    // The first call clears target, so any later call throws here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.chooseRl = null;
    target.numberEt = null;
    target.sysIv = null;
    target.sendGoodsTv = null;

    // Removes the listeners so the three views no longer call into the activity.
    chooseRlView.setOnClickListener(null);
    chooseRlView = null;
    sysIvView.setOnClickListener(null);
    sysIvView = null;
    sendGoodsTvView.setOnClickListener(null);
    sendGoodsTvView = null;
  }
}
