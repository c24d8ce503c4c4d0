/*
 * Runs an anchor's live push through the shared MLVBLiveRoom instance, receives room events as its
 * IMLVBLiveRoomListener, and shows room chat in a capped message list. Link-mic (co-host) sessions
 * go through startSwitchLinkMic, which fetches an accelerated pull URL from the server and starts
 * the remote view. When playback begins, it calls animToTwoFrames to shrink the player or swap
 * windows; onAnchorExit and playback errors undo this. isLinkMicing, linkType, joinTypeArgs,
 * currentVideoView and sessionID are shared by these callbacks and by subclasses. initView depends
 * on onCreate's assignments (ratios and chat list). A one-second timer started after a successful
 * push drives onBroadcasterTimeUpdate, and stopLive and onDestroy leave the room.
 */
package com.calverio.mall.live.anchor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.live.bean.FastPullAddress;
import com.calverio.mall.live.bean.LivePlayInfo;
import com.calverio.mall.live.bean.LivePushInfo;
import com.calverio.mall.live.bean.LiveRoomPeopleBean;
import com.calverio.mall.live.bean.SpeakGoodInfo;
import com.calverio.mall.live.common.msg.TCChatEntity;
import com.calverio.mall.live.common.msg.TCChatMsgListAdapter;
import com.calverio.mall.live.common.msg.TCSimpleUserInfo;
import com.calverio.mall.live.dialog.ChatDialog2;
import com.calverio.mall.live.dialog.LinkMicingDialog;
import com.calverio.mall.live.dialog.NoWinDialog;
import com.calverio.mall.live.dialog.WinnerListDialog;
import com.calverio.mall.live.lvb.liveroom.IMLVBLiveRoomListener;
import com.calverio.mall.live.lvb.liveroom.MLVBLiveRoom;
import com.calverio.mall.live.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.calverio.mall.live.lvb.liveroom.roomutil.commondef.AudienceInfo;
import com.calverio.mall.live.widget.LiveBuyTextView;
import com.calverio.mall.live.widget.TCSwipeAnimationController;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.TextureVideoViewOutlineProvider;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.MyTextViewBlack;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

/**
 * Subclasses supply the layout and override the empty hooks, such as onBroadcasterTimeUpdate and
 * the room callbacks left blank here; text typed in ChatDialog2 comes back through onTextSend.
 */
public class LivePushBaseActivity extends BaseNoTitleActivity implements IMLVBLiveRoomListener, ChatDialog2.OnTextSendListener {

    private ChatDialog2 mInputTextMsgDialog;

    private final static String TAG = LivePushBaseActivity.class.getSimpleName();

    /**
     * The task adds one to mSecond each tick; only startTimer creates the task and its timer.
     */
    private BroadcastTimerTask mBroadcastTimerTask;
    private Timer mBroadcastTimer;

    /**
     * handleMemberJoinMsg increments both counters; handleMemberQuitMsg decrements only the
     * current one and never takes it below zero.
     */
    protected long mTotalMemberCount = 0;
    protected long mCurrentMemberCount = 0;
    /**
     * Wall-clock milliseconds captured in onCreate.
     */
    private long mStartPushPts;

    // 当前的视频view，因为可能有小窗口的变更
    protected TXCloudVideoView currentVideoView;
    /**
     * There are three render targets: the anchor's own view, and two remote views. startPublish
     * picks mTXCloudVideoView3 for push-type links and mTXCloudVideoView2 otherwise.
     */
    protected TXCloudVideoView mTXCloudVideoView;
    protected TXCloudVideoView mTXCloudVideoView2;
    protected TXCloudVideoView mTXCloudVideoView3;

    protected FrameLayout frameLayout1; // 主播逻辑
    protected FrameLayout frameLayout2; // 主播逻辑
    protected LinearLayout ll_link_user_info;
    protected ImageView ivLinkMic;
    protected ImageView iv_link_user_head;
    protected TextView tv_link_user_name;
    protected MyTextViewBlack tvShaodeng;
    protected ImageView ivShaodeng;
    protected ImageView ivShaodeng2;
    protected RelativeLayout rlPlayer;
    protected ImageView iv_qiehuan;
    /**
     * The joiner whose head and name appear once the shrink animation ends; while it is null, that
     * header stays hidden.
     */
    protected LiveRoomPeopleBean linkMicPeopleBean;
    protected int linkType; // 1拉流，2推流
    /**
     * Only the value 2 makes animToTwoFrames call switchLinkMicWindows; the collapse path resets
     * it to 1 before switching back.
     */
    protected int joinTypeArgs;
    /**
     * Dismissed each time animToTwoFrames runs and when the pull-address request fails.
     */
    protected LinkMicingDialog linkDialog;

    protected long mHeartCount = 0;
    private String mCoverPicUrl;
    private String mAvatarPicUrl;
    private String mNickName;

    private boolean mPendingRequest;
    private ArrayList<TCChatEntity> mArrayListChatEntity;
    private TCChatMsgListAdapter mChatMsgListAdapter;
    private String mTitle;
    private ListView mLvMessage;
    private String mUserId;
    private String mLocation;
    protected MLVBLiveRoom mLiveRoom;

    /**
     * Main-thread handler; onDestroy removes everything still pending on it.
     */
    protected Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Elapsed seconds since the push succeeded. It is written on the timer thread and read in the
     * UI-thread post.
     */
    protected long mSecond = 0;

    /**
     * Every server call here uses sessionID: closeLinkMic, reConnectLive and
     * getAnchorFastPullAddress. The finish dialog also receives it, so it must be set before those
     * paths run.
     */
    protected String sessionID;
    /**
     * Target of kickoutJoinAnchor and the id passed to exitRoom; onAnchorExit clears it when the
     * co-host leaves.
     */
    protected String toUserId;
    /**
     * Set only by onCreateRoomSuccess. While it is false, stopPublish does nothing, so a room that
     * was never created is never exited.
     */
    protected boolean isPushSuccess = false;
    protected boolean isPause = false;
    /**
     * Makes the initial hint messages appear once per activity, even if the push is restarted.
     */
    protected boolean isSendSysMsg = false;
    private Dialog winnerListDialog;
    /**
     * True while a co-host is linked. It blocks quality changes and opening the resolution panel,
     * and it chooses branches in onAnchorEnter, onAnchorExit, startPublish and the retry button.
     */
    protected boolean isLinkMicing = false;
    protected LinearLayout ll_resolution;
    protected TextView tv_resolution1;
    protected TextView tv_resolution2;
    protected TextView tv_resolution3;
    /**
     * switchQuality compares the tapped option against this value, so tapping the current option
     * does nothing.
     */
    private int resolution = 2; // 1流畅，2高清，3蓝光
    private int redColor;
    private int whiteColor;
    protected TextView tv_live_resolution;
    protected TCSwipeAnimationController mTCSwipeAnimationController;
    /**
     * Passed unchanged to every switchLinkMicWindows call; nothing in this class reassigns it.
     */
    protected boolean frontCamera = true;
    /**
     * Join URL from the latest successful getAnchorFastPullAddress. The retry dialog replays it
     * with rePlayLiveAsAnchor while linked.
     */
    protected String accelerateURL;

    // 直播间长宽比
    protected int ratio1;
    /**
     * onCreate sets these to 2 and 3. Heights are computed as width / ratio1 * ratio2, with the
     * int division done first, so ratio1 must be non-zero.
     */
    protected int ratio2;

    @Override
    public void initView() {
        rlPlayer = (RelativeLayout) findViewById(R.id.rl_player);
        tvShaodeng = (MyTextViewBlack) findViewById(R.id.tv_shaodeng);
        ivShaodeng = (ImageView) findViewById(R.id.iv_shaodeng);
        ivShaodeng2 = (ImageView) findViewById(R.id.iv_shaodeng2);
        GlideUtils.LoadRoundImageView(R.drawable.background_push2, ivShaodeng2, 4);

        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.anchor_video_view);
        mTXCloudVideoView2 = (TXCloudVideoView) findViewById(R.id.video_player);
        mTXCloudVideoView3 = (TXCloudVideoView) findViewById(R.id.video_player2);
        // Clips the small remote view to the outline from TextureVideoViewOutlineProvider, sized 4
        // dp.
        mTXCloudVideoView3.setOutlineProvider(new TextureVideoViewOutlineProvider(SScreen.getInstance().dpToPx(4)));
        mTXCloudVideoView3.setClipToOutline(true);
        iv_qiehuan = (ImageView) findViewById(R.id.iv_qiehuan);
        // Default remote target; startPublish may repoint it at mTXCloudVideoView2 when restoring
        // a pull-type link.
        currentVideoView = mTXCloudVideoView3;
        ivLinkMic = (ImageView) findViewById(R.id.iv_link_mic);

        frameLayout1 = (FrameLayout) findViewById(R.id.frameLayout1);
        frameLayout2 = (FrameLayout) findViewById(R.id.frameLayout2);
        ll_link_user_info = (LinearLayout) findViewById(R.id.ll_link_user_info);
        iv_link_user_head = (ImageView) findViewById(R.id.iv_link_user_head);
        tv_link_user_name = (TextView) findViewById(R.id.tv_link_user_name);
        ll_resolution = (LinearLayout) findViewById(R.id.ll_resolution);
        tv_resolution1 = (TextView) findViewById(R.id.tv_resolution1);
        tv_resolution2 = (TextView) findViewById(R.id.tv_resolution2);
        tv_resolution3 = (TextView) findViewById(R.id.tv_resolution3);
        tv_live_resolution = (TextView) findViewById(R.id.tv_live_resolution);

        mLvMessage = (ListView) findViewById(R.id.im_msg_listview);

        // The dialog hands typed text back to onTextSend on this activity.
        mInputTextMsgDialog = new ChatDialog2(this);
        mInputTextMsgDialog.setmOnTextSendListener(this);

        // The adapter shares mArrayListChatEntity created in onCreate; notifyMsg edits that same
        // list and then notifies the adapter.
        mChatMsgListAdapter = new TCChatMsgListAdapter(this, mLvMessage, mArrayListChatEntity);
        mLvMessage.setAdapter(mChatMsgListAdapter);

        ViewGroup.LayoutParams layoutParams1 = frameLayout1.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = frameLayout2.getLayoutParams();
        // Both frames get the room-ratio height, and frameLayout1 also gets half the screen width.
        // Example on a 1080 px screen: width 540, then 540 / 2 = 270, then 270 * 3 = 810 px high.
        int widthPx = SScreen.getInstance().widthPx / 2;
        int heightPx = (int) (widthPx / ratio1 * ratio2);
        layoutParams1.width = widthPx;
        layoutParams1.height = heightPx;
        layoutParams2.height = heightPx;
        frameLayout1.setLayoutParams(layoutParams1);
        frameLayout2.setLayoutParams(layoutParams2);

        redColor = getResources().getColor(R.color.red_main);
        whiteColor = getResources().getColor(R.color.white);

        tv_live_resolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap closes an open panel; this check comes before the link check, so
                // the panel can still close while linked.
                if (ll_resolution.getVisibility() == View.VISIBLE) {
                    UIHelper.animGone(ll_resolution);
                    return;
                }
                if (isLinkMicing) {
                    return;
                }
                // Marks the current resolution red and the others white; a value outside 1 to 3
                // leaves the colours unchanged.
                switch (resolution) {
                    case 1: // 流畅
                        tv_resolution1.setTextColor(redColor);
                        tv_resolution2.setTextColor(whiteColor);
                        tv_resolution3.setTextColor(whiteColor);
                        break;
                    case 2: // 高清
                        tv_resolution1.setTextColor(whiteColor);
                        tv_resolution2.setTextColor(redColor);
                        tv_resolution3.setTextColor(whiteColor);
                        break;
                    case 3:// 蓝光
                        tv_resolution1.setTextColor(whiteColor);
                        tv_resolution2.setTextColor(whiteColor);
                        tv_resolution3.setTextColor(redColor);
                        break;
                    default:
                        break;
                }
                UIHelper.animVisible(ll_resolution);
            }
        });

        // Each option goes through switchQuality, which ignores repeats and requests made while
        // linked.
        tv_resolution1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchQuality(1);
            }
        });

        tv_resolution2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchQuality(2);
            }
        });

        tv_resolution3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchQuality(3);
            }
        });
    }

    @Override
    public void onFristFrame() {
    }

    @Override
    public void onAnchorEnter(AnchorInfo anchorInfo) {
        if (!isLinkMicing) { // 未在连麦，关闭连麦并踢出连线者
            // When no link is active, the server-side link is closed. The kick-out of toUserId
            // sits in onFinish rather than onSuc, so it does not depend on the success branch.
            ApiFactory.getLiveAPI().closeLinkMic(sessionID).enqueue(new CallBackAsCode<ApiResponse>() {
                @Override
                public void onSuc(Response<ApiResponse> response) {

                }

                @Override
                public void onFinish() {
                    mLiveRoom.kickoutJoinAnchor(toUserId);
                }

                @Override
                public void onFail(String message, String errorCode) {

                }
            });
        } else { // 主动邀请连麦进来
            // A blank AnchorInfo is passed; startSwitchLinkMic fills in only its accelerateURL
            // before starting the remote view.
            startSwitchLinkMic(new AnchorInfo(), true);
            MyToast.showCenter("连线成功");
        }
    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
        // 连麦者断开连接，或申请连麦者被拒绝
        if (!isLinkMicing) {
            return;
        }

        // Cleared before stopping the view, so later exitRoom or kick calls no longer target the
        // departed user.
        toUserId = "";
        mLiveRoom.stopRemoteView(anchorInfo);
        animToTwoFrames(false);
    }

    /**
     * Shortcut that never requests a window swap.
     */
    public void animToTwoFrames(boolean isSetLinkMic) {
        animToTwoFrames(isSetLinkMic, false);
    }

    /**
     * isSetLinkMic true expands into the linked layout and false collapses it. requestSwitch
     * matters only for linkType 2, where it allows a camera-window swap. For any linkType other
     * than 1 or 2, only the flag and dialog are updated.
     */
    public void animToTwoFrames(boolean isSetLinkMic, boolean requestSwitch) {
        // A repeated link-on request is dropped, so an already shrunk player is not shrunk again;
        // link-off requests always run.
        if (isLinkMicing && isSetLinkMic) {
            return;
        }
        // The flag changes before the layout work, so handlers firing during the animation already
        // see the new state.
        isLinkMicing = isSetLinkMic;
        if (linkDialog != null && linkDialog.isShowing()) {
            linkDialog.dismiss();
        }
        if (linkType == 1) {
            ViewGroup.LayoutParams layoutParams = rlPlayer.getLayoutParams();
            // Linked height is width / ratio1 * ratio2: on a 1080 px screen, 540 * 3 = 1620 px.
            // Unlinked height goes back to match parent.
            if (isSetLinkMic) {
                layoutParams.height = (int) (SScreen.getInstance().widthPx / ratio1 * ratio2);
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            rlPlayer.setLayoutParams(layoutParams);
            // The 100 ms delay follows setLayoutParams, so getMeasuredHeight is read after the new
            // height has had a chance to be laid out.
            rlPlayer.postDelayed(new Runnable() {
                @Override
                public void run() {

                    int widthPx = SScreen.getInstance().widthPx / 2;
                    // Same half-width, room-ratio height as frameLayout1 in initView; the shrunk
                    // player is scaled to this height.
                    int heightPx = (int) (widthPx / ratio1 * ratio2);
                    // 缩放中心 y=(t-h*toY)/(1-toY)
                    float toY = (heightPx * 1.0f) / rlPlayer.getMeasuredHeight();
                    int[] measure = new int[2];
                    rlPlayer.getLocationInWindow(measure);
                    float x = getResources().getDimensionPixelOffset(R.dimen.dp_90) + heightPx;
                    // With pivot y and scale toY, a point p lands at y + (p - y) * toY. Solving
                    // for the bottom to land at x puts the scaled top at dp_90 and the bottom at
                    // dp_90 + heightPx. Example: measured height 1920, heightPx 810, so toY =
                    // 0.421875; if dp_90 is 270 px, x = 1080 and y = 270 / 0.578125, about 467.
                    float y = (x - rlPlayer.getMeasuredHeight() * toY) / (1 - toY);
                    Logger.e("toY==" + toY);
                    Animation scaleAnimation;
                    if (isSetLinkMic) {
                        // Horizontal half-scale pivots on the left edge, so the player keeps the
                        // left half of the screen.
                        scaleAnimation = new ScaleAnimation(1, 0.5f, 1, toY, 0, y);
                    } else {
                        // The reverse animation pivots at the origin and grows from the top-left
                        // back to full size.
                        scaleAnimation = new ScaleAnimation(0.5f, 1, toY, 1, 0, 0);

                    }
                    scaleAnimation.setDuration(300);
                    // fillAfter keeps the scaled transform after the animation ends, because the
                    // layout bounds are not changed to match it.
                    scaleAnimation.setFillAfter(true);
                    scaleAnimation.setRepeatCount(0);
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // On collapse, the link UI and the remote view are hidden as the
                            // animation starts, so they are gone while the player grows.
                            if (!isSetLinkMic) {
                                ll_link_user_info.setVisibility(View.GONE);
                                frameLayout2.setVisibility(View.GONE);
                                currentVideoView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // On expand, the second frame and the joiner header appear only after
                            // the shrink finishes.
                            if (isSetLinkMic) {
                                frameLayout2.setVisibility(View.VISIBLE);
                                ivLinkMic.setImageResource(R.drawable.user_close_line);
                                tv_live_resolution.setVisibility(View.GONE);
                                ll_resolution.setVisibility(View.GONE);
                                // The link button's tag is "2" in the linked state and "1"
                                // otherwise; both branches keep it in step with the icon.
                                ivLinkMic.setTag("2");
                                if (linkMicPeopleBean != null) {
                                    GlideUtils.LoadCircleImageView(AppContext.getInstance(), linkMicPeopleBean.getCustomerHead(), R.drawable.transparent_bg, iv_link_user_head);
                                    tv_link_user_name.setText(StringUtils.getAssignLengthString(linkMicPeopleBean.getCustomerName(), 8));
                                    ll_link_user_info.setVisibility(View.VISIBLE);
                                }
                                // While linked, ivShaodeng stands in for tvShaodeng, and the
                                // collapse branch swaps them back. Each swap happens only if the
                                // other view is currently visible.
                                if (tvShaodeng.getVisibility() == View.VISIBLE) {
                                    ivShaodeng.setVisibility(View.VISIBLE);
                                    tvShaodeng.setVisibility(View.GONE);
                                }
                            } else {
                                ivLinkMic.setImageResource(R.drawable.lx);
                                ivLinkMic.setTag("1");
                                tv_live_resolution.setVisibility(View.VISIBLE);
                                if (ivShaodeng.getVisibility() == View.VISIBLE) {
                                    tvShaodeng.setVisibility(View.VISIBLE);
                                    ivShaodeng.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    rlPlayer.startAnimation(scaleAnimation);

                }
            }, 100);
        } else if (linkType == 2) { // 推流
            // Push-type links have no layout animation; only controls change, plus an optional
            // window swap.
            if (isSetLinkMic) {
                ivLinkMic.setImageResource(R.drawable.user_close_line);
                tv_live_resolution.setVisibility(View.GONE);
                ll_resolution.setVisibility(View.GONE);
                ivLinkMic.setTag("2");
                iv_qiehuan.setVisibility(View.VISIBLE);
                // The swap happens only when requestSwitch is true and joinTypeArgs is 2. The
                // remote view's onBegin callback passes true.
                if (requestSwitch) {
                    if (joinTypeArgs == 2) {
                        mLiveRoom.switchLinkMicWindows(frontCamera, joinTypeArgs, mTXCloudVideoView, currentVideoView);
                    }
                }
            } else {
                currentVideoView.setVisibility(View.GONE);
                ivLinkMic.setImageResource(R.drawable.lx);
                ivLinkMic.setTag("1");
                tv_live_resolution.setVisibility(View.VISIBLE);
                iv_qiehuan.setVisibility(View.GONE);

                // joinTypeArgs is reset to 1 before switching back, so the windows return to the
                // anchor-main arrangement and a repeated collapse does not swap again.
                if (joinTypeArgs == 2) {
                    if (mLiveRoom != null) {
                        joinTypeArgs = 1;
                        mLiveRoom.switchLinkMicWindows(frontCamera, joinTypeArgs, mTXCloudVideoView, currentVideoView);
                    }
                }

            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStartPushPts = System.currentTimeMillis();

        // Turns the screen on and keeps it on for the whole push.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        mUserId = intent.getStringExtra("user_id");
        mTitle = intent.getStringExtra("room_title");
        mCoverPicUrl = intent.getStringExtra("cover_pic");
        mAvatarPicUrl = intent.getStringExtra("user_headpic");
        mNickName = intent.getStringExtra("user_nick");
        mLocation = intent.getStringExtra("user_location");
        mArrayListChatEntity = new ArrayList<>();
        // Shared instance: the profile set here and the listener set in startPublish apply to that
        // single room object.
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);
        // Falls back to the user id when no nickname extra is given.
        if (TextUtils.isEmpty(mNickName)) {
            mNickName = mUserId;
        }
        mLiveRoom.setSelfProfile(mNickName, mAvatarPicUrl);
        // Width-to-height ratio of 2:3, read by initView and animToTwoFrames.
        ratio1 = 2;
        ratio2 = 3;
    }

    /**
     * initMsg is read only on a first push (isRePush false); the retry button passes null together
     * with isRePush true.
     */
    protected void startPublish(LivePushInfo livePushInfo, final String[] initMsg, final boolean isRePush) {
        // The wait dialog is posted to the main thread and hidden again in every outcome.
        showWaite(true);
        mLiveRoom.setListener(this);
        // With no network, the push is not attempted and the retry dialog opens directly.
        if (NetUtil.checkNetworkAvailable(this)) {
            // isLinkMicing is forwarded, so a push restarted during a link carries that state to
            // the room.
            mLiveRoom.startLivePush(livePushInfo, isLinkMicing, new IMLVBLiveRoomListener.CreateRoomCallback() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    // 创建失败
                    Log.w(TAG, String.format("创建直播间错误, code=%s,error=%s", errorCode, errorMsg));
                    showWaite(false);
                    showNetWorkDialog("直播推流失败");
                }

                @Override
                public void onSuccess(String roomId) {
                    showWaite(false);
                    Log.w(TAG, String.format("创建直播间%s成功", roomId));
                    onCreateRoomSuccess();
                    // Restores a co-host the push info still reports as joined, but only when this
                    // screen has no link active.
                    if (!isLinkMicing && livePushInfo.isJoin()) {
                        linkMicPeopleBean = new LiveRoomPeopleBean(livePushInfo.getJoinerId(), livePushInfo.getJoinerTim(), livePushInfo.getJoinerName(), livePushInfo.getJoinerHead());
                        // linkType and joinTypeArgs from the push info decide which remote view is
                        // used and whether animToTwoFrames swaps windows.
                        linkType = livePushInfo.getJoinType();
                        joinTypeArgs = livePushInfo.getJoinTypeArgs();
                        if (linkType == 2) { // 推流
                            currentVideoView = mTXCloudVideoView3;
                        } else {
                            currentVideoView = mTXCloudVideoView2;
                        }
                        // Pulls the co-host's stream, then tells the server the live has resumed.
                        startSwitchLinkMic(new AnchorInfo(), true);
                        submitReConnect();
                    }
                    if (!isRePush) {
                        // Initial messages are shown as type 5 system hints, once per activity.
                        if (!isSendSysMsg) {
                            for (int i = 0; i < initMsg.length; i++) {
                                handleSystemHintTextMsg(initMsg[i], false);
                            }
                            isSendSysMsg = true;
                        }
                    } else {
                        // On a restarted push, the server is told the live resumed; error 400002
                        // from that call ends the live.
                        submitReConnect();
                    }
                }
            });
        } else {
            showWaite(false);
            showNetWorkDialog("直播推流失败,网络未连接！");
        }
    }

    protected void onCreateRoomSuccess() {
        // Starts the clock and marks the push live, which lets stopPublish exit the room later.
        startTimer();
        isPushSuccess = true;
    }

    @Override
    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
        // Only error code -7 is handled; every other error is ignored here.
        if (errorCode == -7) {
            // Pauses only a live that is running and not already paused, then finishes the
            // activity after 500 ms, posted through the anchor's video view.
            if (!isPause) {
                if (mLiveRoom != null) {
                    if (mLiveRoom.isLiving()) {
                        mLiveRoom.pauseLive();
                        isPause = true;
                    }
                }
            }
            mTXCloudVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }

    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {


    }

    @Override
    public void onDebugLog(String line) {
        Log.d(TAG, line);
    }

    @Override
    public void onTextSend(String msg) {
        // The message is echoed locally as an anchor message before sending; a failed send only
        // shows a toast, and the echo stays in the list.
        TCChatEntity entity = new TCChatEntity();
        entity.setAnchor(true);
        entity.setSenderName(UserDao.getUserName());
        entity.setContent(msg);
        entity.setType(0);
        notifyMsg(entity);

        mLiveRoom.sendRoomTextMsg(true, msg, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                Log.d(TAG, "sendRoomTextMsg error:");
                MyToast.show(AppContext.getInstance(), errInfo);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "sendRoomTextMsg success:");

            }
        });

    }

    private void notifyMsg(final TCChatEntity entity) {
        LivePushBaseActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Caps the list: above 1000 entries, the oldest are removed down to 900. Example:
                // 1001 entries lose 101, then the add brings the list to 901. Both the list change
                // and the notify happen on the UI thread.
                if (mArrayListChatEntity.size() > 1000) {
                    while (mArrayListChatEntity.size() > 900) {
                        mArrayListChatEntity.remove(0);
                    }
                }

                mArrayListChatEntity.add(entity);
                mChatMsgListAdapter.notifyDataSetChanged();
            }
        });
    }

    protected void showInputMsgDialog() {
        mInputTextMsgDialog.show();
    }

    protected void showPublishFinishDetailsDialog() {
        // Returns once the activity is destroyed, since showing a fragment on a destroyed activity
        // throws.
        if (isDestroyed()) {
            return;
        }
        FinishDetailDialogFragment finishDetailDialog = new FinishDetailDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionID);
        finishDetailDialog.setArguments(bundle);
        // Not cancelable, so the dialog cannot be dismissed with back or an outside tap.
        finishDetailDialog.setCancelable(false);
        if (finishDetailDialog.isAdded()) {
            finishDetailDialog.dismiss();
        } else {
            finishDetailDialog.show(getFragmentManager(), "");
        }

    }

    private class BroadcastTimerTask extends TimerTask {

        @Override
        public void run() {
            // Incremented on the timer's thread; the new value reaches the hook through a
            // UI-thread post.
            mSecond++;
            LivePushBaseActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBroadcasterTimeUpdate(mSecond);
                }
            });
        }
    }

    /**
     * Hook, empty by default. It is called on the UI thread once a second with the elapsed
     * seconds, starting at 1.
     */
    protected void onBroadcasterTimeUpdate(long second) {

    }

    private void startTimer() {
        // The null check keeps a single timer. Timer(true) is a daemon thread, and the first tick
        // comes after one second.
        if (mBroadcastTimer == null) {
            mBroadcastTimer = new Timer(true);
            mBroadcastTimerTask = new BroadcastTimerTask();
            mBroadcastTimer.schedule(mBroadcastTimerTask, 1000, 1000);
        }
    }

    private void stopTimer() {
        if (mBroadcastTimer != null) {
            // Only the task is cancelled and mBroadcastTimer stays non-null, so startTimer will
            // not schedule again in this activity.
            mBroadcastTimerTask.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the clock and exits the room; stopPublish exits only if the push had succeeded.
        stopTimer();
        stopPublish();
        long currentTimeMillis = System.currentTimeMillis();
        long time = (currentTimeMillis - mStartPushPts) / 1000;


        if (mMainHandler != null) {
            // A null token removes every pending callback and message on the handler.
            mMainHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onAudienceEnter(AudienceInfo mValue) {

    }

    @Override
    public void onAudienceExit(AudienceInfo mValue) {

    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo mValue, String Message) {

    }

    @Override
    public void onAnchorCancel() {

    }

    @Override
    public void onRequestRoomPK(AnchorInfo mValue) {

    }

    @Override
    public void onQuitRoomPK(AnchorInfo mValue) {

    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, boolean isAnchorMsg, String userName, String userAvatar, String message) {
        // Messages flagged as anchor messages get the anchor style; all others are plain text.
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userID, userName, userAvatar);
        if (isAnchorMsg) {
            handleAnchorTextMsg(userInfo, message);
        } else {
            handleTextMsg(userInfo, message);
        }
    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userID, userName, userAvatar);
        // cmd is parsed with Integer.valueOf, so a non-numeric cmd throws NumberFormatException;
        // only command 6 is handled.
        switch (Integer.valueOf(cmd)) {
            case 6:
                // 主播间插入一条自定义消息
                handleAnchorTextMsg(userInfo, message);
                break;
            default:
        }
    }

    @Override
    public void onRecvCustomGroupHasBuyerMessage(String imageUrl) {
        // The view may be absent from a subclass layout, in which case the message is dropped.
        LiveBuyTextView tvBuyMsg = (LiveBuyTextView) findViewById(R.id.tv_buy_msg);
        if (tvBuyMsg != null) {
            tvBuyMsg.pushBuyInfoMsg(imageUrl);
        }
    }

    @Override
    public void onRecvCustomGroupSwitchWindowsMessage(int joinTypeArgs) {

    }

    @Override
    public void onRecvCustomGroupEnterLinkMicMessage(LivePlayInfo livePlayInfo) {

    }

    @Override
    public void onRecvCustomGroupLotteryStateUpdateMessage() {

    }

    @Override
    public void onRecvCustomGroupLotteryNotifyWinnersMessage(String customerIds, String seckillSn) {
        // Only one result dialog is kept: any dialog still showing is closed first.
        if (winnerListDialog != null && winnerListDialog.isShowing()) {
            winnerListDialog.dismiss();
        }
        // Non-blank customer ids open the winner list; blank or null ids open the no-win dialog.
        if (StringUtils.isNotBlank(customerIds)) {
            winnerListDialog = new WinnerListDialog(this, customerIds, seckillSn);
        } else {
            winnerListDialog = new NoWinDialog(this, seckillSn);
        }
        winnerListDialog.show();
    }

    @Override
    public void onRecvCustomGroupSpeakBeginMessage(SpeakGoodInfo speakGoodInfo) {

    }

    @Override
    public void onRecvCustomGroupSpeakEndMessage() {

    }

    @Override
    public void onRecvCustomGroupOverLinkMicMessage(String sessionId, boolean hasFans) {

    }

    @Override
    public void onRecvCustomGroupReConnectMessage() {

    }

    @Override
    public void onRecvCustomGroupShowWallpaper(String showwallpaper, String WallpaperUrl) {

    }

    @Override
    public void onRecvCustomGroupUpdatePeopleMessage(String count) {
        // Absent view means no update; the raw count string is shown after the 热度 prefix.
        TextView tv_hot_count = (TextView) findViewById(R.id.iv_live_hot);
        if (tv_hot_count == null) {
            return;
        }
        tv_hot_count.setText("热度 " + count);
    }

    @Override
    public void onRecvCustomGroupSystemMessage(String count) {
        // The string is shown as a type 4 hint, the same type handleSystemHintTextMsg uses when
        // isError is true.
        handleSystemHintTextMsg(count, true);
    }

    @Override
    public void onRecvCustomGroupLiveOverMessage() {// 通知直播间结束
        // A server end notice exits the room and opens the finish dialog, as the local stop does.
        stopLive();
    }

    @Override
    public void onKickoutJoinAnchor() {

    }

    @Override
    public void onRoomDestroy(String s) {
        TXLog.w(TAG, "room closed");
    }

    /**
     * Differs from handleTextMsg only in setting the anchor flag.
     */
    protected void handleAnchorTextMsg(TCSimpleUserInfo userInfo, String text) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setAnchor(true);
        entity.setContent(text);
        entity.setType(0);
        notifyMsg(entity);
    }

    protected void handleTextMsg(TCSimpleUserInfo userInfo, String text) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setContent(text);
        entity.setType(0);
        notifyMsg(entity);
    }


    /**
     * Updates both counters and posts a type 1 notice, using the user id when the nickname is
     * empty.
     */
    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        mTotalMemberCount++;
        mCurrentMemberCount++;

        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            entity.setContent(userInfo.userid + "加入直播");
        } else {
            entity.setContent(userInfo.nickname + "加入直播");
        }
        entity.setType(1);
        notifyMsg(entity);
    }

    protected void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        // Keeps the current count from going below zero when duplicate quit notices arrive; such a
        // duplicate is only logged.
        if (mCurrentMemberCount > 0) {
            mCurrentMemberCount--;
        } else {
            Log.d(TAG, "接受多次退出请求，目前人数为负数");
        }
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            entity.setContent(userInfo.userid + "退出直播");
        } else {
            entity.setContent(userInfo.nickname + "退出直播");
        }
        entity.setType(2);
        notifyMsg(entity);
    }

    protected void handleSystemHintTextMsg(String text, boolean isError) {
        TCChatEntity entity = new TCChatEntity();
        entity.setContent(text);
        // Type 4 for errors, type 5 for plain hints.
        entity.setType(isError ? 4 : 5);
        notifyMsg(entity);
    }

    private void submitReConnect() {
        ApiFactory.getLiveAPI().reConnectLive(sessionID).enqueue(new CallBackAsCode<ApiResponse>() {
            @Override
            public void onSuc(Response<ApiResponse> response) {
                MyToast.show(AppContext.getInstance(), "重连成功,直播已恢复");
                Logger.e("已通知观众重新拉流");
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(String message, String errorCode) {
                // Only error code 400002 ends the live; any other failure is ignored.
                if (errorCode.equals("400002")) {
                    stopLive();
                }
            }
        });
    }

    private void showNetWorkDialog(final String message) {
        // A null message shows nothing.
        if (message == null) {
            return;
        }
        // Posted to the main looper, so it can be called from any thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(LivePushBaseActivity.this);
                // Not cancelable; "重新连接" is the only way out of the dialog.
                builder.setCancelable(false);
                builder.setTitle("直播提示");
                builder.setMessage(message);
                builder.setNegativeButton("重新连接", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stops the push, then restarts it from the livePushInfo field with null
                        // initMsg, which the re-push path never reads. While linked, the co-host
                        // stream is replayed from accelerateURL. An IllegalStateException from
                        // these calls is caught and ignored.
                        try {
                            mLiveRoom.stopLivePush();
                            startPublish(livePushInfo, null, true);
                            if (isLinkMicing) {
                                mLiveRoom.rePlayLiveAsAnchor(accelerateURL);
                            }
                        } catch (IllegalStateException e) {

                        }
                    }
                });
                builder.show();
            }
        });
    }

    protected void stopLive() {
        // Exits the room, clears the pause flag, hides the over hint and shows the finish dialog.
        stopPublish();
        isPause = false;
        UIHelper.animGone(findViewById(R.id.ll_over_hint));
        showPublishFinishDetailsDialog();
    }

    protected void stopPublish() {
        // Exits only after a successful push; the exit result is only logged.
        if (mLiveRoom != null && isPushSuccess) {
            mLiveRoom.exitRoom(toUserId, new IMLVBLiveRoomListener.ExitRoomCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    Log.e(TAG, "exitRoom failed, errorCode = " + errCode + " errMessage = " + errInfo);
                }

                @Override
                public void onSuccess() {
                    Log.i(TAG, "exitRoom Success");
                }
            });
            // The listener is cleared right after the exit call, so later room callbacks no longer
            // reach this activity.
            mLiveRoom.setListener(null);
        }
    }

    /**
     * Read by the retry button in showNetWorkDialog rather than taken from startPublish's
     * argument, so subclasses must keep it set.
     */
    protected LivePushInfo livePushInfo;

    /**
     * With isSetLinkMic true, fetches the join URL and starts remote playback; animToTwoFrames
     * runs only when playback begins. With false, it expands the layout directly.
     */
    protected void startSwitchLinkMic(final AnchorInfo pusherInfo, boolean isSetLinkMic) {
        if (isSetLinkMic) {
            ApiFactory.getLiveAPI().getAnchorFastPullAddress(sessionID).enqueue(new CallBackAsCode<ApiResponse<FastPullAddress>>() {
                @Override
                public void onSuc(Response<ApiResponse<FastPullAddress>> response) {
                    FastPullAddress fastPullAddress1 = response.body().getData();
                    // A missing or blank join URL stops here with only a log entry; no view or
                    // layout changes.
                    if (fastPullAddress1 == null || !StringUtils.isNotBlank(fastPullAddress1.getJoin())) {
                        TXCLog.e(TAG, "主播获取不到观众加速流地址");
                        return;
                    }
                    // The target view is made visible before the remote stream is started in it.
                    currentVideoView.setVisibility(View.VISIBLE);
                    pusherInfo.accelerateURL = fastPullAddress1.getJoin();
                    accelerateURL = fastPullAddress1.getJoin();
                    mLiveRoom.startRemoteView(pusherInfo, currentVideoView, new IMLVBLiveRoomListener.PlayCallback() {
                        @Override
                        public void onBegin() {
                            // Requests the window swap as well as the expand.
                            animToTwoFrames(true, true);
                        }

                        @Override
                        public void onError(int errCode, String errInfo) {
                            Logger.e("播放失败！！！！！！！！！！！");

                            // On playback failure, the server link is closed first. Only on
                            // success is the co-host kicked, its view stopped by userID, and the
                            // layout collapsed; if the close fails, nothing changes locally.
                            ApiFactory.getLiveAPI().closeLinkMic(sessionID).enqueue(new CallBackAsCode<ApiResponse>() {
                                @Override
                                public void onSuc(Response<ApiResponse> response) {
                                    mLiveRoom.kickoutJoinAnchor(toUserId);
                                    AnchorInfo anchorInfo = new AnchorInfo();
                                    anchorInfo.userID = toUserId;
                                    mLiveRoom.stopRemoteView(anchorInfo);
                                    animToTwoFrames(false);
                                    MyToast.showCenter("拉流失败，连线已断开！");
                                }

                                @Override
                                public void onFinish() {

                                }

                                @Override
                                public void onFail(String message, String errorCode) {

                                }
                            });
                        }

                        @Override
                        public void onEvent(int event, Bundle param) {
                        }
                    });

                }

                @Override
                public void onFinish() {
                    Logger.e("accelerateURL====" + accelerateURL);
                }

                @Override
                public void onFail(String message, String errorCode) {
                    TXCLog.e(TAG, "主播获取不到观众加速流地址");
                    // If the address cannot be fetched, only the link dialog is dismissed; the
                    // layout stays as it is.
                    if (linkDialog != null && linkDialog.isShowing()) {
                        linkDialog.dismiss();
                    }
                }
            });

        } else {
            animToTwoFrames(true);
        }
    }

    private void showWaite(boolean isWaiting) {
        // Posts to the main looper, so the wait dialog can be toggled from any thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isWaiting) {
                    showWaitDialog("连接中...", false);
                } else {
                    hideWaitDialog();
                }
            }
        });
    }

    private void switchQuality(int i) {
        // Ignores repeat selections and any change while linked, since resolution switching is
        // unavailable during a link.
        if (i == resolution) {
            return;
        }
        if (isLinkMicing) {
            return;
        }
        resolution = i;
        UIHelper.animGone(ll_resolution);
        String resuluTionPs;
        // Any value other than 1 or 2 is labelled 蓝光; the panel callers pass only 1, 2 or 3.
        if (resolution == 1) {
            resuluTionPs = "流畅";
        } else if (resolution == 2) {
            resuluTionPs = "高清";
        } else {
            resuluTionPs = "蓝光";
        }
        tv_live_resolution.setText(resuluTionPs);
        mLiveRoom.switchLiveQuality(resolution);
    }

}
