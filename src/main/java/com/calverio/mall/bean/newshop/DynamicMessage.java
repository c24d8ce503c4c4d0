/*
 * Holds one message entry as a flat set of string identifiers, sender details, text, image and
 * timestamp, plus an integer type and a nested ExtrasBean. Every member is a plain field with a
 * getter and a setter that store or return the value unchanged. The class does no checking or
 * conversion of its own, so any field not set stays null, or 0 for type.
 */
package com.calverio.mall.bean.newshop;

public class DynamicMessage {
    private String content;
    private String fromCustomerHead;
    private String fromCustomerId;
    private String fromCustomerNick;
    private String id;
    private String image;
    private String reviewId;
    private String commentReplyId;
    /**
     * This top-level commentId and the one inside ExtrasBean are separate fields, and nothing here
     * copies one into the other, so a reader has to pick the one that was actually filled.
     */
    private String commentId;
    /**
     * Kept as text, so any ordering or arithmetic on it needs parsing by the caller.
     */
    private String timestamp;
    private int type;
    private ExtrasBean extras;

    public String getCommentId() {
        return commentId;
    }

    public String getCommentReplyId() {
        return commentReplyId;
    }

    public String getContent() {
        return content;
    }

    public ExtrasBean getExtras() {
        return extras;
    }

    public String getFromCustomerHead() {
        return fromCustomerHead;
    }

    public String getFromCustomerId() {
        return fromCustomerId;
    }

    public String getFromCustomerNick() {
        return fromCustomerNick;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getReviewId() {
        return reviewId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentReplyId(String commentReplyId) {
        this.commentReplyId = commentReplyId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtras(ExtrasBean extras) {
        this.extras = extras;
    }

    public void setFromCustomerHead(String fromCustomerHead) {
        this.fromCustomerHead = fromCustomerHead;
    }

    public void setFromCustomerId(String fromCustomerId) {
        this.fromCustomerId = fromCustomerId;
    }

    public void setFromCustomerNick(String fromCustomerNick) {
        this.fromCustomerNick = fromCustomerNick;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Static nested class, so it can be created without a DynamicMessage instance; its only
     * content is a second commentId.
     */
    public static class ExtrasBean {
        private String commentId;

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }
    }
}
