/*
 * ButterKnife binding for LiveReserveAtivity: it looks up eight views by id, stores them on the
 * activity, and attaches click listeners to tv_reserve and iv_box that both forward to
 * onViewClicked. The two clickable views are also kept in private fields, so that unbind can
 * remove their listeners after clearing every activity field. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;

public class LiveReserveAtivity_ViewBinding implements Unbinder {
  private LiveReserveAtivity target;

  /**
   * Kept only so that unbind can detach the click listener from this view.
   */
  private View viewTvReserve;

  private View viewIvBox;

  @UiThread
  public LiveReserveAtivity_ViewBinding(LiveReserveAtivity target) {
    // Without an explicit source view, the whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveReserveAtivity_ViewBinding(final LiveReserveAtivity target, View source) {
    this.target = target;

    View view;
    target.ivLive = Utils.findRequiredViewAsType(source, R.id.iv_live, "field 'ivLive'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MyTextViewBlack.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", MyFzlthTextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", MyFzlthTextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", MyTextViewBlack.class);
    target.tvTeacherIntro = Utils.findRequiredViewAsType(source, R.id.tv_teacher_intro, "field 'tvTeacherIntro'", MyFzlthTextView.class);
    // A plain lookup followed by a typed cast, because the same view is needed both for the field
    // and for the listener.
    view = Utils.findRequiredView(source, R.id.tv_reserve, "field 'tvReserve' and method 'onViewClicked'");
    target.tvReserve = Utils.castView(view, R.id.tv_reserve, "field 'tvReserve'", MyTextViewBlack.class);
    viewTvReserve = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
    // been handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_box, "field 'ivBox' and method 'onViewClicked'");
    target.ivBox = Utils.castView(view, R.id.iv_box, "field 'ivBox'", ImageView.class);
    viewIvBox = view;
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
    LiveReserveAtivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails fast instead of clearing
    // everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLive = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvIntro = null;
    target.tvTeacher = null;
    target.tvTeacherIntro = null;
    target.tvReserve = null;
    target.ivBox = null;

    // Removing the listeners stops these views from calling back into the unbound activity.
    viewTvReserve.setOnClickListener(null);
    viewTvReserve = null;
    viewIvBox.setOnClickListener(null);
    viewIvBox = null;
  }
}
