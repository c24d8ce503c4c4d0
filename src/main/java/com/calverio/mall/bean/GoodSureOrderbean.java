/*
 * Summarizes an order before it is placed: an AddressEntity, a coupon title, prices as doubles,
 * quantity and flags, and a nested list of ordered goods lines.
 */
package com.calverio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class GoodSureOrderbean implements Serializable {

    public AddressEntity address;
    public String couponTitle;
    public double discountPrice;
    public boolean expressFree;
    public double expressPrice;
    public double totalPrice;
    /**
     * totalQuantity and totalPrice are stored, not computed from goodsList, so they can disagree
     * with the list.
     */
    public int totalQuantity;
    public boolean selectArrivalDate;
    public double orderPrice;
    public int orderIntegral;
    public int orderType;

    public List<GoodsListBean> goodsList;

    public static class GoodsListBean implements Serializable {

        public String goodsId;
        public int quantity;
        public String sepcOneText;
        public String goodsName;
        public double goodsPrice;
        public String specOneId;
        public String specTwoId;
        public String goodsImageSnap;
        public double goodsMarketPrice;
        public String specTwoText;
    }
}
