/*
 * Pairs the uploaded object key with the local file path; both are set by the constructor and can
 * be changed later through setters.
 */
package com.calverio.mall.bean;

/**
 * One finished OSS upload: url is the object key (it starts with "video", "image", "thumb" or
 * "detail"), path the local file that was sent.
 */
public class UpLoadBean {
    private String url;
    private String path;

    /**
     * Neither argument is checked, so an entity may hold null values.
     */
    public UpLoadBean(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
