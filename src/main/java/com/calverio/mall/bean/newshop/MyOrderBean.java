/*
 * Carries one order's summary as mutable properties: prices as doubles, buyer and merchant ids,
 * receiver contact details, status and type codes, a list of ProductListBean items and an optional
 * ChatOrderInfo. No method computes or validates anything; each getter returns what its setter
 * last stored, or the Java default for a field never set. The class is Serializable, so an
 * instance can pass through Java serialization provided the runtime value of each non-transient
 * field is serializable too.
 */
package com.calverio.mall.bean.newshop;

import java.io.Serializable;
import java.util.List;

public class MyOrderBean implements Serializable {
    /**
     * The price fields are separate doubles and nothing here relates them, so afterDiscountPrice
     * is not derived from orderPrice, expressPrice or the coupon; doubles can also carry rounding
     * error, e.g. 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double afterDiscountPrice;
    /**
     * applyPrepareRefund and canPrepareRefund are Boolean wrappers, so they are null when never
     * set; unboxing one into a boolean, as in if (order.getCanPrepareRefund()), then throws
     * NullPointerException.
     */
    private Boolean applyPrepareRefund;
    private String buyerCustomerId;
    private Boolean canPrepareRefund;
    private double commissionPrice;
    private String companyCode;
    private String couponTitle;
    /**
     * Creation time appears three ways, createDate as a long, createTimestamp as a string and
     * createTimeText as display text, and each is stored on its own, so updating one does not
     * update the others.
     */
    private long createDate;
    private String createTimeText;
    private String createTimestamp;
    private String expressCode;
    private double expressPrice;
    /**
     * imOrder stays null when no ChatOrderInfo is set.
     */
    private ChatOrderInfo imOrder;
    /**
     * The field isGuest is read by isGuest() and written by setGuest(), so under JavaBeans naming
     * the property is guest, not isGuest.
     */
    private boolean isGuest;
    private String merchantId;
    private String merchantName;
    private String orderId;
    private String orderNo;
    /**
     * Platform, status, type and version are raw int codes; no constants or checks here restrict
     * their range.
     */
    private int orderPlatform;
    private double orderPrice;
    private int orderStatus;
    private int orderType;
    private int orderVer;
    /**
     * productList is kept by reference, so changes a caller makes to that list show up through
     * getProductList.
     */
    private List<ProductListBean> productList;
    /**
     * quantity is stored on its own and is not computed from productList.
     */
    private int quantity;
    /**
     * Receiver name, mobile and address are three separate strings with no format check.
     */
    private String receiverAddress;
    private String receiverMobile;
    private String receiverName;
    /**
     * The primitive booleans requiredPayment, sameCity and sameCityFast default to false, unlike
     * the two Boolean refund flags, which default to null.
     */
    private boolean requiredPayment;
    private boolean sameCity;
    private boolean sameCityFast;
    /**
     * serviceTel and statusName are strings passed through unchanged; statusName is not derived
     * from orderStatus here.
     */
    private String serviceTel;
    private String statusName;
    /**
     * timeleft is an int and timestamp a long, both set from outside; nothing here counts timeleft
     * down.
     */
    private int timeleft;
    private long timestamp;
    /**
     * totalPrice and totalScore are set independently; no method sums them from the product list.
     */
    private double totalPrice;
    private int totalScore;

    public double getAfterDiscountPrice() {
        return this.afterDiscountPrice;
    }

    public Boolean getApplyPrepareRefund() {
        return this.applyPrepareRefund;
    }

    public String getBuyerCustomerId() {
        return this.buyerCustomerId;
    }

    public Boolean getCanPrepareRefund() {
        return this.canPrepareRefund;
    }

    public double getCommissionPrice() {
        return this.commissionPrice;
    }

    public String getCompanyCode() {
        return this.companyCode;
    }

    public String getCouponTitle() {
        return this.couponTitle;
    }

    public long getCreateDate() {
        return this.createDate;
    }

    public String getCreateTimeText() {
        return this.createTimeText;
    }

    public String getCreateTimestamp() {
        return this.createTimestamp;
    }

    public String getExpressCode() {
        return this.expressCode;
    }

    public double getExpressPrice() {
        return this.expressPrice;
    }

    public ChatOrderInfo getImOrder() {
        return this.imOrder;
    }

    public String getMerchantId() {
        return this.merchantId;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public int getOrderPlatform() {
        return this.orderPlatform;
    }

    public double getOrderPrice() {
        return this.orderPrice;
    }

    public int getOrderStatus() {
        return this.orderStatus;
    }

    public int getOrderType() {
        return this.orderType;
    }

    public int getOrderVer() {
        return this.orderVer;
    }

    public List<ProductListBean> getProductList() {
        return this.productList;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public String getReceiverAddress() {
        return this.receiverAddress;
    }

    public String getReceiverMobile() {
        return this.receiverMobile;
    }

    public String getReceiverName() {
        return this.receiverName;
    }

    public String getServiceTel() {
        return this.serviceTel;
    }

    public String getStatusName() {
        return this.statusName;
    }

    public int getTimeleft() {
        return this.timeleft;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public double getTotalPrice() {
        return this.totalPrice;
    }

    public int getTotalScore() {
        return this.totalScore;
    }

    public boolean isGuest() {
        return this.isGuest;
    }

    public boolean isRequiredPayment() {
        return this.requiredPayment;
    }

    public boolean isSameCity() {
        return this.sameCity;
    }

    public boolean isSameCityFast() {
        return this.sameCityFast;
    }

    public void setAfterDiscountPrice(double afterDiscountPrice) {
        this.afterDiscountPrice = afterDiscountPrice;
    }

    /**
     * Accepts null, which later makes getApplyPrepareRefund return null.
     */
    public void setApplyPrepareRefund(Boolean applyPrepareRefund) {
        this.applyPrepareRefund = applyPrepareRefund;
    }

    public void setBuyerCustomerId(String buyerCustomerId) {
        this.buyerCustomerId = buyerCustomerId;
    }

    public void setCanPrepareRefund(Boolean canPrepareRefund) {
        this.canPrepareRefund = canPrepareRefund;
    }

    public void setCommissionPrice(double commissionPrice) {
        this.commissionPrice = commissionPrice;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setCreateTimeText(String createTimeText) {
        this.createTimeText = createTimeText;
    }

    public void setCreateTimestamp(String createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public void setExpressPrice(double expressPrice) {
        this.expressPrice = expressPrice;
    }

    /**
     * Pairs with isGuest(); there is no getIsGuest or setIsGuest method.
     */
    public void setGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }

    public void setImOrder(ChatOrderInfo imOrder) {
        this.imOrder = imOrder;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderPlatform(int orderPlatform) {
        this.orderPlatform = orderPlatform;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrderVer(int orderVer) {
        this.orderVer = orderVer;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setRequiredPayment(boolean requiredPayment) {
        this.requiredPayment = requiredPayment;
    }

    public void setSameCity(boolean sameCity) {
        this.sameCity = sameCity;
    }

    public void setSameCityFast(boolean sameCityFast) {
        this.sameCityFast = sameCityFast;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTimeleft(int timeleft) {
        this.timeleft = timeleft;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
