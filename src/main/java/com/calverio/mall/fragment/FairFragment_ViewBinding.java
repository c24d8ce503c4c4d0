/*
 * Connects FairFragment's view fields to views found by id under a source view, and sends clicks
 * on five of them to the fragment's onViewClicked. The constructor looks up each id, checks its
 * type and assigns the field. Views that also take clicks are kept in this object's own fields.
 * unbind reverses all of it: it nulls every field set on the fragment, detaches the click
 * listeners and drops the fragment reference, so calling it a second time throws.
 */
package com.calverio.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.calverio.mall.R;
import com.calverio.mall.view.HackyViewPager;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyRecyclerView;
import com.calverio.mall.view.MyTextViewBlack;

public class FairFragment_ViewBinding implements Unbinder {
  private FairFragment target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View tvCityView;
  private View llSearchView;
  private View ivSysView;
  private View ivDiscernView;
  private View ivWriteView;

  @UiThread
  public FairFragment_ViewBinding(final FairFragment target, View source) {
    this.target = target;

    // Throws if the id is not found under source or the view is not of the given class; the quoted
    // text names the field in that error.
    target.recyMenu = Utils.findRequiredViewAsType(source, R.id.recy_menu, "field 'recyMenu'", MyRecyclerView.class);
    target.recySecondMenu = Utils.findRequiredViewAsType(source, R.id.recy_second_menu, "field 'recySecondMenu'", MyRecyclerView.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
    target.point1 = Utils.findRequiredView(source, R.id.view_point1, "field 'point1'");
    target.point2 = Utils.findRequiredView(source, R.id.view_point2, "field 'point2'");
    target.recyLive = Utils.findRequiredViewAsType(source, R.id.recy_live, "field 'recyLive'", MyRecyclerView.class);
    target.recyBanner = Utils.findRequiredViewAsType(source, R.id.recy_banner, "field 'recyBanner'", MyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullRefreshLayout.class);
    View view;
    // The description names both the field and the handler method, since this one lookup serves
    // both; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", MyFzlthTextView.class);
    tvCityView = view;
    // The debouncing listener ignores further clicks until the previous one has been processed.
    // All five clickable views share onViewClicked, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sys, "field 'ivSys' and method 'onViewClicked'");
    target.ivSys = Utils.castView(view, R.id.iv_sys, "field 'ivSys'", ImageView.class);
    ivSysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_discern, "field 'ivDiscern' and method 'onViewClicked'");
    target.ivDiscern = Utils.castView(view, R.id.iv_discern, "field 'ivDiscern'", ImageView.class);
    ivDiscernView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", HackyViewPager.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", CoordinatorLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MyTextViewBlack.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", MyFzlthTextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.iv_write, "field 'ivWrite' and method 'onViewClicked'");
    target.ivWrite = Utils.castView(view, R.id.iv_write, "field 'ivWrite'", ImageView.class);
    ivWriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Marked CallSuper so any subclass override must still call this to clear the bindings.
   */
  @Override
  @CallSuper
  public void unbind() {
    FairFragment target = this.target;
    // Because target is nulled right after this check, unbind works once; a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields removes its references to these views, even while the
    // fragment object stays alive.
    target.recyMenu = null;
    target.recySecondMenu = null;
    target.llPoint = null;
    target.point1 = null;
    target.point2 = null;
    target.recyLive = null;
    target.recyBanner = null;
    target.refresh = null;
    target.tvCity = null;
    target.llSearch = null;
    target.ivSys = null;
    target.ivDiscern = null;
    target.llTop = null;
    target.toolbarTab = null;
    target.appbar = null;
    target.viewpager = null;
    target.clContent = null;
    target.tvTitle = null;
    target.tvMore = null;
    target.linear = null;
    target.viewLine = null;
    target.ivWrite = null;

    // The listeners capture target, so removing them also cuts each view's link back to the
    // fragment.
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    ivSysView.setOnClickListener(null);
    ivSysView = null;
    ivDiscernView.setOnClickListener(null);
    ivDiscernView = null;
    ivWriteView.setOnClickListener(null);
    ivWriteView = null;
  }
}
