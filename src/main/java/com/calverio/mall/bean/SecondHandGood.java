/*
 * Summary of one second-hand listing with prices, cover, seller and title. Each value sits in a
 * private field behind a getter and setter that store and return it unchanged.
 */
package com.calverio.mall.bean;

public class SecondHandGood {

    /**
     * Both prices are strings that may be null, so comparing buy and sale price needs parsing
     * first.
     */
    private String buyPrice;
    /**
     * When never set, this double reads 0.0, so dividing by it gives Infinity or NaN rather than
     * throwing.
     */
    private double coverPix;
    private String coverUrl;
    private String id;
    private String salePrice;
    private String sellerHead;
    private String sellerName;
    private String title;

    public String getBuyPrice() {
        return buyPrice;
    }

    public double getCoverPix() {
        return coverPix;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getId() {
        return id;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getSellerHead() {
        return sellerHead;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getTitle() {
        return title;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setCoverPix(double coverPix) {
        this.coverPix = coverPix;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setSellerHead(String sellerHead) {
        this.sellerHead = sellerHead;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
