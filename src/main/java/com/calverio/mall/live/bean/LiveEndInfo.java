/*
 * Holds the summary shown when a live session ends: the user's head image, new followers, watch
 * count, duration, speak count, transaction people and transaction value, plus a taster flag.
 */
package com.calverio.mall.live.bean;

public class LiveEndInfo {

    private String userHead;
    /**
     * All counts and amounts are strings rather than numbers, so they are displayed as received
     * and must be parsed before any arithmetic.
     */
    private String addFollowFans;
    private String watchCount;
    private String liveDuration;
    private String speakCount;
    private String transactionPeople;
    private String transactionValue;
    /**
     * The only non-string field; reached through isTaster and setTaster, and false when unset.
     */
    private boolean isTaster;

    /**
     * Getters return the stored strings unchanged, or null if they were never set.
     */
    public String getAddFollowFans() {
        return addFollowFans;
    }


    public String getLiveDuration() {
        return liveDuration;
    }

    public String getSpeakCount() {
        return speakCount;
    }

    public String getTransactionPeople() {
        return transactionPeople;
    }

    public String getTransactionValue() {
        return transactionValue;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getWatchCount() {
        return watchCount;
    }

    public boolean isTaster() {
        return isTaster;
    }

    public void setAddFollowFans(String addFollowFans) {
        this.addFollowFans = addFollowFans;
    }

    public void setLiveDuration(String liveDuration) {
        this.liveDuration = liveDuration;
    }

    public void setSpeakCount(String speakCount) {
        this.speakCount = speakCount;
    }

    public void setTaster(boolean taster) {
        isTaster = taster;
    }

    public void setTransactionPeople(String transactionPeople) {
        this.transactionPeople = transactionPeople;
    }

    public void setTransactionValue(String transactionValue) {
        this.transactionValue = transactionValue;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public void setWatchCount(String watchCount) {
        this.watchCount = watchCount;
    }
}
