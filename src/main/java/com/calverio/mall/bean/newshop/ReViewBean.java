/*
 * Carries one record of a cover, coverPix, customer head and nick, id, title, likes, reads and two
 * flags as plain mutable fields. Each field has its own getter and setter, and none of them checks
 * its input.
 */
package com.calverio.mall.bean.newshop;

public class ReViewBean {
    private String cover;
    /**
     * coverPix is the only numeric field. Unset, it reads 0.0, the String fields read null and the
     * flags read false.
     */
    private double coverPix;
    private String customerHead;
    private String customerNick;
    private String id;
    private boolean isAnimate;
    private boolean isLike;
    /**
     * likes and reads are kept as text, so a caller must parse them before doing any arithmetic,
     * and nothing here checks that they are numeric.
     */
    private String likes;
    private String reads;
    private String title;

    public String getCover() {
        return cover;
    }

    public double getCoverPix() {
        return coverPix;
    }

    public String getCustomerHead() {
        return customerHead;
    }

    public String getCustomerNick() {
        return customerNick;
    }

    public String getId() {
        return id;
    }

    public String getLikes() {
        return likes;
    }

    public String getReads() {
        return reads;
    }

    public String getTitle() {
        return title;
    }

    /**
     * isIsAnimate takes its name from the field isAnimate, so JavaBeans introspection pairs it
     * with setIsAnimate as a boolean property called isAnimate.
     */
    public boolean isIsAnimate() {
        return isAnimate;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverPix(double coverPix) {
        this.coverPix = coverPix;
    }

    public void setCustomerHead(String customerHead) {
        this.customerHead = customerHead;
    }

    public void setCustomerNick(String customerNick) {
        this.customerNick = customerNick;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAnimate(boolean isAnimate) {
        this.isAnimate = isAnimate;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setReads(String reads) {
        this.reads = reads;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
