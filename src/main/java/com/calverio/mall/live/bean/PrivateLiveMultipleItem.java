/*
 * Holds one row of a multi-type list. The BaseRecyclerViewAdapterHelper adapter reads getItemType
 * to choose the row's layout, then reads the product or the member text from the matching getter.
 */
package com.calverio.mall.live.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the private-live product list: type 1 wraps a shelf product, type 2 is a member title.
 */
public class PrivateLiveMultipleItem implements MultiItemEntity {
    private int itemType;
    private ShelfGoodBean shelfGoodBean;
    private String member;

    /**
     * Only the type and the product are set here, and member stays null until setMember is called,
     * so a title row needs that call after construction.
     */
    public PrivateLiveMultipleItem(int itemType, ShelfGoodBean shelfGoodBean) {
        this.itemType = itemType;
        this.shelfGoodBean = shelfGoodBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public ShelfGoodBean getShelfGoodBean() {
        return shelfGoodBean;
    }

    public String getMember() {
        return member;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setShelfGoodBean(ShelfGoodBean shelfGoodBean) {
        this.shelfGoodBean = shelfGoodBean;
    }

    public void setMember(String member) {
        this.member = member;
    }
}
