/*
 * Holds everything a viewer needs to play one live session: play address, cover and background
 * images, heat, title, session and merchant ids, chat settings, initial room messages, notice
 * text, share data, and flags for follow, private, ended, joined and taster. Besides plain
 * accessors, getUrlSource turns the play address and cover into an Aliyun local source for the
 * player, and getSourceType reports the source type as live. The four constructors set either the
 * join flag or the play address, plus optional joiner name, head image and join type. None takes
 * no arguments, and each leaves every field it does not name at null, 0 or false.
 */
package com.calverio.mall.live.bean;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.calverio.mall.bean.ShareModel;
import com.calverio.mall.live.videolist.VideoSourceType;

public class LivePlayInfo {
    /**
     * Connection settings for the session's chat; null until setChat runs.
     */
    private ChatBean chat;

    /**
     * Address the player streams from; getUrlSource passes it straight to the source builder.
     */
    private String        play;

    private String        coverImage;
    private String        backgroundImageUrl;
    private String        backgroundImagePix;
    private int           heat;
    private String title;
    private String        tim;
    private String        sessionId;
    private String        merchantId;
    private String        merchantLogo;
    /**
     * Returned by getInitMessage rather than by a getter named after the field, and there is no
     * setter for it here.
     */
    private String[] roomMessage;

    private String joinerHead;
    private String  joinerName;
    private boolean isFollow;
    private boolean isPrivate;
    private boolean isEnd;
    private boolean isJoin;
    private boolean isTaster;
    private String  noticeContent;
    private String  noticeTitle;
    /**
     * A boxed Boolean, unlike the other flags: isNotice() returns null when it was never set, and
     * unboxing that null in a condition throws NullPointerException.
     */
    private Boolean isNotice;
    private ShareModel shareModel;
    private int joinType;

    /**
     * Sets only the join flag and the joiner's name and head image. play stays null, so
     * getUrlSource passes a null address to the builder.
     */
    public LivePlayInfo(boolean isJoin, String name, String url) {
        this.isJoin = isJoin;
        joinerName = name;
        joinerHead = url;
    }

    public LivePlayInfo(boolean isJoin) {
        this.isJoin = isJoin;
    }

    /**
     * Sets the play address and joiner details; isJoin stays false and joinType stays 0.
     */
    public LivePlayInfo(String play, String name, String url) {

        this.play = play;
        joinerName = name;
        joinerHead = url;
    }

    /**
     * Same as the three-argument play constructor, but also records joinType.
     */
    public LivePlayInfo(String play, String name, String url, int joinType) {

        this.play = play;
        this.joinerName = name;
        this.joinerHead = url;
        this.joinType = joinType;
    }

    public String getBackgroundImagePix() {
        return backgroundImagePix;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public ChatBean getChat() {
        return chat;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public int getHeat() {
        return heat;
    }

    public String[] getInitMessage() {
        return roomMessage;
    }

    public int getJoinType() {
        return joinType;
    }

    public String getJoinerHead() {
        return joinerHead;
    }

    public String getJoinerName() {
        return joinerName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getPlay() {
        return play;
    }

    /**
     * Named getSessionID with a capital ID, unlike the field.
     */
    public String getSessionID() {
        return sessionId;
    }

    public ShareModel getShareModel() {
        return shareModel;
    }

    /**
     * Ignores all fields and always returns TYPE_LIVE.
     */
    public VideoSourceType getSourceType() {
        return VideoSourceType.TYPE_LIVE;
    }

    public String getTim() {
        return tim;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Builds a new source on each call from the current play and coverImage values. A later
     * setPlay or setCoverImage therefore affects only sources built afterwards.
     */
    public AliyunLocalSource getUrlSource() {
        AliyunLocalSource.AliyunLocalSourceBuilder builder = new AliyunLocalSource.AliyunLocalSourceBuilder();
        builder.setSource(play);
        builder.setCoverPath(coverImage);
        return builder.build();
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public Boolean isNotice() {
        return isNotice;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isTaster() {
        return isTaster;
    }

    public void setBackgroundImagePix(String backgroundImagePix) {
        this.backgroundImagePix = backgroundImagePix;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public void setChat(ChatBean chat) {
        this.chat = chat;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public void setJoin(boolean join) {
        isJoin = join;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public void setJoinerHead(String joinerHead) {
        this.joinerHead = joinerHead;
    }

    public void setJoinerName(String joinerName) {
        this.joinerName = joinerName;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public void setNotice(Boolean notice) {
        isNotice = notice;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    public void setTaster(boolean taster) {
        isTaster = taster;
    }

    public void setTim(String tim) {
        this.tim = tim;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
