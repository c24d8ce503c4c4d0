/*
 * Requests a bind SMS code for a typed phone number, gated by an image captcha shown in a
 * PictureVirefyDialog. The confirm button checks the phone, creates a new uuid, loads that captcha
 * into the dialog and shows it. The dialog's confirm callback checks the typed code and calls
 * getBindcode, and tapping the image reloads it under a new uuid. The country code comes back from
 * CountryActivity under request code 12. The uuid field links the image shown to the later
 * request.
 */
package com.calverio.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.activity.country.CountryActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackNoCode;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.dialog.PictureVirefyDialog;
import com.calverio.mall.util.LoginVirefyUtils;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import retrofit2.Response;

public class BindPhoneNewActivitySetting extends BaseTitleActivity {
    private EditText etPhone;
    private LinearLayout llGuojiama;
    private TextView tvCountry, tvCityCode;
    private TextView btnLoginConfirm;
    private Activity act;
    private Intent intent;
    /**
     * countryNum holds the chosen code without the plus sign; it is set only in onActivityResult,
     * so cc is null until a country is picked.
     */
    private String countryName, countryNum;
    /**
     * Static reference to the latest created instance, assigned in onCreate.
     */
    public static BindPhoneNewActivitySetting instance;
    private PictureVirefyDialog pictureVirefyDialog;
    /**
     * Identifies the captcha currently shown in the dialog; getBindcode sends it with the typed
     * code.
     */
    private String uuid;


    @Override
    public void initListeners() {
        super.initListeners();
        llGuojiama.setOnClickListener(this);
        btnLoginConfirm.setOnClickListener(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Checks the raw, untrimmed length, so a field of spaces still gets the active
                // background.
                if (charSequence.toString().length() == 0) {
                    //为空
                    btnLoginConfirm.setBackgroundResource(R.drawable.gg_shape_select_dc);
                } else {
                    btnLoginConfirm.setBackgroundResource(R.drawable.gg_shape_select);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //图形框点击事件
        pictureVirefyDialog.setOnQuickOptionformClickListener(new PictureVirefyDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int i) {
                switch (i) {
                    // Checks the phone and the typed code, then requests the bind code with mcc
                    // fixed at "460".
                    case R.id.tv_know:
                        String cc = countryNum;
                        String phone = etPhone.getText().toString().trim();
                        if (phone == null || "".equals(phone)) {
                            MyToast.show(act, "请输入手机号码");
                            return;
                        }
                        String s = pictureVirefyDialog.getVirefyContent();
                        if (!StringUtils.isNotBlank(s)) {
                            MyToast.show(act, getString(R.string.no_virefy));
                            return;
                        }
                        String virefyParame = LoginVirefyUtils.getVirefyParame(phone, uuid, s);
                        getBindcode(phone, cc, "460", virefyParame);


                        break;
                    // Tapping the image changes the uuid, so a code typed for the previous image
                    // no longer matches.
                    case R.id.imageView:
                        uuid = UUID.randomUUID().toString().replace("-", "");
                        String url = "http://api.example/api/captchas/apply_v1/" + uuid;
                        pictureVirefyDialog.setContent(act, url);
                        break;

                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("绑定手机号");
        etPhone = (EditText) findViewById(R.id.et_phone);
        llGuojiama = (LinearLayout) findViewById(R.id.ll_guojiama);
        tvCountry = (TextView) findViewById(R.id.tv_country);
        tvCityCode = (TextView) findViewById(R.id.tv_city_code);
        btnLoginConfirm = (TextView) findViewById(R.id.btn_login_confirm);
        pictureVirefyDialog = new PictureVirefyDialog(act);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login_confirm:
                String phone = etPhone.getText().toString().trim();
                if (phone == null || "".equals(phone)) {
                    MyToast.show(act, "请输入手机号码");
                    return;
                }
                // Each confirm tap makes a fresh uuid, so reopening the dialog always shows a new
                // captcha.
                uuid = UUID.randomUUID().toString().replace("-", "");
                String url = "http://api.example/api/captchas/apply_v1/" + uuid;
                pictureVirefyDialog.setContent(act, url);
                pictureVirefyDialog.show();
                break;
            case R.id.ll_guojiama:
                // Request code 12 is matched in onActivityResult.
                startActivityForResult(new Intent(this, CountryActivity.class), 12);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12:
                // Only when data comes back; a country number of "+86" gives countryNum "86" and
                // the label "/+86".
                if (data != null) {
                    Bundle b = data.getExtras(); //选择国家后回传的数据
                    countryName = b.getString("countryName");
                    String number = b.getString("countryNumber");
                    countryNum = number.replace("+", "");
                    tvCountry.setText(countryName);
                    tvCityCode.setText("/" + number);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setContentView(R.layout.activity_bind_phone_new_setting);
        instance = this;
    }


    /**
     * @param phone      手机号
     * @param cc         国家区号
     * @param mcc
     * @param virefUuid  图形验证参数
     */
    private void getBindcode(String phone, String cc, String mcc, String virefUuid) {
        // getVirefyMap builds the request from this map, the current uuid and the text typed in
        // the dialog.
        Map<String, String> map = new HashMap<>();
        map.put("m", phone);
        map.put("cc", cc);
        map.put("mcc", mcc);
        Map<String, String> tureMap = LoginVirefyUtils.getVirefyMap(phone, uuid, pictureVirefyDialog.getVirefyContent(), map);
        ApiFactory.getUserAPI().getBindChackCode(tureMap).enqueue(new CallBackNoCode<ApiResponse>() {
            @Override
            public void onSuc(Response<ApiResponse> response) {
                // On success the toast appears and the dialog closes.
                MyToast.show(act, getString(R.string.receiver_code_success));
                pictureVirefyDialog.dismiss();
            }

            @Override
            public void onFail(String code, String msg) {
                // The second parameter is compared with error code 100002; on that code the dialog
                // closes, and on any other failure it stays open for another try.
                if ("100002".equals(msg)) {
                    pictureVirefyDialog.dismiss();
                }
            }
        });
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
}
