/*
 * Builds the on-screen overlay for a live-stream room. The constructor inflates one layout and
 * init binds its widgets and click handlers; initData then fills them for each room from a
 * LivePlayInfo. Room state (livePlayInfo, merchantId, isPrivate, isNotice) is shared by the click
 * handlers and later public calls, so initData should run before those handlers are used. User
 * actions leave the view in three ways: EventBus FuntionViewEvent posts, the onClickCallBack and
 * onTextSendCallBack listeners set by the host, and direct Activity launches. ApiFactory responses
 * drive the follow button, the cart badge and a CountDownTimer-based lottery flow in checkLottery,
 * and chat lines are appended on the main looper through notifyMsg.
 */
package com.calverio.mall.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.CarActivity;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.CarCount;
import com.calverio.mall.bean.ShareModel;
import com.calverio.mall.eventbus.FuntionViewEvent;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.live.LivePhotoActivity;
import com.calverio.mall.live.bean.LivePlayInfo;
import com.calverio.mall.live.bean.SpeakGoodInfo;
import com.calverio.mall.live.bean.UserDrawState;
import com.calverio.mall.live.common.msg.TCChatEntity;
import com.calverio.mall.live.common.msg.TCChatMsgListAdapter;
import com.calverio.mall.live.common.msg.TCSimpleUserInfo;
import com.calverio.mall.live.dialog.ChatDialog2;
import com.calverio.mall.live.dialog.DrawLotteryDialog;
import com.calverio.mall.live.dialog.NoWinDialog;
import com.calverio.mall.live.dialog.WinnerListDialog;
import com.calverio.mall.live.slide.ISlideListener;
import com.calverio.mall.live.slide.SlideLayout;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.DateUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.ShareUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.TextureVideoViewOutlineProvider;
import com.calverio.mall.util.UIHelper;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import retrofit2.Response;

/**
 * 功能布局
 */
public class LiveFunctionView extends FrameLayout implements ISlideListener {
    public static int keyboardHeight = 0;
    /**
     * Both players start INVISIBLE in init and nothing in this class makes them visible; holders
     * of these public fields show them, while switchLinkMicMode and restoreContent strip their
     * child views.
     */
    public TXCloudVideoView mTXCloudVideoView;
    public TXCloudVideoView mTXCloudVideoView2;  //双人连麦

    /**
     * Chosen by setCurrentVideoView: link type 1 selects mTXCloudVideoView, and any other value
     * selects mTXCloudVideoView2.
     */
    public TXCloudVideoView currentVideoView;
    /**
     * Shown only for the anchor in one-to-one link mode with a joiner (see switchLinkMicMode); a
     * click forwards to onClickCallBack.onSwitchCamera.
     */
    public ImageView ivSwitchCamera;
    /**
     * Gets the same height as the sized video box in init; visible only during one-to-one link
     * mode with a joiner, and hidden by restoreContent and destory.
     */
    public FrameLayout frameLayout2;
    public ImageView ivCloseLine;

    private Context mContext;
    private SlideLayout slideLayout;
    private ImageView iv_goods;
    private ImageView ivMore;
    private ImageView iv_car;
    private ImageView iv_head;
    private TextView tv_car_num;
    private TextView tv_chat;
    private TextView tv_live_hot;
    private TextView tv_follow;
    private ImageView ivClose;
    private ConstraintLayout cl_notice;
    private LinearLayout ll_notice_info;
    private ImageView iv_notice;
    private ImageView iv_close_notice;
    private ImageView ivLiveImage;
    private LinearLayout ll_say;
    private ImageView iv_say_image;
    private TextView tv_say_title;
    private TextView tv_say_price;
    private ImageView iv_say_close;
    private TextView tv_live_title;
    private ImageView iv_clear;
    private ImageView iv_bolder;
    private ImageView iv_photo;
    private ImageView iv_camera;
    private ImageView iv_close_link;
    private ImageView iv_share;
    private LiveBuyTextView tv_buy_msg;

    private ChatDialog2 chatDialog;

    //连麦
    private LinearLayout ll_link_user_info;
    private ImageView iv_link_user_head;
    private TextView tv_link_user_name;
    private RelativeLayout rlVideoPlayer;
    private CountDownTimer countDownTimer;
    /**
     * Shared by the cart and photo handlers; each click overwrites it with a fresh Intent before
     * starting the activity.
     */
    private Intent intent;
    private RelativeLayout rl_link_mic;  //连麦状态时父容器

    //连麦模式 1二人连麦 小窗 2多人连麦
    private int linkType;

    /**
     * Copied from livePlayInfo in initData; while it is empty, the cart button and the follow
     * requests return without doing anything.
     */
    private String merchantId;
    /**
     * Private rooms keep the more button hidden, both in initData and in showMoreBtn.
     */
    private boolean isPrivate;
    /**
     * Set only by initData; the handlers read the session id, the follow and end flags and the
     * notice fields from it.
     */
    private LivePlayInfo livePlayInfo;


    //抽奖
    private ConstraintLayout cl_lottery;
    private TextView tv_lottery_time;
    private ConstraintLayout cl_lottery_start;
    private TextView tv_lottery_start_time;
    private GifImageView iv_lottery_open;

    //开奖中 结束时间
    private int downTime;
    /**
     * A Boolean because LivePlayInfo.isNotice can return null; initData turns null into false
     * before it is read. Closing the notice sets it to false, so a later showMoreBtn(true) does
     * not bring the notice back.
     */
    private Boolean isNotice;
    //抽奖
    private DrawLotteryDialog lotteryDialog;
    //查询用户抽奖状态
    private UserDrawState userDrawState;

    //爆款推荐-宝贝
    private SpeakGoodInfo speakGoodInfo;

    /**
     * Passes null attributes so code-created and XML-inflated instances share one setup path.
     */
    public LiveFunctionView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * ratio1 and ratio2 must be assigned before init runs, because init divides the screen
     * half-width by ratio1 to size the video box.
     */
    public LiveFunctionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        ratio1 = 2;
        ratio2 = 3;
        init();
    }

    boolean isVisiableForLast = false;
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;

    /**
     * The adapter is built over mArrayListChatEntity itself, so changing that list and then
     * calling notifyDataSetChanged updates the screen.
     */
    private ListView mListViewMsg;
    private TCChatMsgListAdapter mChatMsgListAdapter;
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<>();
    /**
     * Bound to the main looper, so notifyMsg can be called from any thread and still touch the
     * list and adapter on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private void init() {
        // Inflating with attachToRoot true makes the returned view this FrameLayout, so every
        // findViewById below searches the inflated tree; init runs once, from the constructor.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_player_slide_view, this, true);
        mListViewMsg = view.findViewById(R.id.im_msg_listview);//显示消息的ListView
        mListViewMsg.setVisibility(VISIBLE);
        mChatMsgListAdapter = new TCChatMsgListAdapter(mContext, mListViewMsg, mArrayListChatEntity);
        mListViewMsg.setAdapter(mChatMsgListAdapter);

        slideLayout = view.findViewById(R.id.slide_layout);
        ivMore = view.findViewById(R.id.iv_more);
        tv_chat = view.findViewById(R.id.tv_chat);
        iv_goods = view.findViewById(R.id.iv_goods);
        iv_car = view.findViewById(R.id.iv_car);
        ivClose = view.findViewById(R.id.iv_close);
        iv_photo = view.findViewById(R.id.iv_photo);
        iv_share = view.findViewById(R.id.iv_share);
        iv_clear = view.findViewById(R.id.iv_clear);
        iv_head = view.findViewById(R.id.iv_head);
        iv_bolder = view.findViewById(R.id.iv_bolder);
        tv_live_hot = view.findViewById(R.id.tv_live_hot);
        tv_live_title = view.findViewById(R.id.tv_live_title);
        tv_follow = view.findViewById(R.id.tv_follow);
        tv_car_num = view.findViewById(R.id.tv_car_num);
        tv_buy_msg = view.findViewById(R.id.tv_buy_msg);
        iv_camera = view.findViewById(R.id.iv_camera);
        iv_close_link = view.findViewById(R.id.iv_close_link);
        cl_notice = view.findViewById(R.id.cl_notice);
        ll_notice_info = view.findViewById(R.id.ll_notice_info);
        iv_notice = view.findViewById(R.id.iv_notice);
        iv_close_notice = view.findViewById(R.id.iv_close_notice);
        cl_lottery = view.findViewById(R.id.cl_lottery);
        cl_lottery_start = view.findViewById(R.id.cl_lottery_start);
        tv_lottery_time = view.findViewById(R.id.tv_lottery_time);
        tv_lottery_start_time = view.findViewById(R.id.tv_lottery_start_time);
        iv_lottery_open = view.findViewById(R.id.iv_lottery_open);
        ivLiveImage = view.findViewById(R.id.iv_live_image);
        ll_say = view.findViewById(R.id.ll_say);
        iv_say_image = view.findViewById(R.id.iv_say_image);
        iv_say_close = view.findViewById(R.id.iv_say_close);
        tv_say_title = view.findViewById(R.id.tv_say_title);
        tv_say_price = view.findViewById(R.id.tv_say_price);
        //连麦
        ll_link_user_info = view.findViewById(R.id.ll_link_user_info);
        iv_link_user_head = view.findViewById(R.id.iv_link_user_head);
        tv_link_user_name = view.findViewById(R.id.tv_link_user_name);
        rl_link_mic = view.findViewById(R.id.rl_link_mic);
        mTXCloudVideoView = view.findViewById(R.id.video_player);

        mTXCloudVideoView2 = view.findViewById(R.id.video_player2);
        // The rounded 4dp outline, together with clipToOutline, trims the corners of the second
        // video surface.
        mTXCloudVideoView2.setOutlineProvider(new TextureVideoViewOutlineProvider(SScreen.getInstance().dpToPx(4)));
        mTXCloudVideoView2.setClipToOutline(true);

        mTXCloudVideoView.setVisibility(INVISIBLE);
        mTXCloudVideoView2.setVisibility(INVISIBLE);
        rlVideoPlayer = view.findViewById(R.id.rl_video_player);
        frameLayout2 = view.findViewById(R.id.frameLayout2);

        // The video box is half the screen wide and 3/2 as tall. With widthPx 1080: w = 540 and h
        // = 540 / 2 * 3 = 810. Integer division happens before the multiply, so w = 541 also gives
        // 270 * 3 = 810.
        ViewGroup.LayoutParams para = rlVideoPlayer.getLayoutParams();
        ViewGroup.LayoutParams para2 = frameLayout2.getLayoutParams();
        int w = SScreen.getInstance().widthPx / 2;
        int h = w / ratio1 * ratio2;
        para.width = w;
        para.height = h;

        // frameLayout2 keeps its own width and takes only the shared height, so it lines up with
        // the video box.
        para2.height = h;
        rlVideoPlayer.setLayoutParams(para);
        UIHelper.setMargins(rlVideoPlayer, 0, getResources().getDimensionPixelOffset(R.dimen.dp_90), 0, 0);
        frameLayout2.setLayoutParams(para2);

        ivCloseLine = view.findViewById(R.id.iv_close_line);
        ivSwitchCamera = view.findViewById(R.id.iv_switch_camera);

        // The exit, close-link and camera buttons only forward to onClickCallBack; if the host has
        // set no callback, a tap does nothing.
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null)
                    clickCallBack.onExitRoom();
            }
        });
        // Posts FuntionViewEvent code 3 for an EventBus subscriber to handle; this view does
        // nothing more.
        ivMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FuntionViewEvent(3));
            }
        });
        // Opens the question dialog only while the room has not ended; otherwise it shows a toast.
        // Reads livePlayInfo, which initData sets.
        tv_chat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!livePlayInfo.isEnd()) {
                    showChatDialog();
                } else
                    MyToast.show(mContext, "直播已结束，无法再发送提问了哦~");
            }
        });
        // The fast-double-click guard drops rapid repeats before code 4 is posted with the room
        // info.
        iv_goods.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (livePlayInfo != null) {
                    if (NetUtil.isFastDoubleClick())
                        return;
                    EventBus.getDefault().post(new FuntionViewEvent(4, livePlayInfo));
                }
            }
        });
        // Acts as a toggle: sends a remove request when the room is already followed and a join
        // request otherwise. The label changes only after the request succeeds.
        tv_follow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.isFastDoubleClick())
                    return;
                if (livePlayInfo != null) {
                    if (livePlayInfo.isFollow()) {
                        joinFavourite(false);
                    } else
                        joinFavourite(true);
                }
            }
        });
        // Opens the cart for this room's merchant, passing merchantId along with isAllCheck and
        // isLive both set to true.
        iv_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(merchantId))
                    return;
                intent = new Intent(mContext, CarActivity.class);
                intent.putExtra("merchantId", merchantId);
                intent.putExtra("isAllCheck", true);
                intent.putExtra("isLive", true);
                mContext.startActivity(intent);
            }
        });
        // Share types 3 and 4 go to the WeChat mini-program share; any other type opens the
        // general share options. Without a share model nothing happens.
        iv_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (livePlayInfo != null) {
                    ShareModel shareModel = livePlayInfo.getShareModel();
                    if (shareModel != null) {
                        ShareUtil shareUtil = new ShareUtil(mContext, shareModel);
                        int type = shareModel.type;
                        if (type == 3 || type == 4)
                            shareUtil.shareToMiniWechat();
                        else
                            shareUtil.showQuickOption(true);
                    }
                }
            }
        });
        // isShowDrawer, which onPositionChanged keeps current, picks the branch. While the drawer
        // counts as shown, the content is cleared and the icon becomes live_chat_on; otherwise the
        // content is restored and the icon becomes live_chat_off.
        iv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowDrawer) {
                    slideLayout.clearContent();
                    iv_clear.setImageResource(R.drawable.live_chat_on);
                } else {
                    slideLayout.restoreContent();
                    iv_clear.setImageResource(R.drawable.live_chat_off);
                }
            }
        });
        iv_photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mContext, LivePhotoActivity.class);
                intent.putExtra("sessionId", livePlayInfo.getSessionID());
                mContext.startActivity(intent);
            }
        });
        // Hides the notice with a scale-out animation, sets isNotice to false so showMoreBtn will
        // not reshow it, and posts code 7 with the session id.
        iv_close_notice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.animGone(cl_notice, R.anim.scale_out);
                isNotice = false;
                EventBus.getDefault().post(new FuntionViewEvent(7, livePlayInfo.getSessionID()));
            }
        });
        // Posts code 6 with the notice title and content, but only when the room has a notice.
        iv_notice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (livePlayInfo != null && livePlayInfo.isNotice()) {
                    String noticeTitle = livePlayInfo.getNoticeTitle();
                    String noticeContent = livePlayInfo.getNoticeContent();
                    EventBus.getDefault().post(new FuntionViewEvent(6, noticeTitle, noticeContent));
                }
            }
        });
        //打开抽奖dialog
        cl_lottery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDrawLotteryDialog();
            }
        });
        // Both lottery banners, countdown and opening, go through the same showDrawLotteryDialog
        // path.
        cl_lottery_start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDrawLotteryDialog();
            }
        });
        //关闭消息信息
        iv_say_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.animGone(ll_say);
            }
        });
        //打开商品
        ll_say.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens product detail only when the current spoken product has a non-blank id.
                // The session id is passed too, so the detail screen is tied to this room.
                if (speakGoodInfo != null) {
                    String goodid = speakGoodInfo.getProductId();
                    if (StringUtils.isNotBlank(goodid)) {
                        Intent intent = new Intent(mContext, GoodDetailActivity.class);
                        intent.putExtra("goodid", goodid);
                        intent.putExtra("isLive", true);
                        intent.putExtra("sessionId", livePlayInfo.getSessionID());
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        iv_close_link.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null)
                    clickCallBack.onCloseLinkMicClicked();
            }
        });
        ivCloseLine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null)
                    clickCallBack.onCloseLinkMicClicked();
            }
        });
        // There are two camera buttons and two close buttons, one pair for each link mode; after
        // switchLinkMicMode at most one pair is visible.
        iv_camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null)
                    clickCallBack.onSwitchCamera();
            }
        });
        ivSwitchCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null)
                    clickCallBack.onSwitchCamera();
            }
        });

        // Registering as the slide listener keeps isShowDrawer in step with the slide position
        // through onPositionChanged.
        slideLayout.setSlideListener(this);
    }

    /**
     * Counts the keyboard as shown when the view's bottom sits more than 100dp below the visible
     * window frame. At density 3 the threshold is 300px, so a 700px gap returns true and a 200px
     * gap returns false.
     */
    private boolean isKeyboardShown(View mDialogView) {
        final int SOFT_KEY_BOARD_MIN_HEIGHT = 100;
        Rect r = new Rect();
        mDialogView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = mDialogView.getResources().getDisplayMetrics();
        int heightDiff = mDialogView.getBottom() - r.bottom;
        /* Threshold size: dp to pixels, multiply with display density */
        boolean isKeyboardShown = heightDiff > SOFT_KEY_BOARD_MIN_HEIGHT * dm.density;
        return isKeyboardShown;
    }

    public void initData(LivePlayInfo livePlayInfo) {
        // Null input returns at once and leaves the previous room's state in place.
        if (livePlayInfo == null)
            return;
        // Clears anything left from a previous room first: restoreContent strips the video
        // children and resets the slide, then the chat list is emptied, so a reused view shows no
        // old messages.
        restoreContent();
        if (mArrayListChatEntity != null && mArrayListChatEntity.size() > 0) {
            mArrayListChatEntity.clear();
            if (mChatMsgListAdapter != null)
                mChatMsgListAdapter.notifyDataSetChanged();
        }
        this.livePlayInfo = livePlayInfo;
        merchantId = livePlayInfo.getMerchantId();
        String liveTitle = StringUtils.getString(livePlayInfo.getTitle());
        // Titles longer than 6 characters keep their first 5 plus "...": a 7-character title
        // becomes 5 characters and an ellipsis. A title of exactly 6 characters stays whole.
        if (liveTitle.length() > 6)
            liveTitle = liveTitle.substring(0, 5) + "...";
        tv_live_title.setText(liveTitle);
        tv_live_hot.setText("热度 " + livePlayInfo.getHeat());
        setFollowState(livePlayInfo.isFollow());
        GlideUtils.LoadCircleImageView(mContext, StringUtils.getString(livePlayInfo.getMerchantLogo()), R.drawable.transparent_bg, iv_head);
        // Taster rooms get an animated GIF border over the head image; other rooms reset the
        // border to a transparent drawable, so a reused view keeps no stale border.
        if (livePlayInfo.isTaster())
            GlideUtils.LoadImageViewAsGif(mContext, "https://static.shop.example/Public/Image/Basic/DefaultTasterBorder.gif", iv_bolder);
        else
            iv_bolder.setImageResource(R.drawable.transparent_bg);
        // Refreshes the cart badge for each room; the call returns early for logged-out users.
        getCarGoodsCount();
        UIHelper.animVisible(this);
        isNotice = livePlayInfo.isNotice();
        if (isNotice == null)
            isNotice = false;
        if (isNotice)
            cl_notice.setVisibility(VISIBLE);
        else
            cl_notice.setVisibility(GONE);
        isPrivate = this.livePlayInfo.isPrivate();
        if (!isPrivate) {
            ivMore.setVisibility(VISIBLE);
            // Code 5 fires only while the stored first-guide flag is 0; the flag is set to 1
            // before posting. ivMore.post defers the event until after layout, so the receiver
            // gets an anchor view that has been measured.
            if (UserDao.getFirstLiveGuide() == 0) {
                UserDao.setFirstLiveGuide(1);
                ivMore.post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new FuntionViewEvent(5, ivMore));
                    }
                });
            }
        }
        // The background image comes last and uses the room's URL and size ratio.
        onShowLiveImage(this.livePlayInfo.getBackgroundImageUrl(), this.livePlayInfo.getBackgroundImagePix());
    }

    public boolean isShowDrawer() {
        return isShowDrawer;
    }

    /**
     * Starts as true; onPositionChanged rewrites it on every slide movement.
     */
    private boolean isShowDrawer = true;

    @Override
    public void onPositionChanged(float percent) {  //0-1
        Logger.e("percent---" + percent);
        if (percent * 100 < 10)
            isShowDrawer = true;
        else
            isShowDrawer = false;
    }

    /**
     * Sends a join or remove favourite request for merchantId. On success, the cached follow flag
     * in livePlayInfo and the button change together, so the next tap toggles the right way. On
     * failure, both stay unchanged.
     */
    private void joinFavourite(boolean follow) {
        if (StringUtils.isEmpty(merchantId))
            return;
        if (follow) {
            ApiFactory.getShopAPI().joinFavourite(merchantId).enqueue(new CallBackAsCode<ApiResponse>() {
                @Override
                public void onSuc(Response<ApiResponse> response) {
                    livePlayInfo.setFollow(true);
                    setFollowState(true);
                }

                @Override
                public void onFail(String code, String msg) {

                }

                @Override
                public void onFinish() {

                }
            });
        } else {
            ApiFactory.getShopAPI().removeFavourite(merchantId).enqueue(new CallBackAsCode<ApiResponse>() {
                @Override
                public void onSuc(Response<ApiResponse> response) {
                    livePlayInfo.setFollow(false);
                    setFollowState(false);
                }

                @Override
                public void onFail(String code, String msg) {

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * The label and background always change together, so the button's look follows the follow
     * flag passed in.
     */
    private void setFollowState(boolean follow) {
        if (follow) {
            tv_follow.setText("已关注");
            tv_follow.setBackgroundResource(R.drawable.follow_off_bg);
        } else {
            tv_follow.setText("关注");
            tv_follow.setBackgroundResource(R.drawable.follow_on_bg);
        }
    }

    /**
     * Holds either a WinnerListDialog or a NoWinDialog; it is replaced each time winners are
     * announced.
     */
    private Dialog winnerListDialog;

    /**
     * Closes any open lottery dialog first. Blank winners then pick NoWinDialog and non-blank
     * winners pick WinnerListDialog; msg goes to whichever is chosen.
     */
    public void onNotifyWinners(String winners, String msg) {
        if (lotteryDialog != null && lotteryDialog.isShowing())
            lotteryDialog.dismiss();
        if (StringUtils.isNotBlank(winners))
            winnerListDialog = new WinnerListDialog(mContext, winners, msg);
        else
            winnerListDialog = new NoWinDialog(mContext, msg);
        winnerListDialog.show();
    }

    /**
     * Overwrites the heat label that initData set, using the same "热度 " prefix.
     */
    public void onPeopleCountChanged(String coount) {
        tv_live_hot.setText("热度 " + coount);
    }

    /**
     * Skips the request for logged-out users. A count of 0 or less hides the badge with INVISIBLE,
     * keeping its space; a count of 3 shows "3".
     */
    public void getCarGoodsCount() {
        if (!UserDao.checkUserIsLogin())
            return;
        ApiFactory.getShopAPI().getShopCarCount().enqueue(new CallBackAsCode<ApiResponse<CarCount>>() {
            @Override
            public void onSuc(Response<ApiResponse<CarCount>> response) {
                int count = response.body().getData().count;
                if (count > 0) {
                    tv_car_num.setText(count + "");
                    tv_car_num.setVisibility(VISIBLE);
                } else
                    tv_car_num.setVisibility(INVISIBLE);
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
     * Passes the purchase message on to the scrolling buy banner.
     */
    public void onHasBuyer(String msg) {
        if (tv_buy_msg != null)
            tv_buy_msg.pushBuyInfoMsg(msg);
    }

    /**
     * Both are assigned 2 and 3 in the constructor before init reads them; they hold 0 until then.
     */
    private int ratio1;
    private int ratio2;

    /**
     * Type 2 is multi-person mode. When nobody has joined, both players are hidden and emptied.
     * The one-to-one buttons are always hidden, and the multi-person camera and close buttons show
     * only for an anchor with a joiner. Any other type is one-to-one: a joiner brings up
     * frameLayout2 with their name and head, otherwise only the first player is cleared. Example:
     * type 1, isJoin true, isAnchor false shows the joiner info but hides every camera and close
     * button.
     */
    public void switchLinkMicMode(LivePlayInfo livePlayInfo, boolean isAnchor, int type) {
        setLinkType(type);
        boolean isJoin = livePlayInfo.isJoin();
        if (type == 2) {  //多人连麦
            if (!isJoin) {
                mTXCloudVideoView.setVisibility(INVISIBLE);
                mTXCloudVideoView2.setVisibility(INVISIBLE);
                mTXCloudVideoView.removeAllViews();
                mTXCloudVideoView2.removeAllViews();
                frameLayout2.setVisibility(GONE);
                ll_link_user_info.setVisibility(GONE);
            }
            ivCloseLine.setVisibility(GONE);
            ivSwitchCamera.setVisibility(GONE);
            iv_camera.setVisibility(isJoin && isAnchor ? VISIBLE : GONE);
            iv_close_link.setVisibility(isJoin && isAnchor ? VISIBLE : GONE);
        } else {//一主一副连麦
            if (isJoin) {
                frameLayout2.setVisibility(VISIBLE);
                String userName = livePlayInfo.getJoinerName();
                String iconurl = livePlayInfo.getJoinerHead();
                GlideUtils.LoadCircleImageView(AppContext.getInstance(), iconurl, R.drawable.transparent_bg, iv_link_user_head);
                tv_link_user_name.setText(StringUtils.getAssignLengthString(userName, 8));
                ll_link_user_info.setVisibility(VISIBLE);
            } else {
                mTXCloudVideoView.setVisibility(INVISIBLE);
                mTXCloudVideoView.removeAllViews();
                frameLayout2.setVisibility(GONE);
                ll_link_user_info.setVisibility(GONE);
            }
            iv_camera.setVisibility(GONE);
            iv_close_link.setVisibility(GONE);
            ivCloseLine.setVisibility(isJoin && isAnchor ? VISIBLE : GONE);
            ivSwitchCamera.setVisibility(isJoin && isAnchor ? VISIBLE : GONE);
        }
    }

    /**
     * Only stores the mode; setCurrentVideoView and switchLinkMicMode both call it.
     */
    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    /**
     * backgroundImagePix is a height-to-width ratio: with widthPx 1080 and "0.5", the view becomes
     * 1080 by 540 and loads at that size. A blank, unparseable or non-positive value leaves pix at
     * 0, and the bitmap path below reads the real size instead. A blank URL clears and hides the
     * image view.
     */
    public void onShowLiveImage(String backgroundImageUrl, String backgroundImagePix) {
        if (StringUtils.isNotBlank(backgroundImageUrl)) {
            double pix = 0d;
            if (StringUtils.isNotBlank(backgroundImagePix)) {
                try {
                    // A parse failure is swallowed, so pix stays 0 and the bitmap-size path is
                    // used.
                    pix = Double.parseDouble(backgroundImagePix);
                } catch (Exception e) {
                }
            }
            ViewGroup.LayoutParams para = ivLiveImage.getLayoutParams();
            para.width = SScreen.getInstance().widthPx;
            if (pix > 0) {
                para.height = (int) (SScreen.getInstance().widthPx * pix);
                GlideUtils.LoadImageWithSize(mContext, backgroundImageUrl, R.drawable.transparent_bg, SScreen.getInstance().widthPx, para.height, ivLiveImage);
                UIHelper.animVisible(ivLiveImage);
            } else {
                // Bitmap path: view height = widthPx * h / w, multiplying first to keep precision.
                // A 750x1000 bitmap on a 1080 screen gives 1080 * 1000 / 750 = 1440.
                Glide.with(this)
                        .asBitmap()
                        .load(backgroundImageUrl)
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int w = resource.getWidth();
                                int h = resource.getHeight();
                                int view_height = SScreen.getInstance().widthPx * h / w;
                                para.height = view_height;
                                if (StringUtils.isNotBlank(backgroundImageUrl)) {
                                    ivLiveImage.setImageBitmap(resource);
                                    UIHelper.animVisible(ivLiveImage);
                                }
                            }
                        });
            }
        } else {
            ivLiveImage.setImageResource(R.drawable.transparent_bg);
            UIHelper.animGone(ivLiveImage);
        }
    }

    /**
     * Host hooks for leaving the room, switching the camera and closing a link mic; each is called
     * only after setOnClickCallBack has supplied an implementation.
     */
    public interface onClickCallBack {
        void onExitRoom();

        void onSwitchCamera();

        void onCloseLinkMicClicked();
    }

    public void setOnClickCallBack(onClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    private onClickCallBack clickCallBack;

    /**
     * Also stores the link type: 1 picks the first player and any other value picks the second.
     */
    public void setCurrentVideoView(int linkType) {
        setLinkType(linkType);
        currentVideoView = linkType == 1 ? mTXCloudVideoView : mTXCloudVideoView2;
    }

    /**
     * Lets the host receive each text the user sends from the chat dialog, so the host can pass it
     * on.
     */
    public interface onTextSendCallBack {
        void onTextSend(String text);
    }

    public void setOnTextSendCallBack(onTextSendCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    private onTextSendCallBack mCallBack;

    //显示出发言窗口
    public void showChatDialog() {
        // Builds a new dialog on every call. The sent text is echoed into the local list at once
        // under the current user's name. The dialog is dismissed only when a send callback is set;
        // without one it stays open.
        chatDialog = new ChatDialog2(mContext);
        chatDialog.setmOnTextSendListener(new ChatDialog2.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                TCChatEntity entity = new TCChatEntity();
                entity.setSenderName(UserDao.getUserName());
                entity.setContent(msg);
                entity.setType(0);
                notifyMsg(entity);
                if (mCallBack != null) {
                    mCallBack.onTextSend(msg);
                    chatDialog.dismiss();
                }
            }
        });
        // A failure from show() is caught and printed, so a dialog that cannot open does not end
        // the room.
        try {
            chatDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main looper. Once the list passes 1000 entries, the oldest are dropped down to
     * 900 before the new one is added: at 1001 entries, 101 are removed and the new message makes
     * 901. Trimming in batches keeps the removal from running on every message.
     */
    private void notifyMsg(final TCChatEntity entity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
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

    /**
     * Audience message: type 0 with the sender's nickname. handleAnchorTextMsg builds the same
     * entry but also sets the anchor flag.
     */
    public void handleTextMsg(TCSimpleUserInfo userInfo, String text) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setContent(text);
        entity.setType(0);
        notifyMsg(entity);
    }

    public void handleAnchorTextMsg(TCSimpleUserInfo userInfo, String text) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setAnchor(true);
        entity.setContent(text);
        entity.setType(0);
        notifyMsg(entity);
    }

    /**
     * System hints carry no sender name. They use type 4 when showToUser is true and type 5
     * otherwise, so the adapter can treat the two differently.
     */
    protected void handleSystemHintTextMsg(final String str, final boolean showToUser) {
        TCChatEntity entity = new TCChatEntity();
        entity.setContent(str);
        entity.setType(showToUser ? 4 : 5);
        notifyMsg(entity);
    }

    /**
     * Stops the lottery timer and the pending auto-hide message, then hides the lottery banners,
     * the product card and the second video frame. Listeners and data stay in place.
     */
    public void destory() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (handler != null) {
            handler.removeMessages(0);
        }
        if (cl_lottery != null)
            cl_lottery.setVisibility(GONE);
        if (cl_lottery_start != null)
            cl_lottery_start.setVisibility(GONE);
        if (ll_say != null)
            ll_say.setVisibility(GONE);
        if (frameLayout2 != null)
            frameLayout2.setVisibility(GONE);
    }

    //查询抽奖条件
    private void showDrawLotteryDialog() {
        // The dialog opens only from a userDrawState that has already been fetched, and
        // checkLottery always runs afterwards to refresh it. A tap before any state exists only
        // starts a fetch, and a second tap then opens the dialog.
        if (NetUtil.isFastDoubleClick())
            return;
        if (lotteryDialog != null && lotteryDialog.isShowing())
            return;
        if (userDrawState != null) {
            lotteryDialog = new DrawLotteryDialog(mContext, userDrawState);
            lotteryDialog.setOnQuickOptionformClickListener(new DrawLotteryDialog.OnQuickOptionformClick() {
                @Override
                public void onQuickOptionClick(int id) {
                    switch (id) {
                        case R.id.iv_close:
                            lotteryDialog.dismiss();
                            break;
                        case R.id.tv_confirm:
                            // A second double-click guard inside the dialog; the join runs only
                            // when the current state reports getCanJoin true.
                            if (NetUtil.isFastDoubleClick())
                                return;
                            if (userDrawState != null && userDrawState.getCanJoin()) {
                                joinDrawLottery();
                            }
                            break;
                    }
                }
            });
            lotteryDialog.show();
        }
        checkLottery();
    }

    //参加抽奖
    private void joinDrawLottery() {
        // After a successful join, checkLottery refetches, which moves the banners and updates the
        // open dialog's button.
        if (userDrawState == null)
            return;
        ApiFactory.getLiveAPI().joinDrawLottery(livePlayInfo.getSessionID(), userDrawState.getPackageId()).enqueue(new CallBackAsCode<ApiResponse>() {
            @Override
            public void onSuc(Response<ApiResponse> response) {
                checkLottery();
            }

            @Override
            public void onFail(String code, String msg) {
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void checkLottery() {
        // Fetches the draw state and sets the banners by lotteryStep: 1 shows the countdown
        // banner, 2 swaps to the opening banner with the gift GIF, and 3 changes nothing. Null
        // data hides the countdown banner. Steps 1 and 2 each cancel the previous timer first, so
        // only one CountDownTimer runs.
        ApiFactory.getLiveAPI().getUserDrawState(livePlayInfo.getSessionID()).enqueue(new CallBackAsCode<ApiResponse<UserDrawState>>() {
            @Override
            public void onSuc(Response<ApiResponse<UserDrawState>> response) {
                userDrawState = response.body().getData();
                if (userDrawState != null) {
                    int lotteryStep = userDrawState.getLotteryStep();    //1准备中 2开奖中 3已结束
                    downTime = userDrawState.getCountDownTime();
                    switch (lotteryStep) {
                        case 1: //准备中
                            tv_lottery_time.setText(DateUtil.getTimeStr(downTime));
                            UIHelper.animVisible(cl_lottery, R.anim.lottery_scale_in);
                            if (countDownTimer != null)
                                countDownTimer.cancel();
                            // The timer lasts downTime seconds plus 500ms, so the first tick shows
                            // the full value: for 30s, 30500ms counts down to 30, 29 and so on.
                            // onFinish fetches again to pick up the next step.
                            countDownTimer = new CountDownTimer(downTime * 1000 + 500, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    int currentDowntime = (int) (millisUntilFinished / 1000);
                                    tv_lottery_time.setText(DateUtil.getTimeStr(currentDowntime));
                                }

                                @Override
                                public void onFinish() {
                                    checkLottery();
                                }
                            };
                            countDownTimer.start();
                            break;
                        case 2: //开奖中
                            tv_lottery_start_time.setText(downTime + "s");
                            UIHelper.animGone(cl_lottery);
                            UIHelper.animVisible(cl_lottery_start);
                            try {
                                GifDrawable gifDrawable = new GifDrawable(mContext.getResources(), R.drawable.gift_open);
                                // The GIF loops downTime plus a third of it: for 9s it loops 9 + 9
                                // / 3 = 12 times, and for 10s it loops 10 + 3 = 13 times.
                                gifDrawable.setLoopCount(downTime + downTime / 3);
                                iv_lottery_open.setImageDrawable(gifDrawable);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (countDownTimer != null)
                                countDownTimer.cancel();
                            countDownTimer = new CountDownTimer(downTime * 1000 + 500, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    int currentDowntime = (int) (millisUntilFinished / 1000);
                                    tv_lottery_start_time.setText(currentDowntime + "s");
                                }

                                @Override
                                public void onFinish() {
                                    // When the opening countdown ends, the banner hides and the
                                    // GIF is released by setting resource 0; no new fetch starts
                                    // here.
                                    cl_lottery_start.setVisibility(GONE);
                                    iv_lottery_open.setImageResource(0);
                                }
                            };
                            countDownTimer.start();
                            break;
                        case 3://已结束
                            break;
                    }

                    // An open dialog receives the new state on every successful fetch, including
                    // timer-driven ones.
                    if (lotteryDialog != null && lotteryDialog.isShowing())
                        lotteryDialog.updateButton(userDrawState);
                } else {
                    cl_lottery.setVisibility(GONE);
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
     * Reads the cart count again, so items added on other screens show up when the room resumes.
     */
    public void onResume() {
        getCarGoodsCount();
    }

    public void onPause() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /*******************爆款推荐开始********************/
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 hides the product card; onSpeakBegin queues it 5 seconds after showing the
            // card.
            switch (msg.what) {
                case 0:
                    UIHelper.animGone(ll_say);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Null info does nothing. Otherwise it posts code 8 with true and the product id, then cancels
     * any pending hide, so a new product restarts the 5-second timer.
     */
    public void onSpeakBegin(SpeakGoodInfo info) {
        if (info == null)
            return;
        EventBus.getDefault().post(new FuntionViewEvent(8, true, StringUtils.getString(info.getProductId())));

        if (handler != null)
            handler.removeMessages(0);
        speakGoodInfo = info;
        GlideUtils.LoadRoundImageViewTop(mContext, info.getProductImage(), iv_say_image, 6);
        tv_say_title.setText(StringUtils.getString(info.getProductTitle()));
        tv_say_price.setText(StringUtils.getString(info.getProductPrice()));
        UIHelper.animVisible(ll_say);
        Message msg = handler.obtainMessage(0);
        handler.sendMessageDelayed(msg, 5000);
    }

    public void onSpeakEnd() {
        // Only posts code 8 with false; the card is left to its own timer or its close button.
        EventBus.getDefault().post(new FuntionViewEvent(8, false, ""));
    }

    /*******************爆款推荐结束********************/

    public void restoreContent() {
        // Resets the slide, hides the second video frame, strips the child views from both players
        // and posts code 0; initData calls this before binding a room.
        if (slideLayout != null)
            slideLayout.restoreContent();
        if (frameLayout2 != null)
            frameLayout2.setVisibility(GONE);
        if (mTXCloudVideoView != null)
            mTXCloudVideoView.removeAllViews();
        if (mTXCloudVideoView2 != null)
            mTXCloudVideoView2.removeAllViews();
        EventBus.getDefault().post(new FuntionViewEvent(0));
    }

    public void showMoreBtn(boolean show) {
        // When show is true, the joiner info is hidden and the more button comes back for public
        // rooms, along with the notice if isNotice is still true. When show is false, both the
        // more button and the notice are hidden. isNotice is read here, so initData should have
        // run first.
        if (show) {
            ll_link_user_info.setVisibility(GONE);
            if (!isPrivate)
                ivMore.setVisibility(VISIBLE);
            if (isNotice)
                cl_notice.setVisibility(VISIBLE);
        } else {
            ivMore.setVisibility(GONE);
            cl_notice.setVisibility(GONE);
        }
    }

    public void setSlideLayoutEnable(boolean enable) {
        slideLayout.setEnabled(enable);
    }
}
