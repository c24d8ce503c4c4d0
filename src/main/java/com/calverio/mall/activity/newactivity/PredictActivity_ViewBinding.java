/*
 * Fills the activity's view fields from its layout and routes clicks on four views to its
 * onViewClicked method; unbind reverses both. The constructor must run after the activity's
 * content view is set, because every lookup is required and throws if its id is missing or the
 * view has the wrong type. The four held views exist only so unbind can detach their listeners.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;

/**
 * Binds the activity's @BindView fields and its @OnClick handler to the views of its layout; unbind()
 * clears them.
 */
public class PredictActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call sees this and throws.
   */
  private PredictActivity target;

  private View ivCloseView;

  private View ivShareView;

  private View rlClickView;

  private View tvFollowView;

  @UiThread
  public PredictActivity_ViewBinding(PredictActivity target) {
    // With only the activity given, views are searched under its window's decor view, which covers
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PredictActivity_ViewBinding(final PredictActivity target, View source) {
    this.target = target;

    View view;
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.ivMc = Utils.findRequiredViewAsType(source, R.id.iv_mc, "field 'ivMc'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivBolder = Utils.findRequiredViewAsType(source, R.id.iv_bolder, "field 'ivBolder'", ImageView.class);
    target.tvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'tvLiveTitle'", MyTextViewBlack.class);
    target.tvFens = Utils.findRequiredViewAsType(source, R.id.tv_fens, "field 'tvFens'", MyTextViewBlack.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", MyFzlthTextView.class);
    // One lookup serves both the field and the click handler, and the description names both so an
    // error for a missing view reports each use.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener ignores further clicks until the main thread has run once after the
    // first, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four handlers call the same method with the clicked view, so the activity must tell
        // them apart by that view.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", MyTextViewBlack.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", MyFzlthTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MyTextViewBlack.class);
    // rl_click gets a handler but no field; it is kept only in rlClickView so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.rl_click, "method 'onViewClicked'");
    rlClickView = view;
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
    PredictActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind fail at the check above
    // instead of touching cleared state.
    this.target = null;

    target.llInfo = null;
    target.rlTop = null;
    target.surfaceView = null;
    target.ivImage = null;
    target.ivPlay = null;
    target.ivMc = null;
    target.ivHead = null;
    target.ivBolder = null;
    target.tvLiveTitle = null;
    target.tvFens = null;
    target.tvTime = null;
    target.ivClose = null;
    target.ivShare = null;
    target.tvFollow = null;
    target.tvIntro = null;
    target.tvTitle = null;

    // Each listener captures target, so removing the listeners stops the views from holding the
    // activity after unbind.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    rlClickView.setOnClickListener(null);
    rlClickView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
  }
}
