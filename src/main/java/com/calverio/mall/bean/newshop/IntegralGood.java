/*
 * Holds one product in a points-priced listing as plain mutable properties, each read and written
 * through its own getter and setter with no checks or derived values. Counts are ints while
 * prices, scores and the start time are kept as strings, so any arithmetic or date parsing on them
 * happens in callers.
 */
package com.calverio.mall.bean.newshop;

public class IntegralGood {
    /**
     * canBuy is an int, not a boolean, and no value is checked here, so the meaning of each number
     * rests with whatever fills and reads it.
     */
    private int canBuy;
    private String itemText;
    private String merchantName;
    private String productCover;
    private String productId;
    private String productName;
    private int productSales;
    private int quantity;
    /**
     * salePrice and saleScore are strings, so a caller must parse them before comparing or adding
     * them; a null or non-numeric value passes through unchanged.
     */
    private String salePrice;
    private String saleScore;
    private String saleText;
    /**
     * startTime stays a raw string, with no format enforced.
     */
    private String startTime;

    public int getCanBuy() {
        return this.canBuy;
    }

    public String getItemText() {
        return this.itemText;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public String getProductCover() {
        return this.productCover;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getProductName() {
        return this.productName;
    }

    public int getProductSales() {
        return this.productSales;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public String getSalePrice() {
        return this.salePrice;
    }

    public String getSaleScore() {
        return this.saleScore;
    }

    public String getSaleText() {
        return this.saleText;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setCanBuy(int canBuy) {
        this.canBuy = canBuy;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setProductCover(String productCover) {
        this.productCover = productCover;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductSales(int productSales) {
        this.productSales = productSales;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setSaleScore(String saleScore) {
        this.saleScore = saleScore;
    }

    public void setSaleText(String saleText) {
        this.saleText = saleText;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
