/*
 * Carries one merchant's share of an order: the merchant, its goods list, price, shipping and
 * quantity totals, a coupon and an optional invoice. It is Serializable, so it can travel whole
 * through Java serialization. Every field is private behind a getter and setter, none computes
 * anything, and the invoice type fields start with fixed values instead of zero.
 */
package com.calverio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class MerchantOrderListBean implements Serializable {

    private String merchantId;
    private String merchantName;
    private String message;
    private String couponTitle;
    /**
     * Prices are plain doubles; the bean does not check that totalPrice, expressPrice and
     * orderPrice agree with each other or with the goods list.
     */
    private double expressPrice;
    private double totalPrice;
    private int totalQuantity;//总数量
    private List<GoodsListBean> goodsList;

    private double orderPrice;
    /**
     * Read through isUseCoupon() and written through setUseCoupon(boolean), the bean-style names
     * for this boolean field.
     */
    private boolean isUseCoupon;
    private boolean expressFree;
    /**
     * The three invoice strings stay null until set; needInvoice neither clears nor requires them.
     */
    private String nameInvoice;
    private String numInvoice;
    private String emailInvoice;
    /**
     * typeContentInvoice and typeInvoice both start at 1 and needInvoice at false, so a fresh bean
     * already reports these values before any setter runs.
     */
    private int typeContentInvoice=1;
    private boolean needInvoice=false;
    private int typeInvoice =1;




    public int getTypeInvoice() {
        return typeInvoice;
    }

    public void setTypeInvoice(int typeInvoice) {
        this.typeInvoice = typeInvoice;
    }

    public String getNameInvoice() {
        return nameInvoice;
    }

    public void setNameInvoice(String nameInvoice) {
        this.nameInvoice = nameInvoice;
    }

    public String getNumInvoice() {
        return numInvoice;
    }

    public void setNumInvoice(String numInvoice) {
        this.numInvoice = numInvoice;
    }

    public String getEmailInvoice() {
        return emailInvoice;
    }

    public void setEmailInvoice(String emailInvoice) {
        this.emailInvoice = emailInvoice;
    }

    public boolean isNeedInvoice() {
        return needInvoice;
    }

    public void setNeedInvoice(boolean needInvoice) {
        this.needInvoice = needInvoice;
    }

    public boolean isExpressFree() {
        return expressFree;
    }

    public void setExpressFree(boolean expressFree) {
        this.expressFree = expressFree;
    }

    public boolean isUseCoupon() {
        return isUseCoupon;
    }

    public void setUseCoupon(boolean useCoupon) {
        isUseCoupon = useCoupon;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getTypeContentInvoice() {
        return typeContentInvoice;
    }

    public void setTypeContentInvoice(int typeContentInvoice) {
        this.typeContentInvoice = typeContentInvoice;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public double getExpressPrice() {
        return expressPrice;
    }

    public void setExpressPrice(double expressPrice) {
        this.expressPrice = expressPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Returns the stored reference, not a copy, so changes made through it affect this bean; it is
     * null until setGoodsList runs.
     */
    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

}
