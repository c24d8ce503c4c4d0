/*
 * Shows the logged-in user's bound mobile number with its middle digits masked, and opens
 * AlterBindPhoneNewActivity only once the user retypes that exact number. initData writes to
 * tvPhone, so the views from initView must already be assigned when it runs. The number read in
 * initData is kept in mobile, and onClick compares the entry against it.
 */
package com.calverio.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.UserModel;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class ChangeBindPhoneNewActivity extends BaseTitleActivity {
    private TextView btnLoginConfirm;
    private EditText etPhoneNumber;
    private Intent intent;
    private String mobile;
    private TextView tvPhone;
    private UserModel model;
    /**
     * Public static field set to the newest instance in every onCreate, so any class can read it.
     */
    public static ChangeBindPhoneNewActivity instance;
    @Override
    public void initData() {
        super.initData();
        model= UserDao.getLoginUserInfo();
        mobile =  model.getMobile();
        if (StringUtils.isNotBlank(mobile)) {
            // Keeps the first three characters and everything from index 7 on, e.g. 13812345678
            // becomes 138****5678.
            tvPhone.setText(mobile.substring(0, 3)+"****"+mobile.substring(7));
        } else {
            tvPhone.setText("");
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        btnLoginConfirm.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("手机绑定");
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        etPhoneNumber.setTypeface(AppConfig.FACE_ZC);
        btnLoginConfirm = (TextView) findViewById(R.id.btn_login_confirm);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login_confirm:
                // trim drops surrounding spaces, so " 13812345678 " still matches the stored
                // number; apart from that the comparison is exact.
                String phone = etPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MyToast.show(this, "请输入正确的手机号");
                    return;
                } else if (!phone.equals(mobile)) {
                        MyToast.show(this, "请输入正确的手机号");
                } else {
                    intent = new Intent(this, AlterBindPhoneNewActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_change_phone_new);
        instance =this;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onResume so MobclickAgent can pair each page start with its
        // end.
        MobclickAgent.onPageEnd("手机绑定");
        MobclickAgent.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("手机绑定");
        MobclickAgent.onResume(this);
    }
}
