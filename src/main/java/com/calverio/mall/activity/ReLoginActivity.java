/*
 * A dialog-style notice that the account was signed in on another device at the time passed in the
 * "date" extra. It offers two actions, closing with a fade or going to the login screen, and
 * reports page start and end to the analytics agent in onResume and onPause.
 */
package com.calverio.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.view.MyTextView;
import com.umeng.analytics.MobclickAgent;

/**
 * 重新登录提示窗口
 */

public class ReLoginActivity extends BaseNoTitleActivity {
    private String date;
    private MyTextView tv_reLogin;
    private MyTextView tv_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The date is put straight into the message; when the extra is absent, Java string
        // concatenation prints "null".
        date = getIntent().getStringExtra("date");
        setContentView(R.layout.activity_re_login);
        tv_content = (MyTextView) findViewById(R.id.tv_content);
        tv_reLogin = (MyTextView) findViewById(R.id.tv_reLogin);
        // The activity is the click listener for both the relogin text and the close icon, and
        // onClick tells them apart by view id.
        tv_reLogin.setOnClickListener(this);
        String message="您的账号于" + date + "分在其他设备上登录。您可以";
        tv_content.setText(message);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            finish();
            overridePendingTransition(R.anim.fade_in,
                    R.anim.fade_out);
        } else if (id == R.id.tv_reLogin) {
            // The notice finishes after starting the login screen, so pressing back from login
            // does not return to it.
            Intent intent = new Intent(ReLoginActivity.this
                    , LoginAndRegisterActivity.class);
            overridePendingTransition(R.anim.fade_in,
                    R.anim.fade_out);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("重新登录页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("重新登录页");
        MobclickAgent.onResume(this);
    }
}
