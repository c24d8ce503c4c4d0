/*
 * Bare title-bar screen that inflates activity_default; its init hooks only call through to
 * BaseTitleActivity.
 */
package com.calverio.mall.activity;

import android.content.Context;
import android.os.Bundle;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;

public class DefaultActivity extends BaseTitleActivity {

    private Context mContext;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the activity itself as its own Context.
        mContext = this;
        setContentView(R.layout.activity_default);
    }
}
