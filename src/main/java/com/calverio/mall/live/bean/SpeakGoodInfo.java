/*
 * MLVBLiveRoom builds this with Gson from the data object of a "speakBegin" group message,
 * matching JSON keys to these field names, and hands it to onRecvCustomGroupSpeakBeginMessage. A
 * key missing from the message leaves its field null.
 */
package com.calverio.mall.live.bean;

/**
 * The product the anchor starts talking about, sent to the room as a custom group message.
 */
public class SpeakGoodInfo {
    private String productId;
    private String productTitle;
    private String productImage;
    /**
     * The price stays a String, so it is shown exactly as sent, with no number parsing or
     * rounding.
     */
    private String productPrice;

    public String getProductId() {
        return productId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }
}
