package com.calverio.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calverio.mall.app.AppManager;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.VersionUpdateBean;
import com.calverio.mall.dialog.VersionUpdateDialog;
import com.calverio.mall.eventbus.CarCountEvent;
import com.calverio.mall.eventbus.CheckSelectAddrEvent;
import com.calverio.mall.eventbus.LocationEvent;
import com.calverio.mall.eventbus.LoginSuccessEvent;
import com.calverio.mall.eventbus.RefreshGoodCar;
import com.calverio.mall.eventbus.UnReadCountEvent;
import com.calverio.mall.fragment.ClassifyFragment;
import com.calverio.mall.fragment.CollectCarFragment;
import com.calverio.mall.fragment.FairFragment;
import com.calverio.mall.fragment.MyOrderFragment;
import com.calverio.mall.fragment.MyPersonCenterFragment;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.bean.CarCount;
import com.calverio.mall.bean.SysNoReadMessage;
import com.calverio.mall.bean.UserInfoBean;
import com.calverio.mall.bean.UserModel;
import com.calverio.mall.util.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.SharePreUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.GuideView;

import de.greenrobot.event.EventBus;
import retrofit2.Response;

/**
 * The app's home: five tabs (home feed, categories, cart, orders, me) over one container. Extras:
 * {@code MainSwitch} selects a tab, {@code goodid} opens that good, {@code extInfo} is a message from WeChat,
 * shown as WXEntryActivity shows one.
 */
public class MainActivity extends BaseNoTitleActivity {

    private static final int[] TABS = {R.id.rb_home, R.id.rb_classify, R.id.rb_car, R.id.rb_order, R.id.rb_me};

    public RelativeLayout main_rl;
    public TextView tv_num_car;
    /** IM messages not read yet (the chat kit's total); added to the system and dynamic counts on the "me" badge. */
    public int txImUnReadMsgCount;
    private final ConversationManagerKit.MessageUnreadWatcher unreadWatcher = count -> {
        txImUnReadMsgCount = count;
        updateUnreadLabel();
        // The "me" tab adds this to its system count.
        EventBus.getDefault().post(new UnReadCountEvent(count + UserDao.getDynamicMessageCount()));
    };

    private TextView tv_unread;
    private RadioGroup rg_tabs;
    private final Fragment[] fragments = new Fragment[TABS.length];
    private int current = -1;
    /** A category the home feed asked for, read by ClassifyFragment when it shows. */
    private String classifyId;
    private LocationClient locationClient;
    private GuideView guideView;
    private long lastBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean isStatusTitleTranse() {
        return false;
    }

    @Override
    public void initView() {
        main_rl = findViewById(R.id.main_rl);
        tv_num_car = findViewById(R.id.tv_num_car);
        tv_unread = findViewById(R.id.tv_unread);
        rg_tabs = findViewById(R.id.rg_tabs);
        rg_tabs.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            for (int i = 0; i < TABS.length; i++) {
                if (TABS[i] == checkedId) showTab(i);
            }
        });
        EventBus.getDefault().register(this);
        ConversationManagerKit.getInstance().addUnreadWatcher(unreadWatcher);
    }

    @Override
    public void initData() {
        handleIntent(getIntent());
        if (current < 0) SelectCheck(0);
        refreshCarCount();
        updateUnreadLabel();
        checkVersion();
        loginIm();
        loadUserInfo();
        loadUnreadCount();
    }

    /** The logged-in user's system and dynamic unread counts, fetched as the "me" tab fetches them, then the badge. */
    private void loadUnreadCount() {
        if (!UserDao.checkUserIsLogin()) return;
        ApiFactory.getUserAPI().getUnReadCount().enqueue(new CallBackAsCode<ApiResponse<SysNoReadMessage>>() {
            @Override
            public void onSuc(Response<ApiResponse<SysNoReadMessage>> response) {
                SysNoReadMessage counts = response.body().getData();
                UserDao.setMessageCount(counts.unRead);
                UserDao.setDynamicMessageCount(counts.unReadDynamic);
                updateUnreadLabel();
            }

            @Override
            public void onFail(String text, String code) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /** The logged-in user's account flags, which the home and other screens read, as the "me" tab loads them. */
    private void loadUserInfo() {
        if (!UserDao.checkUserIsLogin()) return;
        ApiFactory.getUserAPI().getCustomerInfo().enqueue(new CallBackAsCode<ApiResponse<UserInfoBean>>() {
            @Override
            public void onSuc(Response<ApiResponse<UserInfoBean>> response) {
                MyPersonCenterFragment.saveUserInfo(response.body().getData());
            }

            @Override
            public void onFail(String text, String code) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /** The logged-in user enters IM with its user id and the signature its login gave (the live rooms need it). */
    private void loginIm() {
        UserModel user = UserDao.getLoginUserInfo();
        if (!UserDao.checkUserIsLogin() || user == null) return;
        TIMManager.getInstance().login(user.getId(), user.userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.e("IM login failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent.hasExtra("MainSwitch")) {
            SelectCheck(intent.getIntExtra("MainSwitch", 0));
        }
        String goodId = intent.getStringExtra("goodid");
        if (StringUtils.isNotBlank(goodId)) {
            showGoodDetailDialog(goodId);
        }
        String extInfo = intent.getStringExtra("extInfo");
        if (StringUtils.isNotBlank(extInfo)) {
            MyToast.show(this, extInfo);
        }
    }

    /** Selects tab i (0 home, 1 categories, 2 cart, 3 orders, 4 me). */
    public void SelectCheck(int i) {
        if (i < 0 || i >= TABS.length) i = 0;
        ((RadioButton) findViewById(TABS[i])).setChecked(true);
        showTab(i);
    }

    private void showTab(int i) {
        if (i == current) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && fragments[current] != null) ft.hide(fragments[current]);
        if (fragments[i] == null) {
            fragments[i] = newTab(i);
            ft.add(R.id.main_container, fragments[i]);
        } else {
            ft.show(fragments[i]);
        }
        current = i;
        ft.commitAllowingStateLoss();
    }

    private Fragment newTab(int i) {
        switch (i) {
            case 1:
                return new ClassifyFragment();
            case 2:
                return CollectCarFragment.newInstance();
            case 3:
                return new MyOrderFragment();
            case 4:
                return new MyPersonCenterFragment();
            default:
                return new FairFragment();
        }
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyId() {
        return classifyId;
    }

    /** One location request; a network fix stores the city and tells the feeds with a LocationEvent. */
    public void initLocation() {
        if (locationClient == null) {
            locationClient = new LocationClient(getApplicationContext());
            locationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                        UserDao.setLocCity(NetUtil.getCityJian(location.getCity()));
                        UserDao.setLocProvince(location.getProvince());
                        UserDao.setLatitude((float) location.getLatitude());
                        UserDao.setLontitude((float) location.getLongitude());
                    }
                    locationClient.stop();
                    EventBus.getDefault().post(new LocationEvent(true));
                }
            });
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
        }
        locationClient.start();
    }

    /** The guide that follows the home feed's guides: it points at the cart tab, once. */
    public void showGuideView1() {
        if (UserDao.getRadioButton2FirstGuide() != 0) return;
        UserDao.setRadioButton2FirstGuide(1);
        ImageView tip = new ImageView(this);
        tip.setImageResource(R.drawable.guide_guide);
        guideView = GuideView.Builder.newInstance(this)
                .setTargetView(findViewById(R.id.rb_car))
                .setCustomGuideView(tip)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setOnclickListener(() -> guideView.hide())
                .build();
        guideView.show();
    }

    /** Shows the system, dynamic and IM unread messages on the "me" tab. */
    public void updateUnreadLabel() {
        int count = UserDao.getMessageCount() + UserDao.getDynamicMessageCount() + txImUnReadMsgCount;
        tv_unread.setText(count > 99 ? "99+" : String.valueOf(count));
        tv_unread.setVisibility(count > 0 && UserDao.checkUserIsLogin() ? TextView.VISIBLE : TextView.GONE);
    }

    private void refreshCarCount() {
        if (!UserDao.checkUserIsLogin()) {
            tv_num_car.setVisibility(TextView.GONE);
            return;
        }
        ApiFactory.getShopAPI().getShopCarCount().enqueue(new CallBackAsCode<ApiResponse<CarCount>>() {
            @Override
            public void onSuc(Response<ApiResponse<CarCount>> response) {
                int count = response.body().getData().count;
                tv_num_car.setText(count > 99 ? "99+" : String.valueOf(count));
                tv_num_car.setVisibility(count > 0 ? TextView.VISIBLE : TextView.GONE);
            }

            @Override
            public void onFail(String text, String code) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /** Asks the server for an update; it answers one only when this version is behind. */
    private void checkVersion() {
        ApiFactory.getUserAPI().getVersionUpdate().enqueue(new CallBackAsCode<ApiResponse<VersionUpdateBean>>() {
            @Override
            public void onSuc(Response<ApiResponse<VersionUpdateBean>> response) {
                VersionUpdateBean version = response.body().getData();
                // The "me" page's update banner reads these.
                SharePreUtil.put("isUpdate", version != null);
                SharePreUtil.put("updateUrl", version == null ? "" : StringUtils.getString(version.updateUrl));
                if (version == null || isFinishing()) return;
                VersionUpdateDialog dialog = new VersionUpdateDialog(MainActivity.this, version);
                dialog.setOnQuickOptionformClickListener(id -> {
                    if (id == R.id.tv_update) {
                        Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + getPackageName()));
                        // With no store app, the version's own page, as the "me" page's banner opens it.
                        if (market.resolveActivity(getPackageManager()) == null) market.setData(android.net.Uri.parse(StringUtils.getString(version.updateUrl)));
                        if (market.resolveActivity(getPackageManager()) != null) startActivity(market);
                        if (!version.requiredForce) dialog.dismiss();
                    }
                });
                dialog.show();
            }

            @Override
            public void onFail(String text, String code) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The selected delivery address may have changed: a logged-in user's comes from the server, then the feeds
     * follow it (LocationEvent(false)).
     */
    public void onEventMainThread(CheckSelectAddrEvent event) {
        if (!UserDao.checkUserIsLogin()) {
            EventBus.getDefault().post(new LocationEvent(false));
            return;
        }
        ApiFactory.getUserAPI().getSelectedAddr().enqueue(new CallBackAsCode<ApiResponse<AddressEntity>>() {
            @Override
            public void onSuc(Response<ApiResponse<AddressEntity>> response) {
                AddressEntity address = response.body().getData();
                if (address != null) UserDao.setLastAddr(address);
                UserDao.setIsHasDefAddr(address != null);
                EventBus.getDefault().post(new LocationEvent(false));
            }

            @Override
            public void onFail(String text, String code) {
                EventBus.getDefault().post(new LocationEvent(false));
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void onEventMainThread(CarCountEvent event) {
        refreshCarCount();
    }

    public void onEventMainThread(RefreshGoodCar event) {
        refreshCarCount();
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        refreshCarCount();
        updateUnreadLabel();
        if (!event.loginSuccess()) return;
        loginIm();
        loadUserInfo();
        loadUnreadCount();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBack > 2000) {
                lastBack = System.currentTimeMillis();
                MyToast.show(this, "再按一次退出");
            } else {
                AppManager.getAppManager().AppExit(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ConversationManagerKit.getInstance().removeUnreadWatcher(unreadWatcher);
        if (locationClient != null) locationClient.stop();
    }
}
