/*
 * Connects MyStationActivity's annotated view fields to views found under a root view, and sends
 * clicks on the back button and both follow buttons to onViewClicked. The one-argument constructor
 * searches the activity's window decor view. The three clickable views are kept in fields so
 * unbind can detach their listeners. unbind clears every field and listener, and it can succeed
 * only once.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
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

public class MyStationActivity_ViewBinding implements Unbinder {
  private MyStationActivity target;

  private View imgBackView;

  private View tvFollowView;

  private View tvFollow2View;

  @UiThread
  public MyStationActivity_ViewBinding(MyStationActivity target) {
    // Uses the whole window decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStationActivity_ViewBinding(final MyStationActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is missing; the quoted description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener filters out rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handlers are looked up and cast to their field type in one call.
    target.ivTopHead = Utils.findRequiredViewAsType(source, R.id.iv_top_head, "field 'ivTopHead'", ImageView.class);
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvTopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", MyFzlthTextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topRlayout = Utils.findRequiredViewAsType(source, R.id.top_rlayout, "field 'topRlayout'", RelativeLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivBolder = Utils.findRequiredViewAsType(source, R.id.iv_bolder, "field 'ivBolder'", ImageView.class);
    target.tvReViewCount = Utils.findRequiredViewAsType(source, R.id.tv_review_count, "field 'tvReViewCount'", TextView.class);
    target.llReViewCount = Utils.findRequiredViewAsType(source, R.id.ll_review_count, "field 'llReViewCount'", LinearLayout.class);
    target.tvFavouriteCount = Utils.findRequiredViewAsType(source, R.id.tv_favourite_count, "field 'tvFavouriteCount'", TextView.class);
    target.llFavouriteCount = Utils.findRequiredViewAsType(source, R.id.ll_favourite_count, "field 'llFavouriteCount'", LinearLayout.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.llLikeCount = Utils.findRequiredViewAsType(source, R.id.ll_like_count, "field 'llLikeCount'", LinearLayout.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
    target.llFansCount = Utils.findRequiredViewAsType(source, R.id.ll_fans_count, "field 'llFansCount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_follow2, "field 'tvFollow2' and method 'onViewClicked'");
    target.tvFollow2 = Utils.castView(view, R.id.tv_follow2, "field 'tvFollow2'", MyFzlthTextView.class);
    tvFollow2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", CoordinatorLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStationActivity target = this.target;
    // A second unbind call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views after unbinding.
    target.imgBack = null;
    target.ivTopHead = null;
    target.tvTopName = null;
    target.tvFollow = null;
    target.topRlayout = null;
    target.appbar = null;
    target.topview = null;
    target.tvName = null;
    target.ivHead = null;
    target.ivBolder = null;
    target.tvReViewCount = null;
    target.llReViewCount = null;
    target.tvFavouriteCount = null;
    target.llFavouriteCount = null;
    target.tvLikeCount = null;
    target.llLikeCount = null;
    target.tvFansCount = null;
    target.llFansCount = null;
    target.tvFollow2 = null;
    target.clContent = null;
    target.recycleView = null;
    target.rlInfo = null;

    // Listeners are removed because each one holds the activity through target.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvFollow2View.setOnClickListener(null);
    tvFollow2View = null;
  }
}
