/*
 * Shows a fixed-size, centred dialog for Weibo, QQ and WeChat sign-in, with a close button and a
 * back button that hands over to the host activity's phone login. Tapping a platform icon first
 * checks that the platform's app is installed. It then clears any stored ShareSDK authorisation
 * and asks the SDK for the user profile. The SDK callback pulls an open id, nickname and avatar
 * URL and posts them to the server through login(), which caches the returned user in UserDao and
 * dismisses the dialog. Each exit path sets isCloseA before calling dismiss(), and the dismiss
 * listener reads it to decide whether to finish the current activity too.
 */
package com.calverio.mall.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.app.AppManager;
import com.calverio.mall.base.BaseActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.UserModel;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.mob.MobSDK;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 第三方登录弹窗
 */

public class OtherLoginDialog extends Dialog implements View.OnClickListener {


    /**
     * Host activity, used for toasts and intents. It is cast to BaseActivity for the back button
     * and the bind-phone step, so it must be one.
     */
    private Activity act;
    private ImageView iv_close,iv_back,iv_sina,iv_qq,iv_wechat;
    //关闭activity的标识
    private boolean isCloseA = true;
    /**
     * Pixel sizes resolved once in the constructor; the width and height ones are applied to the
     * window in onCreate.
     */
    private int base_new89dp,base_new293dp, base_new195dp;
    private boolean settingLogin;


    /**
     * The private constructor runs first and builds and wires the view. act and the sizes are
     * filled in afterwards, which works because they are only read later, in click callbacks,
     * network callbacks and onCreate.
     */
    public OtherLoginDialog(Activity act) {
        this(act, R.style.video_detail_dialog);
        this.act = act;
        base_new89dp = UIHelper.dp2px(act, R.dimen.base_new89dp);
        base_new293dp = UIHelper.dp2px(act, R.dimen.base_new293dp);
        base_new195dp = UIHelper.dp2px(act, R.dimen.base_new195dp);
    }

    /**
     * Finishes whatever activity AppManager reports as current, which is not necessarily act.
     */
    private void finishActivity() {
        AppManager.getAppManager().currentActivity().finish();
    }

    private void initView(View view) {

        settingLogin = false;
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_back= (ImageView) view.findViewById(R.id.iv_back);
        iv_sina= (ImageView) view.findViewById(R.id.iv_sina);
        iv_qq= (ImageView) view.findViewById(R.id.iv_qq);
        iv_wechat= (ImageView) view.findViewById(R.id.iv_wechat);


        iv_close.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_sina.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);


        // Returning true consumes every touch on the content root, so touches on its empty areas
        // go no further.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Runs for every dismissal, including a back-key cancel, which goes through dismiss().
        // Since isCloseA starts as true, backing out of the dialog also finishes the current
        // activity.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                if (isCloseA) {
                    finishActivity();
                }
            }
        });
    }


    /**
     * 判断app是否安装
     *
     * @param context
     * @param packageName
     * @return
     */
    private boolean isAppInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException when the package is absent. That case is
        // caught, packageInfo stays null and the method returns false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo == null ? false : true;
    }


    //第三方登录接口
    private void login(String app, String openId, String unionId, String nickName, String headImg) {
        // Form sent to the server: Weibo and QQ pass an empty unionId, and terminal is always
        // "Android". The push registration id and channel come from app-wide state.
        Map<String, String> params = new HashMap<>();
        params.put("app", app);
        params.put("openId", openId);
        params.put("unionId", unionId);
        params.put("nickName", nickName);
        params.put("headImg", headImg);
        params.put("terminal", "Android");
        params.put("jpushCode", UserDao.getRegistrationID());
        params.put("market", AppContext.channel);

        // The request is queued asynchronously; the dialog stays open until onSuc reaches
        // dismiss().
        ApiFactory.getUserAPI().getOtherLogin(params).enqueue(new CallBackAsCode<ApiResponse<UserModel>>() {
            @Override
            public void onSuc(Response<ApiResponse<UserModel>> response) {
                try {
                    // If the body or its data is missing, the exception is caught below and only
                    // logged. dismiss() is never reached, so the dialog stays open.
                    UserModel model = response.body().getData();

                    //存缓存
                    UserDao.setLoginUserInfo(model);
                    UserDao.setUserId(model.getId());
                    UserDao.setUserNo(model.no);
                    UserDao.setUserToken(model.getToken());
                    MyToast.show(act, "登录成功");
                    //验证是否绑定手机

                    if (!UserDao.checkUserHasPhone()) {
                        //需要绑定手机号
                        ((BaseActivity) act).showBindMobileDialog();
                        // False so that the dismiss() below does not finish the activity that is
                        // now showing the bind-phone dialog.
                        isCloseA = false;
                    } else {
                        //保存上次用户id
                        loginOtherAccount(model.getId());
                        // True so the dismiss below finishes the current activity once login is
                        // complete.
                        isCloseA = true;
                    }
                    // The dismiss listener reads isCloseA, which is why both branches set it
                    // before this call.
                    dismiss();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFail(String errorno, String msg) {
                // A failed request only shows a toast and leaves the dialog open, so the user can
                // try another platform.
                try {
                    MyToast.show(act, errorno);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 第三方登录--微博
     */
    private void loginByWeibo() {
        MyToast.show(act, "微博登录中...");
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // Clearing the saved authorisation forces a fresh authorisation on every attempt instead
        // of reusing a cached account.
        weibo.removeAccount(true); //删除授权信息
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                    Logger.d(entry.getKey() + ":" + entry.getValue().toString());
                }
                // Weibo's profile map supplies the id, name and avatar under these keys; Weibo has
                // no union id, so an empty one is sent.
                String openId = hashMap.get("id").toString();
                String nickName = hashMap.get("name").toString();
                String headImg = hashMap.get("profile_image_url").toString();
                login("WEIBO", openId, "", nickName, headImg);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Logger.e(Log.getStackTraceString(throwable));
                MyToast.show(act, "登录出错");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                MyToast.show(act, "登录取消");
            }
        });
        weibo.showUser(null);//授权并获取用户信息
    }

    /**
     * 返回-保存上次登录用户id
     *
     * @param userId 当前登录用户id
     */
    private void loginOtherAccount(String userId) {

        // Compares the previously stored user id with the one just logged in. Example: stored "12"
        // and new "34" start MainActivity with MainSwitch 0 and exit 0. A blank stored id (first
        // login) or the same id starts nothing.
        String historyUserId = UserDao.getHistoryUserId();

        if (StringUtils.isNotBlank(historyUserId)) {

            if (!historyUserId.equals(userId)) {
                Intent MainIntent = new Intent(act, MainActivity.class);
                MainIntent.putExtra("MainSwitch", 0);
                MainIntent.putExtra("exit", 0);
                act.startActivity(MainIntent);
            }
        }

        // Always records the new id, including on first login, so the next login compares against
        // it.
        UserDao.setHistoryUserId(userId);
    }


    /**
     * 第三方登录--QQ登录
     */

    public void loginByQQ() {

        MyToast.show(act, "QQ登录中...");
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.removeAccount(true);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                    Log.d("Test", entry.getKey() + ":" + entry.getValue().toString());
                }

                // QQ's open id and nickname are read from the platform's stored account data; only
                // the avatar comes from the profile map, under "figureurl_qq_2".
                PlatformDb platDB = platform.getDb();//获取数平台数据DB
                //获取各种信息
                String openId = platDB.getUserId();
                String nickName = platDB.getUserName();
                String headImg = hashMap.get("figureurl_qq_2").toString();
                login("QQ", openId, "", nickName, headImg);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                
                Logger.e(Log.getStackTraceString(throwable));
                MyToast.show(act, "登录出错");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                MyToast.show(act, "登录取消");
            }
        });
        qq.showUser(null);//授权并获取用户信息
    }


    /**
     * 第三方登录--微信登录
     */

    public void loginByWeixin() {
        MyToast.show(act, "微信登录中...");
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.removeAccount(true); //删除授权信息
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                    Logger.d("Test", entry.getKey() + ":" + entry.getValue().toString());
                }

                PlatformDb platDB = platform.getDb();//获取数平台数据DB
                //获取各种信息
                String openId = platDB.getUserId();
                String nickName = platDB.getUserName();
                // WeChat's avatar key in the profile map is "headimgurl".
                String headImg = hashMap.get("headimgurl").toString();
                // WeChat is the only platform here that sends a non-empty unionId, read from the
                // platform data store.
                String unionId = platDB.get("unionid");
                login("WEIXIN", openId, unionId, nickName, headImg);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Logger.e(Log.getStackTraceString(throwable));
                MyToast.show(act, "登录出错");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                MyToast.show(act, "登录取消");
            }
        });
        weChat.showUser(null);//授权并获取用户信息
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        switch (i) {
            //关闭
            case R.id.iv_close:
                // Closing ends the host flow too: the dismiss listener finishes the current
                // activity.
                isCloseA = true;
                dismiss();
                break;
            //手机登录
            case R.id.iv_back:
                ((BaseActivity)act).showLogin();
                // Set after showLogin() so the dismiss does not finish the activity that now shows
                // the phone login.
                isCloseA = false;
                dismiss();
                break;
            case R.id.iv_sina:
                //判断手机是否安装微博
                if (isAppInstalled(act, "com.sina.weibo")) {
                    loginByWeibo();
                } else {
                    MyToast.show(act, "请安装新浪微博后登录");
                }
                break;
            case R.id.iv_qq:
                //判断手机是否安装QQ
                if (isAppInstalled(act, "com.tencent.mobileqq")) {
                    loginByQQ();
                } else {
                    MyToast.show(act, "请安装手机QQ后登录");
                }

                break;
            case R.id.iv_wechat:
                //判断手机是否安装微信
                if (isAppInstalled(act, "com.tencent.mm")) {
                    loginByWeixin();
                } else {
                    MyToast.show(act, "请安装手机微信后登录");
                }

                break;
            default:
                break;
        }

        // The listener gets the clicked view id for every tap, after the case above has run, even
        // when the dialog was just dismissed.
        if (null != mListener) {
            mListener.onQuickOptionClick(i);
        }
    }


    /**
     * MobSDK is initialised when the dialog is first created, which is before any icon can be
     * tapped and reach ShareSDK.getPlatform. The window is then centred on a transparent
     * background and sized to the 293dp by 195dp values resolved in the constructor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化ShareSDK
        MobSDK.init(AppContext.getInstance());

        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = base_new293dp;
        p.height = base_new195dp;
        // 设置dialog的透明度
        p.alpha = 1.0f;
        getWindow().setAttributes(p); // 设置生效
    }


    /**
     * Optional observer of clicks; stays null unless a caller registers one.
     */
    private OnQuickOptionformClick mListener;

    /**
     * Receives the id of the view that was clicked.
     */
    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int id);
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        mListener = listener;
    }

    /**
     * Inflates dialog_other_login, wires its buttons and disables cancel-on-outside-touch before
     * setting the content. Only the public constructor calls this.
     */
    private OtherLoginDialog(Context context, int theme) {
        super(context, theme);
        View view = getLayoutInflater().inflate(R.layout.dialog_other_login, null);
        initView(view);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

}
