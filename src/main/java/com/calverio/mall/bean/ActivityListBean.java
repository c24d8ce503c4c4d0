/*
 * Holds one activity record as public fields and is Serializable, so the whole object can go
 * through Java serialization. Only some fields have getters and setters; the rest are read and
 * written directly.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

public class ActivityListBean implements Serializable {

    public String id;
    public String area;
    public String title;
    public String coverImg;
    public int originPrice;
    public int discountPrice;
    public int status;
    public String statusName;
    public String nextTitle;
    public int kind;
    public String timeInterval;
    public String startTimestamp;
    /**
     * This flag and the other Boolean wrapper fields can hold null as well as true or false.
     * Direct reads must check for null before unboxing, or they throw a NullPointerException.
     */
    public Boolean joinCourse;
    public Boolean alreadyFull;
    public String customerId;
    public String description;
    public String detailUrl;
    public String paymentNo;
    public int peopleCount;
    public String qrcode;
    public Boolean requiredEmail;
    public Boolean requiredIdentity;
    public Boolean requiredMobile;
    public Boolean requiredUsername;
    public int signupCount;
    public String signupOverTimestamp;
    public Boolean signupStatus;
    public String squareImg;
    public String startWeekstamp;
    public String ticket;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * Returns false when alreadyFull is null, because Boolean.TRUE.equals(null) is false. It
     * returns true only when the field holds TRUE, so callers never see the null that a direct
     * read of the field can give.
     */
    public boolean isAlreadyFull() {
        return Boolean.TRUE.equals(alreadyFull);
    }

    /**
     * The primitive argument is autoboxed, so after this call alreadyFull is never null.
     */
    public void setAlreadyFull(boolean alreadyFull) {
        this.alreadyFull = alreadyFull;
    }
}
