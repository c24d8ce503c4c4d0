/*
 * Serializable order reference: order ID, payment-required flag and the order source type.
 */
package com.calverio.mall.shopbean;

import java.io.Serializable;

public class OrderInfoBean implements Serializable {
    //订单号
    public String orderId;
    //是否为订单支付
    public boolean requiredPayment;
    //1为购物车 2为立即购买
    public int orderType;

}
