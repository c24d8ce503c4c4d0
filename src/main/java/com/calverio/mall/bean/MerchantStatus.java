/*
 * Reports a merchant's state as four private fields: an id, an operate flag, a message and a
 * mobile number, each with a plain getter and setter.
 */
package com.calverio.mall.bean;

public class MerchantStatus {

    private String merchantId;
    private boolean isOperate;
    private String message;
    private String mobile;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Accessor names follow the field name isOperate, giving isIsOperate and setIsOperate.
     */
    public boolean isIsOperate() {
        return isOperate;
    }

    public void setIsOperate(boolean isOperate) {
        this.isOperate = isOperate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
