/*
 * Holds one product line of an order as mutable properties: product identity, price and original
 * price, quantity and purchase limit, event and promotion flags, city support, refund state and an
 * evaluation flag. Each method stores or returns a field as is, except isEvent, which combines two
 * flags. It implements Serializable, and every field is a primitive or a String, so instances can
 * go through Java serialization.
 */
package com.calverio.mall.bean.newshop;

import java.io.Serializable;

public class ProductListBean implements Serializable {
    /**
     * eventTitle is text kept independently of the isEvent and isPromotion flags.
     */
    private String eventTitle;
    /**
     * id, itemId and productId are three separate strings; nothing here ties them together.
     */
    private String id;
    /**
     * isDiscount, isEvent and isPromotion are exposed as isDiscount()/setDiscount(),
     * isEvent()/setEvent() and isPromotion()/setPromotion(), so their JavaBeans properties are
     * discount, event and promotion.
     */
    private boolean isDiscount;
    private boolean isEvent;
    private boolean isPromotion;
    private String itemId;
    private String itemText;
    /**
     * limitPurchaseQuantity is a raw int; nothing here checks quantity against it.
     */
    private int limitPurchaseQuantity;
    /**
     * notSupportCityTip is stored independently of the notSupportCity flag.
     */
    private boolean notSupportCity;
    private String notSupportCityTip;
    /**
     * Prices are doubles and productScore is a string; no method derives a sale price from
     * originalPrice.
     */
    private double originalPrice;
    private String productId;
    private String productImage;
    private String productName;
    private double productPrice;
    private String productScore;
    private int quantity;
    /**
     * The refund fields mirror the price and event fields but are set on their own; refundPrice is
     * not derived from productPrice.
     */
    private boolean refundIsEvent;
    private double refundOriginalPrice;
    private double refundPrice;
    private String refundStatusTxt;
    /**
     * refundStatusVal is a raw int code beside the refundStatusTxt text; the two are not kept in
     * step here.
     */
    private int refundStatusVal;
    private String refundTitle;
    private boolean requiredEvaluate;
    private boolean supportRefund;
    /**
     * variety is a plain int with no range check.
     */
    private int variety;

    public String getEventTitle() {
        return this.eventTitle;
    }

    public String getId() {
        return this.id;
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getItemText() {
        return this.itemText;
    }

    public int getLimitPurchaseQuantity() {
        return this.limitPurchaseQuantity;
    }

    public String getNotSupportCityTip() {
        return this.notSupportCityTip;
    }

    public double getOriginalPrice() {
        return this.originalPrice;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getProductImage() {
        return this.productImage;
    }

    public String getProductName() {
        return this.productName;
    }

    public double getProductPrice() {
        return this.productPrice;
    }

    public String getProductScore() {
        return this.productScore;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public double getRefundOriginalPrice() {
        return this.refundOriginalPrice;
    }

    public double getRefundPrice() {
        return this.refundPrice;
    }

    public String getRefundStatusTxt() {
        return this.refundStatusTxt;
    }

    public int getRefundStatusVal() {
        return this.refundStatusVal;
    }

    public String getRefundTitle() {
        return this.refundTitle;
    }

    public int getVariety() {
        return this.variety;
    }

    public boolean isDiscount() {
        return this.isDiscount;
    }

    // A promotion always counts as an event.
    public boolean isEvent() {
        // With isPromotion true and isEvent false this returns true; it returns false only when
        // both are false, so the raw isEvent value cannot be read through any getter while
        // isPromotion is true.
        return this.isPromotion || this.isEvent;
    }

    public boolean isNotSupportCity() {
        return this.notSupportCity;
    }

    public boolean isPromotion() {
        return this.isPromotion;
    }

    public boolean isRefundIsEvent() {
        return this.refundIsEvent;
    }

    public boolean isRequiredEvaluate() {
        return this.requiredEvaluate;
    }

    public boolean isSupportRefund() {
        return this.supportRefund;
    }

    public void setDiscount(boolean isDiscount) {
        this.isDiscount = isDiscount;
    }

    /**
     * Sets only the event flag: after setPromotion(true), calling setEvent(false) still leaves
     * isEvent() returning true.
     */
    public void setEvent(boolean isEvent) {
        this.isEvent = isEvent;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public void setLimitPurchaseQuantity(int limitPurchaseQuantity) {
        this.limitPurchaseQuantity = limitPurchaseQuantity;
    }

    public void setNotSupportCity(boolean notSupportCity) {
        this.notSupportCity = notSupportCity;
    }

    public void setNotSupportCityTip(String notSupportCityTip) {
        this.notSupportCityTip = notSupportCityTip;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductScore(String productScore) {
        this.productScore = productScore;
    }

    /**
     * Also affects isEvent(), which reports true whenever this flag is true.
     */
    public void setPromotion(boolean isPromotion) {
        this.isPromotion = isPromotion;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRefundIsEvent(boolean refundIsEvent) {
        this.refundIsEvent = refundIsEvent;
    }

    public void setRefundOriginalPrice(double refundOriginalPrice) {
        this.refundOriginalPrice = refundOriginalPrice;
    }

    public void setRefundPrice(double refundPrice) {
        this.refundPrice = refundPrice;
    }

    public void setRefundStatusTxt(String refundStatusTxt) {
        this.refundStatusTxt = refundStatusTxt;
    }

    public void setRefundStatusVal(int refundStatusVal) {
        this.refundStatusVal = refundStatusVal;
    }

    public void setRefundTitle(String refundTitle) {
        this.refundTitle = refundTitle;
    }

    public void setRequiredEvaluate(boolean requiredEvaluate) {
        this.requiredEvaluate = requiredEvaluate;
    }

    public void setSupportRefund(boolean supportRefund) {
        this.supportRefund = supportRefund;
    }

    public void setVariety(int variety) {
        this.variety = variety;
    }
}
