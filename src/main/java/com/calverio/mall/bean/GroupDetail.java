/*
 * Holds int diffCount and expireVal values, a long groupId and a leaderIcon string. They are
 * private fields with plain accessors, and the class is Serializable.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

public class GroupDetail implements Serializable{
    private int diffCount;
    private int expireVal;
    /**
     * groupId is a long here, while CheckGroup keeps groupId as a String. Converting between them
     * needs Long.parseLong or String.valueOf.
     */
    private long groupId;
    private String leaderIcon;

    public int getDiffCount() {
        return diffCount;
    }

    public int getExpireVal() {
        return expireVal;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getLeaderIcon() {
        return leaderIcon;
    }

    public void setDiffCount(int diffCount) {
        this.diffCount = diffCount;
    }

    public void setExpireVal(int expireVal) {
        this.expireVal = expireVal;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setLeaderIcon(String leaderIcon) {
        this.leaderIcon = leaderIcon;
    }
}
