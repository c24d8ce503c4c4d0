/*
 * Connects SecondHandGoodsActivity to its layout. The constructor finds each required view under
 * source, stores it in the activity's field, and sends clicks on the search row, the publish icon
 * and the back icon to onViewClicked. unbind clears those fields and the click listeners, and it
 * can run only once.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;

public class SecondHandGoodsActivity_ViewBinding implements Unbinder {
  private SecondHandGoodsActivity target;

  private View llSearchView;
  private View ivPublishView;
  private View imgBackView;

  @UiThread
  public SecondHandGoodsActivity_ViewBinding(SecondHandGoodsActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run already; onCreate
    // calls it before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondHandGoodsActivity_ViewBinding(final SecondHandGoodsActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once if the layout has no such id; the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    // Stores the view separately so that unbind can remove its listener after the activity's field
    // has been cleared.
    llSearchView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_publish, "field 'ivPublish' and method 'onViewClicked'");
    target.ivPublish = Utils.castView(view, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
    ivPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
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
    SecondHandGoodsActivity target = this.target;
    // A second unbind throws here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearch = null;
    target.ivPublish = null;
    target.llTop = null;
    target.toolbarTab = null;
    target.rlTab = null;
    target.viewpager = null;
    target.rlTop = null;
    target.imgBack = null;

    // Removing the listeners breaks the link from the views back to the activity.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    ivPublishView.setOnClickListener(null);
    ivPublishView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
