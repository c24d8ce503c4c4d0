/*
 * Describes one live entry in a listing: start time, cover, id, online count, teacher and title.
 * It is Serializable and has two constructors: one with no arguments, and one that sets only
 * title, cover and teacher.
 */
package com.calverio.mall.live.bean;

import java.io.Serializable;

public class LiveBean implements Serializable {

    /**
     * beginTimestamp : 最近直播开始时间
     * coverImage : 直播封面
     * id : 直播ID
     * labelVal : 直播间在线人数
     * teacher : 老师名字
     * title : 直播标题
     *
     */

    private String beginTimestamp;
    private String coverImage;
    /**
     * Public as well as exposed by getId and setId, so code may read or write it directly.
     */
    public String id;
    private String teacher;
    private String title;
    /**
     * Online viewer count, kept as a primitive int; 0 when unset.
     */
    private int labelVal;

    public LiveBean() {}

    public String getBeginTimestamp() {
        return beginTimestamp;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getId() {
        return id;
    }

    public int getLabelVal() {
        return labelVal;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTitle() {
        return title;
    }

    public void setBeginTimestamp(String beginTimestamp) {
        this.beginTimestamp = beginTimestamp;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabelVal(int labelVal) {
        this.labelVal = labelVal;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves id and beginTimestamp null and labelVal 0.
     */
    public LiveBean(String title, String coverImage, String teacher) {
        this.title = title;
        this.coverImage = coverImage;
        this.teacher = teacher;
    }
}
