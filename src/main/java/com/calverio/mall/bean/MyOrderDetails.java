/*
 * Holds the full detail of one order as public fields: goods lines, receipt and invoice addresses,
 * shipping and express data, prices, coupon and member flags, group-buy state, sharing text and a
 * popup. Here totalQuantity and the discount amounts are Strings while orderPrice, expressPrice
 * and totalPrice stay double, so callers must not assume one numeric type across them.
 */
package com.calverio.mall.bean;

import java.util.List;

public class MyOrderDetails {
    /**
     * Its own goods-line class, separate from MyOrder.GoodsListEntity although the fields match,
     * so a list of one type cannot be assigned to a list of the other.
     */
    public static class GoodsListEntity {
        public String goodsId;
        public String goodsName;
        public String goodsImageSnap;
        public String specOneText;
        public String specTwoText;
        public int quantity; // 商品数量
        public double goodsPrice; // 商品预定价格
        public double goodsMarketPrice; // 商品原价
    }
    public String orderNo;
    public int orderType;
    public double orderPrice;
    public int orderStatus;
    public int orderIntegral;
    public String payType;
    public List<GoodsListEntity> goodsList;
    /**
     * Receipt and invoice addresses share the AddressEntity type and stay null until set.
     */
    public AddressEntity receiptAddress;
    public String invoiceTitle;
    public AddressEntity invoiceAddress;
    public String expressCode;
    public String companyCode;
    public String expressStatus;
    public String memberDiscountPrice;
    public String discountPrice;
    public String merchantId;
    public String totalQuantity;
    public double expressPrice;
    public double totalPrice;
    public String couponTitle;
    public String remarks;
    public boolean isGroupBuy;
    public boolean isGroupBuyFinish;
    public String groupBuyStatusTxt;
    public long groupBuyTimeleft;
    public String groupBuyStatusTip;
    /**
     * shareable sits beside the four share strings; nothing here ties their presence to it.
     */
    public boolean shareable;
    public String shareUrl;
    public String shareTitle;
    public String shareDescription;
    public String shareIconImg;
    public String popupContent; // 弹窗内容
    public String popupBackgroundImg; // 弹窗图片
    public boolean selectNeedInvoice;
    public boolean selectArrivalData;
    public String arrivalDate;
    public String expressCompany;
    public String customerHotline;
    public boolean anonymous;
    public long timestamp;
    public long timeleft;
    public boolean requiredPayment; // 是否去支付
    public int orderVer;
    public String verErrorMsg;
    public boolean isUseCoupon;
    public boolean isUseMember;
}
