/*
 * Holds one cart group: its item list, a checked flag, a price sum and a map of checked products
 * keyed by string. Nothing here recomputes priceSum from the items or the map.
 */
package com.calverio.mall.bean.newshop;

import java.util.HashMap;
import java.util.List;

public class CarBean {
    private List<CarItemBean> carItemBeans;
    private boolean isCheck;
    private double priceSum;
    /**
     * Starts as an empty HashMap, so getCheckedMaps is non-null until setCheckedMaps replaces it;
     * callers add to the returned live map.
     */
    private HashMap<String, CarItemBean.CartProductListBean> checkedMaps = new HashMap();

    public List<CarItemBean> getCarItemBeans() {
        return this.carItemBeans;
    }

    public HashMap<String, CarItemBean.CartProductListBean> getCheckedMaps() {
        return this.checkedMaps;
    }

    public double getPriceSum() {
        return this.priceSum;
    }

    public boolean isCheck() {
        return this.isCheck;
    }

    public void setCarItemBeans(List<CarItemBean> carItemBeans) {
        this.carItemBeans = carItemBeans;
    }

    public void setCheck(boolean check) {
        this.isCheck = check;
    }

    public void setCheckedMaps(HashMap<String, CarItemBean.CartProductListBean> checkedMaps) {
        this.checkedMaps = checkedMaps;
    }

    public void setPriceSum(double priceSum) {
        this.priceSum = priceSum;
    }
}
