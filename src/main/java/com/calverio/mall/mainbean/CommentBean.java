/*
 * One comment as public fields. Only the appoint count and flag have setters, so those two can be
 * changed after the object is built.
 */
package com.calverio.mall.mainbean;

import java.io.Serializable;

/**
 * 评论数据
 */
public class CommentBean implements Serializable {
//    评论id：commentId
//    评论者id：authorId
//    评论者名称：authorName
//    评论头像：authorHeadImg
//    评论内容：content
//    评论者标识：authorAuth
//    评论者认可次数：appointCount
//    是否认可：appoint (为真，则代表已认可)
//    评论时间：createDate

    public String commentId;
    public String authorId;
    public String authorDesc;
    public String authorName;
    public String authorHeadImg;
    public String authorAuth;
    public int appointCount;
    /**
     * Null is possible here and differs from false.
     */
    public Boolean appoint;
    public String content;
    public String createDate;

    public void setAppointCount(int appointCount) {
        this.appointCount = appointCount;
    }

    public void setAppoint(Boolean appoint) {
        this.appoint = appoint;
    }
}
