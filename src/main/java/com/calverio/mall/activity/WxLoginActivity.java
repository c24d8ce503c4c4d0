/*
 * Signs the user in through WeChat authorization via ShareSDK and then the app's own login
 * endpoint. The login button proceeds only when the terms box is checked. It then clears any
 * stored WeChat account and requests the user profile. This activity is the platform listener, so
 * onComplete receives openid and unionid and passes them to getWxLogin. A successful reply saves
 * the user in UserDao, posts LoginSuccessEvent and closes the screen, while an error text of
 * 100010 sends both ids to BindPhoneActivity instead.
 */
package com.calverio.mall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.UserModel;
import com.calverio.mall.eventbus.LoginSuccessEvent;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.GsonUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * 类功能描述:登录activity
 */
public class WxLoginActivity extends BaseTitleActivity implements PlatformActionListener {
  /**
   * Sent unchanged as the mcc field of every login request.
   */
  private String mcc = "460";
  private Activity act;
  private LinearLayout btn_login;
  private CheckBox rb_agree_xy;
  private TextView xieyi_tv;
  private Dialog loadDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    act = this;
    setContentView(R.layout.activity_login_wx);
  }

  @Override public void initView() {
    super.initView();
    setTopTxt("登录");
    btn_login = (LinearLayout) findViewById(R.id.btn_login);
    rb_agree_xy = (CheckBox) findViewById(R.id.rb_agree_xy);
    xieyi_tv = (TextView) findViewById(R.id.xieyi_tv);
    // Both views are handled by this activity's onClick.
    btn_login.setOnClickListener(this);
    xieyi_tv.setOnClickListener(this);
  }

  @Override public void initData() {
    super.initData();
  }

  @Override public void initListeners() {
    super.initListeners();
    rb_agree_xy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The login button's background follows whether the terms box is checked.
        if (isChecked) {
          btn_login.setBackgroundResource(R.drawable.setting_round_exit_yello_bg);
        } else {
          btn_login.setBackgroundResource(R.drawable.btn_red_bg);
        }
      }
    });
  }

  public void goToWx() {
    Platform weixin = ShareSDK.getPlatform(Wechat.NAME); // 进行微信登录
    // The stored account is removed before each attempt, so showUser asks for fresh authorization.
    weixin.removeAccount(true);
    weixin.SSOSetting(false);
    weixin.setPlatformActionListener(this);
    weixin.isClientValid(); //判断是否安装微信
    if (weixin.isAuthValid()) {
      MyToast.show(act,"已经授权过了");
    } else {
      // The profile result arrives in onComplete, onError or onCancel; the last two only toast and
      // hide the wait dialog.
      weixin.showUser(null);
    }
  }

  public void onCancel(Platform platform, int i) {
    MyToast.show(act,"授权取消");
    hideWaitDialog();
  }

  public void onError(Platform platform, int i, Throwable throwable) {
    MyToast.show(act,"授权错误");
    hideWaitDialog();
  }

  /**
   * The profile map must hold openid and unionid; their values go straight to the server login.
   */
  public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
    platform.getDb().exportData();
    String openId = hashMap.get("openid").toString();
    String unionId = hashMap.get("unionid").toString();
    Logger.e(openId+"------"+unionId);
    getWxLogin(openId,unionId);
  }

  private void getWxLogin(String openId, final String unionId) {
    Map<String, String> map = new HashMap<>();
    // The JSON body carries device details: the push registration id, the distribution channel, a
    // fixed terminal name and mcc.
    String jpc = UserDao.getRegistrationID();
    map.put("mcc", mcc);
    map.put("jpc", jpc);
    map.put("market", AppContext.channel);
    map.put("terminal", "Android");
    String json = GsonUtil.toJson(map);
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    ApiFactory.getUserAPI()
        .getWxLogin(body,openId, unionId)
        .enqueue(new CallBackAsCode<ApiResponse<UserModel>>() {
          @Override public void onFail(String errorCode, String err) {
            if(StringUtils.isNotBlank(err)) {
              // Error text 100010 sends the user to bind a phone number with both WeChat ids, and
              // this screen closes; other failures only hide the wait dialog in onFinish.
              if(err.equals("100010")) {
                Intent intent = new Intent(act, BindPhoneActivity.class);
                intent.putExtra("openId", openId);
                intent.putExtra("unionId", unionId);
                startActivity(intent);
                finish();
              }
            }
          }

          @Override public void onSuc(Response<ApiResponse<UserModel>> response) {
            try {
              UserModel info = response.body().getData();
              MyToast.show(act,"登录成功");
              // Every user field is saved before LoginSuccessEvent is posted, so subscribers that
              // read UserDao see the new account.
              UserDao.setLoginUserInfo(info);
              UserDao.setUserId(info.getId());
              UserDao.setUserNo(info.no);
              UserDao.setUserName(info.getUserName());
              UserDao.setUserHead(info.getHeadImg());
              UserDao.setUserToken(info.getToken());
              EventBus.getDefault().post(new LoginSuccessEvent(true));
              // Checks against the previously logged-in user before this screen closes.
              loginOtherAccount(info.getId());
              finish();
            } catch (Exception e) {
              Logger.e(Log.getStackTraceString(e));
            }
          }

          @Override public void onFinish() {
            hideWaitDialog();
          }
        });
  } private void loginOtherAccount(String newuserId) {
    // When a different user from the last one logs in, MainActivity is restarted with MainSwitch 0
    // and exit 0; a first login with no history, or the same user, skips that, and the new id
    // becomes the history id either way.
    String userId = UserDao.getHistoryUserId();
    if (StringUtils.isNotBlank(userId) && !userId.equals(newuserId)) {
      Intent intent = new Intent(act, MainActivity.class);
      intent.putExtra("MainSwitch", 0);
      intent.putExtra("exit", 0);
      act.startActivity(intent);
    }
    UserDao.setHistoryUserId(newuserId);
  }

  @Override public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.btn_login:
        boolean check = rb_agree_xy.isChecked();
        // Fast repeated taps are dropped before the terms box is even considered.
        if (NetUtil.isFastDoubleClick()) {
          return;
        }
        if (check) {
          goToWx();
          // The wait dialog is shown after authorization starts and is hidden by whichever
          // callback ends the attempt.
          showWaitDialog(R.string.sq_loading, false);
        } else {
          MyToast.show(act,"登录前请先阅读并接受以下条款");
        }
        break;
      case R.id.xieyi_tv://协议
        // Opens the terms page in WebViewActivity with a fixed title, so the page's own title is
        // not used.
        WebViewActivity.start(this, "商城服务条款",
            "http://static.mall.example/App/Public/App/StaticPage/agreement.html");
        break;
    }
  }
  @Override public void onPause() {
    super.onPause();
    // The analytics page name must match the one started in onResume.
    MobclickAgent.onPageEnd("微信授权登录");
    MobclickAgent.onPause(this);
  }

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("微信授权登录");
    MobclickAgent.onResume(this);
  }
}
