/*
 * Callback with a single hook for when a pay action is clicked.
 */
package com.calverio.mall.interf;

/**
 * 点击支付时的回调
 * */

public interface ClickPayInterface {
    public void onClickSuccess();
}
