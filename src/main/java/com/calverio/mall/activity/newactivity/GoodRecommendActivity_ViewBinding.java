/*
 * Binds a GoodRecommendActivity to its layout. The constructor looks up six required views by id,
 * casts each to its field type and stores it on the activity. It also gives close_iv a debounced
 * click listener that forwards to onViewClicked. unbind() nulls those fields, removes the
 * listener, and throws if the binding was already released.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.gcssloop.widget.RCRelativeLayout;

public class GoodRecommendActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks the binding as released.
   */
  private GoodRecommendActivity target;

  /**
   * Kept only so that unbind() can remove the listener installed on close_iv.
   */
  private View view2131296451;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  @UiThread
  public GoodRecommendActivity_ViewBinding(GoodRecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required. If the id is missing or the view has another type, it throws an
   * IllegalStateException naming the quoted field.
   */
  @UiThread
  public GoodRecommendActivity_ViewBinding(final GoodRecommendActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.good_list, "field 'recyclerView'", RecyclerView.class);
    target.relativelayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.contentRl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'contentRl'", RCRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadPb = Utils.findRequiredViewAsType(source, R.id.load_pb, "field 'loadPb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodRecommendActivity target = this.target;
    // A second call to unbind() fails here instead of dereferencing the already-nulled view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.relativelayout = null;
    target.topRl = null;
    target.contentRl = null;
    target.closeIv = null;
    target.loadPb = null;

    // Removing the listener drops its captured reference to the activity.
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
  }
}
