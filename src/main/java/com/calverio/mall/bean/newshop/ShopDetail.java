/*
 * Aggregates a store's profile: identity, contact and address text, counts, a score, status flags,
 * lists of classifications, coupons and tags, and a ShareModel. Every member is a bare getter or
 * setter, so the object is filled field by field and read back unchanged. Because it is
 * Serializable it can pass whole through Java serialization, but only if every non-null nested
 * object and list element is serializable too.
 */
package com.calverio.mall.bean.newshop;

import com.calverio.mall.bean.ShareModel;
import com.calverio.mall.bean.StoreTicket;

import java.io.Serializable;
import java.util.List;

public class ShopDetail implements Serializable {

    /**
     * The list getters return the stored references, so a caller that modifies a returned list
     * changes this store's data in place. Each list stays null until its setter runs.
     */
    private List<ClassifyListBean> classifyList;
    private String companyCreditCode;
    private List<StoreTicket> couponList;
    private String id;
    private String logo;
    private String name;
    private int productCount;
    /**
     * salesCount is text while productCount is an int, so only productCount can be used in
     * arithmetic without parsing.
     */
    private String salesCount;
    private String storeTel;
    private List<ShopTag> tag1List;
    private String workAddress;
    private String workTime;
    /**
     * storeScore defaults to 0.0f when never set, and a reader cannot tell that from a real score
     * of zero.
     */
    private float storeScore;
    private boolean isOpening;
    private boolean isKickOut;

    public float getStoreScore() {
        return storeScore;
    }

    public void setStoreScore(float storeScore) {
        this.storeScore = storeScore;
    }

    /**
     * isOpening and setOpening form the bean property opening, and isKickOut and setKickOut form
     * kickOut, though both fields keep the is prefix.
     */
    public boolean isOpening() {
        return isOpening;
    }

    public void setOpening(boolean opening) {
        isOpening = opening;
    }

    public boolean isKickOut() {
        return isKickOut;
    }

    public void setKickOut(boolean kickOut) {
        isKickOut = kickOut;
    }

    /**
     * These fields are declared after some methods but are ordinary instance fields like the rest.
     * Where a field is declared does not change behaviour.
     */
    private String notice;
    private String qrcode;
    private boolean sameCity;
    private boolean favourite;
    /**
     * setShareModel stores the given object without copying it, so later changes to that
     * ShareModel show through here.
     */
    private ShareModel shareModel;

    public List<ClassifyListBean> getClassifyList() {
        return classifyList;
    }

    public String getCompanyCreditCode() {
        return companyCreditCode;
    }

    public List<StoreTicket> getCouponList() {
        return couponList;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public int getProductCount() {
        return productCount;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getSalesCount() {
        return salesCount;
    }

    public ShareModel getShareModel() {
        return shareModel;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public List<ShopTag> getTag1List() {
        return tag1List;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public String getWorkTime() {
        return workTime;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public boolean isSameCity() {
        return sameCity;
    }

    public void setClassifyList(List<ClassifyListBean> classifyList) {
        this.classifyList = classifyList;
    }

    public void setCompanyCreditCode(String companyCreditCode) {
        this.companyCreditCode = companyCreditCode;
    }

    public void setCouponList(List<StoreTicket> couponList) {
        this.couponList = couponList;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setSalesCount(String salesCount) {
        this.salesCount = salesCount;
    }

    public void setSameCity(boolean sameCity) {
        this.sameCity = sameCity;
    }

    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }

    public void setTag1List(List<ShopTag> tag1List) {
        this.tag1List = tag1List;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

}
