/*
 * Collects what an anchor sees when choosing where to go live: tag title, link and value, live
 * rules, notice title and content, a platform-anchor flag, a product list, the rooms on offer and
 * the anchor's own room. Rooms are held as AnchorLiveRoom objects, both in roomList and in
 * selfRoom, and products as ShelfGoodBean objects. The getters return the stored list references
 * themselves, so a caller's changes to a returned list show up in this bean.
 */
package com.calverio.mall.live.bean;

import java.util.List;

/**
 * 直播商家选择类
 */
public class AnchorLiveRoomBean {
    /**
     * anchorTagTitle : 主播标签
     * anchorTagUrl : 测试链接
     * anchorTagValue : 标签值
     * isPlatformAnchor : true
     * liveRule : 直播规则shishi
     * noticeContent : 直播公告内容
     * noticeTitle : 直播公告标题
     * roomList : [{"count":0,"roomCode":"AKlZWdI","roomId":"1267786960277731329","roomName":"直播测试标题2"}]
     * selfRoom : {"count":0,"roomCode":"DHvOvfd","roomId":"1267786959335804929","roomName":"直播测试标题1"}
     */
    private String              anchorTagTitle;
    private String              anchorTagUrl;
    private String              anchorTagValue;
    private String              liveRule;
    private String              noticeContent;
    private String              noticeTitle;
    /**
     * Reached through isPlatformAnchor() and setPlatformAnchor(); false when never set.
     */
    private boolean             isPlatformAnchor;
    /**
     * Not part of the sample above; stays null until setProductList is called.
     */
    private List<ShelfGoodBean> productList;
    /**
     * Rooms offered for selection; may be null or empty, and nothing here checks for either.
     */
    private List<AnchorLiveRoom> roomList;
    /**
     * The anchor's own room, kept apart from roomList; null until set.
     */
    private AnchorLiveRoom      selfRoom;

    public String getAnchorTagTitle() {
        return anchorTagTitle;
    }

    public String getAnchorTagUrl() {
        return anchorTagUrl;
    }

    public String getAnchorTagValue() {
        return anchorTagValue;
    }

    public String getLiveRule() {
        return liveRule;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public List<ShelfGoodBean> getProductList() {
        return productList;
    }

    public List<AnchorLiveRoom> getRoomList() {
        return roomList;
    }

    public AnchorLiveRoom getSelfRoom() {
        return selfRoom;
    }

    public boolean isPlatformAnchor() {
        return isPlatformAnchor;
    }

    public void setAnchorTagTitle(String anchorTagTitle) {
        this.anchorTagTitle = anchorTagTitle;
    }

    public void setAnchorTagUrl(String anchorTagUrl) {
        this.anchorTagUrl = anchorTagUrl;
    }

    public void setAnchorTagValue(String anchorTagValue) {
        this.anchorTagValue = anchorTagValue;
    }

    public void setLiveRule(String liveRule) {
        this.liveRule = liveRule;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public void setPlatformAnchor(boolean platformAnchor) {
        isPlatformAnchor = platformAnchor;
    }

    public void setProductList(List<ShelfGoodBean> productList) {
        this.productList = productList;
    }

    public void setRoomList(List<AnchorLiveRoom> roomList) {
        this.roomList = roomList;
    }

    public void setSelfRoom(AnchorLiveRoom selfRoom) {
        this.selfRoom = selfRoom;
    }

}
