/*
 * Holds a title, intro, merchant id, logo and name, thumbnail and video URLs, a live date, follow
 * and taster flags, a heat count, detail and image URLs and a share model. Every field is private
 * with a plain getter and setter. Accessors are interleaved with field declarations, which changes
 * nothing at run time.
 */
package com.calverio.mall.bean;

public class PrepareInfo {
    private String title;

    /**
     * Reads shareModel, declared further down; returns null until setShareModel runs.
     */
    public ShareModel getShareModel() {
        return shareModel;
    }

    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    private String intro;
    private String merchantId;
    private String merchantLogo;
    private String merchantName;
    private String thumbUrl;
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The live date is a String, so any parsing or formatting happens outside this class.
     */
    private String liveDate;

    public String getLiveDate() {
        return liveDate;
    }

    public void setLiveDate(String liveDate) {
        this.liveDate = liveDate;
    }

    /**
     * Accessors follow the field names, giving isIsFollow and isIsTaster; both flags default to
     * false.
     */
    private boolean isFollow;
    private boolean isTaster;
    /**
     * Starts at 0 and is stored as given, with no range check.
     */
    private int heat;

    /**
     * detailUrl and imageUrl are separate from thumbUrl and videoUrl; setting one never changes
     * another.
     */
    private String detailUrl;
    private String imageUrl;

    private ShareModel shareModel;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public boolean isIsFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public boolean isIsTaster() {
        return isTaster;
    }

    public void setIsTaster(boolean isTaster) {
        this.isTaster = isTaster;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
