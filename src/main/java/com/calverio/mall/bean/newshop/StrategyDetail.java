/*
 * Carries one detailed post: content and title, covers, a video, author fields, counts kept as
 * text, interaction flags, a type code, and a time cost split into day, hour and minute. It also
 * holds five item lists of inventory, products and merchants, plus a ShareModel. All methods are
 * bare accessors, so the object is filled by setters and read back unchanged, with no computed
 * totals. Being Serializable, it serializes whole only when its nested list elements and
 * ShareModel are serializable.
 */
package com.calverio.mall.bean.newshop;

import com.calverio.mall.bean.ShareModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StrategyDetail implements Serializable {
    private String comments;
    private String content;
    private String cover;
    /**
     * coverList is declared as ArrayList rather than List, so setCoverList accepts only an
     * ArrayList. Any other List type must first be copied into one.
     */
    private ArrayList<String> coverList;
    private String customerHead;
    private String customerId;
    private String customerNick;
    /**
     * favourites, likes, reads and comments are text. The isLike and isFavourite flags are stored
     * separately, and nothing here adjusts a count when a flag changes.
     */
    private String favourites;
    private String id;
    private String likes;
    private String reads;
    private String title;
    private String video;
    private boolean isAnimate;
    private boolean isDelete;
    private boolean isFollow;
    private boolean isFavourite;
    private boolean isLike;
    private ShareModel shareModel;
    /**
     * type is an int with no meaning assigned here, and it stays 0 when unset.
     */
    private int type;

    /**
     * The three parts are kept apart and never normalised here, so a minute value of 90 stays 90
     * rather than becoming 1 hour 30.
     */
    private int timeCostDay;
    private int timeCostHour;
    private int timeCostMinute;

    /**
     * flowerList, materialList and otherList share the element type InventoryBean, so only the
     * list an item sits in tells them apart.
     */
    private List<InventoryBean> flowerList;
    private List<InventoryBean> materialList;
    private List<InventoryBean> otherList;
    private List<StrategyProduct> productList;
    private List<MyFavouriteShop> merchantList;

    public String getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Getters return the stored references directly, so changing a returned list alters this
     * object.
     */
    public ArrayList<String> getCoverList() {
        return coverList;
    }

    public String getCustomerHead() {
        return customerHead;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerNick() {
        return customerNick;
    }

    public String getFavourites() {
        return favourites;
    }

    public List<InventoryBean> getFlowerList() {
        return flowerList;
    }

    public String getId() {
        return id;
    }

    public String getLikes() {
        return likes;
    }

    public List<InventoryBean> getMaterialList() {
        return materialList;
    }

    public List<MyFavouriteShop> getMerchantList() {
        return merchantList;
    }

    public List<InventoryBean> getOtherList() {
        return otherList;
    }

    public List<StrategyProduct> getProductList() {
        return productList;
    }

    public String getReads() {
        return reads;
    }

    public ShareModel getShareModel() {
        return shareModel;
    }

    public int getTimeCostDay() {
        return timeCostDay;
    }

    public int getTimeCostHour() {
        return timeCostHour;
    }

    public int getTimeCostMinute() {
        return timeCostMinute;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVideo() {
        return video;
    }

    /**
     * isDelete and setDelete form the bean property delete. The other flags keep Is in their
     * accessor names, as in isIsLike and setIsLike, forming properties such as isLike.
     */
    public boolean isDelete() {
        return isDelete;
    }

    public boolean isIsAnimate() {
        return isAnimate;
    }

    public boolean isIsFavourite() {
        return isFavourite;
    }

    public boolean isIsFollow() {
        return isFollow;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverList(ArrayList<String> coverList) {
        this.coverList = coverList;
    }

    public void setCustomerHead(String customerHead) {
        this.customerHead = customerHead;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerNick(String customerNick) {
        this.customerNick = customerNick;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setFavourites(String favourites) {
        this.favourites = favourites;
    }

    public void setFlowerList(List<InventoryBean> flowerList) {
        this.flowerList = flowerList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAnimate(boolean isAnimate) {
        this.isAnimate = isAnimate;
    }

    public void setIsFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public void setIsFollow(boolean follow) {
        isFollow = follow;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setMaterialList(List<InventoryBean> materialList) {
        this.materialList = materialList;
    }

    public void setMerchantList(List<MyFavouriteShop> merchantList) {
        this.merchantList = merchantList;
    }

    public void setOtherList(List<InventoryBean> otherList) {
        this.otherList = otherList;
    }

    public void setProductList(List<StrategyProduct> productList) {
        this.productList = productList;
    }

    public void setReads(String reads) {
        this.reads = reads;
    }

    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    public void setTimeCostDay(int timeCostDay) {
        this.timeCostDay = timeCostDay;
    }

    public void setTimeCostHour(int timeCostHour) {
        this.timeCostHour = timeCostHour;
    }

    public void setTimeCostMinute(int timeCostMinute) {
        this.timeCostMinute = timeCostMinute;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
