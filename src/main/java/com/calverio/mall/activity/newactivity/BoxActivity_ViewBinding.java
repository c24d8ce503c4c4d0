/*
 * Binds BoxActivity's fields to views in its layout and routes taps on the back and share icons to
 * its onClick, undoing both in unbind. Each field is looked up by id and cast to its declared
 * type, and a missing view fails with the message naming the field. The two clickable views are
 * kept so their listeners can be removed later. unbind may run once: a second call throws because
 * target has already been cleared.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class BoxActivity_ViewBinding implements Unbinder {
  private BoxActivity target;

  private View ivBackView;
  private View ivShareView;

  @UiThread
  public BoxActivity_ViewBinding(BoxActivity target) {
    // Uses the window's decor view as the root searched for all ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoxActivity_ViewBinding(final BoxActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener collapses rapid repeated taps before passing the view to
    // target.onClick.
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
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", MyFzlthTextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.viewLoad = Utils.findRequiredViewAsType(source, R.id.view_load, "field 'viewLoad'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.ivBack = null;
    target.ivShare = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.rvList = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
    target.scrollView = null;
    target.llHead = null;
    target.viewLoad = null;

    // Listeners are removed so these views no longer reference the activity through the callbacks.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
