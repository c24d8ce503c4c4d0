/*
 * Carries one apply order for an activity event as a Serializable bean: event details stored
 * beside the applicant's name, mobile and ID card, two spec ids with their values, a price and a
 * realPrice, a status code and a Ticket. Each field has a plain getter and setter that store and
 * return references as given.
 */
package com.calverio.mall.bean.newshop;

import java.io.Serializable;
import java.util.List;

public class ActivityEventApplyOrder implements Serializable {
    private String address;
    private String city;
    private List<String> conditionList;
    private String cover;
    /**
     * eticket is the one nested object. Because this class is Serializable, a non-null Ticket that
     * is not itself Serializable makes writing this object throw NotSerializableException.
     */
    private Ticket eticket;
    private String id;
    /**
     * The accessors are isIsRequirePay and setIsRequirePay, so JavaBeans introspection names this
     * property "isRequirePay" rather than "requirePay".
     */
    private boolean isRequirePay;
    private String itemOneValue;
    private String itemTwoValue;
    private String peopleIdCard;
    private String peopleMobile;
    private String peopleName;
    private String price;
    /**
     * price and realPrice are two separate strings; neither is computed from the other here.
     */
    private String realPrice;
    /**
     * specOneId with itemOneValue, and specTwoId with itemTwoValue, are set independently; nothing
     * keeps an id and its value in step.
     */
    private String specOneId;
    private String specTwoId;
    /**
     * status has no named constants here and reads as 0 until setStatus is called.
     */
    private int status;
    private String timestamp;
    private String title;

    public String getAddress() {
        return this.address;
    }

    public String getCity() {
        return this.city;
    }

    public List<String> getConditionList() {
        return this.conditionList;
    }

    public String getCover() {
        return this.cover;
    }

    public Ticket getEticket() {
        return this.eticket;
    }

    public String getId() {
        return this.id;
    }

    public String getItemOneValue() {
        return this.itemOneValue;
    }

    public String getItemTwoValue() {
        return this.itemTwoValue;
    }

    public String getPeopleIdCard() {
        return this.peopleIdCard;
    }

    public String getPeopleMobile() {
        return this.peopleMobile;
    }

    public String getPeopleName() {
        return this.peopleName;
    }

    public String getPrice() {
        return this.price;
    }

    public String getRealPrice() {
        return this.realPrice;
    }

    public String getSpecOneId() {
        return this.specOneId;
    }

    public String getSpecTwoId() {
        return this.specTwoId;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isIsRequirePay() {
        return this.isRequirePay;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConditionList(List<String> conditionList) {
        this.conditionList = conditionList;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEticket(Ticket eticket) {
        this.eticket = eticket;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRequirePay(boolean isRequirePay) {
        this.isRequirePay = isRequirePay;
    }

    public void setItemOneValue(String itemOneValue) {
        this.itemOneValue = itemOneValue;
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

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public void setSpecOneId(String specOneId) {
        this.specOneId = specOneId;
    }

    public void setSpecTwoId(String specTwoId) {
        this.specTwoId = specTwoId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
