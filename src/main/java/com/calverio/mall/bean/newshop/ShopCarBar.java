/*
 * Carries summary figures for a cart: several prices as doubles, a coupon tip, a free-express flag
 * with its threshold price, and a total quantity. Nothing here computes or cross-checks these
 * values, so each one holds exactly what was set.
 */
package com.calverio.mall.bean.newshop;

/**
 * 购物车外侧
 */
public class ShopCarBar {
    /**
     * Prices are binary doubles, so sums of them can pick up rounding error; for example 0.1 + 0.2
     * gives 0.30000000000000004. Round or format them before display.
     */
    private double afterDiscountPrice;
    private double allowSettlePrice;
    private String couponTip;
    private double freeExpressPrice;
    private boolean isFreeExpress;
    private double totalPrice;
    private int totalQuantity;

    public double getAfterDiscountPrice() {
        return afterDiscountPrice;
    }

    public double getAllowSettlePrice() {
        return allowSettlePrice;
    }

    public String getCouponTip() {
        return couponTip;
    }

    public double getFreeExpressPrice() {
        return freeExpressPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    /**
     * The getter isFreeExpress and the setter setFreeExpress form the bean property freeExpress,
     * while the field keeps the is prefix.
     */
    public boolean isFreeExpress() {
        return isFreeExpress;
    }

    public void setAfterDiscountPrice(double afterDiscountPrice) {
        this.afterDiscountPrice = afterDiscountPrice;
    }

    public void setAllowSettlePrice(double allowSettlePrice) {
        this.allowSettlePrice = allowSettlePrice;
    }

    public void setCouponTip(String couponTip) {
        this.couponTip = couponTip;
    }

    public void setFreeExpress(boolean freeExpress) {
        isFreeExpress = freeExpress;
    }

    public void setFreeExpressPrice(double freeExpressPrice) {
        this.freeExpressPrice = freeExpressPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }
}
