/*
 * Holds a profile summary: several counts kept as text, blogger head, id and nick, and follow and
 * taster flags. Each field is set and read through a plain accessor, with no derived values and no
 * checks.
 */
package com.calverio.mall.bean.newshop;

import java.io.Serializable;

public class StationInfo implements Serializable {
    /**
     * The counts are Strings, so unless they are parsed they compare as text; for example "9"
     * sorts after "10" in String order.
     */
    private String beFavoritedCount;
    private String beFollowedCount;
    private String beLikedCount;
    private String bloggerHead;
    private String bloggerId;
    private String bloggerNick;
    private String reviewCount;
    private boolean isFollow;
    private boolean isTaster;

    public String getBeFavoritedCount() {
        return beFavoritedCount;
    }

    public String getBeFollowedCount() {
        return beFollowedCount;
    }

    public String getBeLikedCount() {
        return beLikedCount;
    }

    public String getBloggerHead() {
        return bloggerHead;
    }

    public String getBloggerId() {
        return bloggerId;
    }

    public String getBloggerNick() {
        return bloggerNick;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    /**
     * isIsFollow and setIsFollow form the bean property isFollow, whereas isTaster and setTaster
     * form taster. Code that maps properties by name must use each form as it stands.
     */
    public boolean isIsFollow() {
        return isFollow;
    }

    public boolean isTaster() {
        return isTaster;
    }

    public void setBeFavoritedCount(String beFavoritedCount) {
        this.beFavoritedCount = beFavoritedCount;
    }

    public void setBeFollowedCount(String beFollowedCount) {
        this.beFollowedCount = beFollowedCount;
    }

    public void setBeLikedCount(String beLikedCount) {
        this.beLikedCount = beLikedCount;
    }

    public void setBloggerHead(String bloggerHead) {
        this.bloggerHead = bloggerHead;
    }

    public void setBloggerId(String bloggerId) {
        this.bloggerId = bloggerId;
    }

    public void setBloggerNick(String bloggerNick) {
        this.bloggerNick = bloggerNick;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setTaster(boolean taster) {
        isTaster = taster;
    }
}
