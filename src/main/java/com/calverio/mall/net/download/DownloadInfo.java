/*
 * Holds the state of one download as plain mutable fields. Only the URL is fixed at construction;
 * the name and status start null and both counts start at 0, until setters fill them in as the
 * download proceeds.
 */
package com.calverio.mall.net.download;

/**
 * One download: its URL, file name, total and done byte counts, and its status, one of
 * "download", "over", "pause", "cancel", "error". The same instance is posted on EventBus as the
 * download moves on.
 */
public class DownloadInfo {
    private final String url;
    private String fileName;
    /**
     * Stays 0 until known, so progress divided by total needs a guard. For example, 512 of 2048
     * bytes is 25%.
     */
    private long total;
    private long progress;
    /**
     * Set by setDownloadStatus as a free string. Nothing here checks it against the listed values.
     */
    private String downloadStatus;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
