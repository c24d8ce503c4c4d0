/*
 * Holds a finished order's summary: merchant name, order id, timestamp, a product count and a list
 * of product cover strings, each with a plain getter and setter.
 */
package com.calverio.mall.bean.newshop;

import java.util.List;

public class CompleteOrder {
    private String merchantName;
    private String orderId;
    /**
     * orderProductCount is kept apart from orderProductCoverList and is not taken from the list's
     * size, so the two can differ, for example a count of 3 with 1 cover.
     */
    private int orderProductCount;
    private List<String> orderProductCoverList;
    private String orderTimestamp;

    public String getMerchantName() {
        return this.merchantName;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public int getOrderProductCount() {
        return this.orderProductCount;
    }

    public List<String> getOrderProductCoverList() {
        return this.orderProductCoverList;
    }

    public String getOrderTimestamp() {
        return this.orderTimestamp;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderProductCount(int orderProductCount) {
        this.orderProductCount = orderProductCount;
    }

    public void setOrderProductCoverList(List<String> orderProductCoverList) {
        this.orderProductCoverList = orderProductCoverList;
    }

    public void setOrderTimestamp(String orderTimestamp) {
        this.orderTimestamp = orderTimestamp;
    }
}
