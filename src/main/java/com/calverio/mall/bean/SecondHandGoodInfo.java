/*
 * Full detail of one second-hand listing: prices, category, delivery, seller, images, video, a
 * share payload and several reason texts, each with a plain accessor pair. Being Serializable lets
 * the object go through Java serialization. That works for the nested ShareModel because it also
 * implements Serializable. The lists are written through whatever List implementation the setters
 * received, and one that is not Serializable makes writing throw NotSerializableException. The two
 * boolean fields keep an is-prefix, so their accessors are isExpressFree/setExpressFree and
 * isSoldOut/setSoldOut.
 */
package com.calverio.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 二手商品详情model
 */
public class SecondHandGoodInfo implements Serializable {

    private String buyPrice;
    private String categoryId;
    private String categoryName;
    private String deliveryArea;
    private String expressPrice;
    private String id;
    /**
     * Both ints read 0 when unset, so a zero cannot be told apart from a missing value.
     */
    private int idleCredit;
    private int idleEvaluate;
    /**
     * Nothing here keeps imagePixList and imageUrlList the same length. Code that pairs them by
     * index must bound the loop by the smaller size to avoid IndexOutOfBoundsException. A null
     * Double element throws NullPointerException when unboxed.
     */
    private List<Double> imagePixList;
    private String imageReason;
    private List<String> imageUrlList;
    private String intro;
    private String introReason;
    /**
     * The setters take parameters named expressFree and soldOut, so their bare assignments reach
     * these fields without "this." and nothing is shadowed.
     */
    private boolean isExpressFree;
    private boolean isSoldOut;
    private String salePrice;
    private String sellerHead;
    private String sellerId;
    private String sellerName;
    /**
     * Stored by reference, and null when no share data was set.
     */
    private ShareModel shareModel;
    /**
     * Reads 0.0 when never set, like coverPix in SecondHandGood.
     */
    private double thumbPix;
    private String thumbUrl;
    private String title;
    private String titleReason;
    private String videoUrl;

    public String getBuyPrice() {
        return buyPrice;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDeliveryArea() {
        return deliveryArea;
    }

    public String getExpressPrice() {
        return expressPrice;
    }

    public String getId() {
        return id;
    }

    public int getIdleCredit() {
        return idleCredit;
    }

    public int getIdleEvaluate() {
        return idleEvaluate;
    }

    public List<Double> getImagePixList() {
        return imagePixList;
    }

    public String getImageReason() {
        return imageReason;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public String getIntro() {
        return intro;
    }

    public String getIntroReason() {
        return introReason;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getSellerHead() {
        return sellerHead;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public ShareModel getShareModel() {
        return shareModel;
    }

    public double getThumbPix() {
        return thumbPix;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleReason() {
        return titleReason;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isExpressFree() {
        return isExpressFree;
    }

    public boolean isSoldOut() {
        return isSoldOut;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDeliveryArea(String deliveryArea) {
        this.deliveryArea = deliveryArea;
    }

    public void setExpressFree(boolean expressFree) {
        isExpressFree = expressFree;
    }

    public void setExpressPrice(String expressPrice) {
        this.expressPrice = expressPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdleCredit(int idleCredit) {
        this.idleCredit = idleCredit;
    }

    public void setIdleEvaluate(int idleEvaluate) {
        this.idleEvaluate = idleEvaluate;
    }

    public void setImagePixList(List<Double> imagePixList) {
        this.imagePixList = imagePixList;
    }

    public void setImageReason(String imageReason) {
        this.imageReason = imageReason;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIntroReason(String introReason) {
        this.introReason = introReason;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setSellerHead(String sellerHead) {
        this.sellerHead = sellerHead;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    public void setSoldOut(boolean soldOut) {
        isSoldOut = soldOut;
    }

    public void setThumbPix(double thumbPix) {
        this.thumbPix = thumbPix;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleReason(String titleReason) {
        this.titleReason = titleReason;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
