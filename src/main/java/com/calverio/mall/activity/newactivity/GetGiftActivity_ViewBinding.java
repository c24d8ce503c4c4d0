/*
 * Connects GetGiftActivity's annotated fields to the views in its layout and routes clicks to its
 * handler. The constructor looks up each id in the source view, casts it to the field's type and
 * assigns it on the activity. For the address panel, the address placeholder and the claim button,
 * it also attaches a debouncing listener that forwards to onViewClicked. unbind clears every field
 * and listener and may run only once.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;

public class GetGiftActivity_ViewBinding implements Unbinder {
  private GetGiftActivity target;

  /**
   * Kept so unbind can remove the click listeners after the activity's fields are cleared.
   */
  private View rlAddressView;
  private View tvChooseAddressView;
  private View tvGetGiftView;

  @UiThread
  public GetGiftActivity_ViewBinding(GetGiftActivity activity) {
    // Without an explicit source, views are searched under the activity window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public GetGiftActivity_ViewBinding(final GetGiftActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has a different type, so layout and
    // fields must match.
    target.tvClassAddress = Utils.findRequiredViewAsType(source, R.id.tv_class_address, "field 'tvClassAddress'", MyTextViewBlack.class);
    target.tvShouhuoUser = Utils.findRequiredViewAsType(source, R.id.tv_shouhuo_user, "field 'tvShouhuoUser'", MyFzlthTextView.class);
    target.tvShouhuoPhone = Utils.findRequiredViewAsType(source, R.id.tv_shouhuo_phone, "field 'tvShouhuoPhone'", MyFzlthTextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", MyFzlthTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressView = view;
    // DebouncingOnClickListener drops repeat clicks arriving in quick succession, which keeps a
    // double tap from opening two address lists or sending two claims.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_address, "field 'tvChooseAddress' and method 'onViewClicked'");
    target.tvChooseAddress = Utils.castView(view, R.id.tv_choose_address, "field 'tvChooseAddress'", MyFzlthTextView.class);
    tvChooseAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_gift, "field 'tvGetGift' and method 'onViewClicked'");
    target.tvGetGift = Utils.castView(view, R.id.tv_get_gift, "field 'tvGetGift'", MyFzlthTextView.class);
    tvGetGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGetState = Utils.findRequiredViewAsType(source, R.id.tv_get_state, "field 'tvGetState'", MyFzlthTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetGiftActivity target = this.target;
    // A second unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassAddress = null;
    target.tvShouhuoUser = null;
    target.tvShouhuoPhone = null;
    target.tvTag = null;
    target.rlAddress = null;
    target.tvChooseAddress = null;
    target.llContent = null;
    target.tvGetGift = null;
    target.tvGetState = null;

    // Removing listeners stops the views from keeping a reference to the activity after unbinding.
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    tvChooseAddressView.setOnClickListener(null);
    tvChooseAddressView = null;
    tvGetGiftView.setOnClickListener(null);
    tvGetGiftView = null;
  }
}
