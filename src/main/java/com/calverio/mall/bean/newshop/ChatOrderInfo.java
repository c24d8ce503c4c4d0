/*
 * Summarises one order as a Serializable bean: its id and number, status, timestamp, total price,
 * and the cover, name and count of its products. The getters and setters are plain reads and
 * writes with no checks.
 */
package com.calverio.mall.bean.newshop;

import java.io.Serializable;

public class ChatOrderInfo implements Serializable {
    /**
     * orderId and orderNo are two separate strings, and nothing here ties one to the other.
     */
    private String orderId;
    private String orderNo;
    /**
     * orderProductCount is the only numeric field and reads as 0 until set; the total price,
     * status and timestamp stay as text.
     */
    private int orderProductCount;
    private String orderProductCover;
    private String orderProductName;
    private String orderStatus;
    private String orderTimestamp;
    /**
     * orderTotalPrice is stored as given and is not computed from the product count.
     */
    private String orderTotalPrice;

    public String getOrderId() {
        return this.orderId;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public int getOrderProductCount() {
        return this.orderProductCount;
    }

    public String getOrderProductCover() {
        return this.orderProductCover;
    }

    public String getOrderProductName() {
        return this.orderProductName;
    }

    public String getOrderStatus() {
        return this.orderStatus;
    }

    public String getOrderTimestamp() {
        return this.orderTimestamp;
    }

    public String getOrderTotalPrice() {
        return this.orderTotalPrice;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderProductCount(int orderProductCount) {
        this.orderProductCount = orderProductCount;
    }

    public void setOrderProductCover(String orderProductCover) {
        this.orderProductCover = orderProductCover;
    }

    public void setOrderProductName(String orderProductName) {
        this.orderProductName = orderProductName;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTimestamp(String orderTimestamp) {
        this.orderTimestamp = orderTimestamp;
    }

    public void setOrderTotalPrice(String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }
}
