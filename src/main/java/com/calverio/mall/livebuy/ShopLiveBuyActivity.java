/*
 * Plays a live RTMP stream full screen in a TXCloudVideoView and overlays an end-side drawer that
 * holds either a scene list or a goods panel. initView binds the views, configures and starts the
 * player, creates the list adapter and adds LiveBuyGoodsFragment built from the intent's
 * ShopDetail. initListeners uses that adapter, so initView must run first. The two icons set
 * drawerType and open the drawer, and the drawer listener reads drawerType to decide what to load,
 * hiding the icons while it is open and restoring them on close.
 */
package com.calverio.mall.livebuy;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.newshop.ShopDetail;
import com.calverio.mall.livebuy.adapter.MoreSceneAdapter;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.ScaleUtils;
import com.calverio.mall.util.UIHelper;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class ShopLiveBuyActivity extends BaseNoTitleActivity {

    @BindView(R.id.anchor_video_view)
    TXCloudVideoView txCloudVideoView;
    @BindView(R.id.recycle_live_list)
    RecyclerView recycleLiveList;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.rl_drawer)
    RelativeLayout rlDrawer;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.rl_goods)
    RelativeLayout rlGoods;
    /**
     * Scene names for the drawer list, filled on the first opening in list mode and handed to
     * moreSceneAdapter.
     */
    private List<String> moreList = new ArrayList<>();
    private MoreSceneAdapter moreSceneAdapter;
    private ShopDetail shopDetail;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_shelf)
    ImageView ivShelf;
    @BindView(R.id.video_content)
    FrameLayout videoContent;

    protected TXLivePlayConfig mTXLivePlayConfig;
    protected TXLivePlayer mTXLivePlayer;
    /**
     * Drawer mode chosen by the last icon click: 1 for the scene list, 2 for goods, 0 before any
     * click; read by onDrawerOpened.
     */
    private int drawerType;
    android.support.v4.app.FragmentManager fragmentManager;
    android.support.v4.app.FragmentTransaction fragmentTransaction;
    LiveBuyGoodsFragment liveBuyGoodsFragment;


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                ivMore.setVisibility(View.GONE);
                ivShelf.setVisibility(View.GONE);
                // drawerType is set just before openDrawer, so this branch matches the icon that
                // was tapped.
                if (drawerType == 1) {
                    // Filling only when empty stops later openings from appending the five entries
                    // again.
                    if (moreList.size() <= 0) {
                        moreList.add("鲜切花货架展厅1");
                        moreList.add("鲜切花货架展厅2");
                        moreList.add("鲜切花货架展厅3");
                        moreList.add("鲜切花货架展厅4");
                        moreList.add("鲜切花货架展厅5");
                        moreSceneAdapter.setNewData(moreList);
                    }
                } else if (drawerType == 2) {

                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Restores the icons hidden by the click handler and by onDrawerOpened.
                ivMore.setVisibility(View.VISIBLE);
                ivShelf.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        moreSceneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Fills the @BindView fields through ShopLiveBuyActivity_ViewBinding, and every view field
        // used below depends on it.
        ButterKnife.bind(this);
        // This is null when the launching intent has no "shopDetail" extra, and the value goes
        // unchanged to the fragment.
        shopDetail = (ShopDetail) getIntent().getSerializableExtra("shopDetail");
        // Locking it closed blocks swipe gestures, while openDrawer calls from the icons still
        // open it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The literal is zero, a fully transparent ARGB scrim, so the video behind the open drawer
        // is not dimmed.
        drawerLayout.setScrimColor(00000000);
        // The drawer size is taken from 45% of the real screen height in pixels, so 1920 px gives
        // (int) 864.0 = 864 px, paired with MATCH_PARENT.
        UIHelper.setWH(rlDrawer, (int) (SScreen.getInstance().heightRealPx * 0.45), ViewGroup.LayoutParams.MATCH_PARENT);
        mTXLivePlayConfig = new TXLivePlayConfig();
        mTXLivePlayer = new TXLivePlayer(this);
        mTXLivePlayConfig.setAutoAdjustCacheTime(true);
        // With min and max both at 2.0, the auto-adjusted cache time is pinned at 2 seconds.
        mTXLivePlayConfig.setMaxAutoAdjustCacheTime(2.0f);
        mTXLivePlayConfig.setMinAutoAdjustCacheTime(2.0f);
        mTXLivePlayer.setConfig(mTXLivePlayConfig);
        mTXLivePlayer.setRenderMode(1);
        mTXLivePlayer.setPlayerView(txCloudVideoView);
        // startPlay only posts to the main looper, so playback starts after initView returns.
        startPlay("rtmp://203.0.113.1:1935/livetv/cctv1");


        recycleLiveList.setLayoutManager(new LinearLayoutManager(this));
        moreSceneAdapter = new MoreSceneAdapter(this);
        recycleLiveList.setAdapter(moreSceneAdapter);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        liveBuyGoodsFragment = LiveBuyGoodsFragment.newInstance("", shopDetail);
        fragmentTransaction.add(R.id.frameLayout, liveBuyGoodsFragment);
        fragmentTransaction.commit();
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags wake the screen and keep it on while the stream plays, and the fullscreen
        // flag hides the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_shop_live_buy);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTXLivePlayer != null) {
            mTXLivePlayer.stopPlay(true); // true 代表清除最后一帧画面
            mTXLivePlayer.setPlayerView(null);
        }


    }



    /**
     * All four clicks arrive here through the debounced listeners set in the generated binding.
     */
    @OnClick({R.id.iv_back, R.id.iv_more, R.id.iv_shelf, R.id.ll_live_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // Shows the scene panel and hides the goods panel inside the drawer, and
                // drawerType is set before openDrawer so the listener sees the right mode.
                rlGoods.setVisibility(View.GONE);
                llMore.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.GONE);
                ivShelf.setVisibility(View.GONE);
                drawerType = 1;
                drawerLayout.openDrawer(Gravity.END);
                ScaleUtils scaleUtils = new ScaleUtils(txCloudVideoView.getVideoView());
                break;
            case R.id.iv_shelf:
                // This mirrors iv_more with the panels swapped and drawerType 2, a mode for which
                // onDrawerOpened loads nothing.
                rlGoods.setVisibility(View.VISIBLE);
                llMore.setVisibility(View.GONE);
                ivMore.setVisibility(View.GONE);
                ivShelf.setVisibility(View.GONE);
                drawerType = 2;
                drawerLayout.openDrawer(Gravity.END);
                ScaleUtils scaleUtilss = new ScaleUtils(txCloudVideoView.getVideoView());
                break;
            case R.id.ll_live_close:
                // Closing fires onDrawerClosed, which brings the two icons back.
                drawerLayout.closeDrawer(Gravity.END);

                break;
        }
    }

    /**
     * 通过Handler更新UI
     *
     * @param url
     */
    public void startPlay(final String url) {
        // Posting to the main looper runs the restart on the UI thread from any caller, and
        // stopping first clears an earlier stream and its last frame before the new url starts.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (null != mTXLivePlayer) {
                    mTXLivePlayer.stopPlay(true); // true 代表清除最后一帧画面
                    mTXLivePlayer.startPlay(url, 0);
                }
            }
        });
    }


}
