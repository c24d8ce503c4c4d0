/*
 * Binds FlowerEventsActivity's views with ButterKnife. The constructor stores each required view
 * in the activity's matching field and routes clicks on the back image and on the location row to
 * onViewClicked. Those two views are kept here so unbind can detach their listeners. The location
 * row gets a listener but no field on the activity. unbind works once and then throws, clearing
 * the eight view fields and the two listeners.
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

public class FlowerEventsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private FlowerEventsActivity target;

  private View view2131296949;

  private View view2131296664;

  @UiThread
  public FlowerEventsActivity_ViewBinding(FlowerEventsActivity target) {
    // Searches the window's decor view, so the content view must be set before this binding is
    // made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowerEventsActivity_ViewBinding(final FlowerEventsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    // The description names the field and the click method, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'pullRefreshLayout'", PullRefreshLayout.class);
    target.topTxt = Utils.findRequiredViewAsType(source, R.id.top_right_txt, "field 'topTxt'", TextView.class);
    // Bound only for its click, so this lookup still fails if the row is missing, even though no
    // field receives it.
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onViewClicked'");
    view2131296949 = view;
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
    FlowerEventsActivity target = this.target;
    // Throws on a second call, once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTab = null;
    target.rlTab = null;
    target.rlTop = null;
    target.imgBack = null;
    target.tvLocation = null;
    target.recyclerView = null;
    target.pullRefreshLayout = null;
    target.topTxt = null;

    // Detaching the listeners ends their hold on the activity through these views.
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131296949.setOnClickListener(null);
    view2131296949 = null;
  }
}
