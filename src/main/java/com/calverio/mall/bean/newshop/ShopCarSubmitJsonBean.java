/*
 * Builds a submission as one receipt address id plus a list of per-merchant entries, each carrying
 * delivery, invoice and remark settings. A caller fills one MerchantListBean per merchant,
 * collects them in a list and passes it to setMerchantList, then sets the address id. The bean
 * does no serialisation or checks of its own.
 */
package com.calverio.mall.bean.newshop;

import java.util.List;

public class ShopCarSubmitJsonBean {

    private String receiptAddressId;
    /**
     * The getter returns the stored list itself, so adding to that list after setMerchantList
     * changes this bean's content. The field stays null until it is set.
     */
    private List<MerchantListBean> merchantList;

    public List<MerchantListBean> getMerchantList() {
        return merchantList;
    }

    public String getReceiptAddressId() {
        return receiptAddressId;
    }

    public void setMerchantList(List<MerchantListBean> merchantList) {
        this.merchantList = merchantList;
    }

    public void setReceiptAddressId(String receiptAddressId) {
        this.receiptAddressId = receiptAddressId;
    }

    /**
     * The class is static nested, so instances are created on their own with new
     * ShopCarSubmitJsonBean.MerchantListBean() and hold no link to an outer bean.
     */
    public static class MerchantListBean {

        /**
         * These int fields are plain codes with no meaning assigned here. Unset ones stay 0, so a
         * reader cannot tell 0 from never set.
         */
        private int customizeDeliveryId;
        private int customizeExpressType;
        private int invoiceContent;
        private String invoiceDutyNo;
        private String invoiceTitle;
        private int invoiceType;
        private String merchantId;
        private String receiveEmail;
        private String remark;
        /**
         * requiredInvoice is independent of the invoice fields: nothing here clears invoiceTitle,
         * invoiceDutyNo or receiveEmail when it is false.
         */
        private boolean requiredInvoice;

        public int getCustomizeDeliveryId() {
            return customizeDeliveryId;
        }

        public int getCustomizeExpressType() {
            return customizeExpressType;
        }

        public int getInvoiceContent() {
            return invoiceContent;
        }

        public String getInvoiceDutyNo() {
            return invoiceDutyNo;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getReceiveEmail() {
            return receiveEmail;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isRequiredInvoice() {
            return requiredInvoice;
        }

        public void setCustomizeDeliveryId(int customizeDeliveryId) {
            this.customizeDeliveryId = customizeDeliveryId;
        }

        public void setCustomizeExpressType(int customizeExpressType) {
            this.customizeExpressType = customizeExpressType;
        }

        public void setInvoiceContent(int invoiceContent) {
            this.invoiceContent = invoiceContent;
        }

        public void setInvoiceDutyNo(String invoiceDutyNo) {
            this.invoiceDutyNo = invoiceDutyNo;
        }

        public void setInvoiceTitle(String invoiceTitle) {
            this.invoiceTitle = invoiceTitle;
        }

        public void setInvoiceType(int invoiceType) {
            this.invoiceType = invoiceType;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setReceiveEmail(String receiveEmail) {
            this.receiveEmail = receiveEmail;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRequiredInvoice(boolean requiredInvoice) {
            this.requiredInvoice = requiredInvoice;
        }
    }
}
