package com.calverio.mall.interf;

/**
 * 基础接口
 */

public interface BaseViewInterface {
    /**
     * 视图
     * */
    public void initView();

    /**
     * 数据
     * */
    public void initData();

    /**
     * 请求数据
     * */
    public void requestDataFromNet();

    /**
     * 给Listener
     * */
    public void initListeners();
}
