/*
 * Shows live rooms as a vertical, page-by-page RecyclerView and plays only the page in front, by
 * moving one shared player layout into that page's view holder and entering that page's room
 * through the shared MLVBLiveRoom instance. Paging callbacks stop the room being left and pass the
 * newly selected session id to OnRefreshDataListener. The host then feeds data back through
 * refreshData or addMoreData, and setAdapter must come before either. A room listener set in
 * startTxPlay routes chat, lottery, live-over and link-mic messages to the current page's
 * LiveFunctionView. Accepting an anchor's link request runs permission check, push-address fetch,
 * joinPusher, animToTwoFrames and startLinkMic in that order, and stopLinkMic undoes it;
 * mCurrentPosition, mIsBeingLinkMic, isLinkMicMode and linkType tie these steps together.
 */
package com.calverio.mall.live.widget;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.app.AppManager;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.eventbus.FuntionViewEvent;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.live.bean.FastPushAddress;
import com.calverio.mall.live.bean.LivePlayInfo;
import com.calverio.mall.live.bean.SpeakGoodInfo;
import com.calverio.mall.live.common.msg.TCSimpleUserInfo;
import com.calverio.mall.live.dialog.LinkMicApplyDialog;
import com.calverio.mall.live.lvb.liveroom.IMLVBLiveRoomListener;
import com.calverio.mall.live.lvb.liveroom.MLVBLiveRoom;
import com.calverio.mall.live.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.calverio.mall.live.lvb.liveroom.roomutil.commondef.AudienceInfo;
import com.calverio.mall.live.videolist.BaseVideoListAdapter;
import com.calverio.mall.live.videolist.LittleVideoListAdapter;
import com.calverio.mall.live.videolist.PagerLayoutManager;
import com.calverio.mall.live.videolist.RecyclerViewEmptySupport;
import com.calverio.mall.live.videolist.VideoSourceType;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

/**
 * Can only be built from code: the public constructor takes a Context alone, and the attribute-set
 * constructor is private and throws.
 */
public class AlivcVideoListView extends FrameLayout {
    private static String TAG = AlivcVideoListView.class.getSimpleName();
    /**
     * 预加载的数量
     */
    private final static int DEFAULT_PRELOAD_NUMBER = 5;
    /**
     * Set true on the first successful joinAnchor callback and reset to false for each new anchor
     * request. It stops a second success from toasting again, and it decides whether
     * onAnchorCancel calls stopLinkMic at once.
     */
    public boolean isPushSuccess;
    private RecyclerViewEmptySupport recycler;
    private PagerLayoutManager pagerLayoutManager;
    /**
     * Installed by setAdapter; refreshData and removeCurrentPlayVideo call it without a null
     * check, so setAdapter has to run first.
     */
    private BaseVideoListAdapter adapter;


    /**
     * Starts as an empty list in init and is then replaced by adapter.getDataList() in setAdapter.
     * Every position-based lookup in this class reads from it.
     */
    private List<LivePlayInfo> list;
    /**
     * Index of the page whose room is entered. Many methods call list.get(mCurrentPosition)
     * without a bounds check, so it must point at an existing item whenever they run.
     */
    private int mCurrentPosition;

    /**
     * Inflated once without a parent and then moved between pages. startPlay detaches it from the
     * old holder and adds it to the new one, so only one page ever carries the player.
     */
    private View mPlayerViewContainer;

    /**
     * Render target handed to enterRoom for the anchor stream. switchLinkMicWindows also gets it,
     * to swap it with the local camera view.
     */
    private TXCloudVideoView mTXCloudVideoView;//主播画面



    /**
     * Made visible when the current video is already ended in startPlay, or when a live-over
     * message arrives. Otherwise startPlay hides it.
     */
    private RelativeLayout mOverView;
    private ImageView iv_close_line;

    private OnRefreshDataListener onRefreshDataListener;

    /**
     * The function view of the holder that startPlay last attached to. Room callbacks, link-mic
     * steps and the lottery check all act on it, so it changes each time the page changes.
     */
    LiveFunctionView liveFunctionView;


    /**
     * Set to 2 in the constructor. The resize in openLinkMicMode divides by it: for a screen width
     * of 1080 px, 1080 / 2 / 2 = 270.
     */
    private int ratio1;//宽的比例
    /**
     * Set to 3 in the constructor and multiplied in after the division by ratio1. The 270 from
     * that example becomes 810 px in openLinkMicMode, and animToTwoFrames computes 1080 / 2 * 3 =
     * 1620 px.
     */
    private int ratio2;//竖的比例

    /**
     * Set true just before onRefresh is called, and cleared when refreshData or addMoreData
     * delivers data.
     */
    private boolean isLoadingData;//是否正在请求数据
    /**
     * addMoreData sets it true when a batch is null or has fewer than 3 items; refreshData clears
     * it.
     */
    private boolean isEnd;
    private IAliyunVodPlayer.OnLoadingListener mLoadingListener;

    Context mContext;
    /**
     * Set by openLinkMicMode and by animToTwoFrames(true), and cleared by closeLinkMicMode and
     * animToTwoFrames(false). Code that changes the layout checks it first, so the layout is reset
     * before it is changed again.
     */
    boolean isLinkMicMode = false;//是否处于连麦模式  即 连麦者进入界面后的RecycleView是否占满全屏
    /**
     * User id of the anchor whose link request was accepted, stored just before joinPusher.
     * exitRoom, joinAnchor and quitJoinAnchor all receive it, so it stays null until the first
     * acceptance.
     */
    String anchorId;
    /**
     * Cleared for each incoming link request and filled from the fetched push address before
     * joinPusher. startLinkMic passes it to joinAnchor.
     */
    String pushAddress;
    LinkMicApplyDialog linkMicApplyDialog;
    /**
     * Created on the first startPlay; onDestory removes everything still posted to it.
     */
    Handler intervalHandler;
    /**
     * Reset to false for each new link request and set true when the anchor cancels during a link.
     * If joinAnchor succeeds after a cancel, the success callback reads this flag and stops the
     * link at once instead of completing it.
     */
    public boolean isCancelLink;

    /**
     * The player area inside the shared container. Its height and top margin are changed for the
     * layout states, and animToTwoFrames scales it.
     */
    private RelativeLayout rl_player;
    private static final int VIDEO_RELATIVE_WIDTH = 2;
    private static final int VIDEO_RELATIVE_HEIGHT = 3;

    /**
     * Starts at 1 and is overwritten from the accepted request's anchorInfo.linkType. With 1,
     * animToTwoFrames resizes and animates rl_player before starting or stopping the link; with
     * any other value it skips straight to startLinkMic.
     */
    int linkType = 1;

    /**
     * mContext is assigned first because initPlayer and init both inflate with it. The ratios are
     * set before any layout math can run.
     */
    public AlivcVideoListView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        ratio1 = VIDEO_RELATIVE_WIDTH;
        ratio2 = VIDEO_RELATIVE_HEIGHT;
        initPlayer();
        init();
    }

    private AlivcVideoListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        throw new IllegalArgumentException("this view isn't allow create by xml");
    }

    /**
     * Inflates the list layout into this view, sets the pager layout manager and the empty view,
     * and adds the paging and touch listeners that drive playback.
     */
    private void init() {
        list = new ArrayList<>();
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_video_list, this, true);
        recycler = (RecyclerViewEmptySupport) inflate.findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);//如果知道RecyclerView的Item大小不会改变，将此属性设置为true可以让RecyclerView避免重新计算大小
        pagerLayoutManager = new PagerLayoutManager(mContext);
        pagerLayoutManager.setItemPrefetchEnabled(true);
        recycler.setLayoutManager(pagerLayoutManager);
        recycler.setEmptyView(inflate.findViewById(R.id.ll_empty_view));
        pagerLayoutManager.setOnViewPagerListener(new PagerLayoutManager.OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                Log.e(TAG, "onInitComplete mCurrentPosition= " + mCurrentPosition);
                // When no item is visible yet (-1), the existing mCurrentPosition is kept, for
                // example the index set by refreshData.
                int firstPosition = pagerLayoutManager.findFirstVisibleItemPosition();
                if (firstPosition != -1) {
                    mCurrentPosition = firstPosition;
                }
                startPlay(mCurrentPosition);
                // Reset after each start so that the next release of this same position is treated
                // as a fresh stop.
                mLastStopPosition = -1;
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "onPageRelease position= " + position);
                // Only the page that is playing is stopped, and only if stopPlay has not already
                // recorded it in mLastStopPosition. Without this check, a page stopped by moveTo
                // or removeCurrentPlayVideo would be stopped, and its room exited, a second time.
                if (mCurrentPosition == position && mCurrentPosition != mLastStopPosition) {
                    stopPlay();
                    BaseVideoListAdapter.BaseHolder holder = (BaseVideoListAdapter.BaseHolder) recycler.findViewHolderForLayoutPosition(position);
                    if (holder != null) {
                        // Puts the cover back and tears down the page's function view, so the
                        // holder looks idle if it is shown again.
                        holder.getCoverView().setVisibility(VISIBLE);
                        holder.getFunctionView().setVisibility(GONE);
                        holder.getFunctionView().destory();
                    }
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e(TAG, "onPageSelected position= " + position);
                // Selecting the page that is already playing does nothing, unless that page has
                // been stopped.
                if (mCurrentPosition == position && mLastStopPosition != position) {
                    return;//正在播放的视频位置，不再处理
                }
                // Playback does not start here. The selected item's session id goes to onRefresh,
                // so position must be a valid index into list.
                if (onRefreshDataListener != null) {
                    isLoadingData = true;
                    onRefreshDataListener.onRefresh(list.get(position).getSessionID());
                }
            }
        });

        recycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // While the drawer is open, a touch that lands on the chat list stops the
                // RecyclerView from intercepting, so the chat can scroll instead of the pages. The
                // holder is cast to LittleVideoListAdapter.MyHolder, so the adapter in use must
                // create that type.
                if (isShowDrawer() && e != null) {
                    View childView = recycler.findChildViewUnder(e.getX(), e.getY());
                    if (childView != null) {
                        LittleVideoListAdapter.MyHolder vh = (LittleVideoListAdapter.MyHolder) recycler.getChildViewHolder(childView);
                        recycler.requestDisallowInterceptTouchEvent(vh.isTouchChatV(e.getRawX(), e.getRawY()));// 触摸点在聊天列表上时，禁止 recycler 拦截事件
                    }
                }
                // Returns false in every case, so this listener never takes the gesture itself. It
                // only changes whether the parent may intercept.
                return false;
            }


            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Gets the shared room instance and inflates the player layout with no parent; startPlay
     * attaches it later. Its child views are looked up once here and reused for every page.
     */
    private void initPlayer() {
        mLiveRoom = MLVBLiveRoom.sharedInstance(mContext);
        mPlayerViewContainer = View.inflate(getContext(), R.layout.layout_player_view, null);
        mTXCloudVideoView = (TXCloudVideoView) mPlayerViewContainer.findViewById(R.id.anchor_video_view);
        rl_player = (RelativeLayout) mPlayerViewContainer.findViewById(R.id.rl_player);
        mOverView = (RelativeLayout) mPlayerViewContainer.findViewById(R.id.rl_over_hint);
    }

    public String getCurrentUid() {
        return "";
    }

    public void setOnRefreshDataListener(OnRefreshDataListener onRefreshDataListener) {
        this.onRefreshDataListener = onRefreshDataListener;
    }

    /**
     * onRefresh receives the session id of the page to load, and onLoadMore is reached through
     * loadMore.
     */
    public interface OnRefreshDataListener {

        void onRefresh(String sessionId);

        void onLoadMore();
    }

    /**
     * Does nothing when sessionId already matches the current item. Otherwise it stops the current
     * room and asks the listener to refresh around the new session. sessionId must not be null,
     * and list must not be empty.
     */
    public void moveTo(String sessionId) {
        if (sessionId.equals(list.get(mCurrentPosition).getSessionID())) {
            return;
        }

        // Stopping before the refresh means the old room is exited even if the new data never
        // arrives.
        stopPlay();

        if (onRefreshDataListener != null) {
            isLoadingData = true;
            onRefreshDataListener.onRefresh(sessionId);
        }
    }

    //播放
    private void startPlay(int currentPosition) {
        // Enters the room for the given page. The shared player is moved into that page's holder,
        // the page's function view callbacks are wired up, the layout is chosen from the item's
        // join flag, playback starts, and one lottery check is queued. Ended items only show the
        // over overlay.
        if (currentPosition < 0 || currentPosition >= list.size()) {
            return;
        }
        LivePlayInfo video = list.get(currentPosition);
        boolean joinAnchor = video.isJoin();
        // If the page has not been laid out yet, the holder is null. The method then returns after
        // the container has already left its old parent, so the container stays detached until a
        // later startPlay.
        BaseVideoListAdapter.BaseHolder holder = (BaseVideoListAdapter.BaseHolder) recycler.findViewHolderForLayoutPosition(currentPosition);
        ViewParent parent = mPlayerViewContainer.getParent();
        // The container is only detached from a FrameLayout parent. Android will not add a view
        // that still has a parent, so the holder containers have to be FrameLayouts for the
        // addView below to work.
        if (parent != null && parent instanceof FrameLayout) {
            ((ViewGroup) parent).removeView(mPlayerViewContainer);
        }
        if (holder != null) {
            // Index 0 puts the video beneath the holder's other children, such as the cover and
            // the function view.
            holder.getContainerView().addView(mPlayerViewContainer, 0);
        } else {
            return;
        }

        liveFunctionView = holder.getFunctionView();
        // Initialised before its callbacks are set, so the view already knows the item when a
        // callback fires.
        liveFunctionView.initData(video);


        liveFunctionView.setOnTextSendCallBack(new LiveFunctionView.onTextSendCallBack() {
            @Override
            public void onTextSend(String msg) {
                // Chat goes out through the shared room; a failure shows errorInfo as a toast.
                mLiveRoom.sendRoomTextMsg(false, msg, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        Log.d(TAG, "sendRoomTextMsg error:");
                        MyToast.show(mContext, errorInfo);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "sendRoomTextMsg success:");
                    }
                });

            }
        });

        liveFunctionView.setOnClickCallBack(new LiveFunctionView.onClickCallBack() {
            @Override
            public void onCloseLinkMicClicked() {
                showCloseLinkMicDialog(false);
            }

            @Override
            public void onExitRoom() {
                // Leaving while linked first asks to end the link; that dialog posts the exit
                // event only after the server confirms the close.
                if (mIsBeingLinkMic) {
                    showCloseLinkMicDialog(true);
                } else {
                    EventBus.getDefault().post(new FuntionViewEvent(2));
                }
            }

            @Override
            public void onSwitchCamera() {
                mLiveRoom.switchCamera();
                // Kept in step with the real camera, because switchLinkMicWindows needs to know
                // which camera is active.
                frontCamera = !frontCamera;
            }
        });

        // An ended item skips entering the room: the overlay is shown and the cover fades out.
        if (video.isEnd()) {
            mOverView.setVisibility(VISIBLE);
            UIHelper.animGone(holder.getCoverView());
        } else {
            mOverView.setVisibility(GONE);
            // The layout follows the item's join flag before the stream starts: a join switches to
            // the split view, and no join restores full screen.
            if (joinAnchor) {
                openLinkMicMode(video.getJoinType());
            } else {
                closeLinkMicMode();
            }

            startTxPlay(video, holder);
            // The handler is created on first use. On later pages the pending check is removed
            // first, so only one lottery check is queued at a time, running 500 ms after the page
            // starts.
            if (intervalHandler == null) {
                intervalHandler = new Handler();
            } else {
                intervalHandler.removeCallbacks(intervalRunnable);
            }
            intervalHandler.postDelayed(intervalRunnable.setData(video), 500);
        }

    }

    /**
     * Builds a new confirm dialog each time and stores it in linkMicApplyDialog, replacing any
     * earlier one. On confirm, closeLinkMic is called for the current session; only on success
     * does it stop the link, dismiss the dialog and, when isExit is true, post the exit event. A
     * failure leaves the dialog open.
     */
    private void showCloseLinkMicDialog(boolean isExit) {
        linkMicApplyDialog = new LinkMicApplyDialog(getContext(), "确定与主播断开连线吗？", "取消", "断开");
        linkMicApplyDialog.setOnQuickOptionformClickListener(new LinkMicApplyDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int id) {
                switch (id) {
                    case R.id.cancel_text:
                        linkMicApplyDialog.dismiss();
                        break;
                    case R.id.confirm_text:
                        // Returns without dismissing, so the user can retry once the network is
                        // back.
                        if (!NetUtil.checkNetworkAvailable(mContext)) {
                            MyToast.showCenter("网络异常，请检查网络！");
                            return;
                        }
                        String sessionId = list.get(mCurrentPosition).getSessionID();
                        ApiFactory.getLiveAPI().closeLinkMic(sessionId)
                                .enqueue(new CallBackAsCode<ApiResponse>() {
                                    @Override
                                    public void onSuc(Response<ApiResponse> response) {
                                        stopLinkMic();
                                        linkMicApplyDialog.dismiss();
                                        if (isExit) {
                                            EventBus.getDefault().post(new FuntionViewEvent(2));
                                        }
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

    /**
     * Marks the current item as not joined, tells the function view, and returns rl_player to full
     * height with zero margins. The list must be non-empty, and startPlay must have set
     * liveFunctionView.
     */
    final void closeLinkMicMode() {
        LivePlayInfo info = list.get(mCurrentPosition);
        info.setJoin(false);
        liveFunctionView.switchLinkMicMode(info, false, info.getJoinType());
        ViewGroup.LayoutParams lp = rl_player.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rl_player.setLayoutParams(lp);
        UIHelper.setMargins(rl_player, 0, 0, 0, 0);
        isLinkMicMode = false;
    }

    /**
     * The parameter hides the linkType field, so the item's join type decides here. Type 2 only
     * turns on render-mode adjustment. Any other type sets rl_player to the 810 px worked out
     * under ratio2 for a 1080 px width, with a top margin of dp_90.
     */
    private void openLinkMicMode(int linkType) {


        if (linkType == 2) {
            mLiveRoom.setLiveRenderModeAdjust(true);
        } else {
            ViewGroup.LayoutParams lp = rl_player.getLayoutParams();
            lp.height = (SScreen.getInstance().widthPx / 2 / ratio1) * ratio2;
            rl_player.setLayoutParams(lp);
            UIHelper.setMargins(rl_player, 0, getResources().getDimensionPixelOffset(R.dimen.dp_90), 0, 0);
        }


        isLinkMicMode = true;
    }

    //停止播放
    private void stopPlay() {
        // The stop position is recorded before anything else, so a later onPageRelease for this
        // position is skipped.
        mLastStopPosition = mCurrentPosition;
        ViewParent parent = mPlayerViewContainer.getParent();
        if (parent != null && parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(mPlayerViewContainer);
        }
        stopTxPlay();
    }

    /**
     * Exits the room with anchorId and removes the room listener right after the exit call,
     * without waiting for its callback, so late events from the shared room don't reach this
     * page's closures. The server is told about leaving the room only when a user is logged in.
     */
    private void stopTxPlay() {
        if (mLiveRoom != null) {
            mLiveRoom.exitRoom(anchorId, new IMLVBLiveRoomListener.ExitRoomCallback() {
                @Override
                public void onError(int errorCode, String errorInfo) {
                    TXLog.w(TAG, "exit room error : " + errorInfo);
                }

                @Override
                public void onSuccess() {
                    TXLog.d(TAG, "exit room success ");
                }
            });
            mLiveRoom.setListener(null);
        }
        if (UserDao.checkUserIsLogin()) {
            leaveRoom();
        }
    }

    /**
     * A value of -1 means nothing has been stopped since the last onInitComplete.
     */
    private int mLastStopPosition = -1;

    public void setLoadingListener(IAliyunVodPlayer.OnLoadingListener mLoadingListener) {
        this.mLoadingListener = mLoadingListener;
    }

    private void loadMore() {
        if (onRefreshDataListener != null) {
            onRefreshDataListener.onLoadMore();
        }
    }

    /**
     * A null or short batch sets isEnd. For example, 2 items set isEnd true but are still
     * appended. The size is checked before blank-session items are removed, so 3 items of which
     * one is blank still leave isEnd false.
     */
    public void addMoreData( List<LivePlayInfo> list) {
        if (list != null && list.size() >= 3) {
            isEnd = false;
        } else {
            isEnd = true;//数据已加载完毕
        }
        // Removes blank-session items from the caller's own list before the adapter receives it.
        if (list != null) clearNotShowVideo(list);
        isLoadingData = false;
        if (adapter != null && list != null) {
            adapter.addMoreData(list);
        }
    }

    //加载新刷新的数据
    public void refreshData(List<LivePlayInfo> list) {

        // Replaces all data through the adapter, which must have been set with setAdapter.
        // Blank-session items are removed first. With more than one item, index 1 becomes current
        // and the list scrolls there; with one item, mCurrentPosition is left as it was.
        clearNotShowVideo(list);
        isEnd = false;
        isLoadingData = false;
        adapter.refreshData(list);
        if (list.size() > 1) {
            mCurrentPosition = 1;
            recycler.scrollToPosition(mCurrentPosition);
        }
    }

    /**
     * Removes, in place, every item whose session id is empty, using the iterator so the list can
     * be changed while it is walked.
     */
    private void clearNotShowVideo(List<LivePlayInfo> list) {
        Iterator<LivePlayInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            LivePlayInfo next = iterator.next();
            if (StringUtils.isEmpty(next.getSessionID())) {
                iterator.remove();
            }
        }
    }

    /**
     * Clamps position into the list and subtracts the number of TYPE_ERROR_NOT_SHOW items that
     * come before it. Example: 5 items, position 3, items 0 and 2 hidden, so num is 2 and
     * mCurrentPosition becomes 1. That overrides the index 1 that refreshData chose. With an empty
     * list, position ends at -1.
     */
    public void refreshData(List<LivePlayInfo> list, int position) {
        int count = list.size();
        if (position < 0) {
            position = 0;
        }
        if (count <= position) {
            position = count - 1;
        }
        int i = 0;
        int num = 0;
        for (; i < count; i++) {
            // Items are counted over the list as it was before refreshData runs.
            if (i < position && list.get(i).getSourceType() == VideoSourceType.TYPE_ERROR_NOT_SHOW) {
                num++;
            }
        }
        refreshData(list);
        mCurrentPosition = position - num;
        recycler.scrollToPosition(mCurrentPosition);
    }

    /**
     * Keeps the adapter, attaches it to the RecyclerView and reads the list from it. All later
     * reads of list depend on this call.
     */
    public void setAdapter(BaseVideoListAdapter adapter) {
        this.adapter = adapter;
        recycler.setAdapter(adapter);
        this.list = adapter.getDataList();
    }

    /**
     * Assumes showPermissionDialog has already built the dialog.
     */
    final void cancelPermissionDialog() {
        mPermissionDialog.cancel();
    }

    /**
     * The dialog is created only on the first call, so the listeners passed on later calls are not
     * applied. It is made non-cancelable, so the user has to choose a button.
     */
    private void showPermissionDialog(DialogInterface.OnClickListener positiveListener,
                                      DialogInterface.OnClickListener negativeListener) {
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(mContext)
                    .setMessage("连线需要摄像头与麦克风权限，鉴于您禁用相关权限，请手动设置开启权限")
                    .setPositiveButton("设置", positiveListener)
                    .setNegativeButton("取消", negativeListener)
                    .create();
        }
        mPermissionDialog.setCancelable(false);
        mPermissionDialog.show();
    }

    /**
     * Stops the current room and removes the current item. When it is the last of two or more
     * items, the list first scrolls to the previous page. mCurrentPosition itself is left
     * unchanged.
     */
    public void removeCurrentPlayVideo() {
        Logger.e("移除当前播放的视频");
        stopPlay();
        if (mCurrentPosition == list.size() - 1 && list.size() >= 2) {
            recycler.scrollToPosition(mCurrentPosition - 1);
        }
        list.remove(mCurrentPosition);
        adapter.notifyDataSetChanged();
    }

    //判断是否显示了抽屉  如果抽屉打开 recycler的滑动事件禁止
    public boolean isShowDrawer() {
        // Counts as open only when the function view exists and is visible; the touch listener in
        // init reads this on every intercept check.
        if (liveFunctionView != null && liveFunctionView.getVisibility() == VISIBLE) {
            return liveFunctionView.isShowDrawer();
        }
        return false;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void loginOut() {
    }

    /**
     * Exits the room and clears everything pending on both handlers, which includes the
     * link-request timeout and the queued lottery check.
     */
    public void onDestory() {
        stopTxPlay();
        if (mMainHandler != null)
            mMainHandler.removeCallbacksAndMessages(null);//清空所有任务
        if (intervalHandler != null)
            intervalHandler.removeCallbacksAndMessages(null);//清空所有任务
    }

    private ScaleAnimation scaleAnimation = null;

    protected int getPlayType(String videoId) {
        //http(s) 的 flv 地址返回 1，其余返回 0
        return videoId.startsWith("rtmp://") ? 0 : (
                videoId.startsWith("http://") ||
                        videoId.startsWith("https://")) &&
                        videoId.contains(".flv") ? 1 : 0;
    }

    private boolean frontCamera;

    /**
     * Starts the local camera preview in the function view's currentVideoView, using beauty values
     * read from UserDao. It then marks the user as linked, locks paging and hides the more button.
     * It ends with animToTwoFrames(true), which eventually calls startLinkMic(true).
     */
    final void joinPusher() {
        frontCamera = true;
        mLiveRoom.startLocalPreview(true, liveFunctionView.currentVideoView);
        mLiveRoom.getBeautyManager().setBeautyStyle(1);
        mLiveRoom.getBeautyManager().setBeautyLevel(UserDao.getBuffingValue());
        mLiveRoom.getBeautyManager().setWhitenessLevel(UserDao.getWhiteValue());
        mLiveRoom.getBeautyManager().setRuddyLevel(UserDao.getRedFaceValue());
        mLiveRoom.setCameraMuteImage(R.drawable.background_push2);
        // Set before the animation starts, so room callbacks that arrive while it runs already see
        // the user as linked.
        mIsBeingLinkMic = true;
        pagerLayoutManager.setScrollEnabled(false);
        liveFunctionView.showMoreBtn(false);
        animToTwoFrames(true);
    }

    //切换单/双画面
    public void animToTwoFrames(final boolean isToTwo) {
        // Any view-only split layout is reset first. For linkType 1, the height is changed, the
        // scale animation runs, and startLinkMic runs when it ends. Other link types call
        // startLinkMic at once.
        if (isLinkMicMode) {
            closeLinkMicMode();

        }

        if (linkType == 1) {

            ViewGroup.LayoutParams lp = rl_player.getLayoutParams();
            if (isToTwo) {
                isLinkMicMode = true;
                // Twice the split height. With a 1080 px width this is 1080 / 2 * 3 = 1620 px, and
                // the animation then scales it by toY.
                lp.height = (SScreen.getInstance().widthPx / ratio1) * ratio2;
            } else {
                isLinkMicMode = false;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            rl_player.setLayoutParams(lp);

            // 播放容器的缩放动画
            rl_player.post(new Runnable() {
                // Posted so that getMeasuredHeight reflects the height just set, not the one from
                // before.
                @Override
                public void run() {
                    // Target height on screen after scaling, 810 px for a 1080 px width.
                    int tt = ((SScreen.getInstance().widthPx / 2 / ratio1) * ratio2);
                    //ty是缩放后的高度  y是当前的缩放中心 这两个点做直线  当缩放比例为1时 y点会正好处于RecyclerView上 根据比例 使用这条直线的斜率
                    float toY = (float) tt * (float) 1 / (float) rl_player.getMeasuredHeight();
                    float y = (getResources().getDimensionPixelOffset(R.dimen.dp_90)
                            + tt - rl_player.getMeasuredHeight() * toY) / (1 - toY);
                    Logger.e("toY==" + toY);

                    if (isToTwo) {
                        // The 6-argument constructor takes float pivots, so
                        // ScaleAnimation.ABSOLUTE (0) is used as pivot x and y as pivot y. Width
                        // halves from the left edge.
                        scaleAnimation = new ScaleAnimation(1, 0.5f, 1, toY, ScaleAnimation.ABSOLUTE, y);
                    } else {
                        // Reverses the scale with its pivot at the top-left corner.
                        scaleAnimation = new ScaleAnimation(0.5f, 1, toY, 1, ScaleAnimation.ABSOLUTE, 0f);
                    }
                    scaleAnimation.setDuration(300);
                    // Keeps the scaled size after the animation ends instead of snapping back.
                    scaleAnimation.setFillAfter(true);
                    scaleAnimation.setRepeatCount(0);
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        // The link is started or quit only after the animation, so stream changes
                        // don't happen while the view is resizing.
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            //下缩放动画走完后启动连麦
                            startLinkMic(isToTwo);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    rl_player.startAnimation(scaleAnimation);
                }
            });
        } else {
            startLinkMic(isToTwo);
        }

    }

    /**
     * For true, shows the local view and calls joinAnchor with the stored anchorId, current
     * session and pushAddress. A join error closes the link on the server and stops locally. A
     * late success after a cancel stops the link, and only the first success updates the function
     * view. For false, the cover is shown again for a live item, quitJoinAnchor is called, and the
     * function view is reset.
     */
    private void startLinkMic(boolean isToTwo) {
        if (isToTwo) {
            liveFunctionView.currentVideoView.setVisibility(VISIBLE);
            String sessionId = list.get(mCurrentPosition).getSessionID();
            mLiveRoom.joinAnchor(anchorId, sessionId, pushAddress, new IMLVBLiveRoomListener.JoinAnchorCallback() {
                @Override
                public void onError(int errorCode, String errorInfo) {
                    // The session id is read again inside the callback, because mCurrentPosition
                    // may have changed since the join began.
                    String currentSessionId = list.get(mCurrentPosition).getSessionID();
                    ApiFactory.getLiveAPI().closeLinkMic(currentSessionId)
                            .enqueue(new CallBackAsCode<ApiResponse>() {
                                @Override
                                public void onSuc(Response<ApiResponse> response) {

                                }

                                @Override
                                public void onFail(String code, String msg) {

                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                    stopLinkMic();
                    MyToast.showCenter("连线失败");
                    Logger.e("连麦失败:" + errorInfo);
                }

                @Override
                public void onSuccess() {
                    if (isCancelLink) {
                        stopLinkMic();
                    } else if (!isPushSuccess) {
                        MyToast.showCenter("连线成功");
                        isPushSuccess = true;
                        liveFunctionView.switchLinkMicMode(new LivePlayInfo(true, UserDao.getUserName(),
                                UserDao.getUserHead()), true, linkType);
                    }
                }
            });
        } else {
            LivePlayInfo info = list.get(mCurrentPosition);
            // The cover is not restored for an ended item, which shows the over overlay instead.
            if (!info.isEnd()) {
                ((BaseVideoListAdapter.BaseHolder) recycler.findViewHolderForLayoutPosition(mCurrentPosition))
                        .getCoverView().setVisibility(VISIBLE);
            }
            mLiveRoom.quitJoinAnchor(anchorId, info, new IMLVBLiveRoomListener.QuitAnchorCallback() {
                @Override
                public void onError(int errorCode, String errorInfo) {

                }

                @Override
                public void onSuccess() {

                }
            });
            liveFunctionView.switchLinkMicMode(new LivePlayInfo(false), true, linkType);
        }
    }

    /**
     * Returns at once unless a link is active, so the many callers (anchor exit, over message,
     * cancel, join error) only undo a link once. It unlocks paging, hides the link views and
     * reverses the layout, which also quits the join. For linkType 2, the windows are switched
     * back with type 1.
     */
    private void stopLinkMic() {
        if (!mIsBeingLinkMic) {
            return;
        }
        mIsBeingLinkMic = false;
        pagerLayoutManager.setScrollEnabled(true);
        liveFunctionView.showMoreBtn(true);
        liveFunctionView.mTXCloudVideoView.setVisibility(INVISIBLE);
        liveFunctionView.mTXCloudVideoView2.setVisibility(INVISIBLE);
        liveFunctionView.frameLayout2.setVisibility(GONE);
        animToTwoFrames(false);
        if (linkType == 2) {
            if (mLiveRoom != null) {
                mLiveRoom.switchLinkMicWindows(frontCamera, 1, mTXCloudVideoView, liveFunctionView.currentVideoView);
            }
        }
    }

    /**
     * Set only when pauseLive actually paused the push, so resumeLive resumes only a push that
     * this class paused.
     */
    private boolean isPause = false;//标识是否暂停了推流
    MLVBLiveRoom mLiveRoom;

    /**
     * Pauses only while linked and only when the room reports it is live.
     */
    private void pauseLive() {
        if (mIsBeingLinkMic) {
            if (mLiveRoom != null && mLiveRoom.isLiving()) {
                mLiveRoom.pauseLive();
                isPause = true;
            }
        }
    }

    private void resumeLive() {
        if (mIsBeingLinkMic) {
            if (mLiveRoom != null && isPause) {
                mLiveRoom.resumeLive();
                isPause = false;
            }
        }
    }

    /**
     * Forwards the pause or resume to the function view, then pauses or resumes the link push.
     */
    public void setOnBackground(boolean onBackground) {
        isOnBackground = onBackground;
        if (liveFunctionView != null) {
            if (onBackground) {
                liveFunctionView.onPause();
            } else {
                liveFunctionView.onResume();
            }
        }
        if (onBackground) {
            pauseLive();
        } else {
            resumeLive();
        }
    }

    private boolean isOnBackground = true;

    /**
     * Skipped while linked. Otherwise it replays the current item, which requires a non-empty
     * list.
     */
    public void rePlay() {
        if (mIsBeingLinkMic) {
            return;
        }
        LivePlayInfo singleVideoInfo = list.get(mCurrentPosition);
        if (singleVideoInfo != null) {
            rePlay(singleVideoInfo);
        }
    }

    /**
     * Ended items and null are ignored. The current link state is passed along with the item's
     * play address.
     */
    public void rePlay(LivePlayInfo info) {
        Logger.e("重新拉流。。。。。");
        if (info == null) {
            return;
        }
        if (info.isEnd()) {
            return;
        }
        if (mLiveRoom != null)
            mLiveRoom.rePlayLive(info.getPlay(), mIsBeingLinkMic);

    }

    public void setPlayerCount(int count) {


    }

    /**
     * Shows the blurred cover until the first frame and clears the previous picture. It then sets
     * a room listener that captures this video and holder, and enters the room. After a successful
     * entry, the server is notified and the item's initial messages are shown.
     */
    private void startTxPlay(final LivePlayInfo video, final BaseVideoListAdapter.BaseHolder holder) {
        //显示loading界面

        GlideUtils.LoadImageViewBlur(video.getCoverImage(), holder.getCoverView(), 60);
        holder.getCoverView().setVisibility(VISIBLE);


        //清除上一次显示的全屏大图
        mTXCloudVideoView.clearLastFrame(true);

        mLiveRoom.setListener(new IMLVBLiveRoomListener() {
            @Override
            public void onError(int errorCode, String errorInfo, Bundle extraInfo) {
                // Only error code -7 is handled: the push is paused and, 500 ms later,
                // MainActivity is started in a new task with MainSwitch 0.
                if (errorCode == -7) {
                    pauseLive();
                    mTXCloudVideoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mContext, MainActivity.class);
                            intent.putExtra("MainSwitch", 0);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }, 500);

                }
            }

            @Override
            public void onWarning(int warningCode, String warningInfo, Bundle extraInfo) {
            }

            @Override
            public void onDebugLog(String log) {

            }

            @Override
            public void onFristFrame() {
                // The cover stays up until real video arrives. The function view is updated only
                // when the user is not linked, so a linked user's layout is not overwritten.
                UIHelper.animGone(holder.getCoverView());
                if (!mIsBeingLinkMic) {
                    liveFunctionView.switchLinkMicMode(list.get(mCurrentPosition), false, video.getJoinType());
                }
            }

            @Override
            public void onRoomDestroy(String roomID) {

            }

            @Override
            public void onRecvRoomTextMsg(String roomID, String userID, boolean isAnchor, String userName, String userAvatar, String message) {
                TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userID, userName, userAvatar);
                if (liveFunctionView != null) {
                    if (isAnchor) {
                        liveFunctionView.handleAnchorTextMsg(userInfo, message);
                    } else {
                        liveFunctionView.handleTextMsg(userInfo, message);
                    }
                }

            }

            @Override
            public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
                if (liveFunctionView == null) {
                    return;
                }
                TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userID, userName, userAvatar);
                // cmd must be numeric, because Integer.valueOf throws on anything else; only
                // command 6 is acted on.
                int cmdInt = Integer.valueOf(cmd);
                switch (cmdInt) {
                    case 6:
                        liveFunctionView.handleAnchorTextMsg(userInfo, message);
                        break;
                }
            }

            // A request dialog still open is closed, along with its timeout. While linked,
            // isCancelLink is set. The link stops here only if the push has already succeeded;
            // otherwise startLinkMic's success callback stops it.
            @Override
            public void onAnchorCancel() {
                if (linkMicApplyDialog != null && linkMicApplyDialog.isShowing()) {
                    mMainHandler.removeCallbacks(mJoinAnchorTimeoutTask);
                    linkMicApplyDialog.dismiss();
                    MyToast.showCenter("对方已取消");
                }
                if (mIsBeingLinkMic) {
                    isCancelLink = true;
                    if (isPushSuccess) {
                        stopLinkMic();
                    }
                    MyToast.showCenter("对方已取消");
                }
            }

            @Override
            public void onAnchorEnter(AnchorInfo anchorInfo) {

            }

            @Override
            public void onAnchorExit(AnchorInfo anchorInfo) {
                // Safe to call while not linked, because stopLinkMic returns early in that case.
                stopLinkMic();
            }

            @Override
            public void onAudienceEnter(AudienceInfo audienceInfo) {

            }

            @Override
            public void onAudienceExit(AudienceInfo audienceInfo) {

            }

            // Opens the request dialog for an anchor's link request and starts a 20-second
            // timeout. Rejecting answers no. Accepting checks camera and microphone permission,
            // fetches a push address for this room, sets linkType from the request, answers yes
            // and calls joinPusher.
            @Override
            public void onRequestJoinAnchor(final AnchorInfo anchorInfo, String reason) {
                EventBus.getDefault().post(new FuntionViewEvent(9));
                // Per-request state is reset, so flags left over from an earlier link don't affect
                // this one.
                isCancelLink = false;
                isPushSuccess = false;
                pushAddress = "";
                linkMicApplyDialog = new LinkMicApplyDialog(getContext(), "主播正在申请与您连线...", "拒绝", "同意");

                // The captured item is used, so the push address belongs to the room this listener
                // was set for.
                final LivePlayInfo info = video;
                linkMicApplyDialog.setOnQuickOptionformClickListener(new LinkMicApplyDialog.OnQuickOptionformClick() {
                    @Override
                    public void onQuickOptionClick(int id) {
                        switch (id) {
                            case R.id.cancel_text:
                                mLiveRoom.responseJoinAnchor(anchorInfo.userID, false, "您拒绝了主播的连麦请求");
                                mMainHandler.removeCallbacks(mJoinAnchorTimeoutTask);
                                linkMicApplyDialog.dismiss();
                                break;
                            case R.id.confirm_text:
                                //判断权限
                                RxPermissions rxPermissions = new RxPermissions(AppManager.getAppManager().currentActivity());
                                rxPermissions.shouldShowRequestPermissionRationale(AppManager.getAppManager().currentActivity(), Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                                        .subscribe(aBoolean -> {
                                            // Permissions are requested when this emits true (they
                                            // are granted or may be asked for) or on the first
                                            // request. Otherwise the dialog that sends the user to
                                            // the app's system settings is shown instead.
                                            if (aBoolean || !mLinkPermissionAsked) {
                                                // After the first request, a refusal for which
                                                // Android won't show a rationale leads to the
                                                // settings dialog instead of another system prompt.
                                                mLinkPermissionAsked = true;
                                                rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                                                        .subscribe(b -> {
                                                            if (b) {
                                                                ApiFactory.getLiveAPI().getAnchorFastPushAddress(info.getSessionID())
                                                                        .enqueue(new CallBackAsCode<ApiResponse<FastPushAddress>>() {
                                                                            @Override
                                                                            public void onFail(String code, String msg) {
                                                                                MyToast.showCenter("网络连接失败！");
                                                                            }

                                                                            @Override
                                                                            public void onSuc(Response<ApiResponse<FastPushAddress>> response) {
                                                                                FastPushAddress data = response.body().getData();
                                                                                // With no push address, the request dialog stays
                                                                                // open until the user acts or the timeout dismisses
                                                                                // it.
                                                                                if (data != null && StringUtils.isNotBlank(data.getPush())) {
                                                                                    if (isLinkMicMode) {
                                                                                        closeLinkMicMode();
                                                                                    }
                                                                                    // "1" gives 1, "2" gives 2, and blank gives 1. Any
                                                                                    // other value keeps the linkType from before.
                                                                                    String linkType1 = anchorInfo.linkType;
                                                                                    if (StringUtils.isNotBlank(linkType1)) {
                                                                                        if (linkType1.equals("1")) {
                                                                                            linkType = 1;
                                                                                        } else if (linkType1.equals("2")) {
                                                                                            linkType = 2;
                                                                                        }
                                                                                    } else {
                                                                                        linkType = 1;
                                                                                    }
                                                                                    // Must come before joinPusher, which starts the
                                                                                    // preview in currentVideoView.
                                                                                    liveFunctionView.setCurrentVideoView(linkType);
                                                                                    pushAddress = data.getPush();
                                                                                    // The anchor is answered only after a push address
                                                                                    // is in hand, and anchorId is stored just before
                                                                                    // joinAnchor needs it.
                                                                                    mLiveRoom.responseJoinAnchor(anchorInfo.userID, true, "您同意了主播的连麦请求");
                                                                                    anchorId = anchorInfo.userID;
                                                                                    joinPusher();
                                                                                    mMainHandler.removeCallbacks(mJoinAnchorTimeoutTask);
                                                                                    linkMicApplyDialog.dismiss();
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void onFinish() {

                                                                            }
                                                                        });
                                                            } else {

                                                                // A denied permission is reported to the anchor as a
                                                                // refusal, and the request dialog closes.
                                                                mLiveRoom.responseJoinAnchor(anchorInfo.userID, false, "未给予摄像头或麦克风权限");
                                                                mMainHandler.removeCallbacks(mJoinAnchorTimeoutTask);
                                                                linkMicApplyDialog.dismiss();

                                                            }
                                                        });

                                            } else {
                                                //未给权限
                                                showPermissionDialog(new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        // Opens this app's details page in the system
                                                        // settings, where the permissions can be changed.
                                                        cancelPermissionDialog();
                                                        final Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                                                        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                                packageURI);
                                                        mContext.startActivity(intent);
                                                    }
                                                }, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        mLiveRoom.responseJoinAnchor(anchorInfo.userID, false, "未给予摄像头或麦克风权限");
                                                        mMainHandler.removeCallbacks(mJoinAnchorTimeoutTask);
                                                        cancelPermissionDialog();
                                                        linkMicApplyDialog.dismiss();
                                                    }
                                                });
                                            }
                                        });
                                break;
                        }

                    }
                });
                // The timeout task is created once and reused. It only dismisses the dialog and
                // sends the anchor no reply.
                if (mJoinAnchorTimeoutTask == null) {
                    mJoinAnchorTimeoutTask = new Runnable() {
                        @Override
                        public void run() {
                            linkMicApplyDialog.dismiss();
                        }
                    };
                }
                // Removing before posting keeps at most one pending timeout, even when requests
                // arrive one after another.
                mMainHandler.removeCallbacks(mJoinAnchorTimeoutTask);
                mMainHandler.postDelayed(mJoinAnchorTimeoutTask, 20 * 1000);
                linkMicApplyDialog.show();
            }


            @Override
            public void onKickoutJoinAnchor() {

            }

            @Override
            public void onRequestRoomPK(AnchorInfo anchorInfo) {

            }

            @Override
            public void onQuitRoomPK(AnchorInfo anchorInfo) {

            }

            // Ignored for the user who is linked. Other viewers switch to the split layout, copy
            // the joiner's details and new play address into the current item, replay the stream
            // and update the function view.
            @Override
            public void onRecvCustomGroupEnterLinkMicMessage(LivePlayInfo play) {
                if (mIsBeingLinkMic) {
                    return;
                }
                openLinkMicMode(play.getJoinType());
                LivePlayInfo info = list.get(mCurrentPosition);
                info.setJoin(true);
                info.setPlay(play.getPlay());
                info.setJoinerName(play.getJoinerName());
                info.setJoinerHead(play.getJoinerHead());
                info.setJoinType(play.getJoinType());
                rePlay(info);
                liveFunctionView.switchLinkMicMode(info, false, info.getJoinType());

            }

            // A viewer who is not linked and sees the split view goes back to one stream, unless
            // linkTypeUpdate is set. The linked user stops the link instead.
            @Override
            public void onRecvCustomGroupOverLinkMicMessage(String play, boolean linkTypeUpdate) {
                if (!mIsBeingLinkMic) {
                    //非连麦观众：恢复单路拉流
                    if (isLinkMicMode && !linkTypeUpdate) {
                        LivePlayInfo info = video;
                        if (info != null) {
                            info.setPlay(play);
                            rePlay(info);
                        }
                        closeLinkMicMode();
                    }
                }
                if (mIsBeingLinkMic) {
                    //如果当前是连麦观众，主播挂断连麦
                    stopLinkMic();
                }
            }

            @Override
            public void onRecvCustomGroupShowWallpaper(String url, String time) {
                if (liveFunctionView != null) {
                    liveFunctionView.onShowLiveImage(url, time);
                }
            }

            @Override
            public void onRecvCustomGroupReConnectMessage() {

                // Replays the item this listener was set for, which covers an ended item too,
                // since rePlay skips ended items.
                LivePlayInfo info = video;
                rePlay(info);
            }

            @Override
            public void onRecvCustomGroupUpdatePeopleMessage(String people) {
                if (liveFunctionView != null) {
                    liveFunctionView.onPeopleCountChanged(people);
                }
            }

            @Override
            public void onRecvCustomGroupSpeakBeginMessage(SpeakGoodInfo speakgood) {
                if (liveFunctionView != null) {
                    liveFunctionView.onSpeakBegin(speakgood);
                }
            }

            @Override
            public void onRecvCustomGroupSpeakEndMessage() {
                if (liveFunctionView != null) {
                    liveFunctionView.onSpeakEnd();
                }
            }

            @Override
            public void onRecvCustomGroupLotteryStateUpdateMessage() {
                if (liveFunctionView != null) {
                    liveFunctionView.checkLottery();
                }
            }

            @Override
            public void onRecvCustomGroupLotteryNotifyWinnersMessage(String winners, String prizeInfo) {
                if (liveFunctionView != null) {
                    liveFunctionView.onNotifyWinners(winners, prizeInfo);
                }
            }

            // Marks the captured item as ended and ends any link or split view. It then exits the
            // room and shows the over overlay, which matches what startPlay shows for an ended
            // item.
            @Override
            public void onRecvCustomGroupLiveOverMessage() {
                final LivePlayInfo info = video;
                info.setEnd(true);
                UIHelper.animGone(holder.getCoverView());
                if (mIsBeingLinkMic) {
                    stopLinkMic();
                } else {
                    if (isLinkMicMode) {
                        closeLinkMicMode();
                    }
                }
                stopTxPlay();
                mOverView.setVisibility(VISIBLE);
            }

            @Override
            public void onRecvCustomGroupSystemMessage(String msg) {
                if (liveFunctionView != null) {
                    liveFunctionView.handleSystemHintTextMsg(msg, true);
                }
            }

            @Override
            public void onRecvCustomGroupSwitchWindowsMessage(int type) {
                //主播端切换链接
                if (mIsBeingLinkMic && mLiveRoom != null) {
                    // Applies only to the linked user; the muted-camera image depends on the
                    // window type.
                    mLiveRoom.switchLinkMicWindows(frontCamera, type, mTXCloudVideoView, liveFunctionView.currentVideoView);

                    if (type == 1) {
                        mLiveRoom.setCameraMuteImage(R.drawable.background_push2);
                    } else {
                        mLiveRoom.setCameraMuteImage(R.drawable.background_push);
                    }
                }


            }

            @Override
            public void onRecvCustomGroupHasBuyerMessage(String name) {
                if (liveFunctionView != null) {
                    liveFunctionView.onHasBuyer(name);
                }
            }
        });
        // The room renders into the shared player view that was moved into this holder.
        mLiveRoom.enterRoom(video, mTXCloudVideoView, new IMLVBLiveRoomListener.EnterRoomCallback() {
            @Override
            public void onSuccess() {
                enterRoom(video.getSessionID());
                if (null != liveFunctionView) {
                    String[] initMessage = video.getInitMessage();
                    // getInitMessage must not return null, because the loop reads its length.
                    for (int i = 0; i < initMessage.length; i++) {
                        liveFunctionView.handleSystemHintTextMsg(initMessage[i], false);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {

            }
        });
    }

    /**
     * Tells the server the viewer entered the session; only a success is logged.
     */
    private void enterRoom(String sessionId) {
        ApiFactory.getLiveAPI().enterRoom(sessionId)
                .enqueue(new CallBackAsCode<ApiResponse>() {
                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        Logger.e("进入直播间成功 sessionId = " + sessionId);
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
     * Tells the server the viewer left the current item's session. It runs from stopTxPlay before
     * mCurrentPosition changes, so the page being left is the one reported.
     */
    private void leaveRoom() {
        if (list != null && list.size() > 0) {
            Log.e(TAG, "离开   " + list.get(mCurrentPosition).getTitle());

            final String sId = list.get(mCurrentPosition).getSessionID();
            ApiFactory.getLiveAPI().leaveRoom(StringUtils.getString(sId))
                    .enqueue(new CallBackAsCode<ApiResponse>() {
                        @Override
                        public void onSuc(Response<ApiResponse> response) {
                            Log.e(TAG, "离开直播间成功 sessionId = " + sId);
                        }

                        @Override
                        public void onFail(String code, String msg) {
                        }

                        @Override
                        public void onFinish() {

                        }
                    });

            // Clears the link flag without the layout and paging steps of stopLinkMic.
            if (mIsBeingLinkMic) {
                mIsBeingLinkMic = false;
            }
        }
    }

    /**
     * True from joinPusher until stopLinkMic or leaveRoom. While it is true, paging is locked and
     * plain replays are skipped.
     */
    public boolean mIsBeingLinkMic;
    /**
     * Set once in onRequestJoinAnchor and removed whenever the request is answered or cancelled.
     */
    Runnable mJoinAnchorTimeoutTask;
    /**
     * Bound to the main looper, so the timeout dismisses the dialog on the UI thread.
     */
    protected Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AlertDialog mPermissionDialog;//权限对话框
    /**
     * False until the first permission request for a link; after that, settings becomes the
     * fallback path.
     */
    private boolean mLinkPermissionAsked;

    private void showLog() {
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.setLogMargin(10, 100, 45, 55);
            mTXCloudVideoView.showLog(true);
        }
    }

    /**
     * A single instance shared by all pages. setData stores the video and returns the same object,
     * so it can be passed straight to postDelayed. run asks the current function view to check the
     * lottery.
     */
    IntervalRunnable intervalRunnable = new IntervalRunnable() {
        LivePlayInfo video;

        @Override
        public void run() {
            Logger.e("初始化消息");
            liveFunctionView.checkLottery();
        }

        @Override
        public IntervalRunnable setData(LivePlayInfo video) {
            this.video = video;
            return this;
        }
    };

    /**
     * A Runnable that can take its video just before it is posted.
     */
    public interface IntervalRunnable extends Runnable {
        IntervalRunnable setData(LivePlayInfo video);
    }

}
