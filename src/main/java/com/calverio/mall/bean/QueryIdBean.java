/*
 * Pairs an order id with a group-buy flag, each private behind a getter and setter; the flag's
 * accessors are isIsGroupBuy and setIsGroupBuy, after the field name isGroupBuy.
 */
package com.calverio.mall.bean;

public class QueryIdBean {

    private boolean isGroupBuy;
    private String orderId;

    public boolean isIsGroupBuy() {
        return isGroupBuy;
    }

    public void setIsGroupBuy(boolean isGroupBuy) {
        this.isGroupBuy = isGroupBuy;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
