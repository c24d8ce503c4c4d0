/*
 * Describes one display entry carrying an id, cover image, title, url, price and sales figures,
 * stock and date fields, merchant details, a store score, a tag, a heat count and a set of
 * booleans. Its children list holds more HolderBean objects, so entries nest into a tree of any
 * depth. It is Serializable, and every accessor stores or returns a field directly with no derived
 * values.
 */
package com.calverio.mall.bean.newshop;

import java.io.Serializable;
import java.util.List;

public class HolderBean implements Serializable{

    /**
     * Stored as given and 0 until set; no value is checked here.
     */
    private int type;
    private String id;
    private String coverImage;
    private String item;
    private String title;
    private String url;
    private boolean promotion;
    /**
     * Price and sales data come in mixed forms: price, salesCount and spikePrice are strings while
     * salesQuantity and stockQuantity are ints, and nothing here keeps them consistent.
     */
    private String price;
    private String salesCount;

    /**
     * Elements are HolderBean too, so the whole subtree is serialized with its root; code that
     * walks children recursively relies on the tree having no cycle, since nothing here prevents
     * one.
     */
    private List<HolderBean> children;

    /**
     * Flags are stored under is-prefixed names but written through setPrepare, setLiving, setH5
     * and the like and read through isPrepare, isLiving, isH5; only promotion and soldOut lack the
     * prefix.
     */
    private boolean isPrepare;
    private int salesQuantity;
    private int stockQuantity;
    private String prepareDate;
    private String spikePrice;
    private boolean isLiving;

    private boolean isH5;
    /**
     * Merchant id, name and logo are set independently of one another; nothing here looks one up
     * from another.
     */
    private String merchantId;
    private String merchantName;
    private String merchantLogo;

    /**
     * A float, so a value such as 4.7 is kept only approximately.
     */
    private float storeScore;

    /**
     * targetId and sessionId are plain strings, stored and returned unchanged and null until set.
     */
    private String targetId;
    private String tag;//标签
    private String sessionId;
    /**
     * Starts false, the same value the other flags take by Java's default.
     */
    private boolean isTaster = false;
    private boolean isPrivate;
    private boolean isFrequentlyStore;
    private boolean isRecommendProduct;
    private int heat;//热度
    private boolean soldOut;

    /**
     * Returns the held list itself; it is null until setChildren runs, so a leaf may have null
     * rather than an empty list.
     */
    public List<HolderBean> getChildren() {
        return children;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public int getHeat() {
        return heat;
    }

    public String getId() {
        return id;
    }

    public String getItem() {
        return item;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getPrepareDate() {
        return prepareDate;
    }

    public String getPrice() {
        return price;
    }

    public String getSalesCount() {
        return salesCount;
    }

    public int getSalesQuantity() {
        return salesQuantity;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSpikePrice() {
        return spikePrice;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public float getStoreScore() {
        return storeScore;
    }

    public String getTag() {
        return tag;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFrequentlyStore() {
        return isFrequentlyStore;
    }

    public boolean isH5() {
        return isH5;
    }

    public boolean isLiving() {
        return isLiving;
    }

    public boolean isPrepare() {
        return isPrepare;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public boolean isRecommendProduct() {
        return isRecommendProduct;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public boolean isTaster() {
        return isTaster;
    }

    public void setChildren(List<HolderBean> children) {
        this.children = children;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setFrequentlyStore(boolean frequentlyStore) {
        isFrequentlyStore = frequentlyStore;
    }

    public void setH5(boolean h5) {
        isH5 = h5;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setLiving(boolean living) {
        isLiving = living;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setPrepare(boolean prepare) {
        isPrepare = prepare;
    }

    public void setPrepareDate(String prepareDate) {
        this.prepareDate = prepareDate;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The parameter is named aPrivate because private is a Java keyword.
     */
    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setPromotion(boolean promotion) {
        this.promotion = promotion;
    }

    public void setRecommendProduct(boolean recommendProduct) {
        isRecommendProduct = recommendProduct;
    }

    public void setSalesCount(String salesCount) {
        this.salesCount = salesCount;
    }

    public void setSalesQuantity(int salesQuantity) {
        this.salesQuantity = salesQuantity;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    public void setSpikePrice(String spikePrice) {
        this.spikePrice = spikePrice;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public void setStoreScore(float storeScore) {
        this.storeScore = storeScore;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTaster(boolean taster) {
        isTaster = taster;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
