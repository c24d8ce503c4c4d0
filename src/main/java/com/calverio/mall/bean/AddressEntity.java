/*
 * Holds one address as plain strings plus two flags. The only constructor takes the city, and
 * every other field is filled through setters, so a newly built entity has null consignee data and
 * both flags false.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

/**
 * One delivery address of the user. It travels between screens as the "ENTITY" extra and is kept
 * as the last used address by UserDao, so it stays Serializable.
 */
public class AddressEntity implements Serializable {
    /**
     * Null for an entity made by the city picker, so code that needs an existing address must
     * check it.
     */
    private String addressId;
    private String consigneeName;
    private String consigneeMobile;
    private String consigneeArea;
    private String consigneeAddress;
    /**
     * The one field set at construction; the city picker's result lives only here.
     */
    private String city;
    private String tag;
    private boolean update;
    private boolean selected;

    /**
     * The address the city picker leaves behind: only the city is known.
     */
    public AddressEntity(String city) {
        this.city = city;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public String getConsigneeArea() {
        return consigneeArea;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public String getCity() {
        return city;
    }

    public String getTag() {
        return tag;
    }

    public boolean isUpdate() {
        return update;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * None of the setters checks its value; null and empty strings are stored as given.
     */
    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public void setConsigneeArea(String consigneeArea) {
        this.consigneeArea = consigneeArea;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
