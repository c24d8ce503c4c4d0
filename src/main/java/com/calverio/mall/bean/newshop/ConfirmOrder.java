/*
 * Models an order being confirmed: a delivery address, order-wide totals and messages, and a list
 * of MerchantOrderListBean entries, each with its own products, delivery choice, coupon and
 * invoice fields. The outer class and the nested class are both Serializable. Writing an instance
 * therefore walks the address, the ExpressIntro list, and each merchant entry with its
 * ProductListBean and CustomizeDelivery lists. It succeeds only if every non-null object it
 * reaches is itself Serializable. Amounts are doubles while scores are strings, and nothing here
 * adds per-merchant values into the outer totals.
 */
package com.calverio.mall.bean.newshop;

import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.bean.CustomizeDelivery;
import com.calverio.mall.bean.ExpressIntro;

import java.io.Serializable;
import java.util.List;

public class ConfirmOrder implements Serializable {
    private AddressEntity address;
    private String commissionMessage;
    /**
     * commissionPrice and commissionMessage are separate; setting one does not update the other.
     */
    private double commissionPrice;
    private boolean containsToPay;
    private String couponMessage;
    private String expressData;
    /**
     * Reads 0.0 until set, and a merchant entry's expressFree flag does not change it.
     */
    private double expressPrice;
    private String invoiceIntro;
    private List<MerchantOrderListBean> merchantOrderList;
    /**
     * notSupportCity exists both here and on each merchant entry, and the two flags are set
     * independently. notSupportCityTip is a separate string that nothing here fills from the flag.
     */
    private boolean notSupportCity;
    private String notSupportCityTip;
    /**
     * orderPrice and totalPrice are two doubles with no formula between them here; each holds
     * whatever its setter was given.
     */
    private double orderPrice;
    /**
     * orderScore and totalScore are strings, so unlike the price fields they are never parsed or
     * added here.
     */
    private String orderScore;
    /**
     * orderVariety and totalQuantity are independent ints that read as 0 until set; neither is
     * counted from merchantOrderList.
     */
    private int orderVariety;
    /**
     * Holds ExpressIntro entries exactly as set; their order and contents come from whoever calls
     * the setter.
     */
    private List<ExpressIntro> sameCityFastMessage;
    private double totalPrice;
    private int totalQuantity;
    private String totalScore;

    /**
     * Holds one merchant group of the order. Its price fields (orderPrice, expressPrice,
     * afterDiscountPrice, totalPrice) are independent doubles with no arithmetic between them, and
     * totalQuantity is not counted from productList. As a static nested Serializable class, it can
     * be created and serialized without an enclosing ConfirmOrder.
     */
    public static class MerchantOrderListBean implements Serializable {
        private double afterDiscountPrice;
        /**
         * couponTitle and couponValue are stored as given. isUseCoupon is a separate flag that
         * neither of them sets.
         */
        private String couponTitle;
        private String couponValue;
        /**
         * customizeDeliveryList, customizeExpressType and requireCustomizeDelivery are independent
         * fields; setting the flag neither fills the list nor picks a type.
         */
        private List<CustomizeDelivery> customizeDeliveryList;
        private int customizeExpressType;
        private String deliverExpress;
        /**
         * deliverId reads as 0 until set; deliverExpress and deliverTime are free strings kept
         * beside it, with no link between the three.
         */
        private int deliverId;
        private String deliverTime;
        /**
         * The invoice fields emailInvoice, nameInvoice, numInvoice, needInvoice, typeInvoice and
         * typeContentInvoice are plain values. needInvoice is not checked against whether the text
         * fields are filled.
         */
        private String emailInvoice;
        private boolean expressFree;
        private double expressPrice;
        private boolean isUseCoupon;
        /**
         * merchantId (a string) and merchantIntId (an int) are stored separately; setting one
         * leaves the other unchanged.
         */
        private String merchantId;
        private int merchantIntId;
        private String merchantName;
        private String message;
        private String nameInvoice;
        /**
         * Setting false here matches the boolean default, so isNeedInvoice returns false on a new
         * entry until setNeedInvoice(true) is called.
         */
        private boolean needInvoice = false;
        private boolean notSupportCity;
        private String numInvoice;
        private double orderPrice;
        private List<ProductListBean> productList;
        private boolean requireCustomizeDelivery;
        private boolean sameCity;
        private double totalPrice;
        private int totalQuantity;
        private String totalScore;
        /**
         * typeContentInvoice and typeInvoice start at 1 rather than the int default 0, so a
         * freshly built entry returns 1 from both getters until a setter changes them.
         */
        private int typeContentInvoice = 1;
        private int typeInvoice = 1;

        public double getAfterDiscountPrice() {
            return this.afterDiscountPrice;
        }

        public String getCouponTitle() {
            return this.couponTitle;
        }

        public String getCouponValue() {
            return this.couponValue;
        }

        public List<CustomizeDelivery> getCustomizeDeliveryList() {
            return this.customizeDeliveryList;
        }

        public int getCustomizeExpressType() {
            return this.customizeExpressType;
        }

        public String getDeliverExpress() {
            return this.deliverExpress;
        }

        public int getDeliverId() {
            return this.deliverId;
        }

        public String getDeliverTime() {
            return this.deliverTime;
        }

        public String getEmailInvoice() {
            return this.emailInvoice;
        }

        public double getExpressPrice() {
            return this.expressPrice;
        }

        public String getMerchantId() {
            return this.merchantId;
        }

        public int getMerchantIntId() {
            return this.merchantIntId;
        }

        public String getMerchantName() {
            return this.merchantName;
        }

        public String getMessage() {
            return this.message;
        }

        public String getNameInvoice() {
            return this.nameInvoice;
        }

        public String getNumInvoice() {
            return this.numInvoice;
        }

        public double getOrderPrice() {
            return this.orderPrice;
        }

        public List<ProductListBean> getProductList() {
            return this.productList;
        }

        public double getTotalPrice() {
            return this.totalPrice;
        }

        public int getTotalQuantity() {
            return this.totalQuantity;
        }

        public String getTotalScore() {
            return this.totalScore;
        }

        public int getTypeContentInvoice() {
            return this.typeContentInvoice;
        }

        public int getTypeInvoice() {
            return this.typeInvoice;
        }

        public boolean isExpressFree() {
            return this.expressFree;
        }

        public boolean isNeedInvoice() {
            return this.needInvoice;
        }

        public boolean isNotSupportCity() {
            return this.notSupportCity;
        }

        public boolean isRequireCustomizeDelivery() {
            return this.requireCustomizeDelivery;
        }

        public boolean isSameCity() {
            return this.sameCity;
        }

        /**
         * The field is isUseCoupon but the accessors are isUseCoupon and setUseCoupon, so
         * JavaBeans introspection sees a property named "useCoupon".
         */
        public boolean isUseCoupon() {
            return this.isUseCoupon;
        }

        public void setAfterDiscountPrice(double afterDiscountPrice) {
            this.afterDiscountPrice = afterDiscountPrice;
        }

        public void setCouponTitle(String couponTitle) {
            this.couponTitle = couponTitle;
        }

        public void setCouponValue(String couponValue) {
            this.couponValue = couponValue;
        }

        public void setCustomizeDeliveryList(List<CustomizeDelivery> customizeDeliveryList) {
            this.customizeDeliveryList = customizeDeliveryList;
        }

        public void setCustomizeExpressType(int customizeExpressType) {
            this.customizeExpressType = customizeExpressType;
        }

        public void setDeliverExpress(String deliverExpress) {
            this.deliverExpress = deliverExpress;
        }

        public void setDeliverId(int deliverId) {
            this.deliverId = deliverId;
        }

        public void setDeliverTime(String deliverTime) {
            this.deliverTime = deliverTime;
        }

        public void setEmailInvoice(String emailInvoice) {
            this.emailInvoice = emailInvoice;
        }

        public void setExpressFree(boolean expressFree) {
            this.expressFree = expressFree;
        }

        public void setExpressPrice(double expressPrice) {
            this.expressPrice = expressPrice;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setMerchantIntId(int merchantIntId) {
            this.merchantIntId = merchantIntId;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setNameInvoice(String nameInvoice) {
            this.nameInvoice = nameInvoice;
        }

        public void setNeedInvoice(boolean needInvoice) {
            this.needInvoice = needInvoice;
        }

        public void setNotSupportCity(boolean notSupportCity) {
            this.notSupportCity = notSupportCity;
        }

        public void setNumInvoice(String numInvoice) {
            this.numInvoice = numInvoice;
        }

        public void setOrderPrice(double orderPrice) {
            this.orderPrice = orderPrice;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        public void setRequireCustomizeDelivery(boolean requireCustomizeDelivery) {
            this.requireCustomizeDelivery = requireCustomizeDelivery;
        }

        public void setSameCity(boolean sameCity) {
            this.sameCity = sameCity;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setTotalQuantity(int totalQuantity) {
            this.totalQuantity = totalQuantity;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public void setTypeContentInvoice(int typeContentInvoice) {
            this.typeContentInvoice = typeContentInvoice;
        }

        public void setTypeInvoice(int typeInvoice) {
            this.typeInvoice = typeInvoice;
        }

        public void setUseCoupon(boolean useCoupon) {
            this.isUseCoupon = useCoupon;
        }
    }

    public AddressEntity getAddress() {
        return this.address;
    }

    public String getCommissionMessage() {
        return this.commissionMessage;
    }

    public double getCommissionPrice() {
        return this.commissionPrice;
    }

    public String getCouponMessage() {
        return this.couponMessage;
    }

    public String getExpressData() {
        return this.expressData;
    }

    public double getExpressPrice() {
        return this.expressPrice;
    }

    public String getInvoiceIntro() {
        return this.invoiceIntro;
    }

    /**
     * Returns the stored list itself, so adding or removing merchant entries through it changes
     * this order directly; it is null until setMerchantOrderList is called.
     */
    public List<MerchantOrderListBean> getMerchantOrderList() {
        return this.merchantOrderList;
    }

    public String getNotSupportCityTip() {
        return this.notSupportCityTip;
    }

    public double getOrderPrice() {
        return this.orderPrice;
    }

    public String getOrderScore() {
        return this.orderScore;
    }

    public int getOrderVariety() {
        return this.orderVariety;
    }

    public List<ExpressIntro> getSameCityFastMessage() {
        return this.sameCityFastMessage;
    }

    public double getTotalPrice() {
        return this.totalPrice;
    }

    public int getTotalQuantity() {
        return this.totalQuantity;
    }

    public String getTotalScore() {
        return this.totalScore;
    }

    public boolean isContainsToPay() {
        return this.containsToPay;
    }

    public boolean isNotSupportCity() {
        return this.notSupportCity;
    }

    public void setAddress(AddressEntity address) {
        this.address = address;
    }

    public void setCommissionMessage(String commissionMessage) {
        this.commissionMessage = commissionMessage;
    }

    public void setCommissionPrice(double commissionPrice) {
        this.commissionPrice = commissionPrice;
    }

    public void setContainsToPay(boolean containsToPay) {
        this.containsToPay = containsToPay;
    }

    public void setCouponMessage(String couponMessage) {
        this.couponMessage = couponMessage;
    }

    public void setExpressData(String expressData) {
        this.expressData = expressData;
    }

    public void setExpressPrice(double expressPrice) {
        this.expressPrice = expressPrice;
    }

    public void setInvoiceIntro(String invoiceIntro) {
        this.invoiceIntro = invoiceIntro;
    }

    /**
     * Stores the given list reference without copying, so later changes the caller makes to that
     * list show up here.
     */
    public void setMerchantOrderList(List<MerchantOrderListBean> merchantOrderList) {
        this.merchantOrderList = merchantOrderList;
    }

    /**
     * Sets only the outer flag; each MerchantOrderListBean keeps its own notSupportCity, which
     * this does not touch.
     */
    public void setNotSupportCity(boolean notSupportCity) {
        this.notSupportCity = notSupportCity;
    }

    public void setNotSupportCityTip(String notSupportCityTip) {
        this.notSupportCityTip = notSupportCityTip;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderScore(String orderScore) {
        this.orderScore = orderScore;
    }

    public void setOrderVariety(int orderVariety) {
        this.orderVariety = orderVariety;
    }

    public void setSameCityFastMessage(List<ExpressIntro> sameCityFastMessage) {
        this.sameCityFastMessage = sameCityFastMessage;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }
}
