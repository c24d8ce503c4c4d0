/*
 * Stores one shelf listing as private fields behind plain getters and setters: seller and buyer,
 * listing and order ids, a cover image with width and height, a status held as a number and as
 * text, buy and sale prices, express data and two flags. Nothing is derived or validated, so a
 * caller changing statusVal must also set statusTxt itself to keep them in step.
 */
package com.calverio.mall.bean;

public class MyShelf {

    private String buyerId;
    private String sellerName;
    private String title;
    private String sellerHead;
    private boolean refreshable;
    private String orderId;
    private String coverUrl;
    /**
     * expressCode and companyCode are set independently; neither setter touches the other.
     */
    private String expressCode;
    /**
     * 上架成功后服务端返回  配送方式
     */
    private String companyCode;
    private int statusVal;
    private String statusTxt;
    /**
     * coverHeight and coverWidth are ints defaulting to 0, so an integer ratio such as height /
     * width throws ArithmeticException while width is unset.
     */
    private int coverHeight;
    private String id;
    /**
     * requiredRefund and refreshable are plain flags that default to false until set.
     */
    private boolean requiredRefund;
    /**
     * buyPrice and salePrice are Strings, not numbers, so no arithmetic or format check happens
     * here; callers parse them when needed.
     */
    private String buyPrice;
    private int coverWidth;
    private String categoryId;
    private String salePrice;

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSellerHead() {
        return sellerHead;
    }

    public void setSellerHead(String sellerHead) {
        this.sellerHead = sellerHead;
    }

    public boolean isRefreshable() {
        return refreshable;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public int getStatusVal() {
        return statusVal;
    }

    public void setStatusVal(int statusVal) {
        this.statusVal = statusVal;
    }

    public String getStatusTxt() {
        return statusTxt;
    }

    public void setStatusTxt(String statusTxt) {
        this.statusTxt = statusTxt;
    }

    public int getCoverHeight() {
        return coverHeight;
    }

    public void setCoverHeight(int coverHeight) {
        this.coverHeight = coverHeight;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isRequiredRefund() {
        return requiredRefund;
    }

    public void setRequiredRefund(boolean requiredRefund) {
        this.requiredRefund = requiredRefund;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public int getCoverWidth() {
        return coverWidth;
    }

    public void setCoverWidth(int coverWidth) {
        this.coverWidth = coverWidth;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * These accessors sit after the others but work the same way, reading and writing companyCode.
     */
    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }
}
