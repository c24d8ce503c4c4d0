/*
 * Holds one video album entry: id, title, cover URL and an expiry timestamp, each private with a
 * getter and setter.
 */
package com.calverio.mall.bean;

public class MyVideoAlbumBean {

    private String id;
    private String title;
    private String coverUrl;
    /**
     * The expiry is a String, so no parsing or comparison with the current time happens here.
     */
    private String expireTimestamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getExpireTimestamp() {
        return expireTimestamp;
    }

    public void setExpireTimestamp(String expireTimestamp) {
        this.expireTimestamp = expireTimestamp;
    }
}
