/*
 * Holds three strings for playing one video, the vid, the playAuth value and a cover URL, with
 * plain getters and setters and no checks.
 */
package com.calverio.mall.bean;

public class VedioPalyDataBean {
    private String vid;
    private String playAuth;
    private String coverUrl;

    public String getVid() {
        return vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
