/*
 * Runs the anchor's side of a live broadcast: a pre-live form (title, cover crop, shelf options,
 * camera preview), a three-second countdown, then the live controls for mute, pause, camera flip,
 * lottery, chat and co-host link-up. Data moves form, then liveReady upload, then livePushInfo,
 * then countdown, then startPublish in the base class. A resumed session skips the form and goes
 * straight to the countdown with the intent's pushInfo. One Handler carries the countdown ticks
 * (message 1) and a five-minute auto-end after a pause (message 2). Many fields it reads
 * (mLiveRoom, sessionID, isPause, linkType, joinTypeArgs) come from LivePushBaseActivity and are
 * shared with it.
 */
package com.calverio.mall.live.anchor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.ShelfMoreActivity;
import com.calverio.mall.activity.photocroperlib.CropHandler;
import com.calverio.mall.activity.photocroperlib.CropHelper;
import com.calverio.mall.activity.photocroperlib.CropParams;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.eventbus.LoginSuccessEvent;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.live.bean.LivePushInfo;
import com.calverio.mall.live.bean.LiveRoomPeopleBean;
import com.calverio.mall.live.common.beauty.LiveRoomBeautyKit;
import com.calverio.mall.live.dialog.ChatDialog;
import com.calverio.mall.live.dialog.LinkMicApplyDialog;
import com.calverio.mall.live.dialog.LinkMicSearchDialog;
import com.calverio.mall.live.dialog.LinkMicingDialog;
import com.calverio.mall.live.dialog.LotteryDrawDialog;
import com.calverio.mall.live.dialog.PushBeautyDialog;
import com.calverio.mall.live.lvb.liveroom.IMLVBLiveRoomListener;
import com.calverio.mall.live.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.ActionSheet;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.TIMManager;

import io.reactivex.functions.Consumer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Also acts as the ActionSheet listener, so the link-mode sheet opened by showPopw reports its
 * choice back through onOtherButtonClick.
 */
public class LivePushActivity extends LivePushBaseActivity implements ActionSheet.ActionSheetListener {
    private static final int FLING_MIN_DISTANCE = 50;
    private static final int FLING_MIN_VELOCITY = 0;
    private static final String TAG = LivePushActivity.class.getSimpleName();

    Context context;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_hint)
    MyFzlthTextView tvHint;
    @BindView(R.id.tv_back)
    MyTextViewBlack tvBack;
    @BindView(R.id.topview)
    RelativeLayout topview;
    @BindView(R.id.title_et)
    EditText titleEt;
    @BindView(R.id.iv_add_image)
    ImageView ivAddImage;
    @BindView(R.id.tv_image_hint)
    MyFzlthTextView tvImageHint;
    @BindView(R.id.tv_push)
    MyTextViewBlack tvPush;
    @BindView(R.id.rl_preview)
    RelativeLayout rlPreview;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.iv_beauty)
    ImageView ivBeauty;
    @BindView(R.id.ll_liveinfo)
    LinearLayout llLiveinfo;
    @BindView(R.id.tv_time)
    MyTextViewBlack tvTime;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.iv_live_hot)
    MyTextViewBlack ivLiveHot;
    @BindView(R.id.iv_chat)
    ImageView iv_chat;
    @BindView(R.id.iv_camera2)
    ImageView ivCamera2;
    @BindView(R.id.iv_live_over)
    ImageView ivLiveOver;
    @BindView(R.id.rl_live)
    RelativeLayout rlLive;
    @BindView(R.id.iv_pause_live)
    ImageView ivPauseLive;
    @BindView(R.id.iv_mic_switch)
    ImageView ivMicSwitch;
    @BindView(R.id.iv_lottery)
    ImageView ivLottery;
    @BindView(R.id.ll_continue_live)
    LinearLayout llContinueLive;
    @BindView(R.id.ll_over_hint)
    LinearLayout llOverHint;
    @BindView(R.id.ll_over)
    LinearLayout llOver;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.rb_manage2)
    RadioButton rbManage2;
    @BindView(R.id.tv_manage2)
    MyFzlthTextView tvManage2;
    @BindView(R.id.iv_manage2)
    ImageView ivManage2;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.rb_manage3)
    RadioButton rbManage3;
    @BindView(R.id.ll_no_goods)
    LinearLayout llNoGoods;
    @BindView(R.id.tv_not_close)
    MyTextViewBlack tvNotClose;
    @BindView(R.id.tv_close_live)
    MyTextViewBlack tvCloseLive;

    /**
     * Public and static, so every instance and any other class shares one value.
     */
    public static int keyboardHeight = 0;
    /**
     * Taken from the "canLive" extra; when false, initData shows the limit-reached label and the
     * tv_push click returns at once.
     */
    private boolean canLive;
    private ChatDialog chatDialog;
    private String hint;
    private Intent intent;
    private boolean isGeting;
    private String liveIamgePath;
    private String merchantName;
    private String whiteIds;
    private boolean isPrivite;
    private boolean isMulti;
    private boolean isNoGoods;
    private boolean isMute;
    private boolean isNotice;
    private boolean isPlatformAnchor;
    private boolean isResumeLive;
    private boolean isUserOver;
    private LinkMicApplyDialog linkMicApplyDialog;
    private LinkMicSearchDialog linkMicSearchDialog;
    private String mPushUrl;
    private String roomCode;
    private String roomID;
    private String shelfCode;
    private int shelfGoodsCount;
    private String title;
    private Dialog winnerListDialog;
    private boolean isUserPause = false;
    private int mNetWork = 0;
    /**
     * The same instance is handed to CropHelper through cropHandler.getCropParams, so the values
     * set in initView are the ones the cropper uses.
     */
    private CropParams mCropParams = new CropParams();
    private SurfaceView mSurfaceView = null;
    private boolean isPushing = false;
    private String mAuthString = "?auth_key=%1$d-%2$d-%3$d-%4$s";
    private String mMd5String = "%1$s-%2$d-%3$d-%4$d-%5$s";
    private String mTempUrl = null;
    boolean isVisiableForLast = false;
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;


    /**
     * Fetches a fresh push URL for the pre-live form; a resumed session takes its URL from the
     * intent instead.
     */
    private void getNewLiveUrl() {
        // isGeting drops repeat calls while a request is in flight, so at most one fetch runs at a
        // time.
        if (isGeting) return;
        isGeting = true;
        ApiFactory.getLiveAPI().getNewLivePushUrl().enqueue(new CallBackAsCode<ApiResponse<Map<String, String>>>() {
            @Override
            public void onSuc(Response<ApiResponse<Map<String, String>>> response) {
                // A null data map or a blank "push" value leaves mPushUrl unchanged, so startLive
                // later reports that no URL was found.
                Map<String, String> data = response.body().getData();
                if (data != null) {
                    String push = data.get("push");
                    if (StringUtils.isNotBlank(push)) {
                        mPushUrl = push;
                    }
                }
            }

            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onFinish() {
                // The flag is cleared here rather than in onSuc, so a failed request does not
                // block the next fetch.
                isGeting = false;
            }
        });
    }

    /**
     * Ends the session on the server first; the local stream stops only after the server accepts,
     * so a failed call leaves the stream running.
     */
    private void overLive() {
        // Set before the request goes out, so the flag is already true even if the server call
        // fails.
        isUserOver = true;
        ApiFactory.getLiveAPI().overLive(StringUtils.getString(sessionID)).enqueue(new CallBackAsCode<ApiResponse>() {
            @Override
            public void onSuc(Response<ApiResponse> response) {
                Logger.e("主播结束直播 sessionId = " + sessionID);

                // stopLive lives in the base class and runs only on server success.
                stopLive();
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
     * Posts to the main looper so it can be called from any thread; a null message shows nothing.
     */
    private void showDialog(String msg) {
        if (msg == null) return;

        // The builder uses the activity stored in context by initView, so this must not run before
        // initView.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("直播提示");
                builder.setMessage(msg);
                builder.setNegativeButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Like showDialog, hops to the main thread and ignores null; validation messages on the form
     * go through here.
     */
    private void showToast(final String str) {
        if (str == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
                // Centered rather than at the default bottom position, so it stays clear of the
                // form's keyboard area.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Binds views, styles the status bar, starts the camera preview and sets up cover cropping and
     * the platform-only shelf options.
     */
    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        context = this;
        mImmersionBar.titleBar(topview);
        mImmersionBar.statusBarColor(R.color.black);
        mImmersionBar.statusBarDarkFont(false);
        mImmersionBar.init();
        // Kept in step with the true passed to startLocalPreview below, since camera flips toggle
        // this flag rather than reading it from the room.
        frontCamera = true;
        mLiveRoom.startLocalPreview(true, mTXCloudVideoView);
        // Crop box 4:6 with output 400x600, the same 2:3 ratio, so the crop is scaled and not
        // stretched.
        mCropParams.setAspectX(4);
        mCropParams.setAspectY(6);
        mCropParams.setOutputX(400);
        mCropParams.setOutputY(600);
        // Only platform anchors see the shelf selector and the no-goods option; for others isMulti
        // and isNoGoods stay false.
        if (isPlatformAnchor) {
            tvLine.setVisibility(View.VISIBLE);
            llMore.setVisibility(View.VISIBLE);
            llNoGoods.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes rbManage2 and rbManage3 exclude each other by hand, since each one clears the other.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        // Checking "multi" sets isMulti and clears isNoGoods; unchecking does nothing, so the
        // flags keep their last values.
        rbManage2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isMulti = true;
                    isNoGoods = false;
                    rbManage3.setChecked(false);
                }
            }
        });
        // The mirror case: checking "no goods" clears isMulti and unchecks rbManage2, which then
        // runs its listener with isChecked false and changes nothing.
        rbManage3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isMulti = false;
                    isNoGoods = true;
                    rbManage2.setChecked(false);
                }
            }
        });
    }

    /**
     * Picks between resuming a session straight away and showing the pre-live form.
     */
    @Override
    public void initData() {
        super.initData();
        // isResumeLive is set in onCreate when the intent had no roomID but did carry a pushInfo.
        if (isResumeLive) {//如果是重连状态的直播
            startLive();
        } else {
            // The button stays visible when live is not allowed; the tv_push case checks canLive
            // again before acting.
            if (canLive) {
                tvPush.setBackgroundResource(R.drawable.live_start_btn_bg);
            } else {
                tvPush.setText("今日直播次数已用完");
                tvPush.setBackgroundResource(R.drawable.live_start_btn_bg2);
            }
            tvHint.setText(StringUtils.getString(hint));
            UIHelper.animVisible(rlPreview);
            // Fetched only for the form path, since resume already copied the URL from the
            // pushInfo extra.
            getNewLiveUrl();
        }
    }

    /**
     * Tracks the current network type in mNetWork when a connectivity broadcast arrives.
     */
    class ConnectivityChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Writes only on a change, so repeat broadcasts for the same network type leave
                // the field as it is.
                if (mNetWork != NetUtil.getAPNType(context)) {
                    mNetWork = NetUtil.getAPNType(context);
                }
            }
        }
    }

    /**
     * Reads all launch parameters from the intent before setContentView, so the fields are set
     * before any layout-driven setup reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns the screen on and keeps it on for the whole broadcast, so the display does not
        // sleep and cut into the preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        roomID = getIntent().getStringExtra("roomID");
        roomCode = getIntent().getStringExtra("roomCode");
        hint = getIntent().getStringExtra("hint");
        canLive = getIntent().getBooleanExtra("canLive", false);
        isPrivite = getIntent().getBooleanExtra("isPrivite", false);
        isPlatformAnchor = getIntent().getBooleanExtra("isPlatformAnchor", false);
        isNotice = getIntent().getBooleanExtra("isNotice", false);
        whiteIds = getIntent().getStringExtra("whiteIds");
        // An empty roomID marks a reconnect; if pushInfo is also missing, neither branch runs and
        // isResumeLive stays false, so the normal form is shown.
        if (StringUtils.isEmpty(roomID)) {//如果是重连状态下的主播
            livePushInfo = (LivePushInfo) getIntent().getSerializableExtra("pushInfo");
            if (livePushInfo != null) {
                isResumeLive = true;
                mPushUrl = livePushInfo.getPush();
            }
        }
        setContentView(R.layout.activity_live);
        // Paired with unregister in onDestroy; onEventMainThread below is the handler this
        // registration looks for.
        EventBus.getDefault().register(this);
    }

    /**
     * Sorts out results from the shelf page (201) and from picking and cropping the cover, which
     * all other codes go to.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shelf result (201 without RESULT_OK) also falls to the else branch and is
        // handed to CropHelper.
        if (resultCode == RESULT_OK && requestCode == 201) {
            //从货架页返回的商品数量
            shelfGoodsCount = data.getIntExtra("shelfGoodsCount", 0);
            // Example: a count of 3 shows the count label and checks rbManage2, whose listener
            // then sets isMulti true and isNoGoods false; 0 just clears the label.
            if (shelfGoodsCount > 0) {
                tvManage2.setText("共" + shelfGoodsCount + "件商品");
                rbManage2.setChecked(true);
            } else {
                tvManage2.setText("");
            }
        } else {
            // Handles request 129 from requestCameraPermissions and the cropper's follow-up
            // results, which end in cropHandler's callbacks.
            CropHelper.handleResult(cropHandler, requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a dying activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Empty on purpose in effect: the back key does nothing, so the screen is left only through
     * iv_back, tv_back or ending the live.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * greenrobot EventBus finds this method by its onEventMainThread name and runs it on the main
     * thread; its body does nothing.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
    }

    /**
     * Adds nothing to the base behaviour; it only delegates.
     */
    @Override
    protected void stopPublish() {
        super.stopPublish();
    }

    /**
     * Receives crop outcomes routed from onActivityResult via CropHelper.handleResult.
     */
    CropHandler cropHandler = new CropHandler() {
        @Override
        public void onPhotoCropped(Uri uri) {
            // This path is the file that submitLiveInfo later uploads; tv_push refuses to start
            // while it is still empty.
            liveIamgePath = uri.getPath();
            // Shows the cropped cover in the add-image slot and switches the hint to its "change
            // cover" label and background.
            GlideUtils.LoadImageViewOnDesk(LivePushActivity.this.context, uri, ivAddImage, 9);
            tvImageHint.setText("修改封面");
            tvImageHint.setBackgroundResource(R.drawable.mc_live_fm);
        }

        @Override
        public void onCropFailed(String message) {
            Toast.makeText(context, "剪切失败:" + message, Toast.LENGTH_LONG).show();
        }

        @Override
        public Activity getContext() {
            return LivePushActivity.this;
        }

        // Returns the shared params configured in initView.
        @Override
        public CropParams getCropParams() {
            return mCropParams;
        }

        @Override
        public void onCropCancel() {

        }
    };

    /**
     * Asks for storage write access, then opens the picture picker; its result comes back to
     * onActivityResult with code 129.
     */
    private void requestCameraPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single Boolean for the one permission asked for.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    // Request code 129 is not matched by name in onActivityResult, so it reaches
                    // CropHelper through the else branch.
                    startActivityForResult(CropHelper.buildPickPictureIntent(), 129);
                } else {
                    // Denial only shows a toast; the cover stays unset and tv_push will keep
                    // asking for it.
                    MyToast.show(context, "未能获得相册权限");
                }
            }
        });

    }

    /**
     * One handler for every button on both the pre-live form and the live screen; ButterKnife
     * binds the ids listed here.
     */
    @OnClick({R.id.iv_back, R.id.iv_beauty, R.id.iv_camera, R.id.iv_add_image, R.id.tv_push,
            R.id.iv_live_over, R.id.iv_camera2, R.id.iv_mic_switch, R.id.iv_pause_live, R.id.iv_chat,
            R.id.ll_continue_live, R.id.ll_over, R.id.tv_back, R.id.ll_over_hint, R.id.tv_close_live,
            R.id.tv_not_close, R.id.iv_manage2, R.id.iv_lottery, R.id.iv_link_mic, R.id.rl_time,
            R.id.iv_qiehuan})
    public void onViewClicked(View view) {
        // Any tap first closes the resolution panel if it is open, so it never stays open behind
        // another action.
        if (ll_resolution.getVisibility() == View.VISIBLE) {
            ll_resolution.setVisibility(View.GONE);
        }
        switch (view.getId()) {
            // Starts the permission, pick and crop chain that ends in cropHandler.onPhotoCropped.
            case R.id.iv_add_image:
                //添加直播封面
                requestCameraPermissions();
                break;
            case R.id.iv_back:
                finish();
                break;
            // The beauty kit wraps the current live room; the form's info, start button and hint
            // are hidden while the dialog is up and shown again by mBeautyListener.onDismiss.
            case R.id.iv_beauty:
                LiveRoomBeautyKit beautyKit = new LiveRoomBeautyKit(mLiveRoom);
                PushBeautyDialog beautyDialog = PushBeautyDialog.newInstance();
                beautyDialog.setBeautyKit(beautyKit);
                beautyDialog.setBeautyListener(mBeautyListener);
                beautyDialog.show(getSupportFragmentManager(), "beautyDialog");
                // Posted so the hide animations run after the dialog transaction has been queued.
                llLiveinfo.post(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.animGone(llLiveinfo);
                        UIHelper.animGone(tvPush);
                        UIHelper.animGone(tvHint);

                    }
                });
                break;
            case R.id.iv_camera:
            // Both camera buttons (form and live screen) share one path; frontCamera is flipped
            // only when a room exists, so it keeps matching the real camera.
            case R.id.iv_camera2:
                //直播翻转摄像头
                if (mLiveRoom != null) {
                    mLiveRoom.switchCamera();
                    frontCamera = !frontCamera;
                }
                break;
            case R.id.iv_chat:
                //发表评论
                iv_chat.post(new Runnable() {
                    @Override
                    public void run() {
                        showInputMsgDialog();
                    }
                });

                break;
            // Opens the link-mode sheet or the close-link confirmation, depending on ivLinkMic's
            // tag.
            case R.id.iv_link_mic:
                // Debounces fast double taps so only one sheet or dialog opens.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                // Returns if the search or close-confirm dialog is already on screen, so a second
                // copy never stacks on top.
                if (linkMicSearchDialog != null && linkMicSearchDialog.getDialog() != null && linkMicSearchDialog.getDialog().isShowing()) {
                    return;
                }
                if (linkMicApplyDialog != null && linkMicApplyDialog.isShowing()) {
                    return;
                }
                ivLinkMic.post(new Runnable() {
                    @Override
                    public void run() {
                        // Tag "1" means linking is available: the mode sheet opens unless a link
                        // is already running; any other tag asks to close linking.
                        if (ivLinkMic.getTag().equals("1")) {
                            if (isLinkMicing) return;
                            showPopw();
                        } else {
                            // A new confirmation dialog is built for each tap and kept in
                            // linkMicApplyDialog, so the showing check above sees it.
                            linkMicApplyDialog = new LinkMicApplyDialog(context, "你确定关闭连线功能？", "取消", "确定");
                            linkMicApplyDialog.setOnQuickOptionformClickListener(new LinkMicApplyDialog.OnQuickOptionformClick() {
                                @Override
                                public void onQuickOptionClick(int id) {
                                    switch (id) {
                                        case R.id.cancel_text:

                                            linkMicApplyDialog.dismiss();
                                            break;
                                        case R.id.confirm_text:
                                            // Stops on a failed network check before calling the
                                            // server; the dialog stays open.
                                            if (!NetUtil.checkNetworkAvailable(context)) {
                                                MyToast.showCenter("网络异常，请检查网络！");
                                                return;
                                            }
                                            ApiFactory.getLiveAPI().closeLinkMic(sessionID).enqueue(new CallBackAsCode<ApiResponse>() {
                                                @Override
                                                public void onSuc(Response<ApiResponse> response) {
                                                    // After the server closes link-mic, the joined
                                                    // anchor (toUserId) is kicked and its remote view
                                                    // stopped before the layout falls back.
                                                    mLiveRoom.kickoutJoinAnchor(toUserId);
                                                    AnchorInfo anchorInfo = new AnchorInfo();
                                                    anchorInfo.userID = toUserId;
                                                    mLiveRoom.stopRemoteView(anchorInfo);
                                                    // false shrinks the layout back from the split view;
                                                    // the dialog is dismissed only on server success.
                                                    animToTwoFrames(false);
                                                    linkMicApplyDialog.dismiss();

                                                }

                                                @Override
                                                public void onFail(String code, String msg) {

                                                }

                                                @Override
                                                public void onFinish() {

                                                }
                                            });

                                            break;
                                    }
                                }
                            });
                            linkMicApplyDialog.show();
                        }

                    }
                });
                break;

            // Shows the end-live confirmation, whose buttons are tv_close_live and tv_not_close.
            case R.id.iv_live_over:
                llOverHint.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_lottery:
                //抽奖
                ivLottery.post(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh lottery dialog gets the current sessionID as its "sessionId"
                        // argument.
                        LotteryDrawDialog lotteryDrawDialog = new LotteryDrawDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("sessionId", sessionID);
                        lotteryDrawDialog.setArguments(bundle);
                        lotteryDrawDialog.show(getSupportFragmentManager(), "lotteryDrawDialog");
                    }
                });

                break;
            // Opens the shelf page for this room; its goods count returns through onActivityResult
            // with request code 201.
            case R.id.iv_manage2:
                Intent itShelf = new Intent(context, ShelfMoreActivity.class);
                itShelf.putExtra("roomCode", StringUtils.getString(roomCode));
                startActivityForResult(itShelf, 201);
                break;
            // Mute is a toggle kept in isMute; the icon follows the new state.
            case R.id.iv_mic_switch:
                //switch microphone
                if (mLiveRoom == null) {
                    return;
                }

                // isMute starts false, so the first tap mutes.
                if (isMute) {
                    mLiveRoom.setLiveMute(false);
                    isMute = false;
                    ivMicSwitch.setImageResource(R.drawable.mic_open);
                } else {
                    mLiveRoom.setLiveMute(true);
                    isMute = true;
                    ivMicSwitch.setImageResource(R.drawable.mic_close);

                }
                break;
            // Manual pause: hides and disables the live controls, picks a placeholder and mute
            // image, then pauses the stream.
            case R.id.iv_pause_live:
                //暂停直播

                if (mLiveRoom == null) {
                    return;
                }
                // isUserPause keeps onResume from resuming a stream the anchor paused by hand.
                isUserPause = true;
                ivPauseLive.setVisibility(View.INVISIBLE);
                ivPauseLive.setEnabled(false);
                ivMicSwitch.setVisibility(View.INVISIBLE);
                ivMicSwitch.setEnabled(false);
                ivCamera2.setVisibility(View.INVISIBLE);
                ivCamera2.setEnabled(false);
                ivLottery.setVisibility(View.INVISIBLE);
                ivLottery.setEnabled(false);
                ivLinkMic.setVisibility(View.INVISIBLE);
                ivLinkMic.setEnabled(false);
                UIHelper.animVisible(llContinueLive);
                // The placeholder and camera-mute image depend on the link layout; without a link
                // the plain placeholder and background_push are used.
                if (isLinkMicing) {
                    // linkType 1 always uses ivShaodeng with background_push2, whatever
                    // joinTypeArgs holds.
                    if (linkType == 1) {
                        tvShaodeng.setVisibility(View.GONE);
                        ivShaodeng2.setVisibility(View.GONE);
                        ivShaodeng.setVisibility(View.VISIBLE);
                        mLiveRoom.setCameraMuteImage(R.drawable.background_push2);
                    } else {
                        // For any other link type, joinTypeArgs 2 picks ivShaodeng2 and
                        // background_push2; other values fall back to the plain placeholder.
                        if (joinTypeArgs == 2) {
                            ivShaodeng2.setVisibility(View.VISIBLE);
                            tvShaodeng.setVisibility(View.GONE);
                            ivShaodeng.setVisibility(View.GONE);
                            mLiveRoom.setCameraMuteImage(R.drawable.background_push2);
                        } else {
                            tvShaodeng.setVisibility(View.VISIBLE);
                            ivShaodeng.setVisibility(View.GONE);
                            ivShaodeng2.setVisibility(View.GONE);
                            mLiveRoom.setCameraMuteImage(R.drawable.background_push);
                        }
                    }
                } else {
                    // With no link, the plain tvShaodeng placeholder and background_push are used.
                    tvShaodeng.setVisibility(View.VISIBLE);
                    ivShaodeng.setVisibility(View.GONE);
                    ivShaodeng2.setVisibility(View.GONE);
                    mLiveRoom.setCameraMuteImage(R.drawable.background_push);
                }

                // The window-swap button is hidden while paused; ll_continue_live shows it again
                // only for a type 2 link.
                iv_qiehuan.setVisibility(View.GONE);
                // pauseLive also starts the five-minute auto-end timer, so a manual pause ends the
                // live if not resumed in time.
                pauseLive();


                break;
            // Flips joinTypeArgs between 2 and any other value through the server: 2 becomes 1,
            // anything else becomes 2.
            case R.id.iv_qiehuan:
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                // The mute image changes at once, but joinTypeArgs and the window swap change only
                // once setLinkArgs succeeds.
                if (joinTypeArgs == 2) {


                    // Sends 1 to the server; the local value is updated in setLinkArgs' success
                    // callback.
                    setLinkArgs(1);

                    // background_push goes with the 2 to 1 switch, the same pairing the pause case
                    // uses for a non-2 joinTypeArgs.
                    mLiveRoom.setCameraMuteImage(R.drawable.background_push);
                    // Placeholders are swapped only while paused, since they are hidden during a
                    // running stream.
                    if (isPause) {
                        tvShaodeng.setVisibility(View.VISIBLE);
                        ivShaodeng.setVisibility(View.GONE);
                        ivShaodeng2.setVisibility(View.GONE);
                    }

                } else {
                    setLinkArgs(2);
                    mLiveRoom.setCameraMuteImage(R.drawable.background_push2);
                    if (isPause) {
                        tvShaodeng.setVisibility(View.GONE);
                        ivShaodeng.setVisibility(View.GONE);
                        ivShaodeng2.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Undoes a manual pause: unmutes, resumes the stream, restores the controls and hides
            // all placeholders.
            case R.id.ll_continue_live:
                if (mLiveRoom == null) {
                    return;
                }

                // Resuming always unmutes, so a stream muted before the pause comes back with
                // sound.
                if (isMute) {
                    mLiveRoom.setLiveMute(false);
                    isMute = false;
                }
                // resumeLive also cancels the five-minute auto-end message.
                resumeLive();
                isUserPause = false;
                ivMicSwitch.setImageResource(R.drawable.mic_open);
                llContinueLive.setVisibility(View.GONE);
                UIHelper.animVisible(ivPauseLive);
                ivPauseLive.setEnabled(true);
                UIHelper.animVisible(ivMicSwitch);
                ivMicSwitch.setEnabled(true);
                UIHelper.animVisible(ivCamera2);
                ivCamera2.setEnabled(true);
                UIHelper.animVisible(ivLottery);
                ivLottery.setEnabled(true);
                UIHelper.animVisible(ivLinkMic);
                ivLinkMic.setEnabled(true);
                ivShaodeng.setVisibility(View.GONE);
                tvShaodeng.setVisibility(View.GONE);
                ivShaodeng2.setVisibility(View.GONE);
                // The swap button comes back only for a type 2 link, the one layout where windows
                // can be swapped.
                if (isLinkMicing) {
                    if (linkType == 2) {
                        iv_qiehuan.setVisibility(View.VISIBLE);
                    }
                }

                break;
            // Goes to MainActivity with MainSwitch 0 and then closes this screen.
            case R.id.tv_back:
            Intent itMain = new Intent(context, MainActivity.class);
                itMain.putExtra("MainSwitch",0);
            startActivity(itMain);
            finish();
            break;
            // Confirms ending: overLive tells the server first and stops the stream only on
            // success.
            case R.id.tv_close_live:
                overLive();
                break;
            case R.id.tv_not_close:
                UIHelper.animGone(llOverHint);
                break;
            // Start-live validation; each failed check shows a toast and returns without calling
            // startLive.
            case R.id.tv_push:
                //开始直播
                if (!canLive) return;
                // The title is read only here, when the anchor taps start, and is later sent by
                // submitLiveInfo.
                title = titleEt.getText().toString();
                if (StringUtils.isEmpty(title)) {
                    showToast("请输入直播标题");
                    return;
                }
                // A cover is required; its path is set only by a successful crop.
                if (StringUtils.isEmpty(liveIamgePath)) {
                    showToast("请添加直播封面图");
                    return;
                }
                // startLive still checks the push URL and IM login before anything is sent.
                startLive();

                break;
        }
    }

    /**
     * Pauses only a stream that is actually live; it also starts the auto-end timer.
     */
    private void pauseLive() {
        // If the room is not live, isPause stays false and no timer is set, so resumeLive will
        // later do nothing.
        if (mLiveRoom != null && mLiveRoom.isLiving()) {
            mLiveRoom.pauseLive();
            isPause = true;
            // Schedules handler message 2 for 300000 ms (5 minutes); if not resumed by then,
            // overLive ends the session.
            startTimeOverLive();
        }
    }

    /**
     * Resumes only after a pause set isPause, so calls from onResume on a running stream do
     * nothing.
     */
    private void resumeLive() {
        // isPause is shared with the base class and with the qiehuan case's placeholder logic.
        if (mLiveRoom != null && isPause) {
            mLiveRoom.resumeLive();
            isPause = false;
            // Cancels the pending auto-end, so only a pause lasting longer than five minutes ends
            // the live.
            stopTimeOverLive();

        }
    }

    /**
     * Asks the server for link layout type 1 or 2; only after it succeeds is the local type set
     * and the search dialog shown.
     */
    private void setLinkType(final int type) {
        ApiFactory.getLiveAPI().setLinkMicType(sessionID, type).enqueue(new CallBackAsCode<ApiResponse>() {
            @Override
            public void onSuc(Response<ApiResponse> response) {
                // Type 1 renders the co-host in mTXCloudVideoView2, any other type in
                // mTXCloudVideoView3; setLinkArgs later swaps windows using this view.
                linkType = type;
                // Example: picking "left-right" (sheet index 0) sends 1 and selects view 2; index
                // 1 sends 2 and selects view 3.
                if (linkType == 1) {
                    currentVideoView = mTXCloudVideoView2;
                } else {
                    currentVideoView = mTXCloudVideoView3;

                }
                showLinkMicDialog();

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
     * Sends the window arrangement to the server, then switches the local windows to match.
     */
    private void setLinkArgs(final int type) {
        ApiFactory.getLiveAPI().setLinkMicArgs(StringUtils.getString(sessionID), type).enqueue(new CallBackAsCode<ApiResponse>() {
            @Override
            public void onSuc(Response<ApiResponse> response) {
                // joinTypeArgs changes only on success; on failure the state and window layout
                // stay as they were.
                joinTypeArgs = type;
                // The switch depends on frontCamera, the main view and the co-host view chosen in
                // setLinkType.
                mLiveRoom.switchLinkMicWindows(frontCamera, joinTypeArgs, mTXCloudVideoView, currentVideoView);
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
     * Sheet indexes follow the title order in showPopw: 0 chooses type 1, 1 chooses type 2; other
     * indexes are ignored.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            // The sheet's cancel button does not come here, so cancelling changes nothing.
            case 0:
                setLinkType(1);
                break;
            case 1:
                setLinkType(2);
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Lets the anchor pick a viewer for this session and then sends that viewer a link-mic
     * request.
     */
    public void showLinkMicDialog() {
        linkMicSearchDialog = new LinkMicSearchDialog();
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionID);
        linkMicSearchDialog.setArguments(bundle);
        linkMicSearchDialog.show(getSupportFragmentManager(), "linkMicSearchDialog");
        // The listener is set right after show; it only fires on a later user pick.
        linkMicSearchDialog.setOnLinkMicClickListener(new LinkMicSearchDialog.OnLinkMicClick() {
            @Override
            public void onLink(LiveRoomPeopleBean linkMicPeopleBean) {
                // The chosen person and IM id are kept in base-class fields, where the close-link
                // path (kickoutJoinAnchor) uses toUserId.
                LivePushActivity.this.linkMicPeopleBean = linkMicPeopleBean;
                // The IM id comes from the person's customerTim value.
                toUserId = linkMicPeopleBean.getCustomerTim();
                linkDialog = new LinkMicingDialog(context);
                // The waiting dialog's confirm button withdraws the request by sending a negative
                // responseJoinAnchor to the same user.
                linkDialog.setOnQuickOptionformClickListener(new LinkMicingDialog.OnQuickOptionformClick() {
                    @Override
                    public void onQuickOptionClick(int id) {
                        switch (id) {
                            case R.id.confirm_text:
                                // Tells the invitee the anchor cancelled before the dialog closes.
                                mLiveRoom.responseJoinAnchor(toUserId, false, "主播取消了连麦请求");
                                linkDialog.dismiss();
                                break;
                        }

                    }
                });
                linkDialog.show();
                // linkType goes out as a string ("1" or "2"), so the invitee learns the layout
                // chosen in setLinkType.
                mLiveRoom.requestLinkMic(toUserId, "主播申请与您直播连线...", "" + linkType, new IMLVBLiveRoomListener.RequestJoinAnchorCallback() {

                    @Override
                    public void onAccept() {
                        // On acceptance the base class switches into the link-mic layout with an
                        // empty AnchorInfo and false.
                        startSwitchLinkMic(new AnchorInfo(), false);
                    }

                    // Reject, time-out and error each close the waiting dialog; only time-out also
                    // sends a negative response to the invitee.
                    @Override
                    public void onReject(String reason) {
                        MyToast.showCenter("对方已取消");
                        linkDialog.dismiss();
                    }

                    @Override
                    public void onTimeOut() {
                        MyToast.showCenter("对方无应答");
                        // Sends a negative response on time-out so the invitee's pending request
                        // is closed too.
                        mLiveRoom.responseJoinAnchor(toUserId, false, "主播等待连线超时");
                        linkDialog.dismiss();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        MyToast.showCenter("连线失败");
                        linkDialog.dismiss();
                    }
                });

            }
        });
    }

    /**
     * Callback contract that carries the paused flag to whoever implements it.
     */
    public interface PauseState {
        void updatePause(boolean isPause);
    }

    /**
     * Shows the link-mode ActionSheet; the cancel button and a tap outside close it without a
     * choice.
     */
    public void showPopw() {
        // Title order fixes the indexes handled in onOtherButtonClick: left-right is 0,
        // large-small is 1.
        String[] str = {"左右窗口连线", "大小窗口连线"};
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setCancelableOnTouchOutside(true)
                .setOtherButtonTitles(str)
                .setListener(this).show();

    }


    /**
     * Countdown seconds; reset to 3 after each finished countdown, so a later countdown starts
     * full again.
     */
    private int recLen = 3;

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread creating the
     * activity, the main thread, where it may touch views.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Countdown tick: from 3 the sequence shows 2, then 1, then on reaching 0 starts
                // publishing, about three seconds after startDownTimeLive.
                case 1: {
                    // Decrements before the check, so the label already showing 3 (set in
                    // startDownTimeLive) moves to 2 on the first tick.
                    recLen--;
                    // Each tick re-queues message 1 one second later while time remains.
                    if (recLen > 0) {
                        tvTime.setText("" + recLen);
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);

                    } else {
                        // At 0 the countdown panel hides and the live controls show.
                        UIHelper.animGone(rlTime);
                        // Reset before publishing, so another countdown starts again from 3.
                        recLen = 3;
                        UIHelper.animVisible(rlLive);
                        // livePushInfo must be set by now; both startDownTimeLive callers set it
                        // first.
                        startPublish(livePushInfo, livePushInfo.getInitMessage(), false);
                        handler.removeMessages(1);
                    }
                }
                break;
                // The auto-end message from startTimeOverLive; it ends the live through the same
                // server-first path as the close button.
                case 2:
                    // A pause that lasted five minutes without stopTimeOverLive cancelling it
                    // reaches here.
                    overLive();
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Leaving the foreground pauses a live stream; a logged-out user also closes the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The login check runs on every pause, so logging out elsewhere ends this screen the next
        // time it goes to the background.
        if (!UserDao.checkUserIsLogin()) {//如果退出了自己登陆，则结束直播
            finish();
        }

        // isPushSuccess is set in the base class; before a successful push there is nothing to
        // pause.
        if (isPushSuccess) {
            pauseLive();
        }
    }

    /**
     * Returning to the foreground resumes the stream unless the anchor paused it by hand.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPushSuccess) {
            // Without this check, coming back from another app would undo a manual pause and leave
            // the continue panel showing over a live stream.
            if (!isUserPause) {//如果不是用户手动暂停，则继续
                resumeLive();
            }
        }
    }

    private void pauseRe() {
    }

    /**
     * Brings back the form views that the iv_beauty case hid when the beauty dialog opened.
     */
    private BeautyListener mBeautyListener = new BeautyListener() {
        @Override
        public void onDismiss() {
            UIHelper.animVisible(llLiveinfo);
            UIHelper.animVisible(tvPush);
            UIHelper.animVisible(tvHint);
        }
    };

    /**
     * Passed to PushBeautyDialog so it can report its dismissal to this activity.
     */
    public interface BeautyListener {
        void onDismiss();
    }

    /**
     * Gatekeeper for both the form and the resume path; a failed check on resume also closes the
     * screen, since there is no form to fall back to.
     */
    private void startLive() {
        // A blank URL means getNewLiveUrl or the pushInfo extra gave nothing usable.
        if (!StringUtils.isNotBlank(mPushUrl)) {
            MyToast.show(context, "没有获取到推流地址");
            if (isResumeLive) {
                finish();
            }
            return;
        }

        // Login status 1 is what the code treats as logged in to IM; any other value blocks the
        // start.
        if (TIMManager.getInstance().getLoginStatus() == 1) {//如果IM已登录
            // Resume skips the upload and reuses the server data already in livePushInfo; a new
            // live first creates the session through submitLiveInfo.
            if (isResumeLive) {
                startDownTimeLive();
            } else {
                submitLiveInfo();
            }
        } else {
            MyToast.show(context, "无法连接到直播间，请检查登录状态！");
            if (isResumeLive) {
                finish();
            }
        }
    }

    /**
     * Checks the shelf choice, then uploads the cover with the live's settings and starts the
     * countdown once the server returns the session.
     */
    private void submitLiveInfo() {
        // Checks apply only to platform anchors who did not pick "no goods": multi mode needs at
        // least one shelf item, otherwise a shelf code is needed.
        if (isPlatformAnchor && !isNoGoods) {
            if (isMulti) {
                // shelfGoodsCount comes from the shelf page result; 0 or a negative value blocks
                // the start.
                if (shelfGoodsCount <= 0) {
                    showToast("货架中没有货物");
                    return;
                }
            } else if (StringUtils.isEmpty(shelfCode)) {
                showToast("请选择货架后开始直播");
                return;
            }
        }
        // The wait dialog goes up through post so it appears on the UI queue; it is hidden in
        // onFinish.
        tvPush.post(new Runnable() {
            @Override
            public void run() {
                showWaitDialog("正在创建...", false);
            }
        });
        //上传封面图并创建直播
        File file = new File(liveIamgePath);
        // Multipart body with a fixed boundary; the cover goes as one part named "files" with an
        // image/jpeg type.
        MultipartBody.Builder builder = new MultipartBody.Builder("----WebKitFormBoundary7MA4YWxkTrZu0gW");
        builder.setType(MediaType.parse("multipart/form-data"));
        // file.getName() is the cropped file's name, taken from the path stored by cropHandler.
        builder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        MultipartBody body = builder.build();
        // Anchor type is 2 for platform anchors and 1 otherwise; a no-goods live sends an empty
        // shelf code whatever shelfCode holds.
        ApiFactory.getLiveAPI().liveReady(roomID, title, isPlatformAnchor ? 2 : 1, isMulti,
                isNoGoods ? "" : StringUtils.getString(shelfCode), isNotice, whiteIds, body)
                .enqueue(new CallBackAsCode<ApiResponse<LivePushInfo>>() {
            @Override
            public void onSuc(Response<ApiResponse<LivePushInfo>> response) {
                // The returned LivePushInfo gives the session id, push URL, people count and
                // initial message used by the countdown and startPublish.
                livePushInfo = response.body().getData();
                // Null data returns quietly; the wait dialog is still hidden in onFinish, but no
                // countdown starts.
                if (livePushInfo == null) {
                    return;
                }
                // Starts the countdown, then deletes the old crop image; deletion happens only
                // after a successful create.
                startDownTimeLive();
                CropHelper.deleteOldImage();
            }

            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onFinish() {
                // Runs for success and failure alike, so the wait dialog never stays up after a
                // response.
                hideWaitDialog();
            }
        });
    }

    /**
     * Moves from form or resume into the countdown; requires livePushInfo to be non-null.
     */
    private void startDownTimeLive() {
        // Copies the server session id and URL into the shared fields that overLive, the lottery
        // and link-mic calls use.
        sessionID = livePushInfo.getSessionId();
        mPushUrl = livePushInfo.getPush();
        ivLiveHot.setText("热度 " + livePushInfo.getPeople());
        // First tick in one second; later ticks come from handleMessage case 1.
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 1000);
        UIHelper.animGone(rlPreview);
        // Shows recLen (3) at once so the first second is not blank.
        tvTime.setText("" + recLen);
        UIHelper.animVisible(rlTime);
    }

    /**
     * Arms the auto-end; each call queues another message 2, and stopTimeOverLive removes all of
     * them.
     */
    private void startTimeOverLive() {
        Message message = handler.obtainMessage(2);
        // 300000 ms is 5 minutes.
        handler.sendMessageDelayed(message, 300000);
    }

    /**
     * removeMessages(2) clears every queued auto-end, so repeated pauses do not leave any behind.
     */
    private void stopTimeOverLive() {
        if (handler != null) handler.removeMessages(2);
    }

    /**
     * Error dialog whose only button closes the activity, so the anchor cannot stay on the screen
     * after seeing it.
     */
    private void showDialog(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("错误提示");
        builder.setMessage(msg);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing by the button ends the whole screen, not just the dialog.
                finish();
            }
        });
        builder.show();
    }


    /**
     * Turns on the video view's log overlay with fixed margins, only when the view exists.
     */
    private void showLog() {
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.setLogMargin(10, 100, 45, 55);
            mTXCloudVideoView.showLog(true);
        }
    }


}
