/*
 * Shows a preview page for an upcoming live session given by the "sessionId" extra, and moves the
 * viewer into the live player once the session goes live. Loading the session details fills the
 * header, follow button and cover. It also starts a looping preview video when one is given, and
 * starts a poll. In the poll, startDownTime posts message 1 five seconds ahead, the handler calls
 * checkLiveState, and that call's onFinish posts the next message. A live reply opens
 * LivePlayerActivity and closes this page. onPause and onResume stop and restart both the poll and
 * playback, while isUserStop keeps a pause the user chose in force.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.calverio.mall.R;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.LiveState;
import com.calverio.mall.bean.PrepareInfo;
import com.calverio.mall.bean.ShareModel;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.live.LivePlayerActivity;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.ShareUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UserUtil;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;

import retrofit2.Response;

public class PredictActivity extends BaseNoTitleActivity {

    private AliyunVodPlayer player;
    private String          prepareId;
    private PrepareInfo prepareInfo;
    private String     videoUrl;
    private String     imageUrl;
    private Context mContext;
    /**
     * True when the user paused the video by tapping it; onResume then leaves it paused and the
     * play icon stays visible.
     */
    private boolean isUserStop;
    private Intent intent;
    private LiveState liveState;
    /**
     * Set once polling has been scheduled, so onResume knows to restart it; it is never cleared.
     */
    private boolean isDownTime;
    /**
     * Stops checkLiveState from scheduling the next poll while the page is in the background.
     */
    private boolean isPaused;
    @BindView(R.id.ll_info)
    LinearLayout      llInfo;
    @BindView(R.id.rl_top)
    RelativeLayout    rlTop;
    @BindView(R.id.surfaceView)
    SurfaceView       surfaceView;
    @BindView(R.id.iv_image)
    ImageView         ivImage;
    @BindView(R.id.iv_play)
    ImageView         ivPlay;
    @BindView(R.id.iv_mc)
    ImageView         ivMc;
    @BindView(R.id.iv_head)
    ImageView         ivHead;
    @BindView(R.id.iv_bolder)
    ImageView         ivBolder;
    @BindView(R.id.tv_live_title)
    MyTextViewBlack   tvLiveTitle;
    @BindView(R.id.tv_fens)
    MyTextViewBlack   tvFens;
    @BindView(R.id.tv_time)
    MyFzlthTextView   tvTime;
    @BindView(R.id.iv_close)
    ImageView         ivClose;
    @BindView(R.id.iv_share)
    ImageView         ivShare;
    @BindView(R.id.tv_follow)
    MyTextViewBlack   tvFollow;
    @BindView(R.id.tv_intro)
    MyFzlthTextView   tvIntro;
    @BindView(R.id.tv_title)
    MyTextViewBlack   tvTitle;

    /**
     * Message 1 is the only one handled: it marks the end of a five-second wait and triggers a
     * live-state check.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                checkLiveState();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;
        prepareId = getIntent().getStringExtra("sessionId");
        setContentView(R.layout.activity_predict);
    }

    @Override
    public void initData() {
        super.initData();
        getPrepareInfo();
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initView() {
        super.initView();

        ButterKnife.bind(this);

        mImmersionBar.titleBar(rlTop);
        mImmersionBar.transparentBar();
        mImmersionBar.init();

        ViewGroup.LayoutParams layoutParams = ivMc.getLayoutParams();
        int heightPx = SScreen.getInstance().heightPx;
        // The cover height is five eighths of the screen height, using integer division. E.g. 1920
        // px gives 1920 / 8 = 240, times 5 = 1200.
        layoutParams.height = heightPx / 8 * 5;
        ivMc.setLayoutParams(layoutParams);
    }

    /**
     * 检查是否在直播 直播中换直播间
     */
    private void checkLiveState() {
        ApiFactory.getLiveAPI().checkLiveState(prepareId).enqueue(new CallBackAsCode<ApiResponse<LiveState>>() {
            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onFinish() {
                //直播状态请求完成
                if (!isPaused) {
                    startDownTime();
                }
            }

            @Override
            public void onSuc(Response<ApiResponse<LiveState>> response) {
                LiveState data = response.body().getData();
                // Only a reply saying the session is live moves on, and the session id from that
                // reply is passed to the live player.
                if (data != null && data.isIsLiving()) {
                    String sessionId = data.getSessionId();
                    intent = new Intent(mContext, LivePlayerActivity.class);
                    intent.putExtra("sessionId", sessionId);
                    startActivity(intent);
                    // Closes the preview so it is removed from the back stack once the live player
                    // opens.
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.iv_close, R.id.iv_share, R.id.rl_click, R.id.tv_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_share:
                if (prepareInfo != null) {
                    ShareModel shareModel = prepareInfo.getShareModel();
                    if (shareModel != null) {
                        new ShareUtil(mContext, shareModel).showQuickOption();
                    }
                }
                break;
            case R.id.rl_click:
                // No player exists when the session has no video, so taps do nothing then.
                if (player == null)
                    return;
                IAliyunVodPlayer.PlayerState playerState = player.getPlayerState();
                // Only the Paused and Started states toggle; taps while preparing or in any other
                // state are ignored.
                if (playerState == IAliyunVodPlayer.PlayerState.Paused) {
                    //播放器暂停  暂停-->继续播放
                    isUserStop = false;
                    videoResume();
                } else if (playerState == IAliyunVodPlayer.PlayerState.Started) {
                    //播放器正在播放  播放-->暂停
                    isUserStop = true;
                    videoPause();
                }
                break;
            case R.id.tv_follow:
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                if (prepareInfo != null) {
                    // The request sent is the opposite of the current follow state; the local
                    // state changes only once the server call succeeds.
                    boolean follow = prepareInfo.isIsFollow();
                    if (follow) {
                        joinFavourite(false);
                    } else {
                        joinFavourite(true);
                    }
                }
                break;
        }
    }

    private void getPrepareInfo() {
        ApiFactory.getLiveAPI().getAnchorPrepareDetail(prepareId).enqueue(new CallBackAsCode<ApiResponse<PrepareInfo>>() {
            @Override
            public void onFail(String code, String msg) {
                // Without session details the page has nothing to show, so any failure closes it.
                finish();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuc(Response<ApiResponse<PrepareInfo>> response) {
                // The reply can arrive after the activity is gone, and its views are then left
                // untouched.
                if (isDestroyed())
                    return;
                PrepareInfo body = response.body().getData();
                if (body != null) {
                    prepareInfo = body;
                    fillData();
                    // First start of the live-state poll; it also closes the page when the user is
                    // not logged in.
                    startDownTime();
                } else {
                    MyToast.show(mContext, "暂无预告信息");
                    finish();
                }
            }
        });
    }

    private void fillData() {
        // Cover image choice: detailUrl, else imageUrl, but a non-blank thumbUrl wins whenever
        // there is a video. E.g. detailUrl empty, imageUrl A, video present and thumbUrl B gives
        // B.
        videoUrl = prepareInfo.getVideoUrl();
        imageUrl = prepareInfo.getDetailUrl();
        if (StringUtils.isEmpty(imageUrl)) {
            imageUrl = prepareInfo.getImageUrl();
        }
        if (StringUtils.isNotBlank(videoUrl)) {
            initVideoView();
            if (StringUtils.isNotBlank(prepareInfo.getThumbUrl())) {
                imageUrl = prepareInfo.getThumbUrl();
            }
        }
        GlideUtils.LoadImageView(this, imageUrl, ivImage);

        String merchantName = StringUtils.getString(prepareInfo.getMerchantName());

        // Names over seven characters are cut to six plus an ellipsis, so an eight-character name
        // shows as nine characters.
        if (merchantName.length() > 7) {
            merchantName = merchantName.substring(0, 6) + "...";
        }
        tvLiveTitle.setText(merchantName);
        tvTime.setText("预告: " + StringUtils.getString(prepareInfo.getLiveDate()));

        tvTitle.setText(StringUtils.getString(prepareInfo.getTitle()));
        tvIntro.setText(StringUtils.getString(prepareInfo.getIntro()));

        // Also writes the fan count from prepareInfo, which is set just before fillData runs.
        setFollowState(prepareInfo.isIsFollow());

        GlideUtils.LoadCircleImageView(
                mContext, StringUtils.getString(prepareInfo.getMerchantLogo()), R.drawable.transparent_bg, ivHead);
        // Taster merchants get an animated border over the avatar; others get a transparent image.
        if (prepareInfo.isIsTaster()) {
            GlideUtils.LoadImageViewAsGif(mContext, "https://static.floral.example/Hsx/Public/Image/Basic/DefaultTasterBorder.gif", ivBolder);
        } else {
            ivBolder.setImageResource(R.drawable.transparent_bg);
        }
    }

    private void initVideoView() {
        // Created only when the session has a video URL; every later use checks player for null
        // first.
        player = new AliyunVodPlayer(mContext);
        AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        alsb.setSource(videoUrl);
        AliyunLocalSource mLocalSource = alsb.build();
        player.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                // The cover stays visible until the first frame is drawn.
                ivImage.setVisibility(View.GONE);
            }
        });
        player.prepareAsync(mLocalSource);
        //设置播放方式
        player.setAutoPlay(true);
        player.setCirclePlay(true);
        player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        player.setDisplay(surfaceView.getHolder());
        //设置缓存路径
        File sdDir = new File(Environment.getExternalStorageDirectory(), "花生馅/VideoCache");
        if (!sdDir.exists()) {
            sdDir.mkdirs();
        }
        String path = sdDir.getAbsolutePath();
        player.setPlayingCache(true, path, 20, 50);
        //回调
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // Reattaches the player whenever the surface is recreated, such as after returning
                // from the background.
                player.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                player.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            }
        });
    }


    private void joinFavourite(final boolean follow) {
        // Nothing is sent without a merchant id.
        String merchantId = prepareInfo.getMerchantId();
        if (StringUtils.isEmpty(merchantId))
            return;
        if (follow) {
            ApiFactory.getShopAPI().joinFavourite(merchantId).enqueue(new CallBackAsCode<ApiResponse>() {
                @Override
                public void onFail(String code, String msg) {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuc(Response<ApiResponse> response) {
                    // On success the local flag flips and the fan count moves by one before the
                    // button is redrawn. E.g. heat 10 becomes 11 on follow and goes back to 10 on
                    // unfollow.
                    prepareInfo.setIsFollow(true);
                    prepareInfo.setHeat(prepareInfo.getHeat() + 1);
                    setFollowState(true);
                }

            });
        } else {
            ApiFactory.getShopAPI().removeFavourite(merchantId).enqueue(new CallBackAsCode<ApiResponse>() {
                @Override
                public void onFail(String code, String msg) {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuc(Response<ApiResponse> response) {
                    prepareInfo.setIsFollow(false);
                    prepareInfo.setHeat(prepareInfo.getHeat() - 1);
                    setFollowState(false);
                }
            });
        }
    }

    /**
     * 关注按钮状态及粉丝数
     * follow == true 显示已关注
     * follow == false 显示关注
     */
    private void setFollowState(boolean follow) {
        if (follow) {
            tvFollow.setText("已关注");
            tvFollow.setBackgroundResource(R.drawable.follow_off_bg);
        } else {
            tvFollow.setText("关注");
            tvFollow.setBackgroundResource(R.drawable.follow_on_bg);
        }

        // Needs prepareInfo to be non-null, since the fan count comes from its heat.
        tvFens.setText("粉丝 " + prepareInfo.getHeat());
    }


    /**
     * 已登录时5秒后检查直播状态，未登录则关闭页面
     */
    private void startDownTime() {
        if (UserUtil.isLogin(mContext)) {
            // Clears any pending poll first so no more than one is ever queued. E.g. onResume and
            // a finishing check both calling this still leave a single check five seconds ahead.
            mHandler.removeMessages(1);
            Message message = mHandler.obtainMessage(1);
            mHandler.sendMessageDelayed(message, 1000 * 5);
            isDownTime = true;
        } else {
            // Polling needs a logged-in user; otherwise the page closes.
            finish();
        }
    }

    private void videoPause() {
        player.pause();
        // The play icon appears only for a pause the user chose; a pause from onPause leaves it
        // hidden.
        if (isUserStop)
            ivPlay.setVisibility(View.VISIBLE);
    }

    private void videoResume() {
        player.resume();
        ivPlay.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mHandler != null) {

            // Stops a queued poll from firing after the page is destroyed.
            mHandler.removeMessages(1);
        }
        if (player != null) {
            // Frees the player, which exists only when a video was set up.
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        isPaused = true;
        if (mHandler != null) {
            mHandler.removeMessages(1);
        }
        // Pausing here does not set isUserStop, so onResume will resume the video.
        if (player != null && player.isPlaying()) {
            videoPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // A video the user paused stays paused across background and foreground.
        if (player != null && !isUserStop) {
            videoResume();
        }
        // Restarts polling only if it had been started before, which happens once session details
        // have loaded.
        if (isDownTime) {
            startDownTime();
        }
    }
}
