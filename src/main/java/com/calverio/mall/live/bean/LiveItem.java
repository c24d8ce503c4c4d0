/*
 * Describes one live session card: cover, heat, merchant logo and name, session id, title and a
 * taster flag, each with a plain getter and setter.
 */
package com.calverio.mall.live.bean;

public class LiveItem {
    /**
     * heat : 999
     * merchantName : 测试专用6
     * sessionId : d9228627-1937-4b58-bcc6-4597e383d38d8e723bf3-1a40-462c-a244-f2662ef634c4
     * title : 自由量尺6
     */

    private String coverImage;
    /**
     * Heat is a primitive int, 999 in the sample above and 0 when never set.
     */
    private int heat;
    /**
     * The logo and name of the merchant running the session, shown alongside the title.
     */
    private String merchantLogo;
    private String merchantName;
    /**
     * Kept as an opaque string and never parsed here.
     */
    private String sessionId;
    private String title;
    /**
     * Accessors are isTaster and setTaster; defaults to false.
     */
    private boolean isTaster;

    public String getCoverImage() {
        return coverImage;
    }

    public int getHeat() {
        return heat;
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

    public boolean isTaster() {
        return isTaster;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setHeat(int heat) {
        this.heat = heat;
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

    public void setTaster(boolean taster) {
        isTaster = taster;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
