/*
 * Describes one order in a list as public fields, with a nested class for each goods line; there
 * are no methods, so readers and writers touch the fields directly.
 */
package com.calverio.mall.bean;

import java.util.List;

public class MyOrder {
    /**
     * One goods line: id, name, image, two spec texts, unit and market price, and the quantity
     * ordered.
     */
    public static class GoodsListEntity {
        public String goodsId;
        public String goodsName;
        public String goodsImageSnap;
        public String specOneText;//颜色 尺寸
        public String specTwoText;
        public double goodsPrice;
        public double goodsMarketPrice;
        public int quantity;
    }

    public String merchantId;
    public String merchantName;
    public String orderId;
    public String orderNo;
    public String statusName;
    public int orderType;
    public int quantity;
    public double orderPrice;
    public int orderStatus;
    public int orderIntegral;
    public double totalPrice;
    public double expressPrice;
    public String companyCode;
    public String expressCode;
    public String createTimeText;
    /**
     * timeleft, timestamp and groupBuyTimeleft are longs with no unit fixed here; any countdown
     * built on them happens outside this class.
     */
    public long timeleft;
    public String groupBuyStatusTxt;
    public boolean isGroupBuy;
    public long timestamp;
    public long groupBuyTimeleft;
    public boolean requiredPayment; // 是否去支付
    public int orderVer;
    public String verErrorMsg;
    /**
     * Null until assigned; one entry per goods line.
     */
    public List<GoodsListEntity> goodsList;
}
