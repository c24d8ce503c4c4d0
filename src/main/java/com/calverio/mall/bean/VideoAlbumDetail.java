/*
 * One video album: its title, intro, cover, the merchant's name and icon, and the list of its
 * videos, held as plain fields with getters and setters.
 */
package com.calverio.mall.bean;

import java.util.List;

public class VideoAlbumDetail {
    private String title;
    private String intro;
    private String coverUrl;
    private String merchantName;
    private String merchantIcon;
    /**
     * Null until set.
     */
    private List<VideoBean> videoList;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantIcon() {
        return merchantIcon;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this album.
     */
    public List<VideoBean> getVideoList() {
        return videoList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantIcon(String merchantIcon) {
        this.merchantIcon = merchantIcon;
    }

    /**
     * Keeps the given list itself, so later changes by the caller show up here.
     */
    public void setVideoList(List<VideoBean> videoList) {
        this.videoList = videoList;
    }
}
