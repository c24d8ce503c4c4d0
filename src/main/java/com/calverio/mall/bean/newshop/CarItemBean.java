/*
 * Holds one shop's cart block as plain mutable state. The shop fields and totals sit on the outer
 * bean, and each product line is a CartProductListBean in cartProductList. Nothing here computes
 * anything: totalPrice, afterDiscountPrice and totalQuantity are whatever was last set. Code that
 * changes a product's quantity or check must also set the shop totals, or the two will disagree.
 * Every getter hands back the stored field, including the live product list, so changes made
 * through that list show up in this bean.
 */
package com.calverio.mall.bean.newshop;

import java.util.List;

/**
 * One shop's block in the cart: the shop, its totals after the shop's own discount, and its
 * products.
 */
public class CarItemBean {
    private String merchantId;
    private String merchantName;
    private String merchantLogo;
    /**
     * sameCity, check and flag are primitive booleans, so a bean that was never given a value
     * reads false rather than null.
     */
    private boolean sameCity;
    private String discountTitle;
    private String couponTitle;
    /**
     * The three amounts are doubles that default to 0.0. None is derived from another, or from the
     * product lines, inside this class.
     */
    private double minimumConsumption;
    private double totalPrice;
    private double afterDiscountPrice;
    /**
     * Kept separately from the product quantities. The bean never sums cartProductList, so this
     * changes only through setTotalQuantity.
     */
    private int totalQuantity;
    private boolean check;
    private boolean flag;
    /**
     * Null until set. getCartProductList returns this same list object, so callers iterating it
     * see later additions and removals made by anyone holding it.
     */
    private List<CartProductListBean> cartProductList;

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public boolean isSameCity() {
        return sameCity;
    }

    public String getDiscountTitle() {
        return discountTitle;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public double getMinimumConsumption() {
        return minimumConsumption;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getAfterDiscountPrice() {
        return afterDiscountPrice;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isFlag() {
        return flag;
    }

    public List<CartProductListBean> getCartProductList() {
        return cartProductList;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public void setSameCity(boolean sameCity) {
        this.sameCity = sameCity;
    }

    public void setDiscountTitle(String discountTitle) {
        this.discountTitle = discountTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public void setMinimumConsumption(double minimumConsumption) {
        this.minimumConsumption = minimumConsumption;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setAfterDiscountPrice(double afterDiscountPrice) {
        this.afterDiscountPrice = afterDiscountPrice;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setCartProductList(List<CartProductListBean> cartProductList) {
        this.cartProductList = cartProductList;
    }

    /**
     * One product line in a shop's block. Its check is independent of the shop's check: setting
     * one never changes the other, so any rule linking them has to be applied by whoever sets
     * them.
     */
    public static class CartProductListBean {
        private String cartId;
        private String productId;
        private String sessionId;
        private String productName;
        private String productImage;
        /**
         * productPrice is text while originalPrice is a double, so comparing them means parsing
         * productPrice first. A value that is not a number makes Double.parseDouble throw
         * NumberFormatException.
         */
        private String productPrice;
        private double originalPrice;
        private String itemId;
        private String itemName;
        /**
         * itemQuantity, quantity and limitPurchaseQuantity are separate ints defaulting to 0.
         * Nothing here checks one against another, so a quantity above limitPurchaseQuantity is
         * stored as given.
         */
        private int itemQuantity;
        private int quantity;
        private int variety;
        /**
         * This flag is an int, unlike the boolean flag of the outer bean; the two are unrelated
         * fields.
         */
        private int flag;
        private boolean promotion;
        private int limitPurchaseQuantity;
        private boolean event;
        private String eventTitle;
        private boolean check;

        public String getCartId() {
            return cartId;
        }

        public String getProductId() {
            return productId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public String getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public int getItemQuantity() {
            return itemQuantity;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getVariety() {
            return variety;
        }

        public int getFlag() {
            return flag;
        }

        public boolean isPromotion() {
            return promotion;
        }

        public int getLimitPurchaseQuantity() {
            return limitPurchaseQuantity;
        }

        public boolean isEvent() {
            return event;
        }

        public String getEventTitle() {
            return eventTitle;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        /**
         * The price comes from the chosen spec (Tag) as a number and is kept as the text the
         * server sends.
         */
        public void setProductPrice(double productPrice) {
            // String.valueOf gives Java's shortest round-trip form: 12.5 becomes "12.5", a whole
            // 10 becomes "10.0", 0.0001 becomes "1.0E-4" and 12345678 becomes "1.2345678E7". So
            // whole amounts carry a trailing .0, and very small or large ones use exponent form.
            this.productPrice = String.valueOf(productPrice);
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemQuantity(int itemQuantity) {
            this.itemQuantity = itemQuantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setVariety(int variety) {
            this.variety = variety;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setPromotion(boolean promotion) {
            this.promotion = promotion;
        }

        public void setLimitPurchaseQuantity(int limitPurchaseQuantity) {
            this.limitPurchaseQuantity = limitPurchaseQuantity;
        }

        public void setEvent(boolean event) {
            this.event = event;
        }

        public void setEventTitle(String eventTitle) {
            this.eventTitle = eventTitle;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
