package com.calverio.mall.interf;

import android.view.View;

/**
 * 基础接口
 */

public interface BaseFragmentInterface {
    /**
     * 视图
     * */
    public void initView(View view);

    /**
     * 数据
     * */
    public void initData();
}
