/*
 * Groups a shop name, a good count, a price total kept as text, and a list of GoodsMenuRightBean
 * items. The constructor sets all four, and setters can replace any of them later.
 */
package com.calverio.mall.bean;

import com.calverio.mall.bean.newshop.GoodsMenuRightBean;

import java.util.List;

public class CarItem {
    private String shopName;
    private int    goodCount;
    private String priceSum;
    private List<GoodsMenuRightBean> goodList;

    /**
     * Keeps the given list reference rather than copying it. Nothing here ties goodCount to the
     * list size or priceSum to the item prices, so callers must keep them consistent.
     */
    public CarItem(String shopName, int goodCount, String priceSum,
                   List<GoodsMenuRightBean> goodList) {
        this.shopName = shopName;
        this.goodCount = goodCount;
        this.priceSum = priceSum;
        this.goodList = goodList;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public List<GoodsMenuRightBean> getGoodList() {
        return goodList;
    }

    public String getPriceSum() {
        return priceSum;
    }

    public String getShopName() {
        return shopName;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public void setGoodList(List<GoodsMenuRightBean> goodList) {
        this.goodList = goodList;
    }

    public void setPriceSum(String priceSum) {
        this.priceSum = priceSum;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
