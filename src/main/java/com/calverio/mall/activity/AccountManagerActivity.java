/*
 * Account management screen that shows the logged-in user's phone number masked and sends the
 * change-phone label to either the change flow or the bind flow, depending on whether a phone is
 * bound. `initView` looks up the views that `initData` writes to, so it must run first. `onCreate`
 * stores the activity in the static `instance` so the phone-change screen can finish it
 * afterwards. `onResume` and `onPause` bracket the page for analytics.
 */
package com.calverio.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.UserModel;
import com.calverio.mall.model.UserDao;
import com.umeng.analytics.MobclickAgent;

public class AccountManagerActivity extends BaseTitleActivity {

    private TextView tv_sales_account;
    private Intent intent;
    private TextView tv_phone;
    private TextView tv_change_phone;
    private UserModel model;
    /**
     * Set in `onCreate`; `AlterBindPhoneNewActivity` reads it to close this screen once the number
     * has been changed.
     */
    public static AccountManagerActivity instance;


    @Override
    public void initData() {
        super.initData();
        model = UserDao.getLoginUserInfo();
        if (UserDao.checkUserHasPhone()) {
            // Keeps the first three and the last characters from index 7, e.g. "13812345678"
            // becomes "138****5678"; this needs a mobile of at least 7 characters.
            tv_phone.setText(model.getMobile().substring(0, 3) + "****" + model.getMobile().substring(7));
            tv_change_phone.setText("更换手机号");

        } else {
            tv_phone.setText("未绑定");
            tv_change_phone.setText("绑定手机号");
        }
    }

    @Override
    public void initListeners() {
        tv_change_phone.setOnClickListener(this);
        tv_sales_account.setOnClickListener(this);

    }

    @Override
    public void initView() {
        setTopTxt("帐号管理");
        tv_sales_account = (TextView) findViewById(R.id.tv_sales_account);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_change_phone = (TextView) findViewById(R.id.tv_change_phone);
        tv_phone.getPaint().setAntiAlias(true);
        tv_change_phone.getPaint().setAntiAlias(true);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_sales_account:
                WebViewActivity.start(this, "注销详情", "http://mall.example//web-common/peanut_html/html/logout.html");
                break;
            case R.id.tv_change_phone:
                // Checked again at click time, so the choice follows the current login data rather
                // than what `initData` saw.
                if (UserDao.checkUserHasPhone()) {
                    intent = new Intent(this, ChangeBindPhoneNewActivity.class);
                    startActivity(intent);

                } else {
                    intent = new Intent(this, BindPhoneNewActivitySetting.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);
        instance = this;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with `onPageStart` in `onResume` so analytics times this page.
        MobclickAgent.onPageEnd("帐号管理");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("帐号管理");
        MobclickAgent.onResume(this);
    }
}
