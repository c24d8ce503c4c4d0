/*
 * Carries one preview's id, title, intro, live date and four media URLs as plain strings. They are
 * filled through setters and read through getters, so the whole object can be passed between
 * screens.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

/**
 * A live preview ("预告") an anchor published; PublishPredictActivity gets it as the "prepare"
 * extra to edit it.
 */
public class AnchorPrepare implements Serializable {
    /**
     * All fields are Strings, which keeps the whole object Serializable for the extra.
     */
    private String id;
    private String title;
    private String intro;
    /**
     * Kept as text; nothing here parses or checks the date format.
     */
    private String liveDate;
    private String videoUrl;
    private String thumbUrl;
    private String imageUrl;
    private String detailUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getLiveDate() {
        return liveDate;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    /**
     * Setters store values as given with no checks, so any field may be null or empty.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLiveDate(String liveDate) {
        this.liveDate = liveDate;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
