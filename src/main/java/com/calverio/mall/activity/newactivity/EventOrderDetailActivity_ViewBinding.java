/*
 * Connects EventOrderDetailActivity's annotated fields to the views in its layout and routes taps
 * on the ticket text to its onClick. The one-argument constructor searches the activity's window
 * decor view, so the content view must already be set. The two-argument form looks up each id
 * under source, and ButterKnife's Utils throws when an id is missing or has the wrong type. unbind
 * nulls those fields, detaches the click listener and marks the binding as cleared.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;
import com.calverio.mall.view.widget.FlowLayout;

public class EventOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its "already cleared" marker.
   */
  private EventOrderDetailActivity target;

  /**
   * Kept so unbind can still remove the listener after target.tvGetTicket has been nulled.
   */
  private View tvGetTicketView;

  @UiThread
  public EventOrderDetailActivity_ViewBinding(EventOrderDetailActivity target) {
    // The decor view holds the whole window, so every id in the activity's content layout is found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventOrderDetailActivity_ViewBinding(final EventOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", MyFzlthTextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", MyFzlthTextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", MyFzlthTextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", MyFzlthTextView.class);
    target.tvUserCard = Utils.findRequiredViewAsType(source, R.id.tv_user_card, "field 'tvUserCard'", MyFzlthTextView.class);
    // One lookup serves both the field and the listener. The description names both for the
    // failure message.
    view = Utils.findRequiredView(source, R.id.tv_get_ticket, "field 'tvGetTicket' and method 'onClick'");
    target.tvGetTicket = Utils.castView(view, R.id.tv_get_ticket, "field 'tvGetTicket'", MyFzlthTextView.class);
    tvGetTicketView = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // quick double tap does not start the ticket screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter, not this.target, so it never sees the
        // null that unbind leaves. unbind also removes this listener.
        target.onClick();
      }
    });
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", MyTextViewBlack.class);
    target.tvEventTime = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'tvEventTime'", MyFzlthTextView.class);
    target.tvEventAddr = Utils.findRequiredViewAsType(source, R.id.tv_event_addr, "field 'tvEventAddr'", MyFzlthTextView.class);
    target.tvEventSpec1 = Utils.findRequiredViewAsType(source, R.id.tv_event_spec1, "field 'tvEventSpec1'", MyFzlthTextView.class);
    target.tvEventSpec2 = Utils.findRequiredViewAsType(source, R.id.tv_event_spec2, "field 'tvEventSpec2'", MyFzlthTextView.class);
    target.tvEventCount = Utils.findRequiredViewAsType(source, R.id.tv_event_count, "field 'tvEventCount'", MyFzlthTextView.class);
    target.ivEventPic = Utils.findRequiredViewAsType(source, R.id.iv_event_pic, "field 'ivEventPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventOrderDetailActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;
    target.tvTotalPrice = null;
    target.tvPayPrice = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserCard = null;
    target.tvGetTicket = null;
    target.tvEventName = null;
    target.tvEventTime = null;
    target.tvEventAddr = null;
    target.tvEventSpec1 = null;
    target.tvEventSpec2 = null;
    target.tvEventCount = null;
    target.ivEventPic = null;

    // Uses the saved view because target.tvGetTicket was already nulled above.
    tvGetTicketView.setOnClickListener(null);
    tvGetTicketView = null;
  }
}
