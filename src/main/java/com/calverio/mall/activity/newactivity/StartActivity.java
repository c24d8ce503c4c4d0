/*
 * Runs the launch screen: it resets first-run guide flags after an app upgrade, asks for privacy
 * consent once, then fetches the cover list and picks one entry through PushPage. initView wires
 * the views and starts the flow; showAnimation calls getPageCover, whose callbacks call toAd,
 * which either shows a cached cover through showAd or calls redirectTo. showAd starts a countdown
 * driven by the handler, and the skip text, the countdown and the cover button all end by leaving
 * this screen. The fields list, nextPushPageBean and count are shared between these callbacks.
 */
package com.calverio.mall.activity.newactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.WebViewActivity;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.app.AppInit;
import com.calverio.mall.app.AppManager;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.Msg;
import com.calverio.mall.bean.PushPageBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.net.callback.CallBackNoCode;
import com.calverio.mall.util.DialogUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.PushPage;
import com.calverio.mall.util.RxPhotoTool;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.TDevice;
import com.mob.MobSDK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

import retrofit2.Response;

/**
 * app启动首页
 */

public class StartActivity extends BaseNoTitleActivity {

    /**
     * Seconds shown on the skip label; the handler counts it down from 3 and redirects once it
     * drops below zero.
     */
    int count = 3;
    ImageView startImage;
    private TextView tv_skip;
    private ImageView iv_button;
    private Context act;
    private Intent intent;
    private Dialog dialog;
    private Uri uri;
    private File file;
    /**
     * Cover chosen by PushPage from list. It is read by toAd to find the cached image and by the
     * cover button to find its link; while it is null the button does nothing.
     */
    private PushPageBean nextPushPageBean;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 0;
    private static final int sleepTime = 2000;
    private String[] split;
    /**
     * 携带的的id
     */
    private String goodId;
    private String typeOther;
    private String idOther;
    private String TAG;
    /**
     * Drives the ad countdown with message 100. showAd posts the first message after 1000 ms and
     * each later one follows 1500 ms after the previous, so with count 3 the label reads 3, 2, 1,
     * 0 and redirectTo runs at about 5500 ms.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    count--;
                    if (count >= 0) {
                        tv_skip.setText("跳过" + count + "s");
                        // Re-posting only while count is still non-negative keeps exactly one
                        // countdown message pending at a time.
                        handler.sendEmptyMessageDelayed(100, 1500);
                    } else if (count < 0) {
                        redirectTo();
                    }
                    break;
            }
        }
    };
    /**
     * Covers from the last getPageCover reply; toAd also walks it to queue image downloads.
     */
    private List<PushPageBean> list = new ArrayList<>();

    /**
     * 获取推荐页信息
     */
    private void getPageCover() {
        // Every outcome leads on: a non-empty list goes to toAd, while an empty or null list or a
        // failed call goes straight to redirectTo.
        ApiFactory.getUserAPI().getPageCover().enqueue(new CallBackAsCode<ApiResponse<List<PushPageBean>>>() {
            @Override
            public void onSuc(Response<ApiResponse<List<PushPageBean>>> response) {
                list = response.body().getData();
                if (list != null && list.size() > 0) {
                    Logger.e("推封获取到了！！！" + list.size());
                    nextPushPageBean = new PushPage(StartActivity.this).process(list);
                    toAd();
                } else {
                    Logger.e("推封获取到了！！！但没数据！！！");
                    redirectTo();
                }
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                Logger.e(errCode);
                redirectTo();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Chooses the next screen. A non-blank goodid extra goes to MainActivity with that id.
     * Otherwise a first-start value of 0 or less is set to 1 and opens YinDaoActivity, and any
     * later start opens MainActivity.
     */
    private void redirectTo() {
        if (StringUtils.isNotBlank(goodId)) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("goodid", goodId);
            startActivity(intent);
            finish();
        } else {
            Logger.e(TAG, "UserDao.getFirstStart() :::" + UserDao.getFirstStart());
            if (UserDao.getFirstStart() <= 0) {
                UserDao.setFirstStart(1);
                intent = new Intent(this, YinDaoActivity.class);
                startActivity(intent);
                finish();
            } else {
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
        finish();
    }


    private void showAnimation() {
        startImage.setVisibility(View.VISIBLE);
        getPageCover();

    }

    /**
     * Looks for the chosen cover at <cache dir>/ad/<id>.jpg.
     */
    private void toAd() {
        if (nextPushPageBean == null) {
            Logger.e("没数据呢");
            redirectTo();
        } else {
            String name = nextPushPageBean.id + ".jpg";
            String path = AppContext.getInstance().getCacheDir().getAbsolutePath() + "/ad/" + name;
            file = new File(path);
            // A cached cover is shown only when the first-start value is above 0, so a first
            // launch, or the first launch after an upgrade resets it, goes straight to redirectTo.
            if (file.exists()) {
                int starCount = UserDao.getFirstStart();
                if (starCount > 0) {
                    showAd(file);
                } else {
                    redirectTo();
                }
            } else {
                // If the image is missing, a download is queued for every cover in list under its
                // id, so a later launch can find the file; this launch does not wait and redirects
                // at once.
                for (int i = 0; i < list.size(); i++) {
                    AppContext.getInstance().downAd(list.get(i).imageUrl, list.get(i).id + ".jpg");
                }
                redirectTo();
            }
        }
    }

    /**
     * Reads the launch extras, resets guide flags when needed, binds the views, then either starts
     * the cover flow or shows the consent dialog first.
     */
    @Override
    public void initView() {
        super.initView();
        intent = getIntent();
        goodId = intent.getStringExtra("goodid");
        uri = intent.getData();
        if (uri != null) {
            String query = uri.getQuery();
            if (query != null) {
                // The data URI's query is split on '?', so a query "goods?123" gives typeOther
                // "goods" and idOther "123"; without a second part idOther stays null.
                split = query.split("\\?");
                if (split.length >= 1) {
                    typeOther = split[0];
                    if (split.length >= 2) {
                        idOther = split[1];
                    }
                }
            }
            Logger.e("typeOther:" + typeOther);
            Logger.e("idOther:" + idOther);
        }

        int versionCode = TDevice.getVersionCode();
        // Runs only when the installed version code is higher than the stored one, for example
        // stored 41 and installed 42. It zeroes every first-time guide flag so the guides show
        // again, then stores 42 so the reset happens once per upgrade.
        if (versionCode > UserDao.getVersionCode()) {
            UserDao.setFirstStart(0);
            UserDao.setFirstInto(0);
            UserDao.setFirstIntoComm(0);
            //第一次进入订单
            UserDao.setFirstOrder(0);
            UserDao.setRadioButton2FirstGuide(0);
            //第一次进入个人中心
            UserDao.setPersonalFirstGuide(0);
            UserDao.setMainFirstGuide(0);
            UserDao.setMainWiriteGuide(0);
            UserDao.setMainSearchGuide(0);
            UserDao.setFirstReViewDetailGuide(0);
            UserDao.setFirstIntegralGuide(0);
            //设置购物车第一次进入
            UserDao.setShopCarFirstGuide(0);
            UserDao.setFirstLiveGuide(0);
            UserDao.setFirstGoodList(0);
            //设置会员搜索第一次
            UserDao.setSearchClubFirstGuide(0);
            //设置购买页第一次
            UserDao.setPurchaseMemberFirstGuide(0);
            //设置邀请 搜索人 第一次
            UserDao.setInviteFirstGuide(0);
            //设置我的页面 搜索人 第一次
            UserDao.setSearchMyFirstGuide(0);
            //设置邀请页面 搜索人 第一次
            UserDao.setSearchInviteFirstGuide(0);
            UserDao.setSuccessFirstGuide(0);
            UserDao.setVersionCode(versionCode);
        }

        startImage = (ImageView) findViewById(R.id.img_start);
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        iv_button = (ImageView) findViewById(R.id.iv_button);
        if (iv_button != null) {
            // The button only acts after a cover has been picked and only when that cover's
            // enableButton is true; otherwise a tap is ignored.
            iv_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nextPushPageBean == null) {
                        return;
                    }

                    String linkUrl = nextPushPageBean.linkUrl;
                    Boolean enableButton = nextPushPageBean.enableButton;
                    String linkTitle = nextPushPageBean.linkTitle;
                    int linkType = nextPushPageBean.linkType;


                    if (enableButton != null && enableButton) {

                        // MainActivity is started before the linked screen, so closing the linked
                        // page returns to the main screen rather than to this one.
                        startActivity(new Intent(act, MainActivity.class));

                        // 0=>'无链接',1=>'商品',2=>'内部链接',3=>'外部链接'
                        switch (linkType) {

                            case 0://无链接
                                break;
                            case 1://商品

                                showGoodDetailDialog(linkUrl);

                                break;

                            case 2://内部链接


                                intent = new Intent(act, WebViewActivity.class);
                                intent.putExtra("title", "");
                                intent.putExtra("url", linkUrl);
                                startActivity(intent);

                                break;
                            case 3://外部链接
                                intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri uri = Uri.parse(linkUrl);
                                // 只打开 http/https 链接
                                if (uri.toString().startsWith("http://") || uri.toString().startsWith("https://")) {
                                    intent.setData(uri);
                                    startActivity(intent);
                                }

                                break;
                        }
                        // This screen finishes after any link type, including type 0, which opens
                        // only MainActivity.
                        finish();
                    }
                }
            });
        }
        // Skipping calls redirectTo directly, whether the countdown has started or not.
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectTo();
            }
        });


        // When consent was stored earlier, the policy result is sent and the flow starts at once.
        // Otherwise the flow waits until the user agrees in the dialog.
        if (UserDao.getAgreedUse()) {
            MobSDK.submitPolicyGrantResult(true, null);  //老用户默认已同意
            showAnimation();
        } else {
            dialog = DialogUtil.showAgreementDialog(this, "用户隐私保护提示",
                    "欢迎您使用花生馅软件，我们严格遵守法律法规，遵循隐私保护原则，为您提供更加安全、可靠的服务。在使用过程中，为了给您提供更好的产品体验，基于您的授权我们可能会获取您的位置等信息，您有权随时拒绝和或取消授权。同时，在您使用我们的产品和服务的时候，需要链接网络所产生的流量费用请咨询您的网络运营商。\n\n为了更好的保护您的隐私和信息安全，根据国家相关法规我们制定了花生馅《用户协议》和《隐私政策》，请您在使用前务必仔细阅读，如果您同意本提示内含的全部内容，请点击“同意”开始使用我们的产品和服务。",
                    "同意",
                    "拒绝", (View v) -> {
                        // Consent is saved before the grant is sent and before AppInit is created,
                        // so later launches take the direct path above.
                        UserDao.setAgreedUse(true);
                        MobSDK.submitPolicyGrantResult(true, null);  //用户同意之后提交隐私协议授权结果
                        new AppInit();

                        showAnimation();
                        dialog.dismiss();
                    },
                    (View v) -> {
                        // Refusing exits the app through AppManager instead of continuing without
                        // consent.
                        AppManager.getAppManager().AppExit(act);
                    });
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = StartActivity.class.getSimpleName();

        // When this activity is not the root of its task, it finishes before any layout is set.
        // initView then has no views to work with.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_start);
        // The application context is used to build the button's intents and for the exit on
        // refusal.
        act = this.getApplicationContext();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Dropping pending messages stops a queued countdown step from calling redirectTo
            // after the activity is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (list != null) {
            list.clear();
        }
        nextPushPageBean = null;
        startImage = null;
        split = null;
        tv_skip = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a cover file, then reveals the skip label and the button and starts the countdown. It
     * does nothing once the activity is destroyed. A GIF that fails to load with an IOException
     * redirects instead.
     */
    public void showAd(File file) {
        if (!isDestroyed()) {
            try {
                //图片等比例放大
                int widthPx = SScreen.getInstance().widthRealPx;
                int heightPx = SScreen.getInstance().heightRealPx;
                // Screens taller than twice their width get a 16:9 image height taken from the
                // width. For 1080 x 2400, the rate is about 2.22, and the height is 1080 / 9 * 16
                // = 1920. The integer division comes first, so widths not divisible by 9 round
                // down.
                float rate = (float) heightPx / widthPx;
                if (rate > 2) {
                    startImage.setBackgroundResource(R.drawable.transparent_bg);
                    ViewGroup.LayoutParams lp = startImage.getLayoutParams();

                    lp.height = widthPx / 9 * 16;
                    startImage.setLayoutParams(lp);
                }
                // GIF files are decoded as animated drawables; any other file type is loaded
                // through GlideUtils.
                if (RxPhotoTool.isGifFile(file)) {
                    GifDrawable gifDrawable = new GifDrawable(file.getAbsoluteFile());
                    startImage.setImageDrawable(gifDrawable);
                } else {
                    GlideUtils.LoadImageViewOnDesk(this, file, startImage);
                }
                tv_skip.setVisibility(View.VISIBLE);
                iv_button.setVisibility(View.VISIBLE);
                tv_skip.setText("跳过" + count + "s");
                handler.sendEmptyMessageDelayed(100, 1000);
            } catch (IOException e) {
                e.printStackTrace();
                redirectTo();
            }
        }
    }

    /**
     * app启动+1
     */
    public void startUpNum() {
        // Sends an app-open log with the action name, the user id, the terminal "android", the
        // install channel and the token. A null user id is sent as an empty string, and a failure
        // is ignored.
        Map<String, String> maps = new HashMap<>();
        maps.put("action", "openAppLog");
        maps.put("userId", UserDao.getUserId() == null ? "" : UserDao.getUserId());
        maps.put("terminal", "android");
        maps.put("market", AppContext.channel);
        maps.put("token", UserDao.getUserToken());
        ApiFactory.getUserAPI().startUpNum(maps).enqueue(new CallBackNoCode<Msg>() {
            @Override
            public void onSuc(Response<Msg> response) {
                Logger.e("#############App启动+1");
            }

            @Override
            public void onFail(String errCode, String errMsg) {
            }
        });

    }

}
