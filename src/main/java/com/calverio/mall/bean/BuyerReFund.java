/*
 * Carries a refund request: a description, a price and a reason as strings, and a list of image
 * strings. All are private fields behind plain getters and setters.
 */
package com.calverio.mall.bean;

import java.util.List;

public class BuyerReFund {

    private String refundDescription;
    private String refundPrice;
    private String refundReason;
    private List<String> imageList;

    public String getRefundDescription() {
        return refundDescription;
    }

    public void setRefundDescription(String refundDescription) {
        this.refundDescription = refundDescription;
    }

    public String getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object. setImageList likewise keeps the reference it is given.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
