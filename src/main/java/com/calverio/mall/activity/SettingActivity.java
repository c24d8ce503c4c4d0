/*
 * A settings screen whose click handlers are bound from the layout. initView binds the views and
 * shows the logout row only when a user is logged in. initData fills in the version label, the
 * push switch state and the cache size, and the switch listener stops or resumes the push service.
 * Logout asks for confirmation, calls the server, and only on success tears down the IM session,
 * clears local login data, broadcasts the logged-out event and returns to MainActivity. The
 * remaining handlers open web pages or other activities, with the personal info page gated on
 * login.
 */
package com.calverio.mall.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.eventbus.LoginSuccessEvent;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.ActivityUtil;
import com.calverio.mall.util.DialogUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.RxFileTool;
import com.calverio.mall.util.TDevice;
import com.suke.widget.SwitchButton;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit2.Response;

public class SettingActivity extends BaseTitleActivity {
    private AlertDialog.Builder builder;
    private Intent intent;
    private TextView tv_about;
    SwitchButton push_sb;
    TextView tv_catch_size;
    LinearLayout ll_exit;

    private void showLoginDialog() {
        Intent intent = new Intent(this, LoginAndRegisterActivity.class);
        startActivity(intent);
    }

    /**
     * Sums the size of the app cache directory, then clears Glide's cache, then shows the summed
     * size in MB. Any exception is only printed, so the label keeps its previous text.
     */
    void getCatchSize() {
        try {
            String path = getCacheDir().getAbsolutePath();
            long size = RxFileTool.getFileAllSize(path);
            GlideUtils.clearCache();
            tv_catch_size.setText(RxFileTool.getFileAllSzieAsMb(size));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        super.initData();
        tv_about.setText("关于示例商城 V" + TDevice.getVersionName());
        // The switch starts checked unless the push service reports that it is stopped.
        if (JPushInterface.isPushStopped(AppContext.getInstance()))
            push_sb.setChecked(false);
        else
            push_sb.setChecked(true);
        getCatchSize();

    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        push_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning the switch on resumes push and then calls DialogUtil.gotoSetting;
                // turning it off stops push.
                if (isChecked) {
                    JPushInterface.resumePush(AppContext.getInstance());
                    DialogUtil.gotoSetting(SettingActivity.this);
                } else
                    JPushInterface.stopPush(AppContext.getInstance());
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("设置");
        push_sb = (SwitchButton) findViewById(R.id.switch_button);
        tv_catch_size = (TextView) findViewById(R.id.tv_catch_size);
        ll_exit = (LinearLayout) findViewById(R.id.ll_exit);
        // Login state is checked once, when the view is built.
        if (UserDao.checkUserIsLogin()) {
            ll_exit.setVisibility(View.VISIBLE);
        } else ll_exit.setVisibility(View.GONE);
        tv_about = (TextView) findViewById(R.id.tv_about);
    }

    /**
     * TUIKit is uninitialised in both the error and the success callback, so the local IM UI is
     * torn down whatever the IM logout result.
     */
    public void logoutIM() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            private void logout() {
                TUIKit.unInit();
            }

            @Override
            public void onError(int code, String desc) {
                logout();
            }

            @Override
            public void onSuccess() {
                logout();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }

    /**
     * The server logout runs only after the user confirms. On success the steps run in order: IM
     * logout, clearing stored login info, posting LoginSuccessEvent(false) so subscribers can
     * refresh, then opening MainActivity with "MainSwitch" set to 0. Any exception in that
     * sequence is logged, and later steps are skipped.
     */
    public void onExit(View v) {
        builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.htxq_logout));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                ApiFactory.getUserAPI().exitLogin("android", "android").enqueue(new CallBackAsCode<ApiResponse>() {
                    @Override
                    public void onSuc(final Response<ApiResponse> response) {
                        try {
                            logoutIM();
                            UserDao.cleaAllLogininfo();
                            EventBus.getDefault().post(new LoginSuccessEvent(false));
                            intent = new Intent(SettingActivity.this, MainActivity.class);
                            intent.putExtra("MainSwitch", 0);
                            startActivity(intent);
                        } catch (Exception e) {
                            Logger.e(Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onFail(String errMessage, String code) {
                        // On failure only the server's message is shown, and local login data is
                        // kept.
                        MyToast.show(SettingActivity.this, errMessage);
                    }

                    @Override
                    public void onFinish() {
                    }
                });

            }

        });
        // A null listener just dismisses the dialog.
        builder.setNegativeButton("取消", null);
        builder.show();//显示出对话框
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and pause are reported as a pair, matching the start and resume calls in
        // onResume.
        MobclickAgent.onPageEnd("设置页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("设置页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void setListeners() {
        super.setListeners();
    }

    // 用户协议
    public void onYhxy(View view) {
        WebViewActivity.start(this, "用户协议", "");
    }

    // 隐私政策
    public void onYssm(View view) {

        WebViewActivity.start(this, "隐私政策", "");
    }

    // 二手货服务用户协议
    public void onSecondXy(View view) {
        WebViewActivity.start(this, "二手货服务用户协议", "http://app.shop.example/web-common/mall_html/html/idle_protocol.html");
    }

    // 商业合作
    public void onToShangYeHeZuo(View view) {
        WebViewActivity.start(this, "商业合作", "http://static.shop.example/Mall/Public/App/StaticPage/cooperation.html");
    }

    // 意见反馈
    public void onToSugment(View view) {
        ActivityUtil.start(this, FeedbackActivity.class);
    }

    // 关于我们
    public void onToAboutUs(View view) {
        WebViewActivity.start(this, "关于示例商城", "http://static.shop.example/Mall/Public/App/StaticPage/about.html");

    }

    // 清理缓存
    public void onToClearCatch(View view) {
        // Deletes the cache directory's contents, then measures the cache again to refresh the
        // label.
        RxFileTool.delAllFile(getCacheDir().getAbsolutePath());
        getCatchSize();
    }

    public void onToAccountBind(View view) {

    }

    public void onToAccountManager(View view) {
        ActivityUtil.start(this, AccountManagerActivity.class);
    }

    /**
     * A guest is shown a toast and sent to the login screen instead of the personal info page.
     */
    public void onToPersonal(View view) {
        if (!UserDao.checkUserIsLogin()) {
            MyToast.show(this, "您尚未登录，请先登录");
            showLoginDialog();
            return;
        }
        ActivityUtil.start(this, PersonInfoActivity.class);
    }
}
