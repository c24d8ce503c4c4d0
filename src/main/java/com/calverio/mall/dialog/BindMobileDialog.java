/*
 * Collects a phone number, an image captcha and an SMS code, and binds that number to the current
 * user through two network calls. Text watchers copy each field into a string field and recompute
 * two click flags that gate the send and confirm buttons. Sending requests an SMS code signed with
 * the current captcha id, then a Handler-driven 60-second countdown runs until the button offers a
 * resend. A successful bind stores the returned user, records it as the last account, and
 * dismisses; dismissal also finishes the foreground activity.
 */
package com.calverio.mall.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.WebViewActivity;
import com.calverio.mall.app.AppManager;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.UserModel;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.net.callback.CallBackNoCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.LoginVirefyUtils;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

public class BindMobileDialog extends Dialog implements View.OnClickListener {

    private OnQuickOptionformClick mListener;
    private ImageView iv_close;
    private EditText et_code_country;
    private EditText et_mobile;
    private ImageView iv_delete;
    private EditText et_code_image;
    private ImageView imageView;
    private EditText et_code;
    private MyTextView tv_send;
    private MyFzlthTextView tv_confirm;
    private MyTextView tv_service;
    private Context act;
    private int base_new89dp;
    private int base_new260dp;
    private int base_new293dp;
    private int caa858;
    private int color_9c9c9c;
    /**
     * Kept in step with et_code_country by its watcher; the leading plus is stripped before each
     * request, so "+86" is sent as "86".
     */
    private String code_country = "+86";
    private String mobile = "";
    private String code_image = "";
    private String code;
    private String uuid;
    /**
     * Sent unchanged as the mcc and dstMcc parameters; nothing in this class changes it.
     */
    private String mcc = "460";
    /**
     * Seconds left in the resend countdown; reset to 60 only when an SMS code request succeeds.
     */
    private int timecount = 60;
    private int tvSendClick = 0;//0 不可用 1可用 2 重新发送
    private int tvConfirmClick = 0;//0不可点 1可点

    /**
     * Read by the dismiss listener; it is only ever assigned true, so every dismissal finishes the
     * current activity.
     */
    private boolean isCloseA = true;
    /**
     * Counts down one second per run: above zero it posts message 4 and reschedules itself after
     * 1000 ms, at zero it posts message 5 and stops. Starting from 60, the label shows 59 after
     * the first second and switches to resend after the sixtieth.
     */
    private Runnable runnable = new Runnable() {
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
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1 shows the keyboard once the dialog is up; 4 shows the remaining seconds and forces
            // the send flag back to 0 on each tick, so taps are ignored while counting; 5 puts the
            // button into resend state (flag 2).
            switch (msg.what) {
                case 1:
                    showKeyboard();
                    break;
                case 4:
                    tvSendClick = 0;
                    tv_send.setText(String.valueOf(timecount) + "秒");
                    break;
                case 5:
                    tvSendClick = 2;
                    tv_send.setText("重新发送");
                    tv_send.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * The private constructor runs first and builds the views. The sizes and colors set here are
     * only read later, by the watchers and by onCreate when show() is called.
     */
    public BindMobileDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        act = context;
        base_new89dp = UIHelper.dp2px(context, R.dimen.base_new89dp);
        base_new260dp = UIHelper.dp2px(context, R.dimen.base_new260dp);
        base_new293dp = UIHelper.dp2px(context, R.dimen.base_new293dp);
        caa858 = context.getResources().getColor(R.color.caa858);
        color_9c9c9c = context.getResources().getColor(R.color.color_9c9c9c);
    }

    private BindMobileDialog(Context context, int theme) {
        super(context, theme);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_bind_mobile, null);
        initView(view);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);

    }

    private void initView(View view) {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        et_code_country = (EditText) view.findViewById(R.id.et_code_country);
        et_mobile = (EditText) view.findViewById(R.id.et_mobile);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        et_code_image = (EditText) view.findViewById(R.id.et_code_image);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        et_code = (EditText) view.findViewById(R.id.et_code);
        tv_send = (MyTextView) view.findViewById(R.id.tv_send);
        tv_confirm = (MyFzlthTextView) view.findViewById(R.id.tv_confirm);
        tv_service = (MyTextView) view.findViewById(R.id.tv_service);
        SpannableString ss = new SpannableString("注册即表示我同意 示例馆服务条款 内容");
        // Indices 9 to 17 (end exclusive) cover the terms phrase after the first space; the
        // clickable span below uses the same range, so the underline and the tap target match.
        ss.setSpan(new UnderlineSpan(), 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//为服务条款添加下划线

        ss.setSpan(new Clickable(clickListener), 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_service.setText(ss);
        // LinkMovementMethod is what routes taps inside the text to the ClickableSpan; without it
        // the span would not react.
        tv_service.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件

        iv_close.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        imageView.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_service.setOnClickListener(this);

        et_mobile.addTextChangedListener(getWatcher(0));
        et_code_image.addTextChangedListener(getWatcher(1));
        et_code.addTextChangedListener(getWatcher(2));
        et_code_country.addTextChangedListener(getWatcher(3));
        // Consuming every touch on the root view keeps taps on the dialog background from going
        // any further.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isCloseA) {
                    finishActivity();
                }
            }
        });
    }

    /**
     * Sending is allowed only with a non-blank number and a captcha of exactly 4 characters; for
     * example "ab1" leaves the flag at 0 and the label grey.
     */
    private void changeSendStatus() {
        if (StringUtils.isNotBlank(mobile) && StringUtils.isNotBlank(code_image) && code_image.length() == 4) {
            tv_send.setTextColor(caa858);
            tvSendClick = 1;
        } else {
            tv_send.setTextColor(color_9c9c9c);
            tvSendClick = 0;
        }
    }

    private void changeConfirmStatus() {
        // Confirm also needs an SMS code of exactly 6 characters; the earlier checks short-circuit
        // before code is read.
        if (StringUtils.isNotBlank(mobile) && StringUtils.isNotBlank(code_image) && code_image.length() == 4 && code.length() == 6 && StringUtils.isNotBlank(code)) {
            tvConfirmClick = 1;
            tv_confirm.setBackgroundResource(R.drawable.shape_my_favorite_bg);
        } else {
            tvConfirmClick = 0;
            tv_confirm.setBackgroundResource(R.drawable.shape_login_app);
        }
    }

    /**
     * 显示软键盘
     */
    private void showKeyboard() {
        InputMethodManager keyboard = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(et_mobile, 0);
    }

    /**
     * Sets the terms color without calling super, so the default link color and underline are not
     * applied; the underline comes from the separate UnderlineSpan.
     */
    class Clickable extends ClickableSpan {//需要继承ClickableSpan类(重写父类的几个方法)
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(act.getResources().getColor(R.color.renzheng_color));
        }

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            WebViewActivity.start(act, "服务条款", "http://static.shop.example/Public/App/StaticPage/agreement.html");
        }
    };

    /**
     * Clearing every field also clears mobile, code_image and code through the watchers. It then
     * fetches a new captcha, shows the dialog and asks for the keyboard 100 ms later, so the
     * window exists first. The flags are zeroed after show() to restore the disabled state
     * whatever the watchers set.
     */
    public void dialogShow() {
        //延时100ms后展示软键盘
        et_code_country.setText("+86");
        et_mobile.setText("");
        et_code_image.setText("");
        et_code.setText("");

        et_mobile.requestFocus();
        loadImageCode();

        tv_send.setText("发送验证码");
        tv_send.setTextColor(color_9c9c9c);
        tv_confirm.setBackgroundResource(R.drawable.shape_login_app);
        show();
        handler.sendEmptyMessageDelayed(1, 100);

        tvSendClick = 0;
        tvConfirmClick = 0;

    }

    /**
     * The listener is told the clicked id after the switch, except when a confirm tap returns
     * early, in which case it hears nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_close:
                // Records the current user as the last account before closing, which opens
                // MainActivity if that account differs from the stored one.
                loginOtherAccount(UserDao.getUserId());
                isCloseA = true;
                dialogDismiss();
                break;
            case R.id.imageView:
                clearImageCode();
                break;
            case R.id.iv_delete:
                et_mobile.setText("");
                break;
            case R.id.tv_send:
                sendCode();
                break;
            case R.id.tv_service:
                WebViewActivity.start(act, "服务条款", "http://static.shop.example/Public/App/StaticPage/agreement.html");
                break;
            case R.id.tv_confirm:
                // Confirm goes ahead only past the double-tap guard and when the confirm flag is
                // set; the blank checks repeat the watcher rules for the request fields.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                if (tvConfirmClick == 0) {
                    return;
                }
                if (!StringUtils.isNotBlank(code_country)) {
                    return;
                }
                if (!StringUtils.isNotBlank(mobile)) {
                    return;
                }
                if (!StringUtils.isNotBlank(code_image)) {
                    return;
                }
                if (!StringUtils.isNotBlank(code)) {
                    return;
                }
                String cc = code_country.replace("+", "");
                getBindPhone(mobile, cc, code);
                break;
        }
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }
    }

    /**
     * Flag 2 (resend) does not send. It clears the captcha and SMS code and loads a new image;
     * clearing the captcha drops the flag to 0 through its watcher, so the user must type a fresh
     * 4-character captcha and tap again.
     */
    private void sendCode() {
        if (NetUtil.isFastDoubleClick()) {
            return;
        }
        if (tvSendClick == 0) {
            return;
        }
        if (tvSendClick == 2) {
            clearImageCode();
            et_code.setText("");
            return;
        }
        if (!StringUtils.isNotBlank(code_country)) {
            return;
        }
        if (!StringUtils.isNotBlank(mobile)) {
            return;
        }
        if (!StringUtils.isNotBlank(code_image)) {
            return;
        }
        // The signature uses uuid, so it has to belong to the captcha image currently shown.
        String sign = LoginVirefyUtils.getVirefyParame(mobile, uuid, code_image);
        String cc = code_country.replace("+", "");
        getBindcode(mobile, cc, mcc, sign);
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
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                switch (type) {
                    case 0:
                        if (StringUtils.isNotBlank(string)) {
                            iv_delete.setVisibility(View.VISIBLE);
                        } else {
                            iv_delete.setVisibility(View.GONE);
                        }
                        mobile = string;
                        changeSendStatus();
                        changeConfirmStatus();
                        break;
                    case 1:
                        code_image = string;
                        changeSendStatus();
                        changeConfirmStatus();
                        break;
                    case 2:
                        code = string;
                        changeConfirmStatus();
                        break;
                    case 3:
                        code_country = string;
                        break;
                }
            }
        };
    }

    /**
     * Each call replaces uuid with a random 32-character hex id (dashes removed) and loads the
     * captcha image tied to it, so an answer typed for an earlier image no longer matches.
     */
    public void loadImageCode() {
        uuid = UUID.randomUUID().toString().replace("-", "");
        String url = "http://api.shop.example/api/captchas/apply_v1/" + uuid;
        GlideUtils.LoadImageView(getContext(), url, imageView);
    }

    private void clearImageCode() {
        et_code_image.setText("");
        et_code_image.requestFocus();
        loadImageCode();
    }

    /**
     * 获取绑定手机的验证码
     */
    private void getBindcode(final String mobile, String cc, String mcc, String sign) {
        // Only the number, country code and mcc go in here; the utility builds the final request
        // map from them together with the number, uuid and captcha.
        Map<String, String> param = new HashMap<>();
        param.put("m", mobile);
        param.put("cc", cc);
        param.put("mcc", mcc);
        Map<String, String> map = LoginVirefyUtils.getVirefyMap(mobile, uuid, code_image, param);
        Call<ApiResponse> call = ApiFactory.getUserAPI().getRegeditChackCode(map);
        call.enqueue(new CallBackNoCode<ApiResponse>() {
            @Override
            public void onSuc(Response<ApiResponse> response) {
                try {
                    et_code.requestFocus();
                    // Restarts the countdown from 60, with the first tick one second later.
                    timecount = 60;
                    handler.postDelayed(runnable, 1000);

                    MyToast.show(act, act.getString(R.string.receiver_code_success));
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFail(String msg, String code) {
                try {
                    // Server code 100001 refreshes only the captcha, and 100003 also clears the
                    // SMS code; any other failure leaves the fields as they are.
                    if (("100001").equals(code)) {
                        clearImageCode();
                    } else if (("100003").equals(code)) {
                        clearImageCode();
                        et_code.setText("");
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * dstMobile 目标手机号
     * dstVc 验证码
     * dstCc 区号
     * dstMcc 国家代码
     */
    private void getBindPhone(final String dstMobile, String dstCc, String dstVc) {
        // Sends only the new number, SMS code, stripped country code and fixed mcc; the captcha is
        // checked only when the SMS code is requested.
        Map<String, String> param = new HashMap<>();
        param.put("dstMobile", dstMobile);
        param.put("dstVc", dstVc);
        param.put("dstCc", dstCc);
        param.put("dstMcc", mcc);
        Call<ApiResponse<UserModel>> call = ApiFactory.getUserAPI().bindPhoneNew(param);
        call.enqueue(new CallBackAsCode<ApiResponse<UserModel>>() {
            @Override
            public void onSuc(Response<ApiResponse<UserModel>> response) {
                try {
                    // The returned user replaces the stored login info, and its id becomes the
                    // last account before the dialog closes.
                    UserModel userModel = response.body().getData();
                    MyToast.show(act, "绑定成功");
                    UserDao.setLoginUserInfo(userModel);
                    loginOtherAccount(userModel.getId());
                    isCloseA = true;
                    dialogDismiss();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFail(String msg, String code) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void dialogDismiss() {
        // Dropping all callbacks and messages stops the countdown and any pending keyboard
        // request, so they do not update views after dismissal.
        handler.removeCallbacksAndMessages(null);
        hintKeyboard();
        dismiss();
    }

    /**
     * 关闭软键盘
     */
    private void hintKeyboard() {

        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void finishActivity() {
        AppManager.getAppManager().currentActivity().finish();
    }

    /**
     * For example, with history id "12" and c_account "34", MainActivity starts with both extras
     * set to 0 and the history becomes "34". A blank history id never starts it but is still
     * overwritten.
     */
    private void loginOtherAccount(String c_account) {
        //        判断最后一次登陆的账号 是否跟 当前账号一致
        //        如果一致  不跳转  如果不一致  跳转到MainActivity
        String historyUserId = UserDao.getHistoryUserId();
        if (StringUtils.isNotBlank(historyUserId) && !historyUserId.equals(c_account)) {
            Intent intent = new Intent(act, MainActivity.class);
            intent.putExtra("MainSwitch", 0);
            intent.putExtra("exit", 0);
            act.startActivity(intent);
        }
        UserDao.setHistoryUserId(c_account);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        /*设置背景*/
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().getWindowManager().getDefaultDisplay();
        // Fixes the window at the 260 by 293 dimension sizes converted in the public constructor.
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = base_new260dp;    //宽度
        p.height = base_new293dp;   //高度
        p.alpha = 1.0f;//透明度
        getWindow().setAttributes(p);
    }

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        mListener = listener;
    }

    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int id);
    }
}
