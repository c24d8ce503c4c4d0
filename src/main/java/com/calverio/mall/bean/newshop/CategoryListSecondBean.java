/*
 * Serves both as a leaf row of the category menu and as a shop card in the shop lists, which is
 * why it carries category fields (id, name, image) next to shop fields (logo, score, counts,
 * tags). It implements only MultiItemEntity and not the expandable interface, so it has no level
 * or sub items and cannot open further. tagLine and check are plain state that list code writes
 * and reads back. It must stay Serializable, as must ShopTag, for a CategoryListBean holding it in
 * children to be serializable.
 */
package com.calverio.mall.bean.newshop;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A second-level category under a CategoryListBean, or, in the shop lists, a shop. check marks
 * the chosen category, or an expanded tag row in a shop list; tagLine is the number of tag rows
 * the list counted when it laid the shop out.
 */
public class CategoryListSecondBean implements MultiItemEntity, Serializable {
    private String id;
    private String name;
    private String image;
    private String logo;
    private String bizScope;
    /**
     * A float defaulting to 0, so a shop sent without a score reads 0.0 and cannot be told apart
     * from a real zero score.
     */
    private float storeScore;
    /**
     * productCount is an int but salesCount is text, so only productCount can be used in
     * arithmetic without parsing.
     */
    private int productCount;
    private String salesCount;
    private String notice;
    private boolean sameCity;
    private boolean videoShop;
    private boolean favourite;
    /**
     * Either list is null when not set, so code counting tag rows has to treat null as empty.
     */
    private List<ShopTag> tag1List;
    private List<ShopTag> tag2List;
    /**
     * Defaults to 0, which looks the same as a shop with no tag rows until a count has been
     * stored.
     */
    private int tagLine;
    private boolean check;

    /**
     * The row type in the category menu (SellerShopMenuLeftAdapter.ITEM_SECOND_LEVEL).
     */
    @Override
    public int getItemType() {
        // Constant, so shops and second-level categories share one item type.
        return 2;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLogo() {
        return logo;
    }

    public String getBizScope() {
        return bizScope;
    }

    public float getStoreScore() {
        return storeScore;
    }

    public int getProductCount() {
        return productCount;
    }

    public String getSalesCount() {
        return salesCount;
    }

    public String getNotice() {
        return notice;
    }

    public boolean isSameCity() {
        return sameCity;
    }

    public boolean isVideoShop() {
        return videoShop;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public List<ShopTag> getTag1List() {
        return tag1List;
    }

    public List<ShopTag> getTag2List() {
        return tag2List;
    }

    public int getTagLine() {
        return tagLine;
    }

    public boolean isCheck() {
        return check;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setBizScope(String bizScope) {
        this.bizScope = bizScope;
    }

    public void setStoreScore(float storeScore) {
        this.storeScore = storeScore;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setSalesCount(String salesCount) {
        this.salesCount = salesCount;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setSameCity(boolean sameCity) {
        this.sameCity = sameCity;
    }

    public void setVideoShop(boolean videoShop) {
        this.videoShop = videoShop;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public void setTag1List(List<ShopTag> tag1List) {
        this.tag1List = tag1List;
    }

    public void setTag2List(List<ShopTag> tag2List) {
        this.tag2List = tag2List;
    }

    public void setTagLine(int tagLine) {
        this.tagLine = tagLine;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
