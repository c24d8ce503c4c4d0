/*
 * Represents a first-level comment in a multi-type, expandable adapter list. As an
 * AbstractExpandableItem it can carry CommentTwoBean children. getItemType returns 1 where
 * CommentTwoBean returns 2, which lets the adapter choose a layout per row. Equality and hashing
 * rest on id alone.
 */
package com.calverio.mall.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Objects;

/**
 *由于一级评论需要展开成二级评论，所以需要多类型且需要展开的，需继承 AbstractExpandableItem 并且实现 MultiItemEntity 。
 */

public class CommentOneBean extends AbstractExpandableItem<CommentTwoBean> implements MultiItemEntity {

    private String timestamp;
    private String content;
    private String id;
    private String customerNick;
    private String customerId;
    private String customerHead;
    /**
     * replies is kept as a String, not a count or a list. The child CommentTwoBean entries are
     * held through the sub-item list inherited from AbstractExpandableItem.
     */
    private String replies;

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

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    @Override
    public int getItemType() {
        // Type 1 must stay distinct from CommentTwoBean's 2 so the two kinds of row can be told
        // apart.
        return 1    ;
    }

    @Override
    public int getLevel() {
        // Level 0 marks this bean as the top of the expandable tree, above its CommentTwoBean
        // children.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals a CommentOneBean.
        if (o == null || CommentOneBean.class != o.getClass()) {
            return false;
        }
        CommentOneBean one = (CommentOneBean) o;
        // Only id is compared, so two beans with the same id but different content are equal. This
        // throws a NullPointerException when this bean's id is null; a null id on the other bean
        // just yields false.
        return (id.equals(one.id));
    }

    @Override
    public int hashCode() {

        // Hashes only id, which matches equals. For a null id, Objects.hash returns 31 instead of
        // throwing.
        return Objects.hash(id);
    }
}
