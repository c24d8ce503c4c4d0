/*
 * Describes one product as a Serializable bean of strings: id, name, cover, merchant name, a sale
 * price, a promotion price and an item text, each with a plain getter and setter.
 */
package com.calverio.mall.bean.newshop;

import java.io.Serializable;

public class ChatGoodInfo implements Serializable {
    /**
     * itemText is stored as given; nothing here builds it from the other fields.
     */
    private String itemText;
    private String merchantName;
    private String productCover;
    private String productId;
    private String productName;
    /**
     * promotionPrice and salePrice are separate strings. This class neither parses them nor picks
     * which one applies, so a caller comparing them must convert both first.
     */
    private String promotionPrice;
    private String salePrice;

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

    public String getPromotionPrice() {
        return this.promotionPrice;
    }

    public String getSalePrice() {
        return this.salePrice;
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

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }
}
