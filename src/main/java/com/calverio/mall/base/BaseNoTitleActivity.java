/*
 * Base activity without a title bar. It makes the status and navigation bars translucent unless a
 * subclass returns false from isStatusTitleTranse, and it runs the subclass setup hooks as soon as
 * a content view is set.
 */
package com.calverio.mall.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.calverio.mall.dialog.DialogControl;
import com.calverio.mall.interf.BaseViewInterface;

/**
 * 此类无标题栏
 */
public class BaseNoTitleActivity extends BaseActivity implements DialogControl, View.OnClickListener, BaseViewInterface {
    /**
     * Views come first so listeners and data can use them, and the network request runs last.
     */
    public void init() {
        initView();
        initListeners();
        initData();
        requestDataFromNet();
    }

    @SuppressLint("InlinedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(isStatusTitleTranse()) {
            // The flags are added only on KitKat and later, where they exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    // 是否在此Activity采用透明状态栏
    public boolean isStatusTitleTranse(){
        return true;
    }

    /**
     * Final, so every subclass runs init() right after its layout is set, when its views can
     * already be found.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        init();
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        init();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void requestDataFromNet() {

    }
}
