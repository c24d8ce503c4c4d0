/*
 * Represents one product entry in a list: ids, names, a cover with coverPix, sales, prices kept as
 * text, a canBuy code and a sameCity flag. It implements MultiItemEntity so that a multi-type list
 * adapter can choose a layout from getItemType. That value starts at 1 and can be changed with
 * setItemType. Equality and hashing use productId only, so two entries for the same product count
 * as duplicates in hash sets and in list lookups such as contains.
 */
package com.calverio.mall.bean.newshop;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.Objects;

public class StrategyProduct implements Serializable, MultiItemEntity {

    /**
     * Returns true at once when both references are the same instance. Otherwise the classes must
     * match exactly, so an instance of a subclass never equals a StrategyProduct.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || StrategyProduct.class != obj.getClass()) {
            return false;
        }
        StrategyProduct other = (StrategyProduct) obj;
        // Only productId is compared: two entries with productId "p1" but different prices are
        // equal, so a HashSet keeps just the first one added.
        return this.productId.equals(other.productId);
    }

    /**
     * Hashes the same single field that equals compares, which keeps the rule that equal objects
     * share a hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(productId);
    }

    private int canBuy;
    private String id;
    private String itemText;
    /**
     * Defaults to 1, so a new entry reports type 1 to the adapter until setItemType changes it.
     */
    private int itemType = 1;
    private String merchantId;
    private String merchantName;
    private String productCover;
    private double productCoverPix;
    private String productId;
    private String productName;
    private int productSales;
    /**
     * Prices are Strings and must be parsed before they are compared or added. canBuy is an int
     * code with no meaning assigned here.
     */
    private String promotionPrice;
    private String salePrice;
    //是否同城
    private boolean sameCity;

    public int getCanBuy() {
        return canBuy;
    }

    public String getId() {
        return id;
    }

    public String getItemText() {
        return itemText;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getProductCover() {
        return productCover;
    }

    public double getProductCoverPix() {
        return productCoverPix;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductSales() {
        return productSales;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public boolean isSameCity() {
        return sameCity;
    }

    public void setCanBuy(int canBuy) {
        this.canBuy = canBuy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    /**
     * Changing itemType does not affect equals or hashCode, so the same product keeps its identity
     * whatever its type.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setProductCover(String productCover) {
        this.productCover = productCover;
    }

    public void setProductCoverPix(double productCoverPix) {
        this.productCoverPix = productCoverPix;
    }

    /**
     * productId drives equals and hashCode. Changing it while the object is held in a HashSet or
     * used as a HashMap key leaves it filed under the old hash, and lookups then miss it.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductSales(int productSales) {
        this.productSales = productSales;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setSameCity(boolean sameCity) {
        this.sameCity = sameCity;
    }
}
