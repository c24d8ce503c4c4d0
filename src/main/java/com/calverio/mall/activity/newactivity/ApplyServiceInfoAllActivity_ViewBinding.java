/*
 * Binds recyclerView, typeTv and contentTv of ApplyServiceInfoAllActivity by id, with the two text
 * fields typed as MyFzlthTextView, and nulls them in unbind, which throws if it is called a second
 * time.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyFzlthTextView;

public class ApplyServiceInfoAllActivity_ViewBinding implements Unbinder {
  private ApplyServiceInfoAllActivity target;

  @UiThread
  public ApplyServiceInfoAllActivity_ViewBinding(ApplyServiceInfoAllActivity target) {
    // Uses the window decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyServiceInfoAllActivity_ViewBinding(ApplyServiceInfoAllActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", MyFzlthTextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", MyFzlthTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyServiceInfoAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.typeTv = null;
    target.contentTv = null;
  }
}
