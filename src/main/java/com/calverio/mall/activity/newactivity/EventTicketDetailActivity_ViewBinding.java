/*
 * Binds views from the activity's layout into the activity's fields and sends clicks on the back
 * icon and the check text to the activity's onClick. The constructor finds each view by resource
 * id and fails at once if one is missing or has the wrong type. unbind reverses this by nulling
 * every field and detaching both listeners. The layout must already be set when the binding is
 * built, and unbind may run only once.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;

public class EventTicketDetailActivity_ViewBinding implements Unbinder {
  private EventTicketDetailActivity target;

  /**
   * Kept here so unbind can still detach the back icon's listener, because the activity's own
   * field is nulled first.
   */
  private View ivBackClickView;

  private View tvCheckClickView;

  @UiThread
  public EventTicketDetailActivity_ViewBinding(EventTicketDetailActivity target) {
    // Searches from the window's decor view, so every id below must exist in the layout the
    // activity has already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventTicketDetailActivity_ViewBinding(final EventTicketDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Found as a plain View first because it both fills a field and gets a listener; castView then
    // enforces the ImageView type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener ignores repeated taps until it re-enables itself, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both click listeners call the same onClick, so the activity has to tell back from check
        // by the clicked view's id.
        target.onClick(clickedView);
      }
    });
    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MyTextViewBlack.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", MyTextViewBlack.class);
    target.tvEventAddr = Utils.findRequiredViewAsType(source, R.id.tv_event_addr, "field 'tvEventAddr'", MyFzlthTextView.class);
    target.tvEventCount = Utils.findRequiredViewAsType(source, R.id.tv_event_count, "field 'tvEventCount'", MyFzlthTextView.class);
    target.tvEventSpec1 = Utils.findRequiredViewAsType(source, R.id.tv_event_spec1, "field 'tvEventSpec1'", MyFzlthTextView.class);
    target.tvEventSpec2 = Utils.findRequiredViewAsType(source, R.id.tv_event_spec2, "field 'tvEventSpec2'", MyFzlthTextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", MyFzlthTextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", MyFzlthTextView.class);
    target.tvUserCard = Utils.findRequiredViewAsType(source, R.id.tv_user_card, "field 'tvUserCard'", MyFzlthTextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", MyTextViewBlack.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", MyFzlthTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onClick'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", MyTextViewBlack.class);
    tvCheckClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivUsed = Utils.findRequiredViewAsType(source, R.id.iv_used, "field 'ivUsed'", ImageView.class);
    target.llUsed = Utils.findRequiredViewAsType(source, R.id.ll_used, "field 'llUsed'", LinearLayout.class);
    target.tvSlogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'tvSlogan'", MyTextViewBlack.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventTicketDetailActivity target = this.target;
    // A second call throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding keeps no reference to the activity afterwards.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.scrollView = null;
    target.tvEventName = null;
    target.tvEventAddr = null;
    target.tvEventCount = null;
    target.tvEventSpec1 = null;
    target.tvEventSpec2 = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserCard = null;
    target.ivQrCode = null;
    target.tvState = null;
    target.tvDate = null;
    target.tvCheck = null;
    target.ivUsed = null;
    target.llUsed = null;
    target.tvSlogan = null;

    // The listeners capture target, so removing them stops the views from holding the activity
    // after unbinding.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvCheckClickView.setOnClickListener(null);
    tvCheckClickView = null;
  }
}
