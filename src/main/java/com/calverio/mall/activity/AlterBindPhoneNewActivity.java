/*
 * Screen for replacing the bound phone number. Tapping send reads the number, creates a captcha id
 * and shows the picture-captcha dialog. Confirming the dialog requests an SMS code through
 * `getBindcode`, which on success starts a 60-second resend countdown driven by `runnable` and
 * `handler`. The code typed into `passEdit` goes with the old and new numbers to `alterBindPhone`;
 * on success that call saves the returned user and finishes this screen plus the two earlier ones
 * through their static `instance` fields. A country picked in `CountryActivity` changes the
 * calling code sent as `cc`.
 */
package com.calverio.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.activity.country.CountryActivity;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.UserModel;
import com.calverio.mall.dialog.PictureVirefyDialog;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.net.callback.CallBackNoCode;
import com.calverio.mall.util.GsonUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.LoginVirefyUtils;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.PasswordInputView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class AlterBindPhoneNewActivity extends BaseTitleActivity {

    private TextView tvSendPhone;
    private EditText etPhone;
    private LinearLayout llGuojiama;
    private TextView tvCountry;
    private TextView tvCityCode;
    private TextView btnLoginConfirm;
    private PasswordInputView passEdit;
    private PictureVirefyDialog pictureVirefyDialog;
    /**
     * Captcha id shared by the image URL and the verification map; both must use the same value or
     * the typed captcha belongs to a different image.
     */
    private String uuid;
    private String phoneCode;
    private Activity act;
    private Intent intent;
    private String countryName;
    /**
     * Calling code without a plus sign; replaced by the country picker result.
     */
    private String countryNum = "86";
    private String cc;
    /**
     * Sent unchanged as `mcc` in both requests.
     */
    private String mcc = "460";
    /**
     * Saved when a code is requested; confirm checks this saved value, not the current text field.
     */
    private String mobile;
    /**
     * Seconds left before the send button is enabled again.
     */
    private int timecount = 60;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tvSendPhone.setOnClickListener(this);
        llGuojiama.setOnClickListener(this);
        btnLoginConfirm.setOnClickListener(this);
        // `phoneCode` is only set when the input reports it is finished; confirm still insists on
        // 6 characters.
        passEdit.setOnTextFinishListener(new PasswordInputView.OnTextFinishListener() {
            @Override
            public void onTextFinish(String text) {
                phoneCode = text;
            }
        });
        pictureVirefyDialog.setOnQuickOptionformClickListener(new PictureVirefyDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int position) {
                switch (position) {
                    case R.id.imageView:           //图形验证
                        // Tapping the image makes a new id and reloads the picture, keeping image
                        // and id paired.
                        uuid = UUID.randomUUID().toString().replace("-", "");
                        String url = "http://mall.example/api/captcha/img/v1/" + uuid;
                        Logger.e(url);
                        pictureVirefyDialog.setContent(act, url);
                        break;
                    case R.id.tv_know:
                        // The number is read again because the user may have edited it after the
                        // dialog opened.
                        mobile = etPhone.getText().toString().trim();
                        if (TextUtils.isEmpty(mobile)) {
                            MyToast.show(act, "请输入手机号");
                            return;
                        }
                        cc = countryNum;
                        String pictureVirefyContent = pictureVirefyDialog.getVirefyContent();
                        if (!StringUtils.isNotBlank(pictureVirefyContent)) {
                            MyToast.show(act, getString(R.string.no_virefy));
                            return;
                        }
                        LoginVirefyUtils.getVirefyParame(mobile, uuid, pictureVirefyContent);
                        getBindcode(mobile, cc, mcc, pictureVirefyContent);
                        break;
                }
            }
        });
    }

    private void getBindcode(String mobile, String cc, String mcc, String pictureVirefyContent) {
        Map<String, String> map = new HashMap<>();
        map.put("m", mobile);
        map.put("cc", cc);
        map.put("mcc", mcc);
        // Merges the captcha id and answer into the base map of number, `cc` and `mcc` before
        // sending.
        Map<String, String> tureMap = LoginVirefyUtils.getVirefyMap(mobile, uuid, pictureVirefyContent, map);
        ApiFactory.getUserAPI().getBindChackCode(tureMap)
                .enqueue(new CallBackNoCode<ApiResponse>() {
                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        MyToast.show(act, getString(R.string.receiver_code_success));
                        if (pictureVirefyDialog != null) {
                            pictureVirefyDialog.dismiss();
                        }
                        passEdit.setFocusable(true);
                        passEdit.setFocusableInTouchMode(true);
                        passEdit.requestFocus();
                        // Disables resend, resets the count to 60 and schedules the first tick one
                        // second later.
                        tvSendPhone.setEnabled(false);
                        timecount = 60;
                        handler.postDelayed(runnable, 1000);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        try {
                            // Only this specific `msg` value closes the dialog; any other failure
                            // leaves it open so the user can retry the captcha.
                            if ("100002".equals(msg) && pictureVirefyDialog != null) {
                                pictureVirefyDialog.dismiss();
                            }
                        } catch (Exception e) {
                            Logger.e(Log.getStackTraceString(e));
                        }
                    }
                });
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("修改绑定");
        tvSendPhone = (TextView) findViewById(R.id.tv_send_phone);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPhone.setTypeface(AppConfig.FACE_ZC);
        passEdit = (PasswordInputView) findViewById(R.id.pass_edit);
        llGuojiama = (LinearLayout) findViewById(R.id.ll_guojiama);
        tvCountry = (TextView) findViewById(R.id.tv_country);
        tvCityCode = (TextView) findViewById(R.id.tv_city_code);
        btnLoginConfirm = (TextView) findViewById(R.id.btn_login_confirm);
        // Relies on `act` having been assigned in `onCreate` before this runs.
        pictureVirefyDialog = new PictureVirefyDialog(act);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12 matches the request code used when opening `CountryActivity`.
        if (requestCode == 12) {
            if (data != null) {
                Bundle b = data.getExtras();
                // 接受data中的值
                countryName = b.getString("countryName");
                String countryNumber = b.getString("countryNumber");
                // For "+852", `countryNum` becomes "852" while the label shows "/+852".
                countryNum = countryNumber.replace("+", "");
                tvCountry.setText(countryName);
                tvCityCode.setText("/" + countryNumber);
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btn_login_confirm:
                // `mobile` is only set by a send, so confirm refuses until a code has been
                // requested.
                if (TextUtils.isEmpty(mobile)) {
                    MyToast.show(act, "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(phoneCode)) {
                    MyToast.show(act, "请输入验证码");
                    return;
                }
                // A partial code such as "12345" is rejected here.
                if (!TextUtils.isEmpty(phoneCode) && phoneCode.length() < 6) {
                    MyToast.show(act, "请输入完整验证码");
                    return;
                }
                cc = countryNum;
                // The old number comes from the stored login user; the new one is the number the
                // code was requested for.
                alterBindPhone(UserDao.getLoginUserInfo().getMobile(), mobile, phoneCode, cc, mcc);
                break;
            case R.id.ll_guojiama:
                intent = new Intent();
                intent.setClass(this, CountryActivity.class);
                // The result comes back through `onActivityResult` with request code 12.
                startActivityForResult(intent, 12);
                break;
            case R.id.tv_send_phone:
                mobile = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    MyToast.show(act, "请输入手机号");
                    return;
                }

                // Each send creates a fresh captcha id so an earlier image cannot be reused.
                uuid = UUID.randomUUID().toString().replace("-", "");
                String url = "http://mall.example/api/captcha/img/v1/" + uuid;
                pictureVirefyDialog.setContent(act, url);
                pictureVirefyDialog.show();


                break;
        }
    }

    private void alterBindPhone(String oldPhone, String newPhone, String phoneCode, String cc, String mcc) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("srcMobile", oldPhone);
        map.put("dstMobile", newPhone);
        map.put("dstVc", phoneCode);
        map.put("dstCc", cc);
        map.put("dstMcc", mcc);
        String jsonStr = GsonUtil.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        ApiFactory.getUserAPI().alterPhoneNumber(body)
                .enqueue(new CallBackAsCode<ApiResponse<UserModel>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<UserModel>> response) {
                        // Success counts only when the server returns user data; that data
                        // replaces the stored login user. Then this screen,
                        // `ChangeBindPhoneNewActivity` and `AccountManagerActivity` are all
                        // closed.
                        UserModel data = response.body().getData();
                        if (data != null) {
                            MyToast.show(act, "更换手机号成功");
                            UserDao.setLoginUserInfo(data);
                            ChangeBindPhoneNewActivity.instance.finish();
                            AccountManagerActivity.instance.finish();
                            finish();

                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before `setContentView` so views and dialogs created afterwards have a context.
        act = this;
        setContentView(R.layout.activity_alter_phone);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改绑定");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("修改绑定");
        MobclickAgent.onResume(this);
    }

    //倒数计时
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timecount -= 1;
            if (timecount <= 0) {
                handler.sendEmptyMessage(5);
            } else {
                handler.sendEmptyMessage(4);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Message 4 shows the seconds left; message 5 restores the send label and enables it again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    tvSendPhone.setText(timecount + "秒");
                    break;
                case 5:
                    tvSendPhone.setText("获取验证码");
                    tvSendPhone.setEnabled(true);
                    break;
            }
        }
    };

}
