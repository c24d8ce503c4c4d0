/*
 * Hosts a full-screen live player with a right-hand drawer that lists other live sessions.
 * onCreate reads sessionId and roomId from the intent and registers for event-bus and network
 * callbacks. initView binds the views and builds both drawer adapters, which initListeners then
 * wires, so initView must run before initListeners. initData fetches a previous, current and next
 * triple into the play view, and the play view's refresh callback repeats that fetch for another
 * session. Event-bus tags open or close the drawer, show the goods dialog, guides and notices, and
 * record noticed sessions in stringSet, which the playlist fetch reads.
 */
package com.calverio.mall.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import htxq.com.listenerlibrary.core.NetworkManager;
import htxq.com.listenerlibrary.core.NetworkStatus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.NoDiscernActivity;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.eventbus.FuntionViewEvent;
import com.calverio.mall.eventbus.LoginSuccessEvent;
import com.calverio.mall.eventbus.PaySuccessEvent;
import com.calverio.mall.live.adapter.AnchorListAdapter;
import com.calverio.mall.live.adapter.LiveListAdapter;
import com.calverio.mall.live.bean.LiveItem;
import com.calverio.mall.live.bean.LivePlayInfo;
import com.calverio.mall.live.bean.LivePlayListBean;
import com.calverio.mall.live.dialog.LiveGoodsDialog;
import com.calverio.mall.live.dialog.LiveNoticeDialogAct;
import com.calverio.mall.live.widget.AlivcVideoListView;
import com.calverio.mall.live.widget.AlivcVideoPlayView;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.GuideView;

import de.greenrobot.event.EventBus;

import htxq.com.listenerlibrary.core.NetSubscribe;
import htxq.com.listenerlibrary.core.NetType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

public class LivePlayerActivity extends BaseNoTitleActivity {

    @BindView(R.id.video_play_detail_view)
    AlivcVideoPlayView videoPlayView;
    Context context;
    @BindView(R.id.top_view)
    RelativeLayout topView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.rl_list)
    RelativeLayout rlList;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;

    /**
     * After a successful fetch this always holds three entries in the order previous, current,
     * next; any of them may be null when the response omits it.
     */
    List<LivePlayInfo> liveListBeans;

    LiveListAdapter liveListAdapter;
    AnchorListAdapter anchorListAdapter;

    private boolean isRefreshData = true;
    private NetType netType;
    private GestureDetector gestureDetector;
    /**
     * At most one goods dialog is kept; event tag 4 dismisses the old one before it builds a new
     * one.
     */
    private LiveGoodsDialog liveGoodsDialog;
    private String sessionId;
    private String roomId;

    private List<LiveItem> liveItems;
    private List<LiveItem> anchorHeadBeans;
    /**
     * Session ids reported by event tag 7; setLiveNotice clears the notice flag of any session
     * found here. It is created in initData and cleared in onDestroy, so both depend on initData
     * having run.
     */
    private Set stringSet;
    /**
     * Copied from the current session of the last playlist fetch; when true, a leftward fling is
     * still consumed but the drawer stays shut.
     */
    private boolean isPrivate;
    GuideView guideView;

    /**
     * The detector reports true only for the leftward fling defined in initListeners. Such a fling
     * is swallowed whenever the play view allows the drawer and no mic link is running, even in a
     * private room where nothing opens. Every other event goes through normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            if (videoPlayView.isShowDrawer() && !videoPlayView.isBeingLinkMic()) {
                if (!isPrivate){
                    drawerLayout.openDrawer(Gravity.END);
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void loadPlayList(String sessionID) {
        // The toast is only a warning: the request below is still sent, and its failure path
        // finishes the activity.
        if (!NetUtil.checkNetworkAvailable(this)) {
            MyToast.show(this, "请检查网络连接状态！");
        }
        ApiFactory.getLiveAPI().getFristNewLive(StringUtils.getString(sessionID), StringUtils.getString(roomId)).enqueue(new CallBackAsCode<ApiResponse<LivePlayListBean>>(){
            @Override
            public void onFail(String message, String code) {
                // Any failure finishes the activity; only code 400003 first starts
                // NoDiscernActivity with a hint extra.
                if (code.equals("400003")){
                    Intent intent = new Intent(context, NoDiscernActivity.class);
                    intent.putExtra("hint","您无权限进入本直播间");
                    startActivity(intent);

                }
                finish();
            }

            @Override
            public void onSuc(Response<ApiResponse<LivePlayListBean>> response) {
                LivePlayListBean data = response.body().getData();
                if (null != data) {
                    LivePlayInfo current = data.getCurrent();
                    LivePlayInfo next = data.getNext();
                    LivePlayInfo prev = data.getPrev();
                    // A new list is built on each success, so a refresh replaces the whole triple
                    // rather than appending to it.
                    liveListBeans = new ArrayList<>();
                    liveListBeans.add(setLiveNotice(prev));
                    liveListBeans.add(setLiveNotice(current));
                    liveListBeans.add(setLiveNotice(next));
                    // isPrivate is set only when current is present, so a response without current
                    // keeps the value from the previous fetch.
                    if (current!=null){
                        isPrivate = current.isPrivate();
                    }
                    videoPlayView.refreshVideoList(liveListBeans);
                    videoPlayView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    // Clears the notice flag of sessions already noticed during this visit
    private LivePlayInfo setLiveNotice(LivePlayInfo livePlayInfo){
        // isNotice returns an object and is null-checked before unboxing. Example: a session with
        // notice true whose id was added by tag 7 comes back with notice false, so its notice is
        // not shown again during this visit.
        if (livePlayInfo != null && StringUtils.isNotBlank(livePlayInfo.getSessionID()) && livePlayInfo.isNotice() != null && livePlayInfo.isNotice() && stringSet.contains(livePlayInfo.getSessionID())){
            livePlayInfo.setNotice(false);
        }
        return livePlayInfo;
    }

    private void loadRightLiveList() {
        // Created up front so the empty-result branch can call clear even when no earlier request
        // has succeeded.
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        ApiFactory.getLiveAPI().getRightLiveList().enqueue(new CallBackAsCode<ApiResponse<List<LiveItem>>>() {
            @Override
            public void onSuc(Response<ApiResponse<List<LiveItem>>> body) {
                List<LiveItem> data = body.body().getData();
                // A non-empty result replaces the whole list; a null or empty result clears the
                // list kept from the last success and notifies the adapter.
                if (data != null && data.size() > 0) {
                    liveItems = data;
                    liveListAdapter.setNewData(liveItems);
                } else {
                    liveItems.clear();
                    liveListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message, String code) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void loadRightHottestList() {

        // Same pattern as loadRightLiveList, except that the horizontal list is also hidden when
        // the result is empty and shown again when it is not.
        if (anchorHeadBeans == null) {
            anchorHeadBeans = new ArrayList<>();
        }
        ApiFactory.getLiveAPI().getHottestLiveList().enqueue(new CallBackAsCode<ApiResponse<List<LiveItem>>>() {
            @Override
            public void onSuc(Response<ApiResponse<List<LiveItem>>> body) {
                List<LiveItem> data = body.body().getData();
                if (data != null && data.size() > 0) {
                    anchorHeadBeans = data;
                    anchorListAdapter.setNewData(anchorHeadBeans);
                    recyclerView2.setVisibility(View.VISIBLE);
                } else {
                    anchorHeadBeans.clear();
                    anchorListAdapter.notifyDataSetChanged();
                    recyclerView2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String message, String code) {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // Must exist before the playlist response arrives, because setLiveNotice calls contains on
        // it.
        stringSet = new HashSet();
        loadPlayList(sessionId);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The listener holds this activity only weakly; see MyRefreshDataListener.
        videoPlayView.setOnRefreshDataListener(new MyRefreshDataListener(this));

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            // A mainly horizontal leftward swipe or fling counts as a drawer gesture
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float firstX = e1.getX();
                float firstY = e1.getY();

                float lastX = e2.getX();
                float lastY = e2.getY();

                float moveX = lastX - firstX;
                float moveY = lastY - firstY;
                // Either the drag or the velocity may qualify. Example: from (300,500) to
                // (100,520) gives moveX -200 and moveY 20, so the leftward drag wins and true is
                // returned even if the velocity check fails.
                if ((moveX < 0 && Math.abs(moveX) > Math.abs(moveY)) || (velocityX < 0 && Math.abs(velocityX) > Math.abs(velocityY))) {

                    return true;
                }
                return false;
            }
        });
        liveListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveItem item = (LiveItem) adapter.getItem(position);
                // Guards against a position with no item; the anchor list below does not make this
                // check.
                if (item == null) return;
                videoPlayView.moveTo(item.getSessionId());
                drawerLayout.closeDrawer(Gravity.END);
            }
        });
        anchorListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveItem item = (LiveItem) adapter.getItem(position);
                videoPlayView.moveTo(item.getSessionId());
                drawerLayout.closeDrawer(Gravity.END);
            }
        });

        // The drawer is locked closed outside these callbacks, so it opens only through the fling
        // or event tag 3. Both side lists are fetched again on every open.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float v) {

            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                loadRightLiveList();
                loadRightHottestList();
                // Unlocking while open lets the user swipe the drawer shut; closing locks it again
                // so an edge swipe cannot reopen it.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });

    }

    /**
     * Static, with a weak reference, so the listener kept by the play view does not keep a
     * finished activity reachable.
     */
    private static class MyRefreshDataListener implements AlivcVideoListView.OnRefreshDataListener {
        WeakReference<LivePlayerActivity> weakReference;

        MyRefreshDataListener(LivePlayerActivity activity) {
            weakReference = new WeakReference<LivePlayerActivity>(activity);
        }

        @Override
        public void onRefresh(String sessionId) {
            Log.e("AlivcLittlePlayer", "onRefresh");
            if (null == weakReference) {
                return;
            }
            LivePlayerActivity activity = weakReference.get();
            if (activity != null) {
                // Loads the triple around the session id the play view passes in, rather than the
                // one from the launching intent.
                activity.loadPlayList(sessionId);
                activity.isRefreshData = true;
            }
        }

        @Override
        public void onLoadMore() {

        }
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must come first: every view field used below is null until then.
        ButterKnife.bind(this);

        mImmersionBar.titleBar(topView);
        mImmersionBar.statusBarColor(R.color.black);
        mImmersionBar.statusBarDarkFont(false);
        mImmersionBar.init();

        ViewGroup.LayoutParams params = rlList.getLayoutParams();
        // The drawer panel is as wide as the screen minus the pixel value dpToPx gives for 49,
        // which leaves a strip of the player visible beside it.
        params.width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(49);
        rlList.setLayoutParams(params);

        liveListAdapter = new LiveListAdapter(this);
        // Two-column grid for the session list; the hottest list below scrolls horizontally.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(liveListAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView2.setLayoutManager(linearLayoutManager);
        anchorListAdapter = new AnchorListAdapter(this);
        recyclerView2.setAdapter(anchorListAdapter);
        // Starts locked closed; the drawer listener toggles the lock from here on.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the play view reports an active link.
        if (videoPlayView != null && videoPlayView.isLinking()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Both extras may be absent; they are passed through StringUtils.getString before use in
        // the request.
        sessionId = getIntent().getStringExtra("sessionId");
        roomId = getIntent().getStringExtra("roomId");
        setContentView(R.layout.activity_player);
        // Both registrations are undone in onDestroy.
        EventBus.getDefault().register(this);
        NetworkManager.getInstance().register(this);
        netType = NetworkStatus.getNetType();
        // Kept for the network callback's onFail, where this refers to the anonymous callback and
        // not the activity.
        context = this;
    }

    @Override
    protected void onDestroy() {
        if (videoPlayView != null) {
            videoPlayView.onDestroy();
        }
        // Relies on initData having created the set.
        stringSet.clear();
        EventBus.getDefault().unregister(this);
        NetworkManager.getInstance().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(FuntionViewEvent event) {
        // Each tag is handled on the main thread; tags 2 to 9 are handled and any other tag is
        // ignored.
        switch (event.getTag()) {
            case 4:
                LivePlayInfo livePlayInfo = event.getLivePlayInfo();
                if (liveGoodsDialog != null){
                    liveGoodsDialog.dismiss();
                    liveGoodsDialog = null;
                }

                liveGoodsDialog = new LiveGoodsDialog();
                Bundle bundle = new Bundle();
                // The goods dialog receives the session and merchant ids of the session carried in
                // the event.
                bundle.putString("sessionId",StringUtils.getString(livePlayInfo.getSessionID()));
                bundle.putString("merchantId",StringUtils.getString(livePlayInfo.getMerchantId()));

                liveGoodsDialog.setArguments(bundle);
                liveGoodsDialog.show(getSupportFragmentManager(), "liveGoodsDialog");
                break;
            case 8:
                if (liveGoodsDialog != null) {
                    // Speaking-state updates are dropped unless the goods dialog is currently on
                    // screen.
                    if (liveGoodsDialog.getDialog() != null && liveGoodsDialog.getDialog().isShowing()) {
                        boolean speak = event.isSpeak();
                        String productId = event.getProductId();
                        liveGoodsDialog.refreshSayState(speak,productId);
                    }
                }
                break;
            case 9:
                // Closes without animation, unlike the drawer closes in the item click handlers.
                drawerLayout.closeDrawer(Gravity.END, false);
                break;
            case 3:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case 2:
                finish();
                break;
            case 6:
                Intent intent = new Intent(this, LiveNoticeDialogAct.class);
                String title = event.getStr1();
                String content = event.getStr2();

                intent.putExtra("title", StringUtils.getString(title));
                intent.putExtra("content", StringUtils.getString(content));
                startActivity(intent);
                break;
            case 7:
                String value = event.getValue();
                if (StringUtils.isNotBlank(value)){
                    // Blank values are ignored; the set only affects the next playlist fetch,
                    // through setLiveNotice.
                    stringSet.add(value);
                }
                break;
            case 5:
                View view = event.getView();
                // Starts the two-step guide anchored on the view carried in the event.
                showGuideView(view);
                break;
            default:
                break;

        }
    }

    /**
     * Called through NetworkManager when the network type is CONNECT.
     */
    @NetSubscribe(netType = NetType.CONNECT)
    public void onNetChanged(NetType netType) {
        Logger.e("onNetChanged: 网络发生改变" + netType.name());
        if (videoPlayView != null) {
            // Whenever NetUtil.isFastDoubleClick returns true, the replay is skipped, so several
            // network changes in quick succession restart playback once.
            if (NetUtil.isFastDoubleClick()){
                return;
            }
            videoPlayView.rePlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen while logged out closes the activity, but the player is still paused
        // first.
        if (!UserDao.checkUserIsLogin()){
            finish();
        }
        videoPlayView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayView.onResume();
        // When the goods dialog is showing on return, its count is fetched again through
        // getCarGoodsCount.
        if (liveGoodsDialog != null) {
            if (liveGoodsDialog.getDialog() != null && liveGoodsDialog.getDialog().isShowing()) {
                liveGoodsDialog.getCarGoodsCount();
            }
        }
    }

    /**
     * First guide step: a rounded rectangle highlight with the image placed below the target.
     * Clicking it hides this guide and shows the second step for the same view.
     */
    public void showGuideView(final View view){
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.newlive_yingdao);
        guideView = GuideView.Builder
                .newInstance(this)
                .setTargetView(view)//设置目标
                .setCustomGuideView(imageView)
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setRadius(getResources().getDimensionPixelOffset(R.dimen.base20dp))
                .setBgColor(getResources().getColor(R.color.shadow2))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView.hide();
                        showGuideView2(view);
                    }
                })
                .build();
        guideView.show();
    }
    /**
     * Second step: a centred image with no highlight shape. It replaces guideView, so its own
     * click hides this guide and not the first.
     */
    public void showGuideView2(final View view){
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.up_yingdao);
        guideView = GuideView.Builder
                .newInstance(this)
                .setTargetView(view)//设置目标
                .setCustomGuideView(imageView)
                .setDirction(GuideView.Direction.CENTER)
                .setShape(GuideView.MyShape.NULL)
                .setBgColor(getResources().getColor(R.color.shadow2))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView.hide();
                    }
                })
                .build();
        guideView.show();
    }

    public void onEventMainThread(PaySuccessEvent event) {
        // Any payment success closes an existing goods dialog, whether or not it is on screen.
        if (liveGoodsDialog != null){
            if (liveGoodsDialog.getDialog() != null){
                liveGoodsDialog.dismiss();
            }
        }
    }

    public void onEventMainThread(LoginSuccessEvent event){
        // Only an event that reports no login success makes the player run onLogOut.
        if (!event.loginSuccess()){
            if (videoPlayView!= null) {
                videoPlayView.onLogOut();
            }
        }
    }
}
