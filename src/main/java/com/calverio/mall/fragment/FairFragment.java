/*
 * Drives the market home tab: it settles on a city, fetches one page payload for that city and
 * spreads it over a banner strip, a two-row paged category grid, a fixed four-entry shortcut row,
 * a live-stream strip and a tab row whose pages are child fragments. The city field is the shared
 * key: location events, the address picker result and the permission fallback all update it, and
 * each change ends in getShopReq, whose response rebuilds every section and then refreshes the
 * live icon. Separately, whenever the tab becomes visible or resumes, a chain of up to five
 * requests runs one after another, each appending to the dialogs queue, and showOtherDialog then
 * shows the queue head, calling itself again from each close handler. onCreateView registers for
 * EventBus and binds views, then runs initView, initLisenter and initData in that order, because
 * the listeners are attached to adapters that initView creates.
 */
package com.calverio.mall.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.WebViewActivity;
import com.calverio.mall.activity.newactivity.BoxActivity;
import com.calverio.mall.activity.newactivity.ChooseAddrActivity;
import com.calverio.mall.activity.newactivity.FlowerEventsActivity;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.activity.newactivity.IntegralShopActivity;
import com.calverio.mall.activity.newactivity.LocalFlowerMarketActivity;
import com.calverio.mall.activity.newactivity.MyAddrListActivity;
import com.calverio.mall.activity.newactivity.MyFollowMerchantActivity;
import com.calverio.mall.activity.newactivity.MyPublishActivity;
import com.calverio.mall.activity.newactivity.RankBeLovedActivity;
import com.calverio.mall.activity.newactivity.RankHotActivity;
import com.calverio.mall.activity.newactivity.RealNameActivity;
import com.calverio.mall.activity.newactivity.SearchActivity;
import com.calverio.mall.activity.newactivity.SecondHandGoodsActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.activity.newactivity.WriteGuideActivity;
import com.calverio.mall.adapter.FairItemLandOfNoneAdapter;
import com.calverio.mall.adapter.FairItemMenuAdapter;
import com.calverio.mall.adapter.FairItemSecondMenuAdapter;
import com.calverio.mall.adapter.FairLiveListAdapter;
import com.calverio.mall.adapter.FairViewPagerAdapter;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ActDialogBean;
import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.FairSecondMenu;
import com.calverio.mall.bean.FollowLiveBean;
import com.calverio.mall.bean.JumpOther;
import com.calverio.mall.bean.MainDialogBean;
import com.calverio.mall.bean.SystemDialog;
import com.calverio.mall.bean.newshop.FairTopBean;
import com.calverio.mall.bean.newshop.HolderBean;
import com.calverio.mall.dialog.FollowLiveListDialog;
import com.calverio.mall.dialog.InvitationCodeDialog;
import com.calverio.mall.dialog.WelfareManyDialog;
import com.calverio.mall.dialog.WelfareSingleDialog;
import com.calverio.mall.dialog.WinnerDialog;
import com.calverio.mall.dialog.WinnerTakeAddressDialog;
import com.calverio.mall.eventbus.CheckSelectAddrEvent;
import com.calverio.mall.eventbus.LocationEvent;
import com.calverio.mall.eventbus.LoginSuccessEvent;
import com.calverio.mall.live.LivePlayerActivity;
import com.calverio.mall.live.bean.ExistLiveBean;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.multiple.FairLiveMultipleItem;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.DialogUtil;
import com.calverio.mall.util.GalleryViewpagerItemUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.MyUtils;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.PackageUtils;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.util.UserUtil;
import com.calverio.mall.view.GuideView;
import com.calverio.mall.view.HackyViewPager;
import com.calverio.mall.view.MenuGridLayoutManager;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyRecyclerView;
import com.calverio.mall.view.MyTextViewBlack;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

public class FairFragment extends BaseFragment {
    /**
     * Bound by ButterKnife in onCreateView and usable only until unbinder.unbind() runs in
     * onDestroyView.
     */
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.viewpager)
    HackyViewPager viewpager;
    @BindView(R.id.refresh)
    PullRefreshLayout refresh;
    @BindView(R.id.cl_content)
    CoordinatorLayout clContent;

    @BindView(R.id.iv_sys)
    ImageView ivSys;
    @BindView(R.id.iv_discern)
    ImageView ivDiscern;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_city)
    MyFzlthTextView tvCity;
    @BindView(R.id.iv_write)
    ImageView ivWrite;

    /**
     * Category grid laid out as two horizontal rows by gridLayoutManager; with more than eight
     * categories it may scroll to a second page, which point1 and point2 reflect.
     */
    @BindView(R.id.recy_menu)
    MyRecyclerView recyMenu;
    @BindView(R.id.recy_second_menu)
    MyRecyclerView recySecondMenu;
    /**
     * Page indicator for the category grid, made visible only when the server sends more than
     * eight categories.
     */
    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    @BindView(R.id.view_point1)
    View point1;
    @BindView(R.id.view_point2)
    View point2;
    /**
     * Banner strip; a LinearSnapHelper attached in initRecycleView makes it settle on one item
     * after a fling.
     */
    @BindView(R.id.recy_banner)
    MyRecyclerView recyBanner;
    @BindView(R.id.recy_live)
    MyRecyclerView recyLive;
    /**
     * Header of the live section with its title and more link; it is hidden together with recyLive
     * when the payload has no live holders.
     */
    @BindView(R.id.linear)
    LinearLayout linear;
    /**
     * Divider that the app bar listener shows only once the bar is fully collapsed.
     */
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_title)
    MyTextViewBlack tvTitle;
    @BindView(R.id.tv_more)
    MyFzlthTextView tvMore;
    @BindView(R.id.ll_top)
    LinearLayout llTop;


    /**
     * City sent with every page request; it starts empty, so the first non-blank city from any
     * source counts as a change, and setCityText reads its length without a null check.
     */
    private String city = "";//当前的地址

    /**
     * Child pages for the ViewPager; this one list instance is handed to FairViewPagerAdapter and
     * later cleared and refilled in place by setCategoryData.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FairViewPagerAdapter fairViewPagerAdapter;
    private RxPermissions rxPermissions;
    private MenuGridLayoutManager gridLayoutManager;
    /**
     * The fixed four shortcut entries with types 1 to 4; index 3 is the local market entry whose
     * title updateMenu4Text replaces with the server's market location.
     */
    private List<FairSecondMenu> secondMenus;
    private FairItemMenuAdapter fairItemMenuAdapter;
    private FairItemSecondMenuAdapter fairItemSecondMenuAdapter;
    private FairLiveListAdapter fairLiveListAdapter;
    private FairItemLandOfNoneAdapter fairItemLandOfNoneAdapter;

    /**
     * Review-module holders that become the tabs; getShopReq clears this list and then replaces it
     * with the server's list only when that list is non-empty.
     */
    private List<HolderBean> classifys;
    private FairTopBean fairTopBean;
    private InvitationCodeDialog invitationCodeDialog;
    /**
     * Address form opened from a winner dialog; the picker result for request code 250 is written
     * into it while it is still showing.
     */
    private WinnerTakeAddressDialog addressDialog;


    private AlertDialog.Builder builder;
    /**
     * Localdialog is the location prompt that refreshData dismisses; dialog holds whichever queued
     * dialog or review-ban notice is on screen, and the visibility callbacks check it so a new
     * dialog chain does not start over one that is showing.
     */
    private Dialog Localdialog, dialog;
    private Intent intent;
    Unbinder unbinder;
    /**
     * Address id last picked for the winner form; it is passed back to the address list the next
     * time the picker opens.
     */
    private String addressId;
    /**
     * Host activity, captured in onCreateView before initView; several handlers cast it to
     * MainActivity.
     */
    private Activity act;
    private GuideView guideView, guideView2;
    /**
     * Queue of pending dialogs, filled by the request chain and consumed from index 0 by
     * showOtherDialog. Type codes: 1 welfare list, 2 winner, 3 system notice, 4 user notice, 5
     * followed live streams.
     */
    List<MainDialogBean> dialogs;//待弹出的弹窗


    /**
     * Runs last in onCreateView. When both location permissions are already granted it posts
     * CheckSelectAddrEvent at once; otherwise it requests them and posts the same event after the
     * user answers, so subscribers of that event get a turn whether or not the request was
     * granted.
     */
    @Override
    public void initData() {
        super.initData();
        // checkPermissions and openPermissions use this instance, so it must exist before either
        // can run.
        rxPermissions = new RxPermissions(act);
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(act, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //有了
            EventBus.getDefault().post(new CheckSelectAddrEvent());
        } else {
            rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            // The granted flag is not read: the event is posted on grant and on
                            // denial alike.
                            EventBus.getDefault().post(new CheckSelectAddrEvent());
                        }
                    });
        }

    }


    /**
     * Must run after initView, since every adapter it wires up is created in initRecycleView;
     * calling it earlier would hit null adapters.
     */
    @Override
    public void initLisenter() {
        super.initLisenter();
        // Pull-to-refresh reloads the page for the current city through refreshData, which also
        // closes the location prompt if it is up.
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // The offset is zero when the app bar is fully expanded and grows as it collapses;
        // pull-to-refresh is allowed only at zero, so a downward drag while collapsed scrolls the
        // content instead of refreshing. Example: a total scroll range of 300 and i = -300 give
        // offset 300, which shows the divider.
        appbar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                int offset = Math.abs(i);
                if (offset == 0) {
                    refresh.setEnabled(true);
                    Logger.e("可以刷新" + offset);
                } else if (refresh.isEnabled()) {
                    refresh.setEnabled(false);
                    Logger.e("不可以刷新" + offset);
                }
                if (offset >= appBarLayout.getTotalScrollRange()) {
                    viewLine.setVisibility(View.VISIBLE);
                } else {
                    viewLine.setVisibility(View.GONE);
                }
            }
        });

        // A banner tap hands the tapped holder straight to GalleryViewpagerItemUtil, which decides
        // where it leads.
        fairItemLandOfNoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HolderBean holderBean = (HolderBean) adapter.getData().get(position);
                new GalleryViewpagerItemUtil(act, null).itemClick(holderBean);
            }
        });

        // Category taps dispatch on holder type: 1 passes the holder id to WebViewActivity; 2 and
        // 3 need login and activation and open second-hand goods or the live check; 4 opens the
        // box page titled after the holder; 5 needs login and activation; 6 opens the local market
        // with the shortcut title; 7 needs login; any other type with a non-blank id switches
        // MainActivity to its category tab.
        fairItemMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
                final HolderBean holderBean = (HolderBean) adapter.getData().get(position);
                if (holderBean.getType() == 1) {
                    WebViewActivity.start(act, "", StringUtils.getString(holderBean.getId()));
                    return;
                }
                if (holderBean.getType() == 2 || holderBean.getType() == 3) {
                    // UserUtil.isLogin acts as the gate here; when it returns false the tap is
                    // dropped.
                    if (!UserUtil.isLogin(act)) {
                        return;
                    }
                    if (!UserUtil.isActive(act)) {
                        // An inactive account gets the invitation code dialog; after a successful
                        // code the tap's original target is opened and the dialog dismissed, so
                        // the user does not have to tap again.
                        invitationCodeDialog = new InvitationCodeDialog(act);
                        invitationCodeDialog.show();
                        invitationCodeDialog.setInvitationCallBack(new InvitationCodeDialog.OnInvitationCallBack() {
                            @Override
                            public void onSuccess() {
                                if (holderBean.getType() == 2) {
                                    startActivity(new Intent(act, SecondHandGoodsActivity.class));
                                } else {
                                    // isClick true makes checkExistLive open the player when a
                                    // stream is running, or toast and clear the icon when none is.
                                    checkExistLive(true);
                                }
                                invitationCodeDialog.dismiss();
                            }
                        });
                        return;
                    }
                    if (holderBean.getType() == 2) {
                        startActivity(new Intent(act, SecondHandGoodsActivity.class));
                    } else {
                        checkExistLive(true);
                    }
                    return;
                }
                if (holderBean.getType() == 4) {
                    intent = new Intent(act, BoxActivity.class);
                    intent.putExtra("title", holderBean.getTitle());
                    startActivity(intent);
                    return;
                }
                if (holderBean.getType() == 5) {
                    if (!UserUtil.isLogin(act)) {
                        return;
                    }
                    // Type 5 checks activation through UserDao.getActive rather than
                    // UserUtil.isActive, and an inactive user only gets a toast, with no
                    // invitation dialog.
                    if (!UserDao.getActive()) {
                        MyToast.show(act, "仅认证用户可见");
                        return;
                    }
                    intent = new Intent(act, IntegralShopActivity.class);
                    startActivity(intent);
                    return;
                }
                if (holderBean.getType() == 6) {
                    if (!UserUtil.isLogin(act)) {
                        return;
                    }
                    Intent intent = new Intent(act, LocalFlowerMarketActivity.class);
                    intent.putExtra("title", getMenu4Text());
                    startActivity(intent);
                    return;
                }
                if (holderBean.getType() == 7) {
                    if (!UserUtil.isLogin(act)) {
                        return;
                    }
                    startActivity(new Intent(act, MyFollowMerchantActivity.class));
                    return;
                }
                // Any other type needs a non-blank id; the id is set on MainActivity before index
                // 1 is selected there.
                if (StringUtils.isNotBlank(holderBean.getId())) {
                    ((MainActivity) act).setClassifyId(holderBean.getId());
                    ((MainActivity) act).SelectCheck(1);
                }

            }
        });

        // A live item tap sets type 9 on the holder before delegating; the holder is the object
        // inside the adapter's data, so it keeps type 9 afterwards.
        fairLiveListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FairLiveMultipleItem fairLiveMultipleItem = (FairLiveMultipleItem) adapter.getData().get(position);
                HolderBean holderBean = fairLiveMultipleItem.getHolderBean();
                holderBean.setType(9);
                new GalleryViewpagerItemUtil(act, null).itemClick(holderBean);
            }
        });

        // After each scroll both dots are recoloured from the same isSwitchMenuSecondPoint result,
        // so one dot always carries menu_point2 and the other menu_point1.
        recyMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                point1.setBackgroundResource(isSwitchMenuSecondPoint() ? R.drawable.menu_point2 : R.drawable.menu_point1);
                point2.setBackgroundResource(isSwitchMenuSecondPoint() ? R.drawable.menu_point1 : R.drawable.menu_point2);
            }
        });

        // Shortcut taps index secondMenus by position and switch on its fixed types; type 4 needs
        // login and uses the title that updateMenu4Text keeps in step with the server.
        fairItemSecondMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FairSecondMenu fairSecondMenu = secondMenus.get(position);
                switch (fairSecondMenu.getType()) {
                    case 1:
                        startActivity(new Intent(act, RankHotActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(act, RankBeLovedActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(act, FlowerEventsActivity.class));
                        break;
                    case 4:
                        if (!UserUtil.isLogin(act)) {
                            return;
                        }
                        Intent intent = new Intent(act, LocalFlowerMarketActivity.class);
                        intent.putExtra("title", getMenu4Text());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Builds layout managers and adapters first, since initLisenter and getShopReq rely on them,
     * then pads the live header and attaches the pager.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        initRecycleView();//recycleview的加载
        // Padding given in dp and converted to pixels: left 15, top 33, right 10, bottom 12.
        linear.setPadding(SScreen.getInstance().dpToPx(15), SScreen.getInstance().dpToPx(33)
                , SScreen.getInstance().dpToPx(10), SScreen.getInstance().dpToPx(12));
        initPagerView();
    }

    /**
     * Starts the pager on the shared, still empty fragments list; the two listeners link pager and
     * tabs both ways, so a swipe moves the tab indicator and a tab tap moves the pager.
     */
    private void initPagerView() {
        if (classifys == null) {
            classifys = new ArrayList<>();
        }
        fairViewPagerAdapter = new FairViewPagerAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(fairViewPagerAdapter);
        //将viewpager做好二次包装的工具
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbarTab));
        toolbarTab.addOnTabSelectedListener(new PagerListenter(viewpager));
    }

    /**
     * Keeps the default pager switching on tab selection and then runs UIHelper.changeTabsFont on
     * the tab row after each selection.
     */
    class PagerListenter extends TabLayout.ViewPagerOnTabSelectedListener {

        public PagerListenter(ViewPager viewPager) {
            super(viewPager);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            super.onTabSelected(tab);
            UIHelper.changeTabsFont(toolbarTab);
        }
    }

    /**
     * recycleview的加载
     */
    private void initRecycleView() {
        // Two rows scrolling horizontally: items fill columns of two, so eight categories take
        // four columns and a ninth starts a fifth; whether it may scroll is set per response
        // through setCanScroll.
        gridLayoutManager = new MenuGridLayoutManager(act, 2, GridLayoutManager.HORIZONTAL, false);
        recyMenu.setLayoutManager(gridLayoutManager);
        // Four columns, one row for the four fixed shortcuts.
        recySecondMenu.setLayoutManager(new GridLayoutManager(act, 4));
        recyLive.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));
        recyBanner.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));

        fairItemMenuAdapter = new FairItemMenuAdapter(act, null);
        recyMenu.setAdapter(fairItemMenuAdapter);

        // The four shortcut types added here match the cases in the shortcut click listener.
        secondMenus = new ArrayList<>();
        secondMenus.add(new FairSecondMenu(1));
        secondMenus.add(new FairSecondMenu(2));
        secondMenus.add(new FairSecondMenu(3));
        secondMenus.add(new FairSecondMenu(4));

        fairItemSecondMenuAdapter = new FairItemSecondMenuAdapter(act, secondMenus);
        recySecondMenu.setAdapter(fairItemSecondMenuAdapter);

        fairLiveListAdapter = new FairLiveListAdapter(act);
        recyLive.setAdapter(fairLiveListAdapter);

        fairItemLandOfNoneAdapter = new FairItemLandOfNoneAdapter(act);
        recyBanner.setAdapter(fairItemLandOfNoneAdapter);

        // The snap helper makes the banner strip settle on an item after a fling instead of
        // stopping between items.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(recyBanner);

    }

    /**
     * Registers with EventBus first and unregisters in onDestroyView, so the two stay paired; act
     * is set before initView because every setup step uses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        act = getActivity();
        // Inflated without a parent, so the container attaches the view later.
        View fragmentView = inflater.inflate(getLayoutId(), null, false);
        unbinder = ButterKnife.bind(this, fragmentView);
        initView(fragmentView);
        initLisenter();
        initData();
        return fragmentView;
    }

    /**
     * Handles two request codes. 104 comes from goChooseAddr: a non-blank city that differs from
     * the current one replaces it, updates the label without a tag and reloads; the same city does
     * nothing. 250 comes from the winner form's address picker and only takes effect while that
     * form is still showing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 104:
                    if (data != null) {
                        String cityLocation = data.getStringExtra("cityLocation");
                        if (StringUtils.isNotBlank(cityLocation) && !city.equals(cityLocation)) {
                            city = cityLocation;
                            setCityText(null);
                            getShopReq();
                        }
                    }
                    break;
                case 250://收货地址
                    // addressDialog is set before this code is used, because request 250 is only
                    // started from its choose callback.
                    AddressEntity entity = (AddressEntity) data.getSerializableExtra("ENTITY");
                    if (addressDialog.isShowing()) {
                        addressId = entity.getAddressId();
                        addressDialog.setAddress(entity);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_good2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Unbinding clears the bound view fields, which is why getShopReq's onFinish checks refresh
     * for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Login events are received here but nothing is done with them.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
    }

    /**
     * isLocation true means a located city is stored in UserDao: it is adopted and reloaded only
     * when it differs, and a blank located city still reloads with the current city. Otherwise the
     * last saved address decides: its city reloads on change, and the label shows its tag only for
     * a logged-in user with a non-blank tag; with no saved address, checkPermissions takes over.
     */
    public void onEventMainThread(LocationEvent event) {
        if (event.isLocation()) {
            //这里又是两个地方的  一个是定位的城市就进这
            if (StringUtils.isNotBlank(UserDao.getLocCity())) {
                if (!city.equals(UserDao.getLocCity())) {
                    city = UserDao.getLocCity();
                    refreshData();
                    setCityText(null);
                }
            } else {
                refreshData();
            }
        } else {
            AddressEntity addressEntity = UserDao.getLastAddr();
            if(addressEntity!=null){
                // The local city shadows the field; this.city is the field being compared and set.
                String city = addressEntity.getCity();
                if (!this.city.equals(city)) {
                    this.city = city;
                    refreshData();
                }
                String tag = addressEntity.getTag();
                if (StringUtils.isNotBlank(tag)&&UserDao.checkUserIsLogin()) {
                    setCityText(tag);
                } else {
                    setCityText(null);
                }
            }else{
                checkPermissions();

            }


        }

    }




    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Starts the dialog chain when the fragment becomes visible, unless a dialog from the queue is
     * still showing.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            if (dialog == null || !dialog.isShowing()) {
                //检查系统公告弹窗
                checkSystemDialog();
            }
        }
        super.onFragmentVisibleChange(isVisible);

    }

    /**
     * When shown again it refreshes the live icon and restarts the dialog chain; when hidden it
     * dismisses the current dialog without advancing the queue, so entries still waiting stay in
     * dialogs for the next chain.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //弹窗通讯
            checkExistLive(false);
            if (dialog == null || !dialog.isShowing()) {
                //检查系统公告弹窗
                checkSystemDialog();
            }
        } else {
            //结束了弹窗
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * isVisible() is true only when the fragment is added, not hidden and its view is attached and
     * shown; only then, and with no dialog showing, are the live icon and dialog chain refreshed.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.e("*************");
        if (isVisible()) {
            if (dialog == null || !dialog.isShowing()) {
                checkExistLive(false);
                checkSystemDialog();
            }
        }
    }








    /**
     * Header click dispatch; the scan and discern icons both go through requestQrCodePermissions,
     * with modes 1 and 2.
     */
    @OnClick({R.id.iv_sys, R.id.iv_discern, R.id.tv_city, R.id.ll_search, R.id.iv_write})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sys:
                requestQrCodePermissions(1);
                break;
            case R.id.iv_discern:
                requestQrCodePermissions(2);
                break;
            case R.id.tv_city:
                // The double-click guard keeps a second quick tap from starting a second picker
                // for result.
                if (NetUtil.isFastDoubleClick()) return;
                goChooseAddr();
                break;
            case R.id.ll_search:
                intent = new Intent(act, SearchActivity.class);
                startActivity(intent);
                break;
            // Write entry: login gate, then a review-ban check that shows a one-button notice held
            // in dialog, then the write guide when the credit flag is set or real-name
            // verification when it is not.
            case R.id.iv_write:
                if (UserUtil.isLogin(act)) {
                    if (!UserDao.getCanReView()) {
                        // 并且弹窗有个好的，然后单独弹着
                        dialog = DialogUtil.showConfirmDialog(act, "[noclose]您的账号因违反平台规定，无法使用点评功能。", "好的", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, null);
                        return;
                    }
                    if (UserDao.getRequireCreditVerified()) {
                        intent = new Intent(act, WriteGuideActivity.class);
                    } else {
                        //实名认证
                        intent = new Intent(act, RealNameActivity.class);
                    }
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * 点击切换地址
     */
    private void goChooseAddr() {
        // Started for result with code 104, which onActivityResult handles by comparing the
        // returned city with the current one.
        intent = new Intent(getActivity(), ChooseAddrActivity.class);
        intent.putExtra("from", "shop");
        startActivityForResult(intent, 104);
    }

    /**
     * 验证位置权限
     */
    private void checkPermissions() {
        // Reached when a non-location event finds no saved address. A stored located city is
        // adopted, labelled and loaded; with neither coarse nor fine permission granted, an active
        // user gets a non-cancelable prompt to enable location or pick an address, while an
        // inactive user just loads with the current city; if either permission is granted,
        // MainActivity is asked to locate again.
        Logger.e("checkPermissionscheckPermissionscheckPermissionscheckPermissionscheckPermissionscheckPermissions");
        if (StringUtils.isNotBlank(UserDao.getLocCity())) {
            city = UserDao.getLocCity();
            setCityText(null);
            refreshData();
        }
        //城市为空 ，那就进入判断环节
        else if (!(rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) || rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION))) {
            if (UserDao.getActive()) {
                //城市为空，定位未开启
                Localdialog = DialogUtil.showTowBtnHasTitleDialog(act, "手机自动定位服务未开启", "您没有设置定位地址，无法获取当前城市的商家产品。", "开启自动定位", "手动设置地址", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPermissions();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goChooseAddr();
                    }
                });
                // The prompt can only be closed through its buttons or by refreshData.
                Localdialog.setCanceledOnTouchOutside(false);
                Localdialog.setCancelable(false);
            } else {
                //未开启定位权限，加载旧城市所有数据
                refreshData();
            }

        } else {
            ((MainActivity) act).initLocation();
        }
    }

    /**
     * 开启定位权限
     */
    private void openPermissions() {
        // The rationale check emits true when the system would still show its prompt, and then
        // both permissions are requested, with location restarted through MainActivity only if all
        // are granted; it emits false after a denial with do-not-ask-again, and then the user is
        // sent to settings with a hint.
        rxPermissions.shouldShowRequestPermissionRationale(act, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (granted) {
                rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted1 -> {
                    if (granted1) {
                        //Triggered if all permissions are granted
                        ((MainActivity) act).initLocation();
                    }
                });

            } else {
                //点击，并允许位置信息
                MyUtils.simpleSetting(act, "点击权限，并允许位置信息");
            }
        });
    }

    /**
     * 关闭定位弹窗并刷新数据
     */
    private void refreshData() {
        // Shared by pull-to-refresh and the location paths; closing the prompt first means a city
        // resolved while the prompt is up also removes it.
        if (Localdialog != null && Localdialog.isShowing()) {
            Localdialog.dismiss();
        }
        getShopReq();
    }

    int count = 1;

    /**
     * 新获取商品列表接口
     */
    private void getShopReq() {
        // Sends the current city and a night-mode flag, 1 in night mode and 0 otherwise, and
        // rebuilds every section from the response. A failure leaves the screen as it was, and
        // onFinish stops the refresh spinner in both cases. An exception while applying data is
        // logged, and the sections after it keep their old state.
        Logger.e("默认地址是 " + city);
        ApiFactory.getShopAPI().getGoodGoodsListReq2(city, UIHelper.checkNightMode(act) ? 1 : 0)
                .enqueue(new CallBackAsCode<ApiResponse<FairTopBean>>() {
                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onFinish() {
                        // refresh can be null here when the callback lands after onDestroyView has
                        // unbound the views.
                        if (refresh != null) {
                            refresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onSuc(Response<ApiResponse<FairTopBean>> response) {
                        try {
                            fairTopBean = response.body().getData();
                            if (fairTopBean != null) {
                                FairTopBean.PublicModule banner = fairTopBean.getBannerModule();
                                // The banner is shown only with at least one holder; otherwise it
                                // is hidden and the adapter keeps its old data.
                                if (banner != null && banner.getHolders() != null && banner.getHolders().size() > 0) {
                                    //轮播图控制
                                    fairItemLandOfNoneAdapter.setNewData(banner.getHolders());
                                    recyBanner.setVisibility(View.VISIBLE);
                                } else {
                                    recyBanner.setVisibility(View.GONE);
                                }
                                FairTopBean.PublicModule publicModule = fairTopBean.getCategoryModule();
                                if (publicModule != null && publicModule.getHolders() != null && publicModule.getHolders().size() > 0) {
                                    //如果不为空显示一级分类
                                    recyMenu.setVisibility(View.VISIBLE);
                                    //如果一级分类大于8个，小圆点变化，可以滑动变成两页
                                    if (publicModule.getHolders().size() > 8) {
                                        // More than eight categories means more than four two-row
                                        // columns, so the grid may scroll and the dots appear.
                                        // Example: 10 holders give five columns with dots visible;
                                        // 8 give four columns, scrolling locked and no dots.
                                        llPoint.setVisibility(View.VISIBLE);
                                        gridLayoutManager.setCanScroll(true);
                                    } else {
                                        llPoint.setVisibility(View.GONE);
                                        gridLayoutManager.setCanScroll(false);
                                    }
                                    fairItemMenuAdapter.setNewData(publicModule.getHolders());
                                } else {
                                    //如果是空隐藏一级分类
                                    recyMenu.setVisibility(View.GONE);
                                    llPoint.setVisibility(View.GONE);
                                }
                                //二级分类只做界面展示
                                recySecondMenu.setVisibility(View.VISIBLE);

                                // The shortcut row above is shown for every non-null payload. Live
                                // holders become list items, and the live header and strip are
                                // hidden when there are none.
                                FairTopBean.PublicModule live = fairTopBean.getLiveModule();
                                if (live != null && live.getHolders() != null && live.getHolders().size() > 0) {
                                    List<HolderBean> holderBeanlist = live.getHolders();
                                    List fairLiveMultipleItems = new ArrayList<>();
                                    tvTitle.setText(StringUtils.getString(live.getTitle()));
                                    linear.setVisibility(View.VISIBLE);
                                    int size = holderBeanlist.size();
                                    // A single live item uses view type 1 and hides the more link;
                                    // several use type 2 and show it. Example: three holders give
                                    // three items of type 2 with more visible.
                                    if (size == 1) {
                                        tvMore.setVisibility(View.GONE);
                                    } else {
                                        tvMore.setVisibility(View.VISIBLE);
                                    }
                                    for (int i = 0; i < size; i++) {
                                        fairLiveMultipleItems.add(new FairLiveMultipleItem(size == 1 ? 1 : 2, holderBeanlist.get(i)));
                                    }
                                    fairLiveListAdapter.setNewData(fairLiveMultipleItems);
                                    recyLive.setVisibility(View.VISIBLE);
                                } else {
                                    linear.setVisibility(View.GONE);
                                    recyLive.setVisibility(View.GONE);
                                }

                                FairTopBean.PublicModule classify = fairTopBean.getReviewModule();
                                // The old tab list is cleared before it may be replaced; when the
                                // review module is empty the list stays cleared, so
                                // setCategoryData removes the tabs and adds none, leaving the
                                // pager's previous fragments in place.
                                if (classifys != null) {
                                    classifys.clear();
                                }
                                if (classify != null && classify.getHolders() != null && classify.getHolders().size() > 0) {
                                    classifys = classify.getHolders();
                                }

                                // The payload's market location becomes the fourth shortcut's
                                // title, which getMenu4Text later passes to the local market page.
                                updateMenu4Text(fairTopBean.getMarketLocation());

                                setCategoryData();

                                // The guide runs once: the flag is set to 1 before showing, so it
                                // does not come back even if the guide is left unfinished.
                                if (UserDao.getMainSearchGuide() == 0) {
                                    UserDao.setMainSearchGuide(1);
                                    showGuideView();
                                }
                            }

                            // The live icon is refreshed after every successful response, also
                            // when the payload data is null.
                            checkExistLive(false);
                        } catch (Exception e) {
                            Logger.e(Log.getStackTraceString(e));
                        }
                    }
                });
    }



    /**
     * Title of the fourth shortcut; the fixed fallback is returned only when the list is missing
     * or does not hold exactly four entries.
     */
    private String getMenu4Text() {
        if (secondMenus != null && secondMenus.size() == 4) {
            return secondMenus.get(3).getTitle();
        }
        return "同城";
    }

    /**
     * 设置分类标签页
     */
    private void setCategoryData() {
        // Rebuilds tabs and pages in two passes over the same list, so tab i and page i come from
        // the same holder. Frequently-used store holders get UsedStoreFragment, recommend-product
        // holders get FairGoodsFragment with the current city, all others get
        // FairStrategyFragment. The shared fragments list is refilled in place and handed to the
        // adapter again.
        try {
            if (toolbarTab.getTabCount() > 0) {
                toolbarTab.removeAllTabs();
            }
            if (classifys != null && classifys.size() > 0) {
                for (int i = 0; i < classifys.size(); i++) {
                    HolderBean classify = classifys.get(i);
                    toolbarTab.addTab(toolbarTab.newTab().setText(classify.getTitle()));
                }
                UIHelper.changeTabsFont(toolbarTab);
                fragments.clear();
                for (int i = 0; i < classifys.size(); i++) {
                    HolderBean classify = classifys.get(i);
                    if (classify.isFrequentlyStore()) {
                        fragments.add(UsedStoreFragment.newInstance());
                    } else {
                        if (classify.isRecommendProduct()) {
                            fragments.add(FairGoodsFragment.newInstance(classify, StringUtils.getString(city)));
                        } else {
                            fragments.add(FairStrategyFragment.newInstance(classify));
                        }
                    }
                }
                fairViewPagerAdapter.setListFragment(fragments);
            }
        } catch (Exception e) {
            Logger.e(Log.getStackTraceString(e));
        }
    }

    /**
     * The label is the city cut to its first five characters, followed by a middle dot and the tag
     * when one is given. Example: a seven-character city with tag Home shows its first five
     * characters then ·Home.
     */
    private void setCityText(String aniHua) {
        String target;
        target = city;
        if (target.length() > 5) {
            target = target.substring(0, 5);
        }
        if (StringUtils.isNotBlank(aniHua)) {
            target = target + "·" + aniHua;
        }
        tvCity.setText(target);
    }


    //获取系统推送消息
    private void checkSystemDialog() {
        // Step one of the dialog chain. The queue is created once and not cleared here, so entries
        // left over from an earlier chain stay ahead of new ones. A system notice is queued as
        // type 3, and success or failure both move on to the welfare step.
        if (dialogs == null) {
            dialogs = new ArrayList<>();
        }
        //获取系统广告 第一步
        ApiFactory.getShopAPI().getSystemDialog().enqueue(new CallBackAsCode<ApiResponse<SystemDialog>>() {
            @Override
            public void onFail(String code, String msg) {
                checkWelfareDialog();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuc(Response<ApiResponse<SystemDialog>> response) {
                SystemDialog systemDialog = response.body().getData();
                if (systemDialog != null) {
                    MainDialogBean mainDialogBean = new MainDialogBean();
                    mainDialogBean.setType(3);
                    mainDialogBean.setSystemDialog(systemDialog);
                    dialogs.add(mainDialogBean);
                }
                checkWelfareDialog();
            }
        });
    }


    //福利弹窗 第二步
    private void checkWelfareDialog() {
        // Step two: a non-empty welfare list is queued as one type 1 entry holding the whole list;
        // success and failure both continue to the winner step.
        ApiFactory.getShopAPI().getWelfareDialog().enqueue(new CallBackAsCode<ApiResponse<List<ActDialogBean>>>() {
            @Override
            public void onFail(String code, String msg) {
                checkWinnerDialog();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuc(Response<ApiResponse<List<ActDialogBean>>> response) {
                List<ActDialogBean> actDialogBeans = response.body().getData();
                if (actDialogBeans != null && actDialogBeans.size() > 0) {
                    MainDialogBean mainDialogBean = new MainDialogBean();
                    mainDialogBean.setType(1);//给福利弹窗类型赋值
                    mainDialogBean.setActDialogBeans(actDialogBeans);
                    dialogs.add(mainDialogBean);
                }
                checkWinnerDialog();
            }
        });
    }

    /**
     * 获取更多中奖信息 第三步
     */
    private void checkWinnerDialog() {
        // Step three: every winner entry from the server is queued on its own as type 2, in server
        // order. Success continues to the live step, while a failure goes straight to the
        // user-notice step.
        ApiFactory.getShopAPI().getWinnerDialog().enqueue(new CallBackAsCode<ApiResponse<List<MainDialogBean>>>() {
            @Override
            public void onFail(String code, String msg) {
                checkUserDialog();
            }


            @Override
            public void onFinish() {

            }

            @Override
            public void onSuc(Response<ApiResponse<List<MainDialogBean>>> response) {
                List<MainDialogBean> dialogBeans = response.body().getData();
                if (dialogBeans != null && dialogBeans.size() > 0) {
                    for (int i = 0; i < dialogBeans.size(); i++) {
                        dialogBeans.get(i).setType(2);//给中奖弹窗类型赋值
                    }
                    dialogs.addAll(dialogBeans);
                }
                checkLiveDialog();
            }
        });
    }


    /**
     * 直播消息推送获取直播通知弹窗
     */
    private void checkLiveDialog() {
        // Step four: followed live streams are queued together as one type 5 entry; both outcomes
        // continue to the user-notice step.
        ApiFactory.getShopAPI().getLiveNotifyDialog()
                .enqueue(new CallBackAsCode<ApiResponse<List<FollowLiveBean>>>() {
                    @Override
                    public void onFail(String code, String msg) {
                        checkUserDialog();
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuc(Response<ApiResponse<List<FollowLiveBean>>> response) {

                        List<FollowLiveBean> followLiveBeans = response.body().getData();

                        if (followLiveBeans != null && followLiveBeans.size() > 0) {
                            MainDialogBean mainDialogBean = new MainDialogBean();
                            mainDialogBean.setType(5);//给直播弹窗类型赋值
                            mainDialogBean.setFollowLiveBeans(followLiveBeans);
                            dialogs.add(mainDialogBean);
                        }
                        checkUserDialog();
                    }
                });
    }

    //获取用户推送消息弹窗
    private void checkUserDialog() {
        // Last step: every user notice becomes its own type 4 entry. Both outcomes end in
        // showOtherDialog, which starts showing the queue.
        ApiFactory.getShopAPI().getUserNotifyDialog().enqueue(new CallBackAsCode<ApiResponse<List<SystemDialog>>>() {
            @Override
            public void onFail(String code, String msg) {
                showOtherDialog();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuc(Response<ApiResponse<List<SystemDialog>>> response) {
                List<SystemDialog> systemDialogs = response.body().getData();
                if (systemDialogs != null && systemDialogs.size() > 0) {
                    for (int i = 0; i < systemDialogs.size(); i++) {
                        SystemDialog systemDialog = systemDialogs.get(i);
                        MainDialogBean mainDialogBean = new MainDialogBean();
                        mainDialogBean.setType(4);
                        mainDialogBean.setSystemDialog(systemDialog);
                        dialogs.add(mainDialogBean);
                    }
                }
                showOtherDialog();
            }
        });
    }


    /**
     * 开启弹出弹窗
     * 判断是哪一种封装好的弹窗
     */
    public void showOtherDialog() {
        // Shows the queue head, removes it and returns; the next entry appears only when a close
        // handler calls this method again, so dialogs from the queue come one at a time, and
        // closing one any other way leaves the rest waiting. Nothing is shown while the fragment
        // is not visible, and the queue is kept. With an empty queue, a logged-in user with push
        // off gets the open-push prompt at most once per calendar day.
        if (!isVisible()) {
            return;
        }
        if (dialogs != null && dialogs.size() > 0) {
            final MainDialogBean mainDialogBean = dialogs.get(0);
            final int type = mainDialogBean.getType();
            switch (type) {
                case 1://福利抽奖弹窗
                    List<ActDialogBean> actDialogBeans = mainDialogBean.getActDialogBeans();
                    // checkWelfareDialog only queues non-empty lists, so this entry holds at least
                    // one item: exactly one uses the single dialog, more use the list dialog.
                    if (actDialogBeans.size() == 1) {
                        dialog = new WelfareSingleDialog(act, actDialogBeans.get(0));
                        dialog.show();
                        ((WelfareSingleDialog) dialog).setOnQuickOptionformClickListener(new WelfareSingleDialog.OnQuickOptionformClick() {
                            @Override
                            public void onQuickOptionClick(int viewId) {
                                switch (viewId) {
                                    case R.id.iv_close:
                                        dialog.dismiss();
                                        showOtherDialog();
                                        break;
                                }
                            }
                        });
                    } else {
                        dialog = new WelfareManyDialog(act, actDialogBeans);
                        dialog.show();
                        ((WelfareManyDialog) dialog).setOnQuickOptionformClickListener(new WelfareManyDialog.OnQuickOptionformClick() {
                            @Override
                            public void onQuickOptionClick(int viewId) {
                                switch (viewId) {
                                    case R.id.iv_close:
                                        dialog.dismiss();
                                        showOtherDialog();
                                        break;
                                }
                            }
                        });
                    }

                    break;
                case 2://获奖弹窗
                    dialog = new WinnerDialog(act, mainDialogBean);
                    dialog.show();
                    ((WinnerDialog) dialog).setOnQuickOptionformClickListener(new WinnerDialog.OnQuickOptionformClick() {
                        @Override
                        public void onQuickOptionClick(int viewId) {
                            switch (viewId) {
                                // Confirm opens the address form over the winner dialog; quick
                                // repeat taps and an already open form are ignored. Submitting
                                // closes both dialogs without calling showOtherDialog, so any
                                // remaining entries wait for the next chain.
                                case R.id.tv_confirm://填写地址
                                    if (NetUtil.isFastDoubleClick()) return;
                                    if (addressDialog != null && addressDialog.isShowing()) {
                                        return;
                                    }
                                    addressDialog = new WinnerTakeAddressDialog(act, mainDialogBean, dialog);
                                    addressDialog.setSubmitCallback(new WinnerTakeAddressDialog.SubmitCallback() {
                                        @Override
                                        public void onSubmitCallback() {
                                            dialog.dismiss();
                                            addressDialog.dismiss();
                                        }
                                    });
                                    addressDialog.setChooseCallback(new WinnerTakeAddressDialog.ChooseCallback() {
                                        @Override
                                        public void onChooseCallback() {
                                            // The picker goes out with request code 250, and the
                                            // last chosen address id is added when there is one.
                                            intent = new Intent(act, MyAddrListActivity.class);
                                            if (StringUtils.isNotBlank(addressId)) {
                                                intent.putExtra("addressId", addressId);
                                            }
                                            startActivityForResult(intent, 250);
                                        }
                                    });
                                    addressDialog.show();
                                    break;
                                case R.id.iv_close:
                                    dialog.dismiss();
                                    showOtherDialog();
                                    break;
                            }
                        }
                    });
                    break;
                // Server notice: link type 2 switches MainActivity to index 1; 3 and 4 open a
                // product or a shop with args as the id, for logged-in active users only; 5
                // launches another app by package name with args. Either button closes the dialog
                // and advances the queue, and the dialog cannot be cancelled.
                case 3://封装好的自定义弹窗
                    final SystemDialog systemDialog = mainDialogBean.getSystemDialog();
                    String title = StringUtils.getString(systemDialog.getTitle());
                    String content = StringUtils.getString(systemDialog.getContent());
                    final int linkType = systemDialog.getType();
                    final String linkFlag = systemDialog.getArgs();
                    dialog = DialogUtil.showHintDialog(act, title, content, systemDialog.isButton(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (linkType) {
                                case 2:
                                    ((MainActivity) act).SelectCheck(1);
                                    break;
                                case 3:
                                    //类型商品链类别
                                    if (UserDao.checkUserIsLogin()) {
                                        if (UserDao.getActive()) {
                                            intent = new Intent(act, GoodDetailActivity.class);
                                            intent.putExtra("goodid", linkFlag);
                                            startActivity(intent);
                                        } else {
                                            MyToast.show(act, "仅认证用户可见");
                                        }
                                    }
                                    break;
                                case 4:
                                    if (UserDao.checkUserIsLogin()) {
                                        if (UserDao.getActive()) {
                                            intent = new Intent(act, SellerShopActivity.class);
                                            intent.putExtra("merchantId", linkFlag);
                                            startActivity(intent);
                                        } else {
                                            MyToast.show(act, "仅认证用户可见");
                                        }
                                    }
                                    break;
                                case 5://跳转其他App
                                    JumpOther jumpOther = new JumpOther("com.calverio.life.StartActivity", linkFlag);
                                    PackageUtils.startOtherApp(act, "com.calverio.life", jumpOther);
                                    break;
                            }
                            dialog.dismiss();
                            showOtherDialog();//走移除循环
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //走移除循环
                            dialog.dismiss();
                            showOtherDialog();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    break;
                // User notice showing its title only; the action button opens MyPublishActivity at
                // index 2, and both buttons close the dialog and advance the queue.
                case 4:
                    final SystemDialog systemDialog1 = mainDialogBean.getSystemDialog();
                    String title1 = StringUtils.getString(systemDialog1.getTitle());
                    dialog = DialogUtil.showConfirmDialog(act, title1, "查看订单", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent(act, MyPublishActivity.class);
                            intent.putExtra("index", 2);
                            startActivity(intent);
                            dialog.dismiss();
                            showOtherDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //走移除循环
                            dialog.dismiss();
                            showOtherDialog();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    break;
                // Followed live list; only its close control closes it and advances the queue.
                case 5:
                    dialog = new FollowLiveListDialog(act, mainDialogBean.getFollowLiveBeans());
                    dialog.show();
                    ((FollowLiveListDialog) dialog)
                            .setOnQuickOptionformClickListener(new FollowLiveListDialog.OnQuickOptionformClick() {
                                @Override
                                public void onQuickOptionClick(int viewId) {
                                    switch (viewId) {
                                        case R.id.iv_close:
                                            dialog.dismiss();
                                            showOtherDialog();
                                            break;
                                    }
                                }
                            });
                    break;
            }

            // The head is removed right after its dialog is shown, so the call from its close
            // handler sees the next entry.
            dialogs.remove(0);//移除最上张
        } else {
            if (UserDao.checkUserIsLogin()) {
                // 格式化日期
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // 获取当前日期
                Date date = new Date(System.currentTimeMillis() + (0 * 24 * 60 * 60 * 1000L));
                // 将当前日期格式化为 yyyy-MM-dd 格式的字符串
                String todayDate = dateFormat.format(date);

                // The formatted date adds zero days, so it is today in the device's time zone;
                // equal to the stored date means the prompt was already shown today.
                String s = StringUtils.getString(UserDao.getPushDialogTime());
                if (!s.equals(todayDate)) {
                    boolean isOpened;
                    // Push counts as off when JPush is stopped; otherwise it follows whether the
                    // system reports notifications enabled for the app.
                    if (JPushInterface.isPushStopped(act)) {
                        isOpened = false;
                    } else {
                        isOpened = NotificationManagerCompat.from(act).areNotificationsEnabled();
                    }
                    if (!isOpened) {
                        //每天只弹一次
                        DialogUtil.showOpenPushDialog(act);
                        // The date is stored only when the prompt is shown, so a user with
                        // notifications on is checked again on every empty queue.
                        UserDao.setPushDialogTime(todayDate);
                    }
                }
            }

        }
    }


    /**
     * First guide step: highlights the discern icon with a circular shape of radius dp_15 and the
     * guide image below it. Tapping hides it and, once only as recorded by the write-guide flag,
     * shows the second step.
     */
    public void showGuideView() {
        int padding = act.getResources().getDimensionPixelOffset(R.dimen.dp_15);
        ImageView iv = new ImageView(act);
        iv.setImageResource(R.drawable.guide_st);
        iv.setPadding(0, padding, 0, padding);
        RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Params.setMargins(0, padding, 0, padding);
        iv.setLayoutParams(Params);
        guideView = GuideView.Builder
                .newInstance(act)
                .setTargetView(ivDiscern)
                .setCustomGuideView(iv)
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setRadius(padding)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView.hide();
                        if (UserDao.getMainWiriteGuide() == 0) {
                            UserDao.setMainWiriteGuide(1);
                            showGuideView2();
                        }
                    }
                }).build();
        guideView.show();
    }

    /**
     * Second guide step on the write icon; tapping hides it and hands the next guide step to
     * MainActivity.
     */
    public void showGuideView2() {
        int padding = act.getResources().getDimensionPixelOffset(R.dimen.dp_15);
        ImageView iv = new ImageView(act);
        iv.setImageResource(R.drawable.guide_guide);
        iv.setPadding(0, padding, 0, padding);
        RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Params.setMargins(0, padding, 0, padding);
        iv.setLayoutParams(Params);
        guideView2 = GuideView.Builder
                .newInstance(act)
                .setTargetView(ivWrite)
                .setCustomGuideView(iv)
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setRadius(padding)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView2.hide();
                        //将其他界面引导发出
                        ((MainActivity) act).showGuideView1();
                    }
                }).build();
        guideView2.show();
    }

    /**
     * Replaces the fourth shortcut's title and redraws the row, only when the list holds exactly
     * four entries.
     */
    private void updateMenu4Text(String title) {
        if (secondMenus != null && secondMenus.size() == 4) {
            secondMenus.get(3).setTitle(title);
            if (fairItemSecondMenuAdapter != null) {
                fairItemSecondMenuAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Decides which page dot is active. With first visible item position p, item width w and that
     * item's right edge r, it returns w*p - r + w > w/3. Example: p = 0, w = 180 and r = 150 give
     * 30, below the threshold 60, so the first dot; r = 100 gives 80, so the second dot.
     */
    private boolean isSwitchMenuSecondPoint() {

        int findFirstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
        View view = gridLayoutManager.findViewByPosition(findFirstVisibleItemPosition);
        int width = view.getWidth();
        int right = view.getRight();
        int value = width * findFirstVisibleItemPosition - right;
        int threshold = width / 3;
        return value + width > threshold;
    }

    /**
     * Asks whether a live stream is running, sending the night-mode flag. isClick true comes from
     * a menu tap: open the player if live, else clear the icon and show a toast. isClick false
     * only refreshes the icon, with the server icon when live and an empty string otherwise. It
     * returns before initView has created the menu adapter, and failures are ignored.
     */
    private void checkExistLive(final boolean isClick) {
        if (fairItemMenuAdapter == null) {
            return;
        }
        ApiFactory.getLiveAPI().checkExistLive(UIHelper.checkNightMode(act) ? 1 : 0).enqueue(new CallBackAsCode<ApiResponse<ExistLiveBean>>() {
            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onSuc(Response<ApiResponse<ExistLiveBean>> response) {
                ExistLiveBean existLiveBean = response.body().getData();
                if (existLiveBean != null) {
                    boolean isExistLive = existLiveBean.isExistLiveBeing();
                    if (isClick) {
                        if (isExistLive) {
                            startActivity(new Intent(act, LivePlayerActivity.class));
                        } else {
                            fairItemMenuAdapter.updateLiveIcon("");
                            MyToast.show(act, "暂无直播");
                        }
                    } else {
                        String icon = existLiveBean.getExistLiveIcon();
                        fairItemMenuAdapter.updateLiveIcon(isExistLive ? icon : "");
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
