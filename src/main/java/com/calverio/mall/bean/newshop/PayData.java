/*
 * Holds the two strings of an order reply and, nested, the fields of a WeChat pay request. The
 * outer bean never parses payData itself. The caller decides from the chosen payment which form
 * payData holds and, for WeChat, maps that text onto WxPayData with Gson.
 */
package com.calverio.mall.bean.newshop;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to an event ticket order: applyId identifies the order, payData is what the pay app needs
 * (the Alipay order string, or the WeChat pay request as JSON text, see WxPayData).
 */
public class PayData {
    private String applyId;
    private String payData;

    public String getApplyId() {
        return applyId;
    }

    public String getPayData() {
        return payData;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setPayData(String payData) {
        this.payData = payData;
    }

    /**
     * Field names match the lower-case JSON keys one for one, since Gson maps by field name; only
     * package needs a different Java name.
     */
    public static class WxPayData {
        private String appid;
        private String partnerid;
        private String prepayid;
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        /**
         * Kept as text, so the digits pass through unchanged and no number conversion can reformat
         * them.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
