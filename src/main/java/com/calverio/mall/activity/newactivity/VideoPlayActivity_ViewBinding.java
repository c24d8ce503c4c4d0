package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;

/**
 * Connects VideoPlayActivity's four annotated fields to views found by id and sends container taps
 * through ButterKnife's debouncing listener to onViewClicked. unbind clears the fields, detaches
 * that listener, and throws if it is called again.
 */
public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  /**
   * The video container is kept here so that unbind can remove its click listener.
   */
  private View view2131297374;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // Looks up the views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.loadPb = Utils.findRequiredViewAsType(source, R.id.load_pb, "field 'loadPb'", ProgressBar.class);
    // One lookup serves both the rlVideo field and the click binding.
    view = Utils.findRequiredView(source, R.id.rl_video, "field 'rlVideo' and method 'onViewClicked'");
    target.rlVideo = Utils.castView(view, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    view2131297374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.loadPb = null;
    target.rlVideo = null;
    target.ivThumb = null;

    // Removing the listener drops the reference it holds to the activity.
    view2131297374.setOnClickListener(null);
    view2131297374 = null;
  }
}
