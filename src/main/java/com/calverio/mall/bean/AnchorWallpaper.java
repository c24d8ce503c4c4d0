/*
 * Pairs the full image URL and the thumbnail URL of one anchor wallpaper as plain strings, with
 * getters and setters.
 */
package com.calverio.mall.bean;

public class AnchorWallpaper {
    private String imageUrl;
    private String thumbUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
