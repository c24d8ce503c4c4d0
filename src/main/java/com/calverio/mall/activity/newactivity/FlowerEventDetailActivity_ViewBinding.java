/*
 * Wires FlowerEventDetailActivity to its layout through ButterKnife. The constructor looks up each
 * required view under a source view, casts it to the field's type and stores it on the activity.
 * Five of those views also get a click listener that forwards every click to the activity's single
 * onClick method. The five clickable views are kept in this object's own fields so unbind can
 * detach their listeners later. unbind works once; afterwards the activity's view fields and the
 * stored views are all null.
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
import com.calverio.mall.view.widget.FlowLayout;

public class FlowerEventDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private FlowerEventDetailActivity target;

  /**
   * Each of these five fields holds one view that got a click listener here, so unbind can remove
   * it; they are written only in the constructor and cleared only in unbind.
   */
  private View view2131296821;

  private View view2131296989;

  private View view2131296713;

  private View view2131297612;

  private View view2131296783;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set on the
   * activity when this runs, or the required lookups fail.
   */
  @UiThread
  public FlowerEventDetailActivity_ViewBinding(FlowerEventDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order against source; a required view that is absent or of the wrong
   * type stops binding with an exception, leaving the fields assigned before it set and the later
   * ones untouched.
   */
  @UiThread
  public FlowerEventDetailActivity_ViewBinding(final FlowerEventDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.clPeople = Utils.findRequiredViewAsType(source, R.id.cl_people, "field 'clPeople'", ConstraintLayout.class);
    // The description names both the field and the onClick method, so a failed lookup reports
    // which binding needed the view.
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onClick'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    // Kept so unbind can clear this listener; the same find, cast and store steps repeat for the
    // other four clickable views.
    view2131296989 = view;
    // DebouncingOnClickListener filters repeated clicks that arrive in quick succession and passes
    // one on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call the same onClick, which receives the clicked view and has
        // to tell them apart itself.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", MyTextViewBlack.class);
    view2131297612 = view;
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
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131296821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MyTextViewBlack.class);
    target.clHead = Utils.findRequiredViewAsType(source, R.id.cl_head, "field 'clHead'", ConstraintLayout.class);
    target.ivEventPic = Utils.findRequiredViewAsType(source, R.id.iv_event_pic, "field 'ivEventPic'", ImageView.class);
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", MyTextViewBlack.class);
    target.tvSponsor = Utils.findRequiredViewAsType(source, R.id.tv_sponsor, "field 'tvSponsor'", MyFzlthTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", MyTextViewBlack.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", MyTextViewBlack.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvShortAddr = Utils.findRequiredViewAsType(source, R.id.tv_short_addr, "field 'tvShortAddr'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClick'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    view2131296783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPeopleCount = Utils.findRequiredViewAsType(source, R.id.tv_people_count, "field 'tvPeopleCount'", MyTextViewBlack.class);
    target.rvHead = Utils.findRequiredViewAsType(source, R.id.rv_head, "field 'rvHead'", RecyclerView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", MyFzlthTextView.class);
    target.llIntro = Utils.findRequiredViewAsType(source, R.id.ll_intro, "field 'llIntro'", LinearLayout.class);
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    target.tvGdtj = Utils.findRequiredViewAsType(source, R.id.tv_gdtj, "field 'tvGdtj'", TextView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local first so the activity's fields can still be cleared after this.target is
    // nulled.
    FlowerEventDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected while the activity object lives on.
    target.clPeople = null;
    target.llShare = null;
    target.tvBuy = null;
    target.ivBg = null;
    target.rlTitle = null;
    target.scrollView = null;
    target.ivBack = null;
    target.ivShare = null;
    target.tvTitle = null;
    target.clHead = null;
    target.ivEventPic = null;
    target.tvEventName = null;
    target.tvSponsor = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvCity = null;
    target.tvShortAddr = null;
    target.tvAddr = null;
    target.ivLocation = null;
    target.tvPeopleCount = null;
    target.rvHead = null;
    target.flowLayout = null;
    target.tvHint = null;
    target.llIntro = null;
    target.llNotice = null;
    target.tvGdtj = null;
    target.rvRecommend = null;
    target.llBottom = null;

    // Removing the listeners from the stored views means the anonymous listeners, which hold the
    // activity, can no longer be reached through those views.
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
    view2131297612.setOnClickListener(null);
    view2131297612 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131296821.setOnClickListener(null);
    view2131296821 = null;
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
  }
}
