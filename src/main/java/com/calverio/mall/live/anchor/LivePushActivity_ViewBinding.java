/*
 * Connects LivePushActivity to its layout. The constructor finds each view by id under the given
 * root, casts it to the field's type and stores it on the activity. For clickable views it also
 * keeps the view here and attaches a debounced listener that passes the view to onViewClicked.
 * unbind reverses this: it clears the activity's fields, then removes and forgets the listeners.
 * It runs once, after construction on the UI thread.
 */
package com.calverio.mall.live.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
public class LivePushActivity_ViewBinding implements Unbinder {
  private LivePushActivity target;

  /**
   * Each View field here holds a view that got a click listener, so unbind can remove it. Views
   * bound only as activity fields are not kept here.
   */
  private View ivBackView;

  private View ivBeautyView;

  private View ivCameraView;

  private View ivAddImageView;

  private View tvPushView;

  private View ivLiveOverView;

  private View ivCamera2View;

  private View ivMicSwitchView;

  private View ivPauseLiveView;

  private View ivChatView;

  private View llContinueLiveView;

  private View llOverView;

  private View tvBackView;

  private View llOverHintView;

  private View tvCloseLiveView;

  private View tvNotCloseView;

  private View ivManage2View;

  private View ivLotteryView;

  private View ivLinkMicView;

  private View rlTimeView;

  /**
   * Like the link-mic view, this one has no field on the activity, so this reference is the only
   * handle unbind has on it.
   */
  private View ivQiehuanView;

  @UiThread
  public LivePushActivity_ViewBinding(LivePushActivity target) {
    // Uses the window's decor view as root, so the activity's content view must be set before this
    // runs or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivePushActivity_ViewBinding(final LivePushActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id isn't in the tree under source; the text names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // Throws if the found view isn't an ImageView, naming the field, so a change of view type in
    // the layout must be matched by the activity's field type.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debounced listener drops any debounced click, on this or another bound view, that
    // arrives before the last one's reset has run on the main thread. A fast double tap therefore
    // doesn't call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same handler with the clicked view, so onViewClicked tells the
        // buttons apart by the view's id.
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept in this object.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", MyFzlthTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", MyTextViewBlack.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", RelativeLayout.class);
    // titleEt is an EditText; the binding only stores it and adds no text listener.
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add_image, "field 'ivAddImage' and method 'onViewClicked'");
    target.ivAddImage = Utils.castView(view, R.id.iv_add_image, "field 'ivAddImage'", ImageView.class);
    ivAddImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvImageHint = Utils.findRequiredViewAsType(source, R.id.tv_image_hint, "field 'tvImageHint'", MyFzlthTextView.class);
    // tvPush is a MyTextViewBlack bound for clicks; a cast to a different class fails here at
    // construction, not at click time.
    view = Utils.findRequiredView(source, R.id.tv_push, "field 'tvPush' and method 'onViewClicked'");
    target.tvPush = Utils.castView(view, R.id.tv_push, "field 'tvPush'", MyTextViewBlack.class);
    tvPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlPreview = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'rlPreview'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    ivCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_beauty, "field 'ivBeauty' and method 'onViewClicked'");
    target.ivBeauty = Utils.castView(view, R.id.iv_beauty, "field 'ivBeauty'", ImageView.class);
    ivBeautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLiveinfo = Utils.findRequiredViewAsType(source, R.id.ll_liveinfo, "field 'llLiveinfo'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", MyTextViewBlack.class);
    // A RelativeLayout container is click-bound like the buttons, so taps anywhere in it reach
    // onViewClicked unless a child consumes them.
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'rlTime' and method 'onViewClicked'");
    target.rlTime = Utils.castView(view, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    rlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivLiveHot is cast to MyTextViewBlack, not ImageView, so the view under that id has to be of
    // that text view class.
    target.ivLiveHot = Utils.findRequiredViewAsType(source, R.id.iv_live_hot, "field 'ivLiveHot'", MyTextViewBlack.class);
    // The activity field is named iv_chat, while its click view is kept here as ivChatView.
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'iv_chat' and method 'onViewClicked'");
    target.iv_chat = Utils.castView(view, R.id.iv_chat, "field 'iv_chat'", ImageView.class);
    ivChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera2, "field 'ivCamera2' and method 'onViewClicked'");
    target.ivCamera2 = Utils.castView(view, R.id.iv_camera2, "field 'ivCamera2'", ImageView.class);
    ivCamera2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_over, "field 'ivLiveOver' and method 'onViewClicked'");
    target.ivLiveOver = Utils.castView(view, R.id.iv_live_over, "field 'ivLiveOver'", ImageView.class);
    ivLiveOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlLive = Utils.findRequiredViewAsType(source, R.id.rl_live, "field 'rlLive'", RelativeLayout.class);
    // ivPauseLive, ivMicSwitch and ivLottery follow the same steps: find, cast, keep and listen.
    // Adding a click view means adding its line to unbind's listener removal too.
    view = Utils.findRequiredView(source, R.id.iv_pause_live, "field 'ivPauseLive' and method 'onViewClicked'");
    target.ivPauseLive = Utils.castView(view, R.id.iv_pause_live, "field 'ivPauseLive'", ImageView.class);
    ivPauseLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mic_switch, "field 'ivMicSwitch' and method 'onViewClicked'");
    target.ivMicSwitch = Utils.castView(view, R.id.iv_mic_switch, "field 'ivMicSwitch'", ImageView.class);
    ivMicSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lottery, "field 'ivLottery' and method 'onViewClicked'");
    target.ivLottery = Utils.castView(view, R.id.iv_lottery, "field 'ivLottery'", ImageView.class);
    ivLotteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llContinueLive and llOverHint are click-bound as whole LinearLayout containers as well.
    view = Utils.findRequiredView(source, R.id.ll_continue_live, "field 'llContinueLive' and method 'onViewClicked'");
    target.llContinueLive = Utils.castView(view, R.id.ll_continue_live, "field 'llContinueLive'", LinearLayout.class);
    llContinueLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_over_hint, "field 'llOverHint' and method 'onViewClicked'");
    target.llOverHint = Utils.castView(view, R.id.ll_over_hint, "field 'llOverHint'", LinearLayout.class);
    llOverHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_over, "field 'llOver' and method 'onViewClicked'");
    target.llOver = Utils.castView(view, R.id.ll_over, "field 'llOver'", LinearLayout.class);
    llOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvLine, rbManage2 and tvManage2 are stored without listeners; in this group only ivManage2
    // gets one.
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.rbManage2 = Utils.findRequiredViewAsType(source, R.id.rb_manage2, "field 'rbManage2'", RadioButton.class);
    target.tvManage2 = Utils.findRequiredViewAsType(source, R.id.tv_manage2, "field 'tvManage2'", MyFzlthTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_manage2, "field 'ivManage2' and method 'onViewClicked'");
    target.ivManage2 = Utils.castView(view, R.id.iv_manage2, "field 'ivManage2'", ImageView.class);
    ivManage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llMore, rbManage3 and llNoGoods are also stored only, with no click binding.
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.rbManage3 = Utils.findRequiredViewAsType(source, R.id.rb_manage3, "field 'rbManage3'", RadioButton.class);
    target.llNoGoods = Utils.findRequiredViewAsType(source, R.id.ll_no_goods, "field 'llNoGoods'", LinearLayout.class);
    // tvNotClose and tvCloseLive are click-bound text views, both cast to MyTextViewBlack.
    view = Utils.findRequiredView(source, R.id.tv_not_close, "field 'tvNotClose' and method 'onViewClicked'");
    target.tvNotClose = Utils.castView(view, R.id.tv_not_close, "field 'tvNotClose'", MyTextViewBlack.class);
    tvNotCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_live, "field 'tvCloseLive' and method 'onViewClicked'");
    target.tvCloseLive = Utils.castView(view, R.id.tv_close_live, "field 'tvCloseLive'", MyTextViewBlack.class);
    tvCloseLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_link_mic is bound for clicks only. There is no activity field for it, so the message
    // names just the method and the view lives only in ivLinkMicView.
    view = Utils.findRequiredView(source, R.id.iv_link_mic, "method 'onViewClicked'");
    ivLinkMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The same holds for iv_qiehuan, the last lookup. A missing id throws here after all earlier
    // fields are already set on the activity.
    view = Utils.findRequiredView(source, R.id.iv_qiehuan, "method 'onViewClicked'");
    ivQiehuanView = view;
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
    LivePushActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above fails for any later call even if the clearing below
    // throws.
    this.target = null;

    // Nulls every view field the constructor set, so the activity stops referring to its views
    // after unbind; code that uses them afterwards gets null.
    target.ivBack = null;
    target.tvHint = null;
    target.tvBack = null;
    target.topview = null;
    target.titleEt = null;
    target.ivAddImage = null;
    target.tvImageHint = null;
    target.tvPush = null;
    target.rlPreview = null;
    target.ivCamera = null;
    target.ivBeauty = null;
    target.llLiveinfo = null;
    target.tvTime = null;
    target.rlTime = null;
    target.ivLiveHot = null;
    target.iv_chat = null;
    target.ivCamera2 = null;
    target.ivLiveOver = null;
    target.rlLive = null;
    target.ivPauseLive = null;
    target.ivMicSwitch = null;
    target.ivLottery = null;
    target.llContinueLive = null;
    target.llOverHint = null;
    target.llOver = null;
    target.tvLine = null;
    target.rbManage2 = null;
    target.tvManage2 = null;
    target.ivManage2 = null;
    target.llMore = null;
    target.rbManage3 = null;
    target.llNoGoods = null;
    target.tvNotClose = null;
    target.tvCloseLive = null;

    // Removing each listener drops its captured reference to the activity before the view
    // reference is cleared. Both steps are needed for every click-bound view, including the two
    // with no activity field.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivBeautyView.setOnClickListener(null);
    ivBeautyView = null;
    ivCameraView.setOnClickListener(null);
    ivCameraView = null;
    ivAddImageView.setOnClickListener(null);
    ivAddImageView = null;
    tvPushView.setOnClickListener(null);
    tvPushView = null;
    ivLiveOverView.setOnClickListener(null);
    ivLiveOverView = null;
    ivCamera2View.setOnClickListener(null);
    ivCamera2View = null;
    ivMicSwitchView.setOnClickListener(null);
    ivMicSwitchView = null;
    ivPauseLiveView.setOnClickListener(null);
    ivPauseLiveView = null;
    ivChatView.setOnClickListener(null);
    ivChatView = null;
    llContinueLiveView.setOnClickListener(null);
    llContinueLiveView = null;
    llOverView.setOnClickListener(null);
    llOverView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    llOverHintView.setOnClickListener(null);
    llOverHintView = null;
    tvCloseLiveView.setOnClickListener(null);
    tvCloseLiveView = null;
    tvNotCloseView.setOnClickListener(null);
    tvNotCloseView = null;
    ivManage2View.setOnClickListener(null);
    ivManage2View = null;
    ivLotteryView.setOnClickListener(null);
    ivLotteryView = null;
    // ivLinkMicView and ivQiehuanView are released only here, since unbind nulls no activity field
    // for them.
    ivLinkMicView.setOnClickListener(null);
    ivLinkMicView = null;
    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
    ivQiehuanView.setOnClickListener(null);
    ivQiehuanView = null;
  }
}
