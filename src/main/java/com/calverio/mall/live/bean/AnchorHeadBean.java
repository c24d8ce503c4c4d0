/*
 * Holds the header data of one live session: cover and logo images, merchant name, title, heat,
 * item type and session id. Each value is read and written through a plain getter and setter pair,
 * with no checks or conversion.
 */
package com.calverio.mall.live.bean;

/**
 * @description 描述头信息
 **/
public class AnchorHeadBean {


    /**
     * heat : 999
     * itemType : 11
     * merchantName : 直播花店2
     * sessionId : 9470ce9d-8946-49ff-81c7-8d7f20007f648e723bf3-1a40-462c-a244-f2662ef634c4
     * title : 直播间名称2
     */

    private String coverImage;
    /**
     * heat and itemType are primitive ints, so an instance whose setters were never called reports
     * 0 for both rather than null; the sample above shows heat 999 and itemType 11.
     */
    private int heat;
    private int itemType;
    private String merchantLogo;
    private String merchantName;
    /**
     * Kept as a plain string; its format is never checked or parsed here.
     */
    private String sessionId;
    private String title;

    public String getCoverImage() {
        return coverImage;
    }

    public int getHeat() {
        return heat;
    }

    public int getItemType() {
        return itemType;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTitle() {
        return title;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
