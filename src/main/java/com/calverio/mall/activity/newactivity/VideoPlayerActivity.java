/*
 * Plays one on-demand video full screen. The intent's videoId drives a Retrofit request, and the
 * returned VedioPalyDataBean supplies the vid and play-auth string used to build and prepare an
 * AliyunVodPlayer that draws onto the SurfaceView. Once the video is prepared, a saved position >
 * 0 brings up a resume bar; otherwise playback starts after a network check, which asks for
 * confirmation on a CMWAP connection until the user has accepted it once. A single Handler drives
 * both the one-second progress refresh and the four-second auto-hide of the control overlay. The
 * position is stored per videoId through UserDao on pause, completion and destroy.
 */
package com.calverio.mall.activity.newactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.view.GestureDetectorCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import htxq.com.listenerlibrary.core.NetworkManager;
import htxq.com.listenerlibrary.core.NetworkStatus;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.calverio.mall.R;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.VedioPalyDataBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.listenter.PlayerGestureListener;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.DialogUtil;
import com.calverio.mall.util.FileUtil;
import com.calverio.mall.util.Formatter;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextView;

import htxq.com.listenerlibrary.core.NetType;
import htxq.com.listenerlibrary.core.NetSubscribe;

import java.lang.reflect.Field;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as its own gesture callback and as the touch listener of rlTouch: touches pass through
 * onTouch into the GestureDetectorCompat built in initListeners, and its PlayerGestureListener
 * calls back the onGesture methods below.
 */
public class VideoPlayerActivity extends BaseNoTitleActivity implements
    PlayerGestureListener.VideoGestureListener, View.OnTouchListener {


  @BindView(R.id.relativeLayout)
  RelativeLayout relativeLayout;
  @BindView(R.id.surfaceView)
  SurfaceView surfaceView;
  @BindView(R.id.rl_touch)
  RelativeLayout rlTouch;
  @BindView(R.id.seekBar)
  SeekBar seekBar;
  @BindView(R.id.continue_ll)
  LinearLayout continueLl;
  @BindView(R.id.continue_msg_tv)
  MyFzlthTextView continueMsgTv;
  @BindView(R.id.continue_tv)
  MyFzlthTextView continueTv;
  @BindView(R.id.waiting_pb)
  ProgressBar waitingPb;
  @BindView(R.id.tv_total)
  MyFzlthTextView tvTotal;
  @BindView(R.id.tv_cur_pos)
  MyFzlthTextView tvCurPos;
  @BindView(R.id.tv_title)
  MyTextView tvTitle;
  @BindView(R.id.back_iv)
  ImageView backIv;
  @BindView(R.id.more_iv)
  ImageView moreIv;
  @BindView(R.id.iv_play_pause)
  ImageView ivPlayPause;
  @BindView(R.id.top_rl)
  RelativeLayout topRl;
  @BindView(R.id.ll_bottom)
  LinearLayout llBottom;
  @BindView(R.id.iv_cover)
  ImageView ivCover;
  @BindView(R.id.ll_replay)
  LinearLayout llReplay;
  /**
   * Message codes for the handler; the timer helpers remove pending messages by code, so at most
   * one progress tick and one hide request are queued at a time.
   */
  private final int MSG_UPDATE_PROGRESS = 0;
  private final int MSG_HIDE_CONTROL_VIEW = 1;
  private final int MSG_DISMISS_TOW_BTN_DIALOG = 3;
  private final int CHANGE_3G_STATE = 2;





  private AliyunVodPlayer aliyunVodPlayer;
  /**
   * The no-argument Handler binds to the looper of the thread that creates it, here the activity's
   * main thread, so every case may touch views directly. MSG_UPDATE_PROGRESS re-arms itself
   * through setVideoProgressInfo and startUpdateTimer, which forms a one-second loop until
   * stopUpdateTimer removes it.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_HIDE_CONTROL_VIEW://隐藏UI
          hideController();
          break;
        case MSG_DISMISS_TOW_BTN_DIALOG:
          if (wifilDialog != null && wifilDialog.isShowing()) {
            wifilDialog.dismiss();
          }
          break;
        case MSG_UPDATE_PROGRESS:
          setVideoProgressInfo();
          break;
        // Posted by onNetChanged when the network switches to CMWAP: pauses, then prompts without
        // a resume seek and in button (not double-tap) mode.
        case CHANGE_3G_STATE:
          videoPause();
          showWifiDialog(false, false);
          break;
        default:
          break;
      }
    }
  };
  private String videoId;
  private String videoTitle;
  private Context act;
  private VedioPalyDataBean videoBean;

  private Call call;
  private AliyunPlayAuth.AliyunPlayAuthBuilder aliyunAuthInfoBuilder;

  /**
   * Index of the chosen speed button: 0 is 1x, 1 is 1.25x, 2 is 1.5x. initPopupWindow treats any
   * other value like 2.
   */
  private int spped = 0;  //播放速度
  private PopupWindow popupWindow;
  private RadioGroup rg_spped, rg_quality;
  private LinearLayout quality_ll;
  /**
   * Current stream quality tag. It starts as LD, matching the quality startPlay requests, and
   * changes only when the player reports a successful switch.
   */
  private String quality = "LD";
  private AlertDialog wifilDialog;
  /**
   * True from onPrepared until onCompletion; double taps, dialog actions, the resume path and
   * network callbacks check it before driving playback.
   */
  private boolean isPrepared = false;
  /**
   * Read in onPrepared to choose between offering the saved position and starting straight away.
   */
  private boolean isFrist = true;
  private PlayerGestureListener playerGestureListener;
  private GestureDetectorCompat mDetector;

  /**
   * Last known position in milliseconds. It is refreshed on each progress tick, seeded from the
   * saved value when the resume bar is offered and reset to 0 on completion; saveVideoState
   * persists exactly this value.
   */
  private int curPosition;

  @Override
  public void initData() {
    super.initData();
    // Starts the whole chain: the request result builds the player, and preparing it leads to
    // onPrepared.
    getVedioReq();

  }

  /**
   * Captures the position at finger-down as the base for horizontal scrubbing. If the player is
   * not prepared and started or paused, seekCurrentPosition keeps its previous value.
   */
  @Override
  public void onGestureDown() {
    if (isPrepared && isVideoStarted()) {
      seekCurrentPosition = aliyunVodPlayer.getCurrentPosition();
      Logger.e("seekCurrentPosition==" + seekCurrentPosition);
    }
  }


  boolean isSeek;

  /**
   * Treats newX as a millisecond offset from the finger-down position and clamps the result to [0,
   * duration]. For example, a base of 10000 with newX -15000 gives -5000, which is clamped to 0.
   * Only the hint text and isSeek change here; onTouch performs the real seek on ACTION_UP or
   * ACTION_CANCEL. While the player is paused, isPlaying is false, so drags are ignored.
   */
  @Override
  public void onGestureUpdateVideoTime(int newX) {
    if (aliyunVodPlayer != null && aliyunVodPlayer.isPlaying()) {
      isSeek = true;
      long duration = aliyunVodPlayer.getDuration();
      seekToPosition = seekCurrentPosition + newX;
      if (seekToPosition > duration) {
        seekToPosition = duration;
      } else if (seekToPosition < 0) {
        seekToPosition = 0;
      }
      // 转成时间字符串
      String totalTime = Formatter.formatMsTime((int) aliyunVodPlayer.getDuration());
      String curTime = Formatter.formatMsTime((int) seekToPosition);

      seekHintTv.setText(curTime + "/" + totalTime);

      seekHintTv.setVisibility(View.VISIBLE);
      Logger.e("进度" + newX);
    }
  }


  /**
   * seek时的进度
   */
  long seekCurrentPosition;
  /**
   * Clamped target in ms from the current horizontal drag, read by onTouch when the finger lifts.
   */
  long seekToPosition;
  @BindView(R.id.seek_hint_tv)
  MyFzlthTextView seekHintTv;


  /**
   * A single tap toggles the overlay only while the player is prepared and started or paused.
   */
  @Override
  public void onGestureSingleClick() {
    if (isPrepared && isVideoStarted()) {
      showAndHideController();
    }
  }

  /**
   * Set once the user chooses to continue in the mobile-network dialog. From then on,
   * checkNetState starts directly and onNetChanged no longer pauses on CMWAP.
   */
  private boolean is4GPlay = false;

  /**
   * Replay re-prepares the stored bean through startPlay, and playback resumes from onPrepared
   * rather than here. continue_tv loads the saved position into lastPosition, and checkNetState
   * then seeks there before starting.
   */
  @OnClick({R.id.back_iv, R.id.iv_play_pause, R.id.ll_replay, R.id.iv_cover,
      R.id.more_iv, R.id.continue_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        finish();
        break;
      case R.id.iv_play_pause:
        changePlayStatus(false);
        break;
      case R.id.ll_replay://重播
        if (videoBean != null) {
          startPlay(videoBean);
          llReplay.setVisibility(View.GONE);
        }
        break;
      case R.id.more_iv:
        // Guarded on media info because initPopupWindow reads the quality list and sizes from it.
        if (aliyunVodPlayer != null && aliyunVodPlayer.getMediaInfo() != null) {
          initPopupWindow(quality);
        }
        break;
      case R.id.continue_tv:
        lastPosition = UserDao.getVideoProgress(videoId);
        checkNetState(true, false);
        break;
      default:
    }
  }

  /**
   * Requires isPrepared, since changePlayStatus queries the player state directly.
   */
  @Override
  public void onGestureDoubleClick() {
    if (!isPrepared) {
      return;
    }
    changePlayStatus(true);
  }

  /**
   * Toggles by player state. Paused goes through checkNetState, which may prompt instead of
   * starting. Started pauses: a double tap only confirms with a toast, while a button tap shows
   * the overlay so the play control stays reachable. Any other state does nothing.
   */
  private void changePlayStatus(boolean isDoubleClick) {
    IAliyunVodPlayer.PlayerState playerState = aliyunVodPlayer.getPlayerState();
    if (playerState == IAliyunVodPlayer.PlayerState.Paused) {
      //判断网络监测
      checkNetState(false, isDoubleClick);
    } else if (playerState == IAliyunVodPlayer.PlayerState.Started) {
      videoPause();
      if (isDoubleClick) {
        MyToast.showMyToast(act, "已暂停", true);
      } else {
        showController();
      }

    }
  }

  /**
   * Has three outcomes. Without a network it shows a toast. On CMWAP without prior consent it
   * opens the dialog, whose continue button repeats the start logic below. Otherwise it starts,
   * but only if the player is prepared. isContinue also hides the resume bar and seeks to
   * lastPosition before starting.
   */
  private void checkNetState(boolean isContinue, boolean isDoubleClick) {
    if (NetworkStatus.isNetworkAvailable()) {
      if (NetworkStatus.getNetType() == NetType.CMWAP && !is4GPlay) {
        showWifiDialog(isContinue, isDoubleClick);
      } else {
        if (aliyunVodPlayer != null && isPrepared) {
          if (isContinue) {
            continueLl.setVisibility(View.GONE);
            aliyunVodPlayer.seekTo(lastPosition);
          }
          videoStart(isDoubleClick);
        }
      }
    } else {
      MyToast.showMyToast(act, "请检查网络是否连接", true);
    }
  }

  /**
   * Counts Paused as started so gestures still work while paused; a null player or any other state
   * returns false.
   */
  private boolean isVideoStarted() {
    if (aliyunVodPlayer == null) {
      return false;
    } else {
      IAliyunVodPlayer.PlayerState playerState = aliyunVodPlayer.getPlayerState();
      if (playerState == IAliyunVodPlayer.PlayerState.Paused ||
          playerState == IAliyunVodPlayer.PlayerState.Started) {
        return true;
      } else {
        return false;
      }
    }

  }

  /**
   * 开始播放
   */
  private void videoStart(boolean isDoubleClick) {
    aliyunVodPlayer.start();
    ivPlayPause.setImageResource(R.drawable.small_pause);
    ivCover.setVisibility(View.GONE);
    setVideoProgressInfo();
    showBottomView();
    if (!isDoubleClick) {
      showController();
    }
  }

  /**
   * Creates the player and starts preparing it, then registers the listeners and binds the
   * display. The holder is bound here and bound again whenever a surface is created.
   */
  private void initAliyunVodPlayer() {
    aliyunVodPlayer = new AliyunVodPlayer(act);
    startPlay(videoBean);
    aliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
      @Override
      public void onPrepared() {
        // 视频已经准备成功，用户可以调用start()开始播放视频
        waitingPb.setVisibility(View.GONE);
        isPrepared = true;
        // With a saved progress > 0, that value goes into curPosition, so leaving at once saves
        // the same value again. The resume bar is shown and nothing plays until continue_tv is
        // tapped. Any other case starts through the network check.
        if (isFrist) { //判断是不是第一次进来
          int videoProgress = UserDao
              .getVideoProgress(videoId);
          if (videoProgress > 0) { //播放过并且有进度
            curPosition = videoProgress;
            String time = Formatter.formatMsTimeAsUnit(
                videoProgress);
            continueMsgTv.setText("上次播放至" + time);
            continueLl.setVisibility(View.VISIBLE);
          } else { //播放过但是进度为0
            checkNetState(false,false);
          }
        } else { //第二次，第三次.....进来后正常操作
          checkNetState(false,false);
        }
      }
    });
    aliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
      @Override
      public void onError(int i, int i1, String s) {
        // 视频播放出错回调，可以通过i和s获取出错原因。
        Logger.d("OnErrorListener: i::" + i + ",,i1::" + i1 + ",,s::" + s);
        MyToast.show(act, "视频播放出错");
      }
    });
    aliyunVodPlayer.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
      @Override
      public void onChangeQualityFail(int i, String s) {
        //切换流清晰度失败
        MyToast.showMyToast(act, "切换失败", true);
      }

      @Override
      public void onChangeQualitySuccess(String finalQuality) {
        // 切换流清晰度成功
        MyToast.showMyToast(act, "切换成功", true);
        quality = finalQuality;
      }
    });

    // Switches to the finished layout. It closes the menu and clears isPrepared so gestures and
    // network callbacks stop acting. It stops both timers and shows the cover, the overlay (with
    // the same 45dp/50dp touch-area margins as showController but no auto-hide) and the replay
    // button. It then saves position 0, so the next visit offers no resume.
    aliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
      @Override
      public void onCompletion() {
        if (popupWindow != null && popupWindow.isShowing()) {
          popupWindow.dismiss();
        }
        isPrepared = false;
        Logger.d("播放结束--- ");
        stopViewTimer();
        stopUpdateTimer();
        hideBottomView();
        ivCover.setVisibility(View.VISIBLE);
        UIHelper.animVisible(relativeLayout);
        UIHelper.setMargins(rlTouch, 0, SScreen.getInstance().dpToPx(45), 0,
            SScreen.getInstance().dpToPx(50));
        llReplay.setVisibility(View.VISIBLE);
        curPosition = 0;
        saveVideoState();
      }
    });
    aliyunVodPlayer.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
      @Override
      public void onLoadEnd() {
        // 视频加载完成
        Logger.d("onLoadEnd");
      }

      @Override
      public void onLoadProgress(int p) {
        // 视频加载进度
        Logger.d("onLoadProgress::" + p);
      }

      @Override
      public void onLoadStart() {
        // 视频开始加载
        Logger.d("onLoadStart");
      }
    });

    aliyunVodPlayer.setOnBufferingUpdateListener(new IAliyunVodPlayer.OnBufferingUpdateListener() {
      @Override
      public void onBufferingUpdate(int i) {
        // 缓冲进度
        Logger.d("缓冲进度更新--- " + i);
      }
    });
    // 设置渲染视频的View,此处为全屏渲染
    aliyunVodPlayer.setDisplay(surfaceView.getHolder());

    // Re-binds the player to each newly created surface, and reports surface size changes to the
    // player.
    surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
      @Override
      public void surfaceCreated(SurfaceHolder holder) {
        Logger.d("surfaceCreated");
        aliyunVodPlayer.setDisplay(holder);

      }

      @Override
      public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.d("surfaceChanged");
        // 通知播放器视图变化，必须实现，否则有可能出现只能听到声音听不见画面的问题
        aliyunVodPlayer.surfaceChanged();
      }

      @Override
      public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.d("surfaceDestroyed");
      }
    });
    // Syncs the seek bar and label to where the player actually landed, then restarts the
    // one-second loop, which onStartTrackingTouch had stopped.
    aliyunVodPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {

      @Override
      public void onSeekComplete() {
        // 当前的播放位置，单位为毫秒
        long currentPosition = aliyunVodPlayer.getCurrentPosition();
        seekBar.setProgress((int) currentPosition);
        tvCurPos.setText(Formatter.formatMsTime((int) currentPosition));
        Logger.d("currentPosition:::" + currentPosition);
        // 视频seek完成
        setVideoProgressInfo();
      }

    });

  }

  /**
   * 初始化
   */
  private void getVedioReq() {
    waitingPb.setVisibility(View.VISIBLE);
    call = ApiFactory.getUserAPI().getVedioData(videoId);
    call.enqueue(new CallBackAsCode<ApiResponse<VedioPalyDataBean>>() {
      @Override
      public void onSuc(Response<ApiResponse<VedioPalyDataBean>> response) {
        ApiResponse<VedioPalyDataBean> result = response.body();
        VedioPalyDataBean data = result.getData();
        if (data != null) {
          videoBean = data;
          if (videoBean != null) {
                        /*
                        * 加载封面图
                        * */
            GlideUtils.LoadImageView(AppContext.getInstance(),
                StringUtils.getString(videoBean.getCoverUrl()), ivCover);
            initAliyunVodPlayer(); //准备播放器
          } else {
            MyToast.show("未获取到该视频信息！");
            finish();
          }
        }
      }

      @Override
      public void onFail(String code, String msg) {

      }

      @Override
      public void onFinish() {

      }
    });
  }


  /**
   * Builds fresh auth from the bean's vid and play-auth string on every call and always requests
   * LD; this serves both the first load and replay.
   */
  private void startPlay(VedioPalyDataBean data) {
    aliyunAuthInfoBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
    String vid = data.getVid();
    String playAuthStr = data.getPlayAuth();
    aliyunAuthInfoBuilder.setPlayAuth(playAuthStr);
    aliyunAuthInfoBuilder.setVid(vid);
    aliyunAuthInfoBuilder.setQuality("LD");//流畅
    AliyunPlayAuth info = aliyunAuthInfoBuilder.build();
    aliyunVodPlayer.prepareAsync(info);
    if (surfaceView != null) {
      surfaceView.setVisibility(View.GONE);
      surfaceView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Vertical drags on either half are accepted but have no effect.
   */
  @Override
  public void onGestureLeftTB(float percent) {
  }

  @Override
  public void onGestureRightTB(float percent) {
  }

  /**
   * rlTouch forwards every event to onTouch and from there to the detector. The layout listener
   * removes itself on its first call, so setVideoWH receives the laid-out size of rlTouch exactly
   * once.
   */
  @Override
  public void initListeners() {
    super.initListeners();
    rlTouch.setOnTouchListener(this);
    this.playerGestureListener = new PlayerGestureListener(this, this);
    mDetector = new GestureDetectorCompat(this, playerGestureListener);
    rlTouch.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            rlTouch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            Logger.e(
                rlTouch.getWidth() + "" + "---" + rlTouch.getHeight()
                    + "");
            playerGestureListener
                .setVideoWH(rlTouch.getWidth(), rlTouch.getHeight());
          }
        });

    //进度条停止拖动监听
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
        if (fromUser) {
          seekBar.setProgress(position);
          tvCurPos.setText(Formatter.formatMsTime(position));
        }
      }

      // Stops the progress loop so it cannot move the thumb under the finger, and stops the hide
      // timer so the overlay stays up during the drag.
      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        stopUpdateTimer();
        stopViewTimer();
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        int newPosition = seekBar.getProgress();
        seekBar.setProgress(newPosition);
        tvCurPos.setText(Formatter.formatMsTime(newPosition));
        // Integer division rounds the target down to whole seconds; for example, 83750 / 1000 *
        // 1000 = 83000. onSeekComplete then restarts the progress loop.
        aliyunVodPlayer.seekTo(newPosition / 1000 * 1000);
        startViewTimer();
      }
    });

  }


  /**
   * PopupWindow
   */
  protected void initPopupWindow(String quality) {

    View popupWindow_view = getLayoutInflater().inflate(R.layout.dialog_video_menu, null, false);
    popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, -1, true);

    try {
      Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
      mLayoutInScreen.setAccessible(true);
      mLayoutInScreen.set(popupWindow, true);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

// 设置动画效果
    popupWindow.setAnimationStyle(R.style.AnimationRightFade);
    popupWindow.setOutsideTouchable(true);
// 这里是位置显示方式,在屏幕的右侧
    View view = getLayoutInflater().inflate(R.layout.activity_video_detail, null, false);
    popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 500);
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
      }
    });
    quality_ll = (LinearLayout) popupWindow_view.findViewById(R.id.quality_ll);
    rg_quality = (RadioGroup) popupWindow_view.findViewById(R.id.rg_quality);
    rg_spped = (RadioGroup) popupWindow_view.findViewById(R.id.rg_spped);
    RadioButton rb_ld = (RadioButton) rg_quality.getChildAt(0);
    RadioButton rb_sd = (RadioButton) rg_quality.getChildAt(1);

    // With one quality, only its button is shown, checked and labelled with the stream size, and
    // OD uses the LD button. With two or more, only the first two entries are read and each one's
    // button is shown and labelled. With none, the quality section is hidden.
    List<String> qualities = aliyunVodPlayer.getMediaInfo().getQualities();

    if (qualities.size() == 1) {
      String first = qualities.get(0);
      switch (first) {
        case "OD":
        case "LD":
          rb_ld.setChecked(true);
          rb_ld.setVisibility(View.VISIBLE);
          rb_sd.setVisibility(View.GONE);
          rb_ld.setText(
              "标清" + FileUtil.formatFileSizeOfInt(aliyunVodPlayer.getMediaInfo().getSize(first)));
          break;
        case "SD":
          rb_sd.setChecked(true);
          rb_sd.setVisibility(View.VISIBLE);
          rb_ld.setVisibility(View.GONE);
          rb_sd.setText(
              "高清" + FileUtil.formatFileSizeOfInt(aliyunVodPlayer.getMediaInfo().getSize(first)));
          break;
      }
    } else if (qualities.size() > 1) {
      String first = qualities.get(0);
      String second = qualities.get(1);
      if (quality.equals(first)) {
        rb_ld.setChecked(true);
      } else if (quality.equals(second)) {
        rb_sd.setChecked(true);
      }

      // The switches run after the checks above and check the button whose tag equals quality, so
      // with [SD, LD] and quality LD the LD button ends up checked.
      switch (first) {
        case "LD":
          if (quality.equals(first)) {
            rb_ld.setChecked(true);
          }
          rb_ld.setVisibility(View.VISIBLE);
          rb_ld.setText(
              "标清" + FileUtil.formatFileSizeOfInt(aliyunVodPlayer.getMediaInfo().getSize(first)));
          break;
        case "SD":
          if (quality.equals(first)) {
            rb_sd.setChecked(true);
          }
          rb_sd.setVisibility(View.VISIBLE);
          rb_sd.setText(
              "高清" + FileUtil.formatFileSizeOfInt(aliyunVodPlayer.getMediaInfo().getSize(first)));
          break;
      }
      switch (second) {
        case "LD":
          if (quality.equals(second)) {
            rb_ld.setChecked(true);
          }
          rb_ld.setVisibility(View.VISIBLE);
          rb_ld.setText(
              "标清" + FileUtil.formatFileSizeOfInt(aliyunVodPlayer.getMediaInfo().getSize(second)));
          break;
        case "SD":
          if (quality.equals(second)) {
            rb_sd.setChecked(true);
          }
          rb_sd.setVisibility(View.VISIBLE);
          rb_sd.setText(
              "高清" + FileUtil.formatFileSizeOfInt(aliyunVodPlayer.getMediaInfo().getSize(second)));
          break;
      }
    } else {
      quality_ll.setVisibility(View.GONE);
    }

    // Restores the speed selection from spped. This happens before the listeners are attached, so
    // restoring it sends no speed change.
    if (spped == 0) {
      RadioButton childAt = (RadioButton) rg_spped.getChildAt(0);
      childAt.setChecked(true);
    } else if (spped == 1) {
      RadioButton childAt = (RadioButton) rg_spped.getChildAt(1);
      childAt.setChecked(true);
    } else {
      RadioButton childAt = (RadioButton) rg_spped.getChildAt(2);
      childAt.setChecked(true);
    }
    // Maps the checked button's tag to a quality request. The outcome arrives in
    // OnChangeQualityListener, which updates quality only on success.
    rg_quality
        .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            View radioButton = rg_quality
                .findViewById(checkedId);
            String tag = radioButton.getTag().toString();
            switch (tag) {
              case "SD":     // 高清
                changeQualityReq("SD");
                break;
              case "LD":     // 标清
                changeQualityReq("LD");
                break;
              default:
            }
            popupWindow.dismiss();
          }
        });
    // Button tags are the strings 0, 1 and 2, matching the spped indexes; each choice sets the
    // speed, records it and closes the menu.
    rg_spped
        .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            View radioButton = rg_spped
                .findViewById(checkedId);
            String tag = radioButton.getTag().toString();
            switch (tag) {
              case 0 + "":      //正常
                aliyunVodPlayer.setPlaySpeed(1F);
                spped = 0;
                popupWindow.dismiss();
                MyToast.showMyToast(act, "正常", true);
                break;
              case 1 + "":     //1.25
                aliyunVodPlayer.setPlaySpeed(1.25F);
                spped = 1;
                popupWindow.dismiss();
                MyToast.showMyToast(act, "1.25X", true);
                break;
              case 2 + "":     //1.5
                aliyunVodPlayer.setPlaySpeed(1.5F);
                spped = 2;
                popupWindow.dismiss();
                MyToast.showMyToast(act, "1.5X", true);
                break;
              default:
            }

          }
        });

  }


  /**
   * 切换流清晰度
   */
  private void changeQualityReq(String quality) {
    if (videoId != null) {
      aliyunVodPlayer.changeQuality(quality);
    }
  }


  /**
   * Binds the ButterKnife fields before any of them is used and fills the title from the extra
   * read in onCreate.
   */
  @Override
  public void initView() {
    super.initView();
    ButterKnife.bind(this);
    act = this;
    tvTitle.setText(StringUtils.getString(videoTitle));
  }

  /**
   * Overlay visibility decides the direction, so the same tap hides or shows it.
   */
  private void showAndHideController() {
    //隐藏显示上面的布局
    if (relativeLayout.getVisibility() == View.VISIBLE) {
      hideController();
    } else {
      showController();
    }
  }

  /**
   * Drops rlTouch's margins to 0 so the touch area covers the whole screen while the bars are
   * hidden.
   */
  private void hideController() {
    UIHelper.animGone(relativeLayout);
    UIHelper.setMargins(rlTouch, 0, 0, 0, 0);
    stopViewTimer();
  }

  /**
   * Restores the 45dp top and 50dp bottom margins of rlTouch, keeping touches off the bars, and
   * arms the auto-hide.
   */
  private void showController() {
    UIHelper.animVisible(relativeLayout);
    UIHelper.setMargins(rlTouch, 0, SScreen.getInstance().dpToPx(45), 0,
        SScreen.getInstance().dpToPx(50));
    startViewTimer(); // 发送定时隐藏控制UI
  }

  private void showBottomView() {
    llBottom.setVisibility(View.VISIBLE);
  }

  private void hideBottomView() {
    llBottom.setVisibility(View.GONE);
  }

  /**
   * Keeps the screen on, goes fullscreen, reads both extras before setContentView, and registers
   * this activity for the network callbacks delivered to onNetChanged.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    videoId = getIntent().getStringExtra("videoId");
    videoTitle = getIntent().getStringExtra("videoTitle");
    setContentView(R.layout.activity_video_player);
    //网络监测
    NetworkManager.getInstance().register(this);
  }

  /**
   * Cancels a request that was executed, saves the position and releases the player. It clears the
   * queued progress and hide messages and sets handler to null, so later timer helpers do nothing.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (call != null && call.isExecuted()) {
      call.cancel();
    }
    saveVideoState();
    if (aliyunVodPlayer != null) {
      aliyunVodPlayer.release();
    }

    stopUpdateTimer();
    stopViewTimer();

    if (handler != null) {
      handler.removeMessages(MSG_UPDATE_PROGRESS);
      handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
      handler = null;
    }
    //解注册网络监测
    NetworkManager.getInstance().unregister(this);
  }

  /**
   * Skips saving when videoId is blank.
   */
  private void saveVideoState() {
    if (StringUtils.isNotBlank(videoId)) {
      UserDao.saveVideoProgress(videoId, curPosition);
    }
  }

  /**
   * Saves before pausing; a player that is already paused is left alone.
   */
  @Override
  public void onPause() {
    super.onPause();
    saveVideoState();
    if (aliyunVodPlayer != null && aliyunVodPlayer
        .getPlayerState() != IAliyunVodPlayer.PlayerState.Paused) {
      videoPause();
    }
  }

  /**
   * Stops the progress loop but leaves the overlay's hide timer running.
   */
  private void videoPause() {
    aliyunVodPlayer.pause();
    ivPlayPause.setImageResource(R.drawable.small_play);
    // 停止定时更新进度
    stopUpdateTimer();
  }

  /**
   * Reads position and duration from the player on every tick. The seek bar's max is the duration
   * in ms, so its progress and seek targets are in ms too. It then schedules the next tick.
   */
  private void setVideoProgressInfo() {
    curPosition = (int) aliyunVodPlayer.getCurrentPosition();
    tvCurPos.setText(Formatter.formatMsTime(curPosition));
    int duration = (int) aliyunVodPlayer.getDuration();
    tvTotal.setText(Formatter.formatMsTime(duration));
    seekBar.setMax(duration);
    seekBar.setProgress(curPosition);
    startUpdateTimer();// 开启定时更新进度
    Logger.e("!!!!!!!!!!!");
  }


  /**
   * Removing before sending keeps a single pending tick even when several paths call this in a
   * row.
   */
  private void startUpdateTimer() {
    if (handler != null) {
      handler.removeMessages(MSG_UPDATE_PROGRESS);
      handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
    }
  }

  private void stopUpdateTimer() {
    if (handler != null) {
      handler.removeMessages(MSG_UPDATE_PROGRESS);
    }
  }

  /**
   * Hides the overlay 4 * 1000 = 4000 ms after the last showController or drag; a new call
   * restarts the wait.
   */
  private void startViewTimer() {
    // 发送定时隐藏控制UI
    if (handler != null) {
      handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
      handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 4 * 1000);
    }
  }

  private void stopViewTimer() {
    if (handler != null) {
      handler.removeMessages(MSG_HIDE_CONTROL_VIEW);
    }
  }

  /**
   * Commits a horizontal-drag seek when the finger lifts or the gesture is cancelled, but only if
   * a drag set isSeek. Every event still reaches the detector, and its result tells the view
   * whether the touch was consumed.
   */
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    if ((event.getAction() == MotionEvent.ACTION_UP ||
        event.getAction() == MotionEvent.ACTION_CANCEL) && isSeek) {
      seekHintTv.setVisibility(View.GONE);
      aliyunVodPlayer.seekTo((int) seekToPosition);
      isSeek = false;
    }
    return mDetector.onTouchEvent(event);
  }


  /**
   * Builds the dialog only when none is showing. Continue repeats the prepared-start path of
   * checkNetState and records consent in is4GPlay; the other button closes the activity. The
   * dialog cannot be cancelled, so one of the two buttons must be chosen.
   */
  private void showWifiDialog(final boolean isContinue, final boolean isDoubleClick) {
    if (wifilDialog == null || !wifilDialog.isShowing()) {
      wifilDialog = DialogUtil
          .showTowBtnDialog(this, getString(R.string.notify_wifi), "继续播放",
              UIHelper.dp2px(act, R.dimen.dp_280), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if (aliyunVodPlayer != null && isPrepared) {
                    if (isContinue) {
                      continueLl.setVisibility(View.GONE);
                      aliyunVodPlayer.seekTo(lastPosition);
                    }
                    videoStart(isDoubleClick);
                  }
                  is4GPlay = true;
                  wifilDialog.dismiss();
                }
              }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  wifilDialog.dismiss();
                  finish();
                }
              });
      wifilDialog.setCancelable(false);
    }
  }

  /**
   * While the player is prepared, switching to WIFI closes the prompt and switching to CMWAP
   * without consent pauses and prompts, both through the handler. Before any video data exists,
   * the request is retried.
   */
  @NetSubscribe(netType = NetType.AUTO)
  public void onNetChanged(NetType type) {
    Logger.e("onNetChanged: 网络发生改变" + type.name());

    if (aliyunVodPlayer != null && isPrepared) {
      if (type == NetType.WIFI) {
        handler.sendEmptyMessage(MSG_DISMISS_TOW_BTN_DIALOG);
      } else if ((type == NetType.CMWAP) && !is4GPlay) {
        handler.sendEmptyMessage(CHANGE_3G_STATE);
      }

    } else if (videoBean == null) {
      getVedioReq();
    }

  }


  /**
   * Resume target in ms, loaded from UserDao when continue_tv is tapped and used by checkNetState
   * or the dialog to seek before starting.
   */
  int lastPosition;

}
