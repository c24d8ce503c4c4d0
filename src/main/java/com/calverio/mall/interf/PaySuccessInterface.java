/*
 * Callback reporting whether a payment succeeded or failed.
 */
package com.calverio.mall.interf;

public interface PaySuccessInterface {
    public void onPaySuccess();
    public void onPayFailed();
}
