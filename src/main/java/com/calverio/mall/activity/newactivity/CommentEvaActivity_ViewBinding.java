/*
 * Binds CommentEvaActivity's three rating bars, content field, counter and checkbox to their views
 * by id, and clears them again on unbind; the one-argument constructor searches the window's decor
 * view.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyEditTextView;
import com.calverio.mall.view.MyFzlthTextView;

public class CommentEvaActivity_ViewBinding implements Unbinder {
  private CommentEvaActivity target;

  @UiThread
  public CommentEvaActivity_ViewBinding(CommentEvaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentEvaActivity_ViewBinding(CommentEvaActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, so the layout must
    // contain all six ids with these classes.
    target.ratingbar1 = Utils.findRequiredViewAsType(source, R.id.ratingbar1, "field 'ratingbar1'", RatingBar.class);
    target.ratingbar2 = Utils.findRequiredViewAsType(source, R.id.ratingbar2, "field 'ratingbar2'", RatingBar.class);
    target.ratingbar3 = Utils.findRequiredViewAsType(source, R.id.ratingbar3, "field 'ratingbar3'", RatingBar.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", MyEditTextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", MyFzlthTextView.class);
    target.nmCb = Utils.findRequiredViewAsType(source, R.id.nm_cb, "field 'nmCb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentEvaActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once; the fields are then nulled so
    // the activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingbar1 = null;
    target.ratingbar2 = null;
    target.ratingbar3 = null;
    target.contentEt = null;
    target.countTv = null;
    target.nmCb = null;
  }
}
