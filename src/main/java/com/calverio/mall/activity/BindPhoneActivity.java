/*
 * Binds a phone number to the account named by the openId and unionId extras in the launching
 * Intent. Text watchers copy the phone, image-code, SMS-code and country-code fields into string
 * fields and recompute two gate flags, tvSendClick and tvConfirmClick, which the send and confirm
 * taps check. A send first checks the number with getWxRegisterCheck, then requests an SMS code
 * and starts a 60-second countdown that runnable drives through handler. Confirming posts the bind
 * request, stores the returned user, posts LoginSuccessEvent and closes the screen. The uuid field
 * links the loaded captcha image to the SMS request, so reloading the image changes which code the
 * server expects.
 */
package com.calverio.mall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.UserModel;
import com.calverio.mall.eventbus.LoginSuccessEvent;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.net.callback.CallBackNoCode;
import com.calverio.mall.util.DialogUtil;
import com.calverio.mall.util.GsonUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.LoginVirefyUtils;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.RxDataTool;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyEditTextView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class BindPhoneActivity extends BaseTitleActivity {
    /**
     * Set in onCreate before the layout is applied; toasts, dialogs and intents in every callback
     * use it.
     */
    private Activity act;
    private TextView send_msg;
    /**
     * jia86 holds the country code; its watcher (type 3) overwrites code_country, replacing the
     * "+86" default.
     */
    MyEditTextView phone_et, code_et, img_code_et, jia86;
    ImageView img_code_iv, clear_phone_iv;
    LinearLayout btn_bind;
    Dialog dialog;
    /**
     * Trimmed copies of the input fields, kept current by the watchers from getWatcher; all
     * validation reads these, not the views.
     */
    private String mobile = "", code_image = "", code = "";
    /**
     * tvSendClick is 0 when sending is blocked, 1 when a send is allowed and 2 when the countdown
     * has ended and the next tap only refreshes the captcha; tvConfirmClick is 1 only when
     * changeConfirmStatus finds every field complete.
     */
    private int tvSendClick = 0, tvConfirmClick = 0;//发送验证码点击状态
    private String code_country = "+86";
    /**
     * Seconds left before a resend; reset to 60 on each successful send and decremented by
     * runnable.
     */
    private int timecount = 60;//读秒
    private String mcc = "460";
    /**
     * Read from the launching Intent and possibly null; getWxRegister passes them through
     * StringUtils.getString.
     */
    String openId;
    String unionId;
    /**
     * Identifies the current captcha image; regenerated by loadImageCode and sent with the SMS
     * request, so the typed code must match the image loaded under the same uuid.
     */
    private String uuid;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        send_msg.setOnClickListener(this);
        clear_phone_iv.setOnClickListener(this);
        btn_bind.setOnClickListener(this);
        img_code_iv.setOnClickListener(this);

        // The int passed to getWatcher picks which field a watcher updates and which status checks
        // it reruns.
        phone_et.addTextChangedListener(getWatcher(0));
        img_code_et.addTextChangedListener(getWatcher(1));
        code_et.addTextChangedListener(getWatcher(2));
        jia86.addTextChangedListener(getWatcher(3));
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("绑定手机号");
        send_msg = findViewById(R.id.send_msg);
        phone_et = findViewById(R.id.phone_et);
        img_code_et = findViewById(R.id.img_code_et);
        code_et = findViewById(R.id.code_et);
        jia86 = findViewById(R.id.jia86);
        img_code_iv = findViewById(R.id.img_code_iv);
        clear_phone_iv = findViewById(R.id.clear_phone_iv);
        btn_bind = findViewById(R.id.btn_bind);
        phone_et.requestFocus();
        // The first captcha loads as soon as the views are found, so the image code can be typed
        // straight away.
        loadImageCode();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.send_msg://发送验证码
                sendCode();
                break;
            case R.id.clear_phone_iv://清除手机号
                phone_et.setText("");
                break;
            case R.id.img_code_iv://图形验证码
                clearImageCode();
                break;
            case R.id.btn_bind://确认绑定
                // Taps that isFastDoubleClick flags are dropped, so a quick double tap sends only
                // one bind request.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                // Incomplete input ignores the tap with no toast; the button background set by
                // changeConfirmStatus is the only sign.
                if (tvConfirmClick == 0) {
                    return;
                }
                if (!StringUtils.isNotBlank(code_country)) {
                    MyToast.show(act, "国家区号不能为空");
                    return;
                }
                if (!StringUtils.isNotBlank(mobile)) {
                    MyToast.show(act, "手机号不能为空");
                    return;
                }
                if (!StringUtils.isNotBlank(code_image)) {
                    MyToast.show(act, act.getString(R.string.no_virefy));
                    return;
                }
                if (!StringUtils.isNotBlank(code)) {
                    MyToast.show(act, "短信验证码不能为空");
                    return;
                }
                // Numbers containing the digit run 1900000000 skip the format check, for example
                // "19000000001"; all others must pass RxDataTool.isPhoneNumberValid.
                if (!mobile.contains("1900000000")) {
                    if (!RxDataTool.isPhoneNumberValid(mobile)) {
                        MyToast.show(act, "请输入有效的手机号！");
                        return;
                    }
                }

                // The server gets the code without the plus sign, so "+86" becomes "86".
                String cc = code_country.replace("+", "");
                hintKeyboard();
                getWxRegister(cc, code);
                break;
        }
    }

    /**
     * 发送手机验证码
     */
    private void sendCode() {
        if (NetUtil.isFastDoubleClick()) {
            return;
        }
        // Zero while fields are incomplete and on every countdown tick, because handler message 4
        // resets it.
        if (tvSendClick == 0) {
            return;
        }
        // After the countdown, this tap only clears and reloads the captcha; clearing img_code_et
        // fires its watcher, which sets tvSendClick back to 0, so the user must enter a new
        // 4-character code before a real send.
        if (tvSendClick==2){ //重新发送，刷新图形验证码
            clearImageCode();
            code_et.setText("");
            return;
        }
        if (!StringUtils.isNotBlank(code_country)) {
            MyToast.show(act, "国家区号不能为空");
            return;
        }
        if (!StringUtils.isNotBlank(mobile)) {
            MyToast.show(act, "手机号不能为空");
            return;
        }
        if (!mobile.contains("1900000000")) {
            if (!RxDataTool.isPhoneNumberValid(mobile)) {
                MyToast.show(act, "请输入有效的手机号！");
                return;
            }
        }
        if (!StringUtils.isNotBlank(code_image)) {
            MyToast.show(act, act.getString(R.string.no_virefy));
            return;
        }
        // The SMS request goes out only from this call's callbacks, after the number check
        // replies.
        getWxRegisterCheck(mobile);

    }

    /**
     * 微信手机验证码状态
     *
     * @param mobile
     */
    private void getWxRegisterCheck(String mobile) {
        ApiFactory.getUserAPI()
                .getWxRegisterCheck(mobile)
                .enqueue(new CallBackAsCode<ApiResponse>() {
                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        sendMsgCode();
                    }


                    @Override
                    public void onFail(String message, String errCode) {
                        // Error code 100011 asks the user before sending; any other error code
                        // takes no action in this method.
                        if ("100011".equals(errCode)) {
                            showQrDialog();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 号码已被绑定弹窗
     */
    private void showQrDialog() {
        // The dialog is stored in a field so both button listeners can dismiss it; the first
        // button sends the code before dismissing.
        dialog = DialogUtil.showTowBtnDialog(act, "号码" + mobile + "已被绑定，继续绑定将会使另一个账号解除绑定。是否继续发送验证码？", "继续发送",
                0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendMsgCode();
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        // Not cancelable, so the user must choose one of the two buttons.
        dialog.setCancelable(false);

    }

    /**
     * Each run decrements timecount and either posts message 4 and reschedules itself one second
     * later, or posts message 5 and stops. Starting from 60, the first run shows "59秒", the 59th
     * shows "1秒" and the 60th switches the button to resend.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timecount--;

            if (timecount <= 0) {
                handler.sendEmptyMessage(5);
            } else {
                handler.sendEmptyMessage(4);
                handler.postDelayed(this, 1000);
            }


        }
    };

    /**
     * The Logger call only logs the verification parameters; the request itself goes through
     * getRegisterCode with the plus sign stripped from the country code.
     */
    public void sendMsgCode() {
        Logger.e("info   =    " + LoginVirefyUtils.getVirefyParame(mobile, uuid, code_image));
        String code_country1 = code_country.replace("+", "");
        getRegisterCode(mobile, code_country1, mcc);
    }

    /**
     * 获取注册验证码
     */
    private void getRegisterCode(String phone, String cc, String mcc) {
        // m, cc and mcc form the base map; LoginVirefyUtils.getVirefyMap combines it with phone,
        // uuid and the typed image code, and its result is what gets sent.
        Map<String, String> map = new HashMap<>();
        map.put("m", phone);
        map.put("cc", cc);
        map.put("mcc", mcc);
        Map<String, String> virefyMap = LoginVirefyUtils.getVirefyMap(phone, uuid, code_image, map);
        ApiFactory.getUserAPI()
                .getRegeditChackCode(virefyMap)
                .enqueue(new CallBackNoCode<ApiResponse>() {
                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        try {
                            MyToast.show(act, "验证码发送成功！");


                            // Focus moves to the SMS field and the countdown restarts at 60, with
                            // its first tick one second later.
                            code_et.requestFocus();
                            timecount = 60;
                            handler.postDelayed(runnable, 1000);
                        } catch (Exception e) {
                            // Exceptions are logged rather than thrown so a UI failure cannot
                            // crash the network callback.
                            Logger.e(Log.getStackTraceString(e));
                        }
                    }


                    @Override
                    public void onFail(String message, String errCode) {
                        try {
                            // Error 100001 reloads the captcha; error 100003 also clears the SMS
                            // code field.
                            if ("100001".equals(errCode)) {
                                clearImageCode();
                            } else if ("100003".equals(errCode)) {
                                clearImageCode();
                                code_et.setText("");
                            }

                        } catch (Exception e) {
                            Logger.e(Log.getStackTraceString(e));
                        }


                    }
                });
    }

    /**
     * 微信绑定手机号
     *
     * @param cc
     * @param vc
     */
    private void getWxRegister(String cc, String vc) {
        // The JSON body carries the country code, SMS code, mcc, push id, channel and terminal;
        // mobile, openId and unionId go as separate arguments of the API call.
        Map<String, String> map = new HashMap<>();
        String jpc = UserDao.getRegistrationID();//推送注册id
        map.put("cc", cc);
        map.put("vc", vc);
        map.put("mcc", mcc);
        map.put("jpc", jpc);
        map.put("market", AppContext.channel);
        map.put("terminal", "Android");
        String param = GsonUtil.toJson(map);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), param);

        ApiFactory.getUserAPI()
                .getWxRegister(body, mobile, StringUtils.getString(openId), StringUtils.getString(unionId))
                .enqueue(new CallBackAsCode<ApiResponse<UserModel>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<UserModel>> response) {
                        try {

                            // A null body or data throws here; the exception is only logged and
                            // the activity stays open. Otherwise the user, id, number and token
                            // are stored before the event is posted, the account check runs and
                            // the screen finishes.
                            UserModel userModel = response.body().getData();
                            MyToast.show(act, "绑定成功");
                            UserDao.setLoginUserInfo(userModel);
                            UserDao.setUserId(userModel.getId());
                            UserDao.setUserNo(userModel.no);
                            UserDao.setUserToken(userModel.getToken());
                            EventBus.getDefault().post(new LoginSuccessEvent(true));
                            loginOtherAccount(userModel.getId());
                            finish();


                        } catch (Exception e) {
                            Logger.e(Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onFail(String message, String s) {
                        // The server message is shown when present; a blank message falls back to
                        // the generic failure text.
                        if (StringUtils.isNotBlank(message)) {
                            MyToast.show(act, message);
                        } else {
                            MyToast.show(act, "绑定失败");
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 切换账号时回到首页
     *
     * @param userId
     */
    private void loginOtherAccount(String userId) {
        // MainActivity is started only when a previous user id exists and differs from the new
        // one; the new id is always saved. For example, history "A" and new "B" opens MainActivity
        // and saves "B"; an empty history opens nothing.
        String historyUserId = UserDao.getHistoryUserId();
        if (StringUtils.isNotBlank(historyUserId)) {
            if (!historyUserId.equals(userId)) {
                Intent intent = new Intent(act, MainActivity.class);
                intent.putExtra("MainSwitch", 0);
                intent.putExtra("exit", 0);
                act.startActivity(intent);
            }
        }
        UserDao.setHistoryUserId(userId);
    }

    /**
     * 图形验证码
     */
    private void loadImageCode() {
        // A 32-character hex id without dashes; Glide loads the image for it, and the same id must
        // go with the typed code.
        uuid = UUID.randomUUID().toString().replace("-", "");
        String url = "http://api.example/peanut/captcha/img/v1/" + uuid;
        Logger.e(url);
        GlideUtils.LoadImageView(act, url, 0, img_code_iv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // act is assigned before setContentView, and the extras are read once here.
        openId = getIntent().getStringExtra("openId");
        unionId = getIntent().getStringExtra("unionId");
        act = this;
        setContentView(R.layout.activity_bindphone);

    }


    @Override
    public void onPause() {
        super.onPause();
        // Page tracking is paired with onResume so each visit to the screen is timed.
        MobclickAgent.onPageEnd("绑定手机号");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("绑定手机号");
        MobclickAgent.onResume(this);
    }

    /**
     * 图片验证清除重新加载
     */
    private void clearImageCode() {
        // Clearing the field fires its watcher, which empties code_image and disables both send
        // and confirm; a new image with a new uuid follows.
        img_code_et.setText("");
        img_code_et.requestFocus();
        showKeyboard();
        loadImageCode();
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(phone_et, 0);
    }

    @NonNull
    private TextWatcher getWatcher(final int type) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                String s = text.toString().trim();
                switch (type) {
                    case 0:
                        if (StringUtils.isNotBlank(s)) {
                            clear_phone_iv.setVisibility(View.VISIBLE);
                        } else {
                            clear_phone_iv.setVisibility(View.GONE);
                        }
                        mobile = s;
                        changeSendStatus();
                        changeConfirmStatus();
                        break;
                    case 1:
                        code_image = s;
                        changeSendStatus();
                        changeConfirmStatus();
                        break;
                    case 2:
                        code = s;
                        changeConfirmStatus();
                        break;
                    case 3:
                        code_country = s;
                        break;
                }
            }
        };
    }

    /**
     * 获取图形验证码有效性切换
     */
    private void changeSendStatus() {
        // Sending needs a non-blank phone and an image code of exactly 4 characters; "ab1" leaves
        // tvSendClick at 0.
        if (StringUtils.isNotBlank(mobile) && StringUtils.isNotBlank(code_image)) {
            if (code_image.length() == 4) {
                tvSendClick = 1;
                send_msg.setTextColor(getResources().getColor(R.color.red_main));
                return;
            }
        }
        tvSendClick = 0;
        send_msg.setTextColor(getResources().getColor(R.color.color_9c9c9c));
    }

    /**
     * 切换按钮状态，判断有效性
     */
    private void changeConfirmStatus() {
        // Confirming also needs an SMS code of exactly 6 characters; "12345" keeps tvConfirmClick
        // at 0.
        if (StringUtils.isNotBlank(mobile) && StringUtils.isNotBlank(code_image) && (code_image.length() == 4) &&
                StringUtils.isNotBlank(code) && (code.length() == 6)) {
            tvConfirmClick = 1;
            btn_bind.setBackgroundResource(R.drawable.setting_round_exit_yello_bg);
        } else {
            tvConfirmClick = 0;
            btn_bind.setBackgroundResource(R.drawable.btn_red_bg);
        }
    }


    /**
     * Message 1 shows the keyboard. Message 4 blocks sending and shows the seconds left on each
     * tick. Message 5 sets state 2 so the next tap refreshes the captcha.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showKeyboard();
                    break;
                case 4:
                    tvSendClick = 0;
                    send_msg.setText(timecount + "秒");
                    break;
                case 5:
                    tvSendClick = 2;
                    send_msg.setText("重新发送");
                    send_msg.setEnabled(true);
                    break;

            }

        }
    };


}
