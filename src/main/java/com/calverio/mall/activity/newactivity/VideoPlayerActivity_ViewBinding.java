/*
 * Connects VideoPlayerActivity's nineteen annotated player views, such as the surface, the seek
 * bar, the time labels and the continue and replay controls, to views found by id under a root
 * view. Six of them are also clickable, and each one forwards to the single onViewClicked(View),
 * which receives the clicked view so it can tell them apart by id. Those six views are kept in
 * fields so that unbind can detach their listeners after clearing all nineteen activity fields.
 * unbind may run only once and throws if it is called again.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextView;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  /**
   * The relativeLayout view, kept so its click listener can be removed in unbind.
   */
  private View view2131297273;

  /**
   * The back_iv view, kept for removing its listener.
   */
  private View view2131296346;

  /**
   * The play/pause icon, kept for removing its listener.
   */
  private View view2131296801;

  /**
   * The more_iv view, kept for removing its listener.
   */
  private View view2131297058;

  /**
   * The continue_tv view, kept for removing its listener.
   */
  private View view2131296480;

  /**
   * The ll_replay view, kept for removing its listener.
   */
  private View view2131296974;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    // Each clickable view is looked up once with findRequiredView, then cast into its field,
    // stored for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout' and method 'onViewClicked'");
    target.relativeLayout = Utils.castView(view, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    view2131297273 = view;
    // The debouncing listener drops further clicks on any debounced view until a posted reset runs
    // on the main thread, so a quick second tap on another control is ignored as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MyTextView.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    // The play/pause icon goes to the same shared click handler.
    view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'ivPlayPause' and method 'onViewClicked'");
    target.ivPlayPause = Utils.castView(view, R.id.iv_play_pause, "field 'ivPlayPause'", ImageView.class);
    view2131296801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCurPos = Utils.findRequiredViewAsType(source, R.id.tv_cur_pos, "field 'tvCurPos'", MyFzlthTextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", MyFzlthTextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    // The more icon is also routed to the shared onViewClicked.
    view = Utils.findRequiredView(source, R.id.more_iv, "field 'moreIv' and method 'onViewClicked'");
    target.moreIv = Utils.castView(view, R.id.more_iv, "field 'moreIv'", ImageView.class);
    view2131297058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.seekHintTv = Utils.findRequiredViewAsType(source, R.id.seek_hint_tv, "field 'seekHintTv'", MyFzlthTextView.class);
    target.continueMsgTv = Utils.findRequiredViewAsType(source, R.id.continue_msg_tv, "field 'continueMsgTv'", MyFzlthTextView.class);
    // The continue label is clickable; the continue message beside it is only bound as a field.
    view = Utils.findRequiredView(source, R.id.continue_tv, "field 'continueTv' and method 'onViewClicked'");
    target.continueTv = Utils.castView(view, R.id.continue_tv, "field 'continueTv'", MyFzlthTextView.class);
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.continueLl = Utils.findRequiredViewAsType(source, R.id.continue_ll, "field 'continueLl'", LinearLayout.class);
    target.rlTouch = Utils.findRequiredViewAsType(source, R.id.rl_touch, "field 'rlTouch'", RelativeLayout.class);
    // The replay container is the last of the six clickable views.
    view = Utils.findRequiredView(source, R.id.ll_replay, "field 'llReplay' and method 'onViewClicked'");
    target.llReplay = Utils.castView(view, R.id.ll_replay, "field 'llReplay'", LinearLayout.class);
    view2131296974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.waitingPb = Utils.findRequiredViewAsType(source, R.id.waiting_pb, "field 'waitingPb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A second call fails here, because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call hits the check above.
    this.target = null;

    target.surfaceView = null;
    target.relativeLayout = null;
    target.backIv = null;
    target.tvTitle = null;
    target.topRl = null;
    target.ivPlayPause = null;
    target.tvCurPos = null;
    target.tvTotal = null;
    target.seekBar = null;
    target.moreIv = null;
    target.llBottom = null;
    target.seekHintTv = null;
    target.continueMsgTv = null;
    target.continueTv = null;
    target.continueLl = null;
    target.rlTouch = null;
    target.llReplay = null;
    target.ivCover = null;
    target.waitingPb = null;

    // Each of the six stored views has its listener removed, so none of them keeps a reference to
    // the activity after unbinding.
    view2131297273.setOnClickListener(null);
    view2131297273 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296801.setOnClickListener(null);
    view2131296801 = null;
    view2131297058.setOnClickListener(null);
    view2131297058 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131296974.setOnClickListener(null);
    view2131296974 = null;
  }
}
