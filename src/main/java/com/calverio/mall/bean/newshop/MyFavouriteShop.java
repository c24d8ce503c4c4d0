/*
 * Describes one shop entry with name, logo, location, category, sales count, score, a same-city
 * flag and a list of ShopTag values, all held as plain properties. It implements Serializable, so
 * an instance can be written with Java serialization when its tag list and ShopTag entries can be
 * too.
 */
package com.calverio.mall.bean.newshop;

import java.io.Serializable;
import java.util.List;

public class MyFavouriteShop implements Serializable {
    private String categoryName;
    private String location;
    private String logo;
    private String merchantId;
    private String merchantName;
    /**
     * salesCount and storeScore are strings, not numbers, so sorting or summing them needs parsing
     * first.
     */
    private String salesCount;
    /**
     * The primitive flag defaults to false when never set.
     */
    private boolean sameCity;
    private String storeScore;
    /**
     * The tag list reference is stored as given and may be null or empty.
     */
    private List<ShopTag> tagList;

    public String getCategoryName() {
        return this.categoryName;
    }

    public String getLocation() {
        return this.location;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getMerchantId() {
        return this.merchantId;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public String getSalesCount() {
        return this.salesCount;
    }

    public String getStoreScore() {
        return this.storeScore;
    }

    public List<ShopTag> getTagList() {
        return this.tagList;
    }

    public boolean isSameCity() {
        return this.sameCity;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setSalesCount(String salesCount) {
        this.salesCount = salesCount;
    }

    public void setSameCity(boolean sameCity) {
        this.sameCity = sameCity;
    }

    public void setStoreScore(String storeScore) {
        this.storeScore = storeScore;
    }

    public void setTagList(List<ShopTag> tagList) {
        this.tagList = tagList;
    }
}
