/*
 * Connects EventConfirmOrderActivity's annotated fields and click handler to the views of its
 * layout. The constructor looks up each id in the source view, casts it to the field's type and
 * assigns it to the activity. The back, terms and confirm views also get click listeners that
 * forward to the activity's onClick. unbind reverses this by nulling every field and detaching
 * those three listeners. A second call to unbind throws.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyEditTextView;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyRadioGroup;
import com.calverio.mall.view.MyTextViewBlack;
import com.calverio.mall.view.widget.FlowLayout;

public class EventConfirmOrderActivity_ViewBinding implements Unbinder {
  private EventConfirmOrderActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View ivBackClickView;

  private View tvXyClickView;

  private View tvConfirmClickView;

  @UiThread
  public EventConfirmOrderActivity_ViewBinding(EventConfirmOrderActivity target) {
    // Defaults the search root to the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventConfirmOrderActivity_ViewBinding(final EventConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field and method
    // in the error. A layout without this view therefore fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable is posted, so rapid
    // repeat taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MyTextViewBlack.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", MyTextViewBlack.class);
    target.tvEventAddr = Utils.findRequiredViewAsType(source, R.id.tv_event_addr, "field 'tvEventAddr'", MyFzlthTextView.class);
    target.tvEventCount = Utils.findRequiredViewAsType(source, R.id.tv_event_count, "field 'tvEventCount'", MyFzlthTextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.tvXuxian2 = Utils.findRequiredViewAsType(source, R.id.tv_xuxian2, "field 'tvXuxian2'", TextView.class);
    target.tvEventSpec1 = Utils.findRequiredViewAsType(source, R.id.tv_event_spec1, "field 'tvEventSpec1'", MyFzlthTextView.class);
    target.tvEventSpec2 = Utils.findRequiredViewAsType(source, R.id.tv_event_spec2, "field 'tvEventSpec2'", MyFzlthTextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", MyEditTextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MyEditTextView.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", MyEditTextView.class);
    target.cbXy = Utils.findRequiredViewAsType(source, R.id.cb_xy, "field 'cbXy'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_xy, "field 'tvXy' and method 'onClick'");
    target.tvXy = Utils.castView(view, R.id.tv_xy, "field 'tvXy'", MyFzlthTextView.class);
    tvXyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", MyTextViewBlack.class);
    target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
    target.rbWxpay = Utils.findRequiredViewAsType(source, R.id.rb_wxpay, "field 'rbWxpay'", RadioButton.class);
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", MyRadioGroup.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvZffs = Utils.findRequiredViewAsType(source, R.id.tv_zffs, "field 'tvZffs'", MyTextViewBlack.class);
    // The confirm view has no field. Its only binding is the click listener, and the view is kept
    // just for unbind.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventConfirmOrderActivity target = this.target;
    // target is nulled after the first unbind, so this check makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the reference to the activity so the binding no longer holds it.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.scrollView = null;
    target.tvEventName = null;
    target.tvEventAddr = null;
    target.tvEventCount = null;
    target.flowLayout = null;
    target.tvXuxian2 = null;
    target.tvEventSpec1 = null;
    target.tvEventSpec2 = null;
    target.etName = null;
    target.etPhone = null;
    target.etCard = null;
    target.cbXy = null;
    target.tvXy = null;
    target.tvPrice = null;
    target.rbAlipay = null;
    target.rbWxpay = null;
    target.rgPay = null;
    target.line = null;
    target.tvZffs = null;

    // Detaching the listeners removes their references to target, which is captured by each
    // anonymous listener.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvXyClickView.setOnClickListener(null);
    tvXyClickView = null;
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
  }
}
