/*
 * Holds the data for one dialog as plain mutable state. Every field is private and is reached only
 * through its matching getter and setter, with no checks, defaults or derived values. An int type
 * sits beside a system dialog, event prize, title, end time, winner, cover and two nested-bean
 * lists, and the bean itself does not tie any field to the value of type.
 */
package com.calverio.mall.bean;

import java.util.List;

public class MainDialogBean {

    /**
     * Starts at 0 when never set; the bean attaches no meaning to any value.
     */
    private int type;
    private SystemDialog systemDialog;
    private String prizeTitle;
    /**
     * Kept as a String, so no parsing or time conversion happens here; readers must convert it
     * themselves.
     */
    private String eventEndTimestamp;
    private String eventTitle;
    private String winnerId;
    private String coverImage;
    /**
     * Both lists stay null until set, and the setters store the caller's reference, not a copy, so
     * later changes to that list show through the getters.
     */
    private List<ActDialogBean> actDialogBeans;
    private List<FollowLiveBean> followLiveBeans;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SystemDialog getSystemDialog() {
        return systemDialog;
    }

    public void setSystemDialog(SystemDialog systemDialog) {
        this.systemDialog = systemDialog;
    }

    public String getPrizeTitle() {
        return prizeTitle;
    }

    public void setPrizeTitle(String prizeTitle) {
        this.prizeTitle = prizeTitle;
    }

    public String getEventEndTimestamp() {
        return eventEndTimestamp;
    }

    public void setEventEndTimestamp(String eventEndTimestamp) {
        this.eventEndTimestamp = eventEndTimestamp;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getWinnerId() {
        return winnerId;
    }

    public void setWinnerId(String winnerId) {
        this.winnerId = winnerId;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public List<ActDialogBean> getActDialogBeans() {
        return actDialogBeans;
    }

    public void setActDialogBeans(List<ActDialogBean> actDialogBeans) {
        this.actDialogBeans = actDialogBeans;
    }

    public List<FollowLiveBean> getFollowLiveBeans() {
        return followLiveBeans;
    }

    public void setFollowLiveBeans(List<FollowLiveBean> followLiveBeans) {
        this.followLiveBeans = followLiveBeans;
    }


}
