/*
 * Holds one activity event as a plain mutable bean: text fields, flags, a count and several lists,
 * each with a matching getter and setter that does no checks or conversions. Two groups of fields,
 * itemOne and itemTwo, each pair a title, a remark and a list of EventItem. recommendList nests
 * further ActivityEvent objects of the same shape. Getters return the stored reference itself, and
 * fields never set stay null, false or 0.
 */
package com.calverio.mall.bean.newshop;

import com.calverio.mall.bean.ShareModel;

import java.util.List;

public class ActivityEvent {
    private String address;
    private String city;
    /**
     * conditionList, intro and signHeadList hold strings in whatever order the caller stored them,
     * since nothing here sorts or filters them.
     */
    private List<String> conditionList;
    private String cover;
    private String id;
    private List<String> intro;
    /**
     * isOver and isRequireSign are read through isOver() and isRequireSign() and written through
     * setOver and setRequireSign. Under JavaBeans naming their properties are therefore "over" and
     * "requireSign", not the field names.
     */
    private boolean isOver;
    private boolean isRequireSign;
    /**
     * The itemOne fields and the itemTwo fields form two groups with the same layout; nothing
     * links the two lists or compares their sizes.
     */
    private List<EventItem> itemOneList;
    private String itemOneRemark;
    private String itemOneTitle;
    private List<EventItem> itemTwoList;
    private String itemTwoRemark;
    private String itemTwoTitle;
    private String mapAddress;
    private String notice;
    /**
     * price is kept as text and never parsed here, so any arithmetic on it needs a conversion
     * first.
     */
    private String price;
    /**
     * Each recommended entry is a full ActivityEvent, which may carry its own recommendList in
     * turn.
     */
    private List<ActivityEvent> recommendList;
    private List<RuleListBean> ruleList;
    private ShareModel shareModel;
    /**
     * signCount is stored on its own and is not taken from signHeadList's size, so a count of 40
     * can sit beside a list of 5 entries.
     */
    private int signCount;
    private List<String> signHeadList;
    private boolean soldOut;
    private String sponsor;
    private String tag;
    private String timestamp;
    private String title;

    /**
     * Pairs a title with a value for one rule entry; as a static nested class it needs no
     * enclosing ActivityEvent instance.
     */
    public static class RuleListBean {
        private String title;
        private String value;

        public String getTitle() {
            return this.title;
        }

        public String getValue() {
            return this.value;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public String getAddress() {
        return this.address;
    }

    public String getCity() {
        return this.city;
    }

    public List<String> getConditionList() {
        return this.conditionList;
    }

    public String getCover() {
        return this.cover;
    }

    public String getId() {
        return this.id;
    }

    public List<String> getIntro() {
        return this.intro;
    }

    public List<EventItem> getItemOneList() {
        return this.itemOneList;
    }

    public String getItemOneRemark() {
        return this.itemOneRemark;
    }

    public String getItemOneTitle() {
        return this.itemOneTitle;
    }

    public List<EventItem> getItemTwoList() {
        return this.itemTwoList;
    }

    public String getItemTwoRemark() {
        return this.itemTwoRemark;
    }

    public String getItemTwoTitle() {
        return this.itemTwoTitle;
    }

    public String getMapAddress() {
        return this.mapAddress;
    }

    public String getNotice() {
        return this.notice;
    }

    public String getPrice() {
        return this.price;
    }

    public List<ActivityEvent> getRecommendList() {
        return this.recommendList;
    }

    public List<RuleListBean> getRuleList() {
        return this.ruleList;
    }

    public ShareModel getShareModel() {
        return this.shareModel;
    }

    public int getSignCount() {
        return this.signCount;
    }

    public List<String> getSignHeadList() {
        return this.signHeadList;
    }

    public String getSponsor() {
        return this.sponsor;
    }

    public String getTag() {
        return this.tag;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isOver() {
        return this.isOver;
    }

    public boolean isRequireSign() {
        return this.isRequireSign;
    }

    /**
     * The field soldOut has no "is" prefix, so its accessors are isSoldOut and setSoldOut, unlike
     * isOver and isRequireSign.
     */
    public boolean isSoldOut() {
        return this.soldOut;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Setters store the given list reference without copying, so a caller that later changes that
     * list changes this event too; passing null clears the field.
     */
    public void setConditionList(List<String> conditionList) {
        this.conditionList = conditionList;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(List<String> intro) {
        this.intro = intro;
    }

    public void setItemOneList(List<EventItem> itemOneList) {
        this.itemOneList = itemOneList;
    }

    public void setItemOneRemark(String itemOneRemark) {
        this.itemOneRemark = itemOneRemark;
    }

    public void setItemOneTitle(String itemOneTitle) {
        this.itemOneTitle = itemOneTitle;
    }

    public void setItemTwoList(List<EventItem> itemTwoList) {
        this.itemTwoList = itemTwoList;
    }

    public void setItemTwoRemark(String itemTwoRemark) {
        this.itemTwoRemark = itemTwoRemark;
    }

    public void setItemTwoTitle(String itemTwoTitle) {
        this.itemTwoTitle = itemTwoTitle;
    }

    public void setMapAddress(String mapAddress) {
        this.mapAddress = mapAddress;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setOver(boolean over) {
        this.isOver = over;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRecommendList(List<ActivityEvent> recommendList) {
        this.recommendList = recommendList;
    }

    public void setRequireSign(boolean requireSign) {
        this.isRequireSign = requireSign;
    }

    public void setRuleList(List<RuleListBean> ruleList) {
        this.ruleList = ruleList;
    }

    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public void setSignHeadList(List<String> signHeadList) {
        this.signHeadList = signHeadList;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
