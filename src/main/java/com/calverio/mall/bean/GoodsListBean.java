/*
 * Describes one goods line through private fields with plain accessors. It holds ids, names and
 * spec texts as strings, the price as a double and a city-support flag with its tip. It shares its
 * simple name with the class nested in GoodSureOrderbean, so imports decide which one is meant.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

public class GoodsListBean implements Serializable {
    private String goodsId;
    /**
     * quantity is a String here, unlike the int in GoodSureOrderbean.GoodsListBean. Arithmetic on
     * it needs parsing first, and Integer.parseInt throws NumberFormatException on a non-numeric
     * value.
     */
    private String quantity;
    private String notSupportCityTip;
    /**
     * specOneText is spelled differently from sepcOneText in GoodSureOrderbean.GoodsListBean. Code
     * that copies between the two by field name will not match them.
     */
    private String specOneText;
    private String goodsName;
    private double goodsPrice;
    private String specOneId;
    private String specTwoText;
    private String goodsImageSnap;
    private String specTwoId;

    /**
     * notSupportCity defaults to false and is independent of notSupportCityTip; setting one does
     * not set the other.
     */
    private boolean notSupportCity;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getNotSupportCityTip() {
        return notSupportCityTip;
    }

    public void setNotSupportCityTip(String notSupportCityTip) {
        this.notSupportCityTip = notSupportCityTip;
    }

    public String getSpecOneText() {
        return specOneText;
    }

    public void setSpecOneText(String specOneText) {
        this.specOneText = specOneText;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getSpecOneId() {
        return specOneId;
    }

    public void setSpecOneId(String specOneId) {
        this.specOneId = specOneId;
    }

    public String getSpecTwoText() {
        return specTwoText;
    }

    public void setSpecTwoText(String specTwoText) {
        this.specTwoText = specTwoText;
    }

    public String getGoodsImageSnap() {
        return goodsImageSnap;
    }

    public void setGoodsImageSnap(String goodsImageSnap) {
        this.goodsImageSnap = goodsImageSnap;
    }

    public String getSpecTwoId() {
        return specTwoId;
    }

    public void setSpecTwoId(String specTwoId) {
        this.specTwoId = specTwoId;
    }

    public boolean isNotSupportCity() {
        return notSupportCity;
    }

    public void setNotSupportCity(boolean notSupportCity) {
        this.notSupportCity = notSupportCity;
    }
}
