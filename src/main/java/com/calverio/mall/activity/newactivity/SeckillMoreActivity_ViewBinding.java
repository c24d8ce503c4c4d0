/*
 * Connects SeckillMoreActivity to its layout. The constructor looks up the list and refresh views
 * by id and stores them in the activity's fields. It also wires the back button to onViewClicked
 * through a debouncing listener. unbind undoes this once by clearing those fields and detaching
 * the listener, and a second call throws IllegalStateException.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.calverio.mall.R;

public class SeckillMoreActivity_ViewBinding implements Unbinder {
  private SeckillMoreActivity target;

  /**
   * Keeps the back button so that unbind can remove its listener.
   */
  private View view2131296632;

  @UiThread
  public SeckillMoreActivity_ViewBinding(SeckillMoreActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeckillMoreActivity_ViewBinding(final SeckillMoreActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, fails at once, and the quoted field name appears
    // in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'pullRefreshLayout'", PullRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeckillMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.pullRefreshLayout = null;

    view2131296632.setOnClickListener(null);
    view2131296632 = null;
  }
}
