/*
 * One video of an album: its id, title and cover URL as plain strings, with getters and setters
 * and no checks on any value.
 */
package com.calverio.mall.bean;

public class VideoBean {
    private String id;
    private String title;
    private String coverUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
