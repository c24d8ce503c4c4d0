/*
 * Signs a user in with a phone number and a one-time SMS code. Tapping send-code saves the trimmed
 * number in mobile and requests a code; on success, a one-second Handler loop counts down on the
 * send button. Login then uses that saved number, not the field's current text, together with the
 * typed code. On success it stores the returned user through UserDao, posts LoginSuccessEvent and
 * closes. onDestroy stops the countdown loop.
 */
package com.calverio.mall.activity.newactivity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.UserModel;
import com.calverio.mall.dialog.OtherLoginDialog;
import com.calverio.mall.eventbus.LoginSuccessEvent;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.net.callback.CallBackNoCode;
import com.calverio.mall.util.GsonUtil;
import com.calverio.mall.util.MyToast;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Log in or register with a phone number and an SMS code (a new number is registered by its first login);
 * the other platforms go through OtherLoginDialog.
 */
public class LoginAndRegisterActivity extends BaseTitleActivity {
    private EditText etPhone;
    private EditText etCode;
    private TextView tvSendCode;
    /**
     * Set only by a send-code tap with a non-empty number; login refuses to run while it is empty.
     */
    private String mobile;
    /**
     * Seconds left before another code can be requested; set to 60 on a successful send.
     */
    private int timecount;
    private final Handler handler = new Handler();

    /**
     * Runs once a second on the main thread: starting from 60, the button shows 59秒 after one
     * second, and on the 60th run the count reaches 0 and the button is re-enabled with its send
     * text.
     */
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            timecount -= 1;
            if (timecount <= 0) {
                tvSendCode.setEnabled(true);
                tvSendCode.setText(R.string.login_send_code);
            } else {
                tvSendCode.setText(timecount + "秒");
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt(getString(R.string.login_title));
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvSendCode = findViewById(R.id.tv_send_code);
        tvSendCode.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_other_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; the cases below handle only this screen's views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_send_code:
                mobile = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    MyToast.show(this, "请输入手机号");
                    return;
                }
                sendCode(mobile);
                break;
            case R.id.btn_login:
                String code = etCode.getText().toString().trim();
                // Checked before the code, so a user who typed a code without requesting one is
                // told to request it first.
                if (TextUtils.isEmpty(mobile)) {
                    MyToast.show(this, "请先获取验证码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    MyToast.show(this, "请输入验证码");
                    return;
                }
                login(mobile, code);
                break;
            case R.id.tv_other_login:
                new OtherLoginDialog(this).show();
                break;
        }
    }

    private void sendCode(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("m", mobile);
        params.put("cc", "86");
        params.put("mcc", "460");
        ApiFactory.getUserAPI().getLoginCheckCode(params).enqueue(new CallBackNoCode<ApiResponse>() {
            @Override
            public void onSuc(Response<ApiResponse> response) {
                MyToast.show(LoginAndRegisterActivity.this, getString(R.string.receiver_code_success));
                etCode.requestFocus();
                // Disabled for the countdown so no second request can start a second, overlapping
                // loop.
                tvSendCode.setEnabled(false);
                timecount = 60;
                handler.postDelayed(countdown, 1000);
            }

            @Override
            public void onFail(String text, String code) {
            }
        });
    }

    private void login(String mobile, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("vc", code);
        map.put("cc", "86");
        map.put("mcc", "460");
        map.put("terminal", "Android");
        map.put("jpushCode", UserDao.getRegistrationID());
        map.put("market", AppContext.channel);
        // The parameters travel as a JSON body, and the phone number as a separate argument of the
        // call.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.toJson(map));
        ApiFactory.getUserAPI().getUserLogin(body, mobile).enqueue(new CallBackAsCode<ApiResponse<UserModel>>() {
            @Override
            public void onSuc(Response<ApiResponse<UserModel>> response) {
                UserModel model = response.body().getData();
                // Saves the user model, its id, number and token, and the history user id before
                // any LoginSuccessEvent subscriber can read them.
                UserDao.setLoginUserInfo(model);
                UserDao.setUserId(model.getId());
                UserDao.setUserNo(model.no);
                UserDao.setUserToken(model.getToken());
                UserDao.setHistoryUserId(model.getId());
                MyToast.show(LoginAndRegisterActivity.this, "登录成功");
                EventBus.getDefault().post(new LoginSuccessEvent(true));
                finish();
            }

            @Override
            public void onFail(String text, String code) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending countdown run so it cannot touch tvSendCode after the screen is
        // destroyed.
        handler.removeCallbacks(countdown);
    }
}
