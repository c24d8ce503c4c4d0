/*
 * Holds one order's detailed view as mutable properties: prices, coupon data, express delivery
 * info, contact fields, a receipt AddressEntity, remarks, invoice and arrival choices, status
 * codes and a ProductListBean list. Every method is a plain getter or setter, so values come back
 * exactly as last set, with Java defaults for fields never set. Unlike MyOrderBean it does not
 * implement Serializable, so Java serialization of an instance fails with
 * NotSerializableException.
 */
package com.calverio.mall.bean.newshop;

import com.calverio.mall.bean.AddressEntity;

import java.util.List;

public class OrderDeatils {
    /**
     * Monetary fields are doubles holding whatever is set; none is derived from another, so
     * totalPrice need not equal orderPrice plus expressPrice unless the caller makes it so.
     */
    private double commissionPrice;
    private String companyCode;
    private String couponTitle;
    /**
     * couponValue is a string, not a number, so using it in price arithmetic needs parsing; it is
     * also independent of isUseCoupon.
     */
    private String couponValue;
    /**
     * createDate and timestamp are longs while createTimeText and timestampTxt are text; each is
     * set on its own, so text and number can disagree if only one is updated.
     */
    private long createDate;
    private String createTimeText;
    private String customerHotline;
    /**
     * All primitive boolean flags here default to false when never set.
     */
    private boolean displayLinkBtn;
    private String expressCode;
    private String expressCompany;
    private double expressPrice;
    /**
     * expressStatus is a string, separate from the int orderStatus and its statusName text.
     */
    private String expressStatus;
    private boolean imSeller;
    /**
     * linkAddress, linkMobile and linkPeople are strings kept apart from receiptAddress, so
     * changing one does not touch the other.
     */
    private String linkAddress;
    private String linkMobile;
    private String linkPeople;
    private String merchantId;
    private String orderNo;
    /**
     * orderPlatform, orderStatus, orderType and orderVer are raw int codes with no range check
     * here.
     */
    private int orderPlatform;
    private double orderPrice;
    private int orderStatus;
    private int orderType;
    private int orderVer;
    /**
     * payType is text, not a numeric code, and passes through unchanged.
     */
    private String payType;
    /**
     * productList and receiptAddress are stored by reference and may be null.
     */
    private List<ProductListBean> productList;
    private AddressEntity receiptAddress;
    /**
     * remarks may be null or empty; no length limit applies here.
     */
    private String remarks;
    private boolean requiredPayment;
    /**
     * selectArrivalData is a string with no format enforced.
     */
    private String selectArrivalData;
    /**
     * Because selectNeedInvoice is a primitive defaulting to false, an unset value cannot be told
     * apart from an explicit false.
     */
    private boolean selectNeedInvoice;
    private String statusName;
    /**
     * targetCustomerId is a plain string with no link to merchantId checked here.
     */
    private String targetCustomerId;
    /**
     * timeleft is an int set from outside; this class never updates it.
     */
    private int timeleft;
    private long timestamp;
    private String timestampTxt;
    private double totalPrice;
    /**
     * totalQuantity is stored, not summed from productList quantities.
     */
    private int totalQuantity;
    /**
     * Under JavaBeans naming, isUseCoupon() and setUseCoupon() make the property useCoupon, not
     * isUseCoupon.
     */
    private boolean isUseCoupon;

    public long getCreateDate() {
        return this.createDate;
    }

    public String getCreateTimeText() {
        return this.createTimeText;
    }

    public String getCustomerHotline() {
        return this.customerHotline;
    }

    public String getExpressCode() {
        return this.expressCode;
    }

    public String getExpressCompany() {
        return this.expressCompany;
    }

    public double getExpressPrice() {
        return this.expressPrice;
    }

    public String getExpressStatus() {
        return this.expressStatus;
    }

    public String getLinkAddress() {
        return this.linkAddress;
    }

    public String getLinkMobile() {
        return this.linkMobile;
    }

    public String getLinkPeople() {
        return this.linkPeople;
    }

    public String getMerchantId() {
        return this.merchantId;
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

    public String getPayType() {
        return this.payType;
    }

    public List<ProductListBean> getProductList() {
        return this.productList;
    }

    /**
     * Returns the stored AddressEntity itself or null, so edits made through the returned object
     * change this order's address.
     */
    public AddressEntity getReceiptAddress() {
        return this.receiptAddress;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public String getSelectArrivalData() {
        return this.selectArrivalData;
    }

    public String getStatusName() {
        return this.statusName;
    }

    public String getTargetCustomerId() {
        return this.targetCustomerId;
    }

    public int getTimeleft() {
        return this.timeleft;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getTimestampTxt() {
        return this.timestampTxt;
    }

    public double getTotalPrice() {
        return this.totalPrice;
    }

    public int getTotalQuantity() {
        return this.totalQuantity;
    }

    public boolean isDisplayLinkBtn() {
        return this.displayLinkBtn;
    }

    public boolean isImSeller() {
        return this.imSeller;
    }

    public boolean isRequiredPayment() {
        return this.requiredPayment;
    }

    public boolean isSelectNeedInvoice() {
        return this.selectNeedInvoice;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setCreateTimeText(String createTimeText) {
        this.createTimeText = createTimeText;
    }

    public void setCustomerHotline(String customerHotline) {
        this.customerHotline = customerHotline;
    }

    public void setDisplayLinkBtn(boolean displayLinkBtn) {
        this.displayLinkBtn = displayLinkBtn;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public void setExpressPrice(double expressPrice) {
        this.expressPrice = expressPrice;
    }

    public void setExpressStatus(String expressStatus) {
        this.expressStatus = expressStatus;
    }

    public void setImSeller(boolean imSeller) {
        this.imSeller = imSeller;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public void setLinkMobile(String linkMobile) {
        this.linkMobile = linkMobile;
    }

    public void setLinkPeople(String linkPeople) {
        this.linkPeople = linkPeople;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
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

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public void setReceiptAddress(AddressEntity receiptAddress) {
        this.receiptAddress = receiptAddress;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRequiredPayment(boolean requiredPayment) {
        this.requiredPayment = requiredPayment;
    }

    public void setSelectArrivalData(String selectArrivalData) {
        this.selectArrivalData = selectArrivalData;
    }

    public void setSelectNeedInvoice(boolean selectNeedInvoice) {
        this.selectNeedInvoice = selectNeedInvoice;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTargetCustomerId(String targetCustomerId) {
        this.targetCustomerId = targetCustomerId;
    }

    public void setTimeleft(int timeleft) {
        this.timeleft = timeleft;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTimestampTxt(String timestampTxt) {
        this.timestampTxt = timestampTxt;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    /**
     * companyCode and expressCode are separate strings; neither is checked against expressCompany.
     */
    public String getCompanyCode() {
        return this.companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public double getCommissionPrice() {
        return this.commissionPrice;
    }

    public void setCommissionPrice(double commissionPrice) {
        this.commissionPrice = commissionPrice;
    }

    public String getCouponTitle() {
        return this.couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getCouponValue() {
        return this.couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public boolean isUseCoupon() {
        return this.isUseCoupon;
    }

    /**
     * Pairs with isUseCoupon(); there is no getIsUseCoupon or setIsUseCoupon method.
     */
    public void setUseCoupon(boolean isUseCoupon) {
        this.isUseCoupon = isUseCoupon;
    }
}
