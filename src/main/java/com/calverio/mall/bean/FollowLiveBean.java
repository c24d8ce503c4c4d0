/*
 * One followed live stream: the merchant's id and name, the stream title, its cover image and an
 * int count, all plain data with getters and setters.
 */
package com.calverio.mall.bean;

public class FollowLiveBean {
    /**
     * Kept as text and never parsed, so any id format passes.
     */
    private String merchantId;
    private String merchantName;
    private String title;
    private String coverImage;
    /**
     * An int, so a missing value reads as 0 rather than null.
     */
    private int people;

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public int getPeople() {
        return people;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setPeople(int people) {
        this.people = people;
    }
}
