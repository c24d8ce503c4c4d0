/*
 * Binds RePortActivity's view fields from a root view, using the window's decor view when none is
 * given, and routes submit clicks to onViewClicked through a listener that ignores rapid repeat
 * taps. Each lookup throws if the id is missing or the view has another type. unbind works once:
 * it clears target first, so a second call throws, then nulls the fields and removes the click
 * listener.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;

public class RePortActivity_ViewBinding implements Unbinder {
  private RePortActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View tvSubmitView;

  @UiThread
  public RePortActivity_ViewBinding(RePortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RePortActivity_ViewBinding(final RePortActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", MyTextViewBlack.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MyTextViewBlack.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", MyFzlthTextView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RePortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubmit = null;
    target.tvName = null;
    target.rvType = null;
    target.tvCount = null;
    target.rvImage = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
