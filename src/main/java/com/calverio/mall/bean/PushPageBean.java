/*
 * Holds one pushed page as public Serializable fields, with equality based only on id. equals and
 * hashCode both read id alone, so two beans with the same id count as the same item in sets or
 * maps even if every other field differs.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

public class PushPageBean implements Serializable {

    public String linkTitle;

    public boolean equals(Object obj) {

        // Checks same reference first, then type, which also rejects null, then compares ids with
        // null matching null; two beans with id null are equal.
        if (this == obj) return true;
        if (!(obj instanceof PushPageBean)) return false;
        PushPageBean appData = (PushPageBean) obj;
        return id == null ? appData.id == null : id.equals(appData.id);
    }

    public String fnImgUrl;
    public String fnJumpParam;

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public String id;
    public boolean enableButton;
    public String imageUrl;
    public int linkType;
    public String linkUrl;
    /**
     * showCount and currentCount are independent ints; only currentCount has a getter and setter,
     * and nothing here compares the two.
     */
    public int showCount;
    public int currentCount;
    public int fnType;

    /**
     * Leaves every field at its default, so id is null and all such beans equal each other.
     */
    public PushPageBean() {
    }

    /**
     * Matches equals: equal ids give equal hashes, and a null id gives 0.
     */
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Returns id; there is no separate fnId field.
     */
    public String getFnId() {
        return id;
    }

    public PushPageBean(String id, boolean enableButton, String imageUrl, int linkType, String linkUrl, int showCount,
                        int currentCount,int fnType, String fnImgUrl,String fnJumpParam) {
        this.id = id;
        this.enableButton = enableButton;
        this.imageUrl = imageUrl;
        this.linkType = linkType;
        this.linkUrl = linkUrl;
        this.showCount = showCount;
        this.currentCount = currentCount;
        this.fnType=fnType;
        this.fnImgUrl = fnImgUrl;
        this.fnJumpParam = fnJumpParam;
    }
}
