/*
 * Fills the publish form's fields from its layout and sends clicks on nine views to the activity's
 * onViewClicked; unbind clears both. Each lookup is required, so the constructor throws if the
 * layout lacks an id or has a view of another type, which means the content view must be set
 * first. The title and content inputs are bound as fields only, the submit button as a handler
 * only, and the other seven as both. The per-view fields below exist so unbind can remove the
 * listeners.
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
import com.calverio.mall.view.MyEditTextView;
import com.calverio.mall.view.MyFzlthTextView;

/**
 * Binds the activity's @BindView fields and its @OnClick handler to the views of its layout; unbind()
 * clears them.
 */
public class PublishPredictActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private PublishPredictActivity target;

  private View ivImageView;

  private View ivImage2View;

  private View tvSubmitView;

  private View ivDeleteView;

  private View tvTimeView;

  private View ivDelete2View;

  private View ivVideoView;

  private View ivDeleteVideoView;

  private View ivPlayView;

  @UiThread
  public PublishPredictActivity_ViewBinding(PublishPredictActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishPredictActivity_ViewBinding(final PublishPredictActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: looked up once, cast into the field, stored for unbind, then
    // given its listener.
    View view;
    // Field-only lookups find the view and check its type in one call.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", MyEditTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    // castView checks the found view against the field's declared type and throws with the field
    // description on a mismatch.
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", MyFzlthTextView.class);
    tvTimeView = view;
    // The debouncing listener ignores further clicks until the main thread has run once after the
    // first, so one tap on a delete or submit view triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler forwards the view itself, so onViewClicked tells the nine apart by that
        // view.
        target.onViewClicked(v);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MyEditTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    ivImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image2, "field 'ivImage2' and method 'onViewClicked'");
    target.ivImage2 = Utils.castView(view, R.id.iv_image2, "field 'ivImage2'", ImageView.class);
    ivImage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete2, "field 'ivDelete2' and method 'onViewClicked'");
    target.ivDelete2 = Utils.castView(view, R.id.iv_delete2, "field 'ivDelete2'", ImageView.class);
    ivDelete2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onViewClicked'");
    target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    ivVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_video, "field 'ivDeleteVideo' and method 'onViewClicked'");
    target.ivDeleteVideo = Utils.castView(view, R.id.iv_delete_video, "field 'ivDeleteVideo'", ImageView.class);
    ivDeleteVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_submit has no field in the activity, so only the listener is attached and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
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
    PublishPredictActivity target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above fails on any repeat call even if a later step
    // throws.
    this.target = null;

    // Only the ten bound fields are reset; tv_submit has none.
    target.etTitle = null;
    target.tvTime = null;
    target.etContent = null;
    target.ivImage = null;
    target.ivDelete = null;
    target.ivImage2 = null;
    target.ivDelete2 = null;
    target.ivVideo = null;
    target.ivPlay = null;
    target.ivDeleteVideo = null;

    // The listeners capture target, so they are removed to stop the views from holding the
    // activity.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    ivImage2View.setOnClickListener(null);
    ivImage2View = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    ivDelete2View.setOnClickListener(null);
    ivDelete2View = null;
    ivVideoView.setOnClickListener(null);
    ivVideoView = null;
    ivDeleteVideoView.setOnClickListener(null);
    ivDeleteVideoView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
  }
}
