/*
 * Binds the activity's view fields to views found by id in a source view, which defaults to the
 * window's decor view. Clicks on the back button, both header tabs and the location row go to
 * onViewClicked through debouncing listeners. Each clickable view is kept in a field so unbind can
 * detach its listener. unbind clears every bound field and throws if it is called a second time.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.calverio.mall.R;

public class LocalFlowerMarketActivity_ViewBinding implements Unbinder {
  private LocalFlowerMarketActivity target;

  private View imgBackClick;
  private View rlTopLeftClick;
  private View rlTopRightClick;
  private View llLocationClick;

  @UiThread
  public LocalFlowerMarketActivity_ViewBinding(LocalFlowerMarketActivity target) {
    // The decor view covers the whole window, so this must run after setContentView for the ids to
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalFlowerMarketActivity_ViewBinding(final LocalFlowerMarketActivity target,
      View source) {
    this.target = target;

    target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    View view;
    // The description string is used in the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClick = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'pullRefreshLayout'", PullRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_top_left, "field 'rlTopLeft' and method 'onViewClicked'");
    target.rlTopLeft = Utils.castView(view, R.id.rl_top_left, "field 'rlTopLeft'", RelativeLayout.class);
    rlTopLeftClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top_right, "field 'rlTopRight' and method 'onViewClicked'");
    target.rlTopRight = Utils.castView(view, R.id.rl_top_right, "field 'rlTopRight'", RelativeLayout.class);
    rlTopRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTopLeft = Utils.findRequiredViewAsType(source, R.id.top_left_txt, "field 'tvTopLeft'", TextView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.top_right_txt, "field 'tvTopRight'", TextView.class);
    // The underline views are bound as plain View, so no cast is needed.
    target.lineLeft = Utils.findRequiredView(source, R.id.top_left_line, "field 'lineLeft'");
    target.lineRight = Utils.findRequiredView(source, R.id.top_right_line, "field 'lineRight'");
    // ll_location has no field; it is bound only to route its clicks.
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onViewClicked'");
    llLocationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalFlowerMarketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.toolbarTab = null;
    target.rlTab = null;
    target.rlTop = null;
    target.imgBack = null;
    target.tvLocation = null;
    target.recyclerView = null;
    target.pullRefreshLayout = null;
    target.rlTopLeft = null;
    target.rlTopRight = null;
    target.tvTopLeft = null;
    target.tvTopRight = null;
    target.lineLeft = null;
    target.lineRight = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // click classes.
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
    rlTopLeftClick.setOnClickListener(null);
    rlTopLeftClick = null;
    rlTopRightClick.setOnClickListener(null);
    rlTopRightClick = null;
    llLocationClick.setOnClickListener(null);
    llLocationClick = null;
  }
}
