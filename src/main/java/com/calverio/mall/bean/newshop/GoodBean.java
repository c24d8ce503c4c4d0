/*
 * Describes one product listing with a cover image, title, several price strings, merchant, serial
 * number, purchase limit, variety count and state flags. It is Serializable, and every field
 * except the event flag is returned exactly as stored. isEvent alone combines fields: it reports
 * true whenever promotion is set, so the event flag as read can differ from the one written
 * through setEvent.
 */
package com.calverio.mall.bean.newshop;

import java.io.Serializable;

public class GoodBean implements Serializable{
    private String coverImage;
    private String eventTitle;
    /**
     * Raw flag written by setEvent; it is read through isEvent, which overrides it when promotion
     * is true.
     */
    private boolean isEvent;
    private boolean isInSpeak;
    private boolean isTop;
    private String item;
    /**
     * Stored as given, with no check against zero or negative values.
     */
    private int limitPurchaseCount;
    /**
     * Prices are kept as strings, so comparing or summing them needs parsing by the caller;
     * nothing here relates price, originalPrice, productPrice, promotionPrice or livePrice to one
     * another.
     */
    private String livePrice;
    private String merchantId;
    private String merchantName;
    private String originalPrice;
    private String price;
    private String productId;
    private String productPrice;
    private boolean promotion;
    private String promotionPrice;
    private String serialNo;
    private boolean soldOut;
    private String title;
    private int variety;

    public String getCoverImage() {
        return coverImage;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getItem() {
        return item;
    }

    public int getLimitPurchaseCount() {
        return limitPurchaseCount;
    }

    public String getLivePrice() {
        return livePrice;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getTitle() {
        return title;
    }

    public int getVariety() {
        return variety;
    }

    /**
     * Promotion forces true. With promotion true and isEvent false this returns true; with
     * promotion false it returns isEvent as stored, so setEvent(false) has no visible effect while
     * promotion holds.
     */
    public boolean isEvent() {
        return promotion ? true : isEvent;

    }

    public boolean isInSpeak() {
        return isInSpeak;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * Sets only the raw flag; the value seen through isEvent still depends on promotion.
     */
    public void setEvent(boolean event) {
        isEvent = event;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setInSpeak(boolean inSpeak) {
        isInSpeak = inSpeak;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setLimitPurchaseCount(int limitPurchaseCount) {
        this.limitPurchaseCount = limitPurchaseCount;
    }

    public void setLivePrice(String livePrice) {
        this.livePrice = livePrice;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * Also drives isEvent: setting this to true makes isEvent return true whatever the event flag
     * holds.
     */
    public void setPromotion(boolean promotion) {
        this.promotion = promotion;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setVariety(int variety) {
        this.variety = variety;
    }
}
