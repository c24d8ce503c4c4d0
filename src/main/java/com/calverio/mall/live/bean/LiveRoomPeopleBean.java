/*
 * Mutable holder for one viewer. The four strings come in through the constructor, and every
 * field, canJoin included, can be changed through its setter. Nothing is validated, so any of them
 * may be null.
 */
package com.calverio.mall.live.bean;

/**
 * A viewer in a live room whom the anchor may ask to link the mic. customerTim is the IM user id.
 */
public class LiveRoomPeopleBean {
    private String customerId;
    private String customerTim;
    private String customerName;
    private String customerHead;
    /**
     * Not set by the constructor, so it starts false until setCanJoin changes it.
     */
    private boolean canJoin;

    /**
     * Takes all strings in id, IM id, name, head order, so swapped arguments compile without
     * complaint.
     */
    public LiveRoomPeopleBean(String customerId, String customerTim, String customerName, String customerHead) {
        this.customerId = customerId;
        this.customerTim = customerTim;
        this.customerName = customerName;
        this.customerHead = customerHead;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerTim() {
        return customerTim;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerHead() {
        return customerHead;
    }

    public boolean isCanJoin() {
        return canJoin;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerTim(String customerTim) {
        this.customerTim = customerTim;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerHead(String customerHead) {
        this.customerHead = customerHead;
    }

    public void setCanJoin(boolean canJoin) {
        this.canJoin = canJoin;
    }
}
