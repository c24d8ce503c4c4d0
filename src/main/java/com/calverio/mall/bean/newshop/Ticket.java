/*
 * Holds one ticket's display data: venue location, cover image, the holder's identity and contact,
 * price, a QR code with its status and time, and three status flags. Every field starts as null or
 * false. Fields are read and written only through plain getters and setters, with no checks and no
 * derived values. Prices, timestamps and the QR status are kept as strings, so any parsing or
 * formatting is left to callers. Being Serializable lets a whole ticket be passed as one object
 * wherever Java serialization is used.
 */
package com.calverio.mall.bean.newshop;

import java.io.Serializable;

public class Ticket implements Serializable {
    private String address;
    private String city;
    private String cover;

    /**
     * The boolean flags keep an "is" prefix in their field names, so the getters come out as
     * isIsExpire, isIsRefund and isIsUsed; renaming a field or an accessor changes the property
     * names derived from these accessors.
     */
    private boolean isExpire;

    private boolean isRefund;

    private boolean isUsed;

    /**
     * These are two generic title/value pairs stored as independent strings; nothing links a title
     * to its value or requires both to be set.
     */
    private String itemOneTitle;
    private String itemOneValue;
    private String itemTwoTitle;
    private String itemTwoValue;
    /**
     * The holder's name, mobile and id card are stored exactly as given, with no format check or
     * masking here.
     */
    private String peopleIdCard;
    private String peopleMobile;
    private String peopleName;
    private String price;

    /**
     * The QR status and timestamp are set separately from qrCodeUrl, and nothing here keeps the
     * three consistent.
     */
    private String qrCodeStatus;

    private String qrCodeTimestamp;

    private String qrCodeUrl;
    private String tag;
    private String timestamp;
    private String title;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCover() {
        return cover;
    }

    public String getItemOneTitle() {
        return itemOneTitle;
    }

    public String getItemOneValue() {
        return itemOneValue;
    }

    public String getItemTwoTitle() {
        return itemTwoTitle;
    }

    public String getItemTwoValue() {
        return itemTwoValue;
    }

    public String getPeopleIdCard() {
        return peopleIdCard;
    }

    public String getPeopleMobile() {
        return peopleMobile;
    }

    public String getPeopleName() {
        return peopleName;
    }

    public String getPrice() {
        return price;
    }

    public String getQrCodeStatus() {
        return qrCodeStatus;
    }

    public String getQrCodeTimestamp() {
        return qrCodeTimestamp;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIsExpire() {
        return isExpire;
    }

    public boolean isIsRefund() {
        return isRefund;
    }

    public boolean isIsUsed() {
        return isUsed;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIsExpire(boolean isExpire) {
        this.isExpire = isExpire;
    }

    public void setIsRefund(boolean isRefund) {
        this.isRefund = isRefund;
    }

    public void setIsUsed(boolean isUsed) {
        this.isUsed = isUsed;
    }

    public void setItemOneTitle(String itemOneTitle) {
        this.itemOneTitle = itemOneTitle;
    }

    public void setItemOneValue(String itemOneValue) {
        this.itemOneValue = itemOneValue;
    }

    public void setItemTwoTitle(String itemTwoTitle) {
        this.itemTwoTitle = itemTwoTitle;
    }

    public void setItemTwoValue(String itemTwoValue) {
        this.itemTwoValue = itemTwoValue;
    }

    public void setPeopleIdCard(String peopleIdCard) {
        this.peopleIdCard = peopleIdCard;
    }

    public void setPeopleMobile(String peopleMobile) {
        this.peopleMobile = peopleMobile;
    }

    public void setPeopleName(String peopleName) {
        this.peopleName = peopleName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQrCodeStatus(String qrCodeStatus) {
        this.qrCodeStatus = qrCodeStatus;
    }

    public void setQrCodeTimestamp(String qrCodeTimestamp) {
        this.qrCodeTimestamp = qrCodeTimestamp;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
