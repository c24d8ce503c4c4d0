/*
 * Bundles an order id, a unique number and two payment display flags as public fields.
 */
package com.calverio.mall.bean;

public class OneBean {

    public String orderId;
    public String uniqueNo;
    public boolean displayWxpay;
    public boolean displayAlipay;
}
