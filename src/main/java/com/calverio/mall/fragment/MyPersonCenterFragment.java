package com.calverio.mall.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.SettingActivity;
import com.calverio.mall.activity.WebViewActivity;
import com.calverio.mall.activity.newactivity.AnchorLiveChooseActivity;
import com.calverio.mall.activity.newactivity.InvitationCodeActivity2;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.activity.newactivity.MerchantOrderActivity;
import com.calverio.mall.activity.newactivity.MyAddrListActivity;
import com.calverio.mall.activity.newactivity.MyConvertActivity;
import com.calverio.mall.activity.newactivity.MyEventsTicketsActivity;
import com.calverio.mall.activity.newactivity.MyFavouriteReViewActivity;
import com.calverio.mall.activity.newactivity.MyFollowMerchantActivity;
import com.calverio.mall.activity.newactivity.MyMessageActivity;
import com.calverio.mall.activity.newactivity.MyStationActivity;
import com.calverio.mall.activity.newactivity.MyVideoActivity;
import com.calverio.mall.activity.newactivity.PredictListActivity;
import com.calverio.mall.activity.newactivity.PriviteLiveChooseActivity;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.SysNoReadMessage;
import com.calverio.mall.bean.UserInfoBean;
import com.calverio.mall.dialog.InvitationCodeDialog;
import com.calverio.mall.dialog.QRCodeDialog;
import com.calverio.mall.eventbus.UnReadCountEvent;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.live.anchor.LivePushActivity;
import com.calverio.mall.live.bean.LivePushInfo;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.ActivityUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.SharePreUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.TDevice;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextView;
import com.calverio.mall.view.MyTextViewBlack;
import com.calverio.mall.view.shadow.ShadowLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import retrofit2.Response;

public class MyPersonCenterFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.tv_name)
    MyTextViewBlack tvName;
    @BindView(R.id.tv_msg_num)
    TextView tvMsgNum;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_active)
    ImageView ivActive;
    @BindView(R.id.tv_score)
    MyFzlthTextView tvScore;
    @BindView(R.id.tv_wechat_hint)
    MyFzlthTextView tvWechatHint;

    @BindView(R.id.rl_enter_message)
    RelativeLayout rlEnterMessage;
    @BindView(R.id.rl_enter_convert)
    RelativeLayout rlEnterConvert;
    @BindView(R.id.rl_enter_question)
    RelativeLayout rlEnterQuestion;
    @BindView(R.id.rl_enter_order)
    RelativeLayout rlEnterOrder;
    @BindView(R.id.rl_enter_follow_shop)
    RelativeLayout rlEnterFollowShop;
    @BindView(R.id.rl_enter_group)
    RelativeLayout rlEnterGroup;
    @BindView(R.id.rl_enter_address)
    RelativeLayout rlEnterAddress;
    @BindView(R.id.rl_enter_financial)
    RelativeLayout rlEnterFinancial;
    @BindView(R.id.rl_enter_course)
    RelativeLayout rlEnterCourse;
    @BindView(R.id.rl_enter_live_room)
    RelativeLayout rlEnterLiveRoom;
    @BindView(R.id.rl_enter_erweima)
    RelativeLayout rlEnterErweima;
    @BindView(R.id.rl_enter_publish_notice)
    RelativeLayout rlEnterPublishNotice;
    @BindView(R.id.rl_enter_privite_room)
    RelativeLayout rlEnterPriviteRoom;
    @BindView(R.id.rl_enter_join)
    RelativeLayout rlEnterJoin;

    @BindView(R.id.tv_version)
    MyTextView tvVersion;
    @BindView(R.id.sl_update)
    ShadowLayout slUpdate;
    @BindView(R.id.tv_update)
    MyTextView tvUpdate;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.ll_prepare)
    LinearLayout llPrepare;
    @BindView(R.id.ll_top_menu)
    LinearLayout llTopMenu;
    @BindView(R.id.sl_live)
    ShadowLayout slLive;
    @BindView(R.id.sl_merchant_center)
    ShadowLayout slMerchantCenter;
    @BindView(R.id.sl_my_center)
    ShadowLayout slMyCenter;
    @BindView(R.id.sl_other)
    ShadowLayout slOther;
    @BindView(R.id.rl_enter_data_center)
    RelativeLayout rlEnterDataCenter;

    private boolean first;
    private int unreadMsgCountTotal;
    private int unReadInformationCount;

    private String TAG;
    private Intent intent;
    private InvitationCodeDialog dialog;
    private boolean isActive = false;
    private boolean isMerchant = false;
    private boolean isDeliverAuth = false;
    private Activity act;
    private UserInfoBean userInfoBean;
    private boolean isBroughtBefore = false;
    private boolean isHasLive = false;
    private boolean isPlatformAnchor = false;
    private boolean displayPrivateLive = false;
    private QRCodeDialog qrCodeDialog;
    private String customerLiveQR;
    private String anchorBillUrl;

    private String[] strings;

    @Override
    public void initData() {
        super.initData();
        getReq();
    }

    @Override
    public void initLisenter() {
        super.initLisenter();

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initUpdate();
    }

    private void initUpdate() {
        if (SharePreUtil.getBoolean("isUpdate")) {
            slUpdate.setVisibility(View.VISIBLE);
            tvVersion.setVisibility(View.GONE);
        } else {
            slUpdate.setVisibility(View.GONE);
            tvVersion.setVisibility(View.VISIBLE);
            tvVersion.setText("当前版本" + TDevice.getVersionName());
        }
    }

    private void getReq() {
        ApiFactory.getUserAPI().getCustomerInfo().enqueue(new CallBackAsCode<ApiResponse<UserInfoBean>>() {
            @Override
            public void onFail(String code, String result) {
                if (code != null) {
                    Logger.e(code);
                }
            }

            @Override
            public void onSuc(Response<ApiResponse<UserInfoBean>> response) {

                try {
                    userInfoBean = response.body().getData();
                    isBroughtBefore = userInfoBean.isBroughtBefore;
                    isHasLive = userInfoBean.isAnchor;
                    isPlatformAnchor = userInfoBean.isPlatformAnchor;
                    displayPrivateLive = userInfoBean.displayPrivateLive;
                    customerLiveQR = userInfoBean.customerLiveQR;
                    anchorBillUrl = userInfoBean.anchorBillUrl;
                    saveUserInfo(userInfoBean);
                    fillData(response.body().getData());
                    updateUnreadLabel();


                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }


            }

            @Override
            public void onFinish() {

            }
        });
    }


    /** Keeps the account's name, head and flags (activation, merchant, review right…) that other screens read. */
    public static void saveUserInfo(UserInfoBean userInfoBean) {
        UserDao.setUserName(userInfoBean.customerName);
        UserDao.setUserHead(userInfoBean.customerHead);
        UserDao.setActive(userInfoBean.isActive);
        UserDao.setMerchant(userInfoBean.isMerchant);
        UserDao.setMerchantId(userInfoBean.merchantId);
        UserDao.setRequireCreditVerified(userInfoBean.isAuthPeople);
        UserDao.setAccountBindStatus(userInfoBean.isBindAlipay);
        UserDao.setCreditScore(userInfoBean.creditScore);
        UserDao.setPublishIdleBefore(userInfoBean.isPublishIdleBefore);
        UserDao.setActiveIntroduce(userInfoBean.activeIntroduceV2);
        UserDao.setCanReView(userInfoBean.isCanReview);
    }

    private void fillData(UserInfoBean data) {
        unReadInformationCount = data.unReadMsgCount;
        String customerHead = data.customerHead;
        String customerName = data.customerName;
        int creditScore = data.creditScore;
        boolean displayActive = data.displayActive;
        boolean wxBind = data.isBindWx;
        isMerchant = UserDao.getMerchant();
        isDeliverAuth = UserDao.getDeliveryAuth();
        isActive = UserDao.getActive();
        GlideUtils.LoadCircleImageView(act, customerHead, R.drawable.transparent_bg, ivHeader);
        tvName.setText(StringUtils.getString(customerName));
        tvScore.setText("信誉分" + creditScore);
        //是否已激活
        if (UserDao.getActive()) {
            //是否展示激活
            if (displayActive) {
                ivActive.setImageResource(R.drawable.bzhyrz);
                ivActive.setVisibility(View.VISIBLE);
            } else {
                ivActive.setVisibility(View.GONE);
            }
        } else {
            ivActive.setImageResource(R.drawable.weirenz);
            ivActive.setVisibility(View.VISIBLE);
        }
        //是否有绑定微信
        if (!wxBind) {
            ivWechat.setVisibility(View.VISIBLE);
            tvWechatHint.setVisibility(View.VISIBLE);
        } else {
            ivWechat.setVisibility(View.GONE);
            tvWechatHint.setVisibility(View.INVISIBLE);
        }

        refreshMenu();

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mycenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        act = getActivity();
        View view = null;
        TAG = MyPersonCenterFragment.class.getSimpleName();
        if (getLayoutId() > 0) {
            first = true;
            view = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, view);
            initView(view);
            initLisenter();
            initData();
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 有消息来了
     *
     * @param unReadCountEvent
     */
    public void onEventMainThread(UnReadCountEvent unReadCountEvent) {
        int messageCount = UserDao.getMessageCount();
        if (messageCount < 0) {
            messageCount = 0;
        }
        messageCount += unReadCountEvent.getUnReadCount();
        changeRedPoint(tvMsgNum, messageCount);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (!first) {
                getReq();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    //更新消息数量
    public void changeRedPoint(TextView textView, int num) {
        if (textView == null) {
            return;
        }
        if (num > 0) {
            textView.setVisibility(View.VISIBLE);
            if (num > 99) {
                textView.setText("99+");
            } else {
                textView.setText(String.valueOf(num));
            }
        } else {
            textView.setVisibility(View.GONE);
        }

    }

    //获取未读消息数量
    public void getXiTongUnReadMsgCount() {
        ApiFactory.getUserAPI().getUnReadCount().enqueue(new CallBackAsCode<ApiResponse<SysNoReadMessage>>() {
            @Override
            public void onSuc(Response<ApiResponse<SysNoReadMessage>> response) {
                SysNoReadMessage sysNoReadMessage = response.body().getData();
                int messageCount = sysNoReadMessage.unRead;
                int dynamicMessageCount = sysNoReadMessage.unReadDynamic;
                UserDao.setMessageCount(messageCount);
                UserDao.setDynamicMessageCount(dynamicMessageCount);
                unreadMsgCountTotal = messageCount + ((MainActivity) act).txImUnReadMsgCount + dynamicMessageCount;
                changeRedPoint(tvMsgNum, unreadMsgCountTotal);
                ((MainActivity) act).updateUnreadLabel();
            }

            @Override
            public void onFail(String code, String result) {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        //第一次进来的时候数据已在初始化时请求，只在之后再次进入时请求
        if (!first) {
            if (UserDao.checkUserIsLogin()) {
                getReq();
            }
        }
        first = false;

        //友盟监听界面
        MobclickAgent.onPageStart("我的页面");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的页面");
    }

    @OnClick({R.id.iv_setting, R.id.iv_wechat, R.id.rl_enter_financial, R.id.rl_enter_data_center,
            R.id.rl_enter_course, R.id.rl_enter_live_room, R.id.rl_enter_erweima, R.id.rl_enter_follow_shop,
            R.id.rl_enter_privite_room, R.id.rl_enter_event_ticket, R.id.rl_enter_group, R.id.tv_update,
            R.id.rl_enter_question, R.id.rl_enter_join, R.id.rl_enter_publish_notice, R.id.rl_enter_address,
            R.id.rl_enter_message, R.id.rl_enter_order, R.id.rl_enter_convert, R.id.rl_enter_favorite,
            R.id.iv_active, R.id.sl_update, R.id.rl_enter_my_station})
    public void onViewClicked(View view) {

        if (NetUtil.isFastDoubleClick()) {
            return;
        }
        if (view.getId() != R.id.tv_update) {
            if (!UserDao.checkUserIsLogin()) {
                showLoginDialog();
                return;
            }
        }


        switch (view.getId()) {
            case R.id.iv_wechat:
                goToWx();
                showWaitDialog(R.string.sq_loading);
                break;
            case R.id.rl_enter_follow_shop:
                intent = new Intent(act, MyFollowMerchantActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_enter_address:
                intent = new Intent(act, MyAddrListActivity.class);
                intent.putExtra("isMyAddr", true);
                startActivity(intent);
                break;
            case R.id.iv_setting:
                intent = new Intent(act, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_active:
                if (UserDao.getActive()) {
                    Intent intent = new Intent(act, InvitationCodeActivity2.class);
                    startActivity(intent);
                } else {
                    if (userInfoBean == null) {
                        return;
                    }
                    dialog = new InvitationCodeDialog(act);
                    dialog.show();
                    dialog.setInvitationCallBack(new InvitationCodeDialog.OnInvitationCallBack() {
                        @Override
                        public void onSuccess() {
                            getReq();
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.rl_enter_join:
                WebViewActivity.start(act, "", "http://h5.example/web-common/hsx/shop.html");
                break;
            //我的发布预告
            case R.id.rl_enter_publish_notice:
                intent = new Intent(act, PredictListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_enter_question:
                WebViewActivity.start(act, "", "http://h5.example/web-common/peanut_html/html/question.html?type=");
                break;
            //直播
            case R.id.rl_enter_live_room:
                checkResumeLive(false);
                break;
            //私密直播
            case R.id.rl_enter_privite_room:
                checkResumeLive(true);
                break;
            case R.id.rl_enter_course:
                intent = new Intent(act, MyVideoActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_enter_financial:
                if (isMerchant) {
                    String financialUrl = "https://h5.example/web-common/peanut_html/html/finance.html?" +
                            "merchantId=" + UserDao.getMerchantId() + "&customerId=" + UserDao.getUserId() +
                            "&token=" + UserDao.getUserToken();
                    WebViewActivity.start(act, "财务数据", financialUrl);
                } else {
                    MyToast.show(act, "只有商家才能查看~");
                }

                break;
            case R.id.rl_enter_message:
                ActivityUtil.start(act, MyMessageActivity.class);
                break;
            case R.id.rl_enter_event_ticket:
                intent = new Intent(act, MyEventsTicketsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_enter_favorite:
                intent = new Intent(act, MyFavouriteReViewActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_enter_order:
                intent = new Intent(act, MerchantOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_enter_convert:
                intent = new Intent(act, MyConvertActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_enter_group:
                WebViewActivity.start(act, "用户交流群", "http://h5.example" +
                        "//web-common/peanut_html/html/exchange_group.html");
                break;
            case R.id.rl_enter_erweima:
                if (StringUtils.isEmpty(customerLiveQR)){
                    return;
                }
                qrCodeDialog = new QRCodeDialog(act,customerLiveQR,"本二维码为APP内主播直播间的二维码");
                qrCodeDialog.show();
                break;
            case R.id.rl_enter_data_center:
                WebViewActivity.start(act, "", StringUtils.getString(anchorBillUrl));
                break;
            case R.id.tv_update:
            case R.id.sl_update:
                if (SharePreUtil.getBoolean("isUpdate")) {
                    String updateUrl = SharePreUtil.getString("updateUrl");
                    Intent updateIntent = new Intent();
                    updateIntent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(StringUtils.getString(updateUrl));
                    if (content_url.toString().startsWith("http")) {
                        updateIntent.setData(content_url);
                        startActivity(updateIntent);
                    }
                }
                break;
            case R.id.rl_enter_my_station:
                Intent intent1 = new Intent(act, MyStationActivity.class);
                intent1.putExtra("userId", UserDao.getUserId());
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * 微信授权并绑定
     */
    public void goToWx() {

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.removeAccount(true);
        wechat.SSOSetting(false);
        wechat.setPlatformActionListener(new PlatformActionListener() {


            /**
             * 授权成功的情况下执行
             * @param platform
             * @param i
             * @param hashMap
             */
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                platform.getDb().exportData();
                String openId = hashMap.get("openid").toString();
                String unionId = hashMap.get("unionid").toString();
                Logger.e(openId + "------" + unionId);

                ApiFactory.getUserAPI().wxBind(openId, unionId).enqueue(new CallBackAsCode<ApiResponse>() {
                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        MyToast.show(act, StringUtils.getString(response.body().getText()));
                        ivWechat.setVisibility(View.GONE);
                        tvWechatHint.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onFail(String code, String result) {

                    }

                    @Override
                    public void onFinish() {
                        hideWaitDialog();
                    }
                });
            }


            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Logger.e(throwable.getMessage());
                MyToast.show(act, "授权错误");
                hideWaitDialog();

            }

            /**
             * 授权取消时执行
             * @param platform
             * @param i
             */
            @Override
            public void onCancel(Platform platform, int i) {
                MyToast.show(act, "授权取消");
                hideWaitDialog();

            }
        });

        //对客户端是否以及失效
        wechat.isClientValid();
        //对授权信息的获取，是否已经授权过
        if (wechat.isAuthValid()) {
            MyToast.show(act, "已经授权过了");
            ivWechat.setVisibility(View.GONE);
            tvWechatHint.setVisibility(View.INVISIBLE);
            return;
        }
        wechat.showUser(null);//授权并获取用户信息
    }

    private void checkResumeLive(final boolean isPrivate) {
        //判断是否有未开完的直播
        ApiFactory.getLiveAPI().resumeLive().enqueue(new CallBackAsCode<ApiResponse<LivePushInfo>>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuc(Response<ApiResponse<LivePushInfo>> response) {
                final LivePushInfo info = response.body().getData();
                if (info != null) {
                    //是否存在未完直播
                    if (info.isLiving()) {
                        if (StringUtils.isNotBlank(info.getSessionId()) && StringUtils.isNotBlank(info.getPush())) {
                            requestLivePermissions(info);
                        }
                    } else {
                        intent = new Intent(act, isPrivate ? PriviteLiveChooseActivity.class : AnchorLiveChooseActivity.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFail(String code, String result) {
            }
        });
    }


    private void requestLivePermissions(final LivePushInfo info) {
        RxPermissions rxPermission = new RxPermissions(act);
        rxPermission
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            intent = new Intent(act, LivePushActivity.class);
                            intent.putExtra("pushInfo", info);
                            startActivity(intent);
                        } else {
                            MyToast.show(act, "未能获得直播所需权限");
                        }
                    }
                });
    }


    private void showLoginDialog() {
        Intent intent = new Intent(act, LoginAndRegisterActivity.class);
        startActivity(intent);
    }

    public void updateUnreadLabel() {
        if (userInfoBean != null) {
            Logger.e("走我了");
            getXiTongUnReadMsgCount();

        }
    }

    public void refreshMenu() {
        slLive.setVisibility(isHasLive ? View.VISIBLE : View.GONE);
        rlEnterGroup.setVisibility(isBroughtBefore ? View.VISIBLE : View.GONE);
        slMerchantCenter.setVisibility(isMerchant || isDeliverAuth ? View.VISIBLE : View.GONE);
        rlEnterFinancial.setVisibility(isMerchant ? View.VISIBLE : View.GONE);
        rlEnterErweima.setVisibility(isPlatformAnchor ? View.VISIBLE : View.GONE);
        rlEnterPublishNotice.setVisibility(isPlatformAnchor ? View.VISIBLE : View.GONE);
        rlEnterPriviteRoom.setVisibility(displayPrivateLive ? View.VISIBLE : View.GONE);
        llPrepare.setVisibility(isPlatformAnchor || displayPrivateLive ? View.VISIBLE : View.GONE);

    }

}
