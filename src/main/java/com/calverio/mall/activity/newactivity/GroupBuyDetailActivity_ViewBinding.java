/*
 * Binds the views of a GroupBuyDetailActivity layout to the activity's fields and sends clicks on
 * four of them to the activity's onClick. The constructor looks up every id under one root view. A
 * missing id or a view of the wrong type throws there, so the layout must contain all of them.
 * References to the four clickable views are kept apart from the activity, so unbind can clear
 * both the activity's fields and the listeners. unbind works once. After it, the activity's view
 * fields are null until a new binding is made.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;

public class GroupBuyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind reads a null here as "already cleared" and
   * throws.
   */
  private GroupBuyDetailActivity target;

  /**
   * These hold the four views that get listeners, so unbind can still reach them to detach the
   * listeners after the matching activity fields are nulled.
   */
  private View llShareView;
  private View tvBuyView;
  private View ivBackView;
  private View ivShareView;

  @UiThread
  public GroupBuyDetailActivity_ViewBinding(GroupBuyDetailActivity target) {
    // Searches from the window's decor view, so the content view must already be set on the
    // window, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyDetailActivity_ViewBinding(final GroupBuyDetailActivity target, View source) {
    this.target = target;

    target.clPeople = Utils.findRequiredViewAsType(source, R.id.cl_people, "field 'clPeople'", ConstraintLayout.class);
    View view;
    // The description string only appears in the exception message when ll_share is missing. It
    // names both the field and the click method that need this view.
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onClick'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    // Each listener is debounced, so a quick second tap on a bound view is dropped rather than
    // calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same target.onClick, which must tell them apart by the
        // view it is passed.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", MyTextViewBlack.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MyTextViewBlack.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", MyTextViewBlack.class);
    target.clHead = Utils.findRequiredViewAsType(source, R.id.cl_head, "field 'clHead'", ConstraintLayout.class);
    target.ivEventPic = Utils.findRequiredViewAsType(source, R.id.iv_event_pic, "field 'ivEventPic'", ImageView.class);
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", MyTextViewBlack.class);
    target.tvSponsor = Utils.findRequiredViewAsType(source, R.id.tv_sponsor, "field 'tvSponsor'", MyFzlthTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", MyTextViewBlack.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvPeopleCount = Utils.findRequiredViewAsType(source, R.id.tv_people_count, "field 'tvPeopleCount'", MyTextViewBlack.class);
    target.rvHead = Utils.findRequiredViewAsType(source, R.id.rv_head, "field 'rvHead'", RecyclerView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", MyFzlthTextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", MyFzlthTextView.class);
    target.llIntro = Utils.findRequiredViewAsType(source, R.id.ll_intro, "field 'llIntro'", LinearLayout.class);
    target.tvGdtj = Utils.findRequiredViewAsType(source, R.id.tv_gdtj, "field 'tvGdtj'", TextView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.groupingLine = Utils.findRequiredView(source, R.id.grouping_line, "field 'groupingLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyDetailActivity target = this.target;
    // A second unbind, or one after the target was cleared, fails here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if a later step fails, this binding no longer points at
    // the activity.
    this.target = null;

    target.clPeople = null;
    target.llShare = null;
    target.tvBuy = null;
    target.ivBg = null;
    target.rlTitle = null;
    target.scrollView = null;
    target.ivBack = null;
    target.ivShare = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.clHead = null;
    target.ivEventPic = null;
    target.tvEventName = null;
    target.tvSponsor = null;
    target.tvPrice = null;
    target.tvPrice2 = null;
    target.tvPeopleCount = null;
    target.rvHead = null;
    target.tvNotice = null;
    target.tvHint = null;
    target.llIntro = null;
    target.tvGdtj = null;
    target.rvRecommend = null;
    target.llBottom = null;
    target.groupingLine = null;

    // Listeners are removed because each anonymous listener references the activity. Leaving them
    // on the views would keep the activity reachable through its views.
    llShareView.setOnClickListener(null);
    llShareView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
