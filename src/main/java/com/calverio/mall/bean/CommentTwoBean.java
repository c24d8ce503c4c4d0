/*
 * A second-level comment record that also carries an at-nick and a commentId. Its item type is 2,
 * against CommentOneBean's 1. It does not override equals or hashCode, so two instances are equal
 * only when they are the same object.
 */
package com.calverio.mall.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 二级评论
 */

public class CommentTwoBean implements MultiItemEntity {

    private String timestamp;
    private String content;
    private String atCustomerNick;
    private String commentId;
    private String id;
    private String customerNick;
    private String customerId;
    private String customerHead;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAtCustomerNick() {
        return atCustomerNick;
    }

    public void setAtCustomerNick(String atCustomerNick) {
        this.atCustomerNick = atCustomerNick;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerNick() {
        return customerNick;
    }

    public void setCustomerNick(String customerNick) {
        this.customerNick = customerNick;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerHead() {
        return customerHead;
    }

    public void setCustomerHead(String customerHead) {
        this.customerHead = customerHead;
    }

    @Override
    public int getItemType() {
        // Must differ from the 1 returned by CommentOneBean so the two row types can be told
        // apart.
        return 2;
    }
}
