/*
 * Mutable holder for one lottery with only the default constructor. Every value arrives through a
 * setter, so each string reads null and count reads 0 until it is set.
 */
package com.calverio.mall.live.bean;

public class Lottery {
    /**
     * No setter checks its value; empty or null strings are stored as given.
     */
    private String lotteryId;
    private String title;
    private String item;
    private String coverImage;
    private String merchantName;
    /**
     * count is an int, so an unset value reads as 0 rather than null.
     */
    private int count;

    public String getLotteryId() {
        return lotteryId;
    }

    public String getTitle() {
        return title;
    }

    public String getItem() {
        return item;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public int getCount() {
        return count;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
