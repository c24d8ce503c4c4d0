/*
 * Connects a WriteGuideActivity to its layout. The constructor looks up six required views, stores
 * them in the activity's fields and sends clicks on img_back, ll_gz and tv_submit to the
 * activity's onViewClicked. The three clicked views are also kept here, so unbind can null the
 * activity's fields, detach those listeners and drop its own references. Binding has to happen
 * after the activity's layout is set, since every view is looked up in it.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyTextViewBlack;

/**
 * Binds the activity's @BindView fields and its @OnClick handler to the views of its layout; unbind()
 * clears them.
 */
public class WriteGuideActivity_ViewBinding implements Unbinder {
  private WriteGuideActivity target;

  private View imgBackView;

  private View llGzView;

  private View tvSubmitView;

  @UiThread
  public WriteGuideActivity_ViewBinding(WriteGuideActivity target) {
    // With no source given, views are searched from the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteGuideActivity_ViewBinding(final WriteGuideActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used only in the error raised when the view is missing or has
    // another type.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // double tap doesn't run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topTxt = Utils.findRequiredViewAsType(source, R.id.top_txt, "field 'topTxt'", MyTextViewBlack.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_gz, "field 'llGz' and method 'onViewClicked'");
    target.llGz = Utils.castView(view, R.id.ll_gz, "field 'llGz'", LinearLayout.class);
    llGzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", MyTextViewBlack.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteGuideActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.topTxt = null;
    target.rlTop = null;
    target.llGz = null;
    target.recycleView = null;
    target.tvSubmit = null;

    // Removing the listeners releases the anonymous classes that hold the target activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    llGzView.setOnClickListener(null);
    llGzView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
