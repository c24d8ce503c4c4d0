package com.calverio.mall.bean.shop;

import java.io.Serializable;

/**
 * Serializable title row carrying a title, padding and item type, with an id that can be set only
 * after construction. Three constructors cover the title alone, the title with padding, and the
 * title with padding and item type. Any fields left out stay null or zero.
 */
public class ShopTitleBean implements Serializable {
    private String id;

    private String title;
    private int padding;
    private int itemType;

    public ShopTitleBean(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public int getPadding() {
        return padding;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * There is no no-arg constructor, so every way of creating an instance must supply at least a
     * title.
     */
    public ShopTitleBean(String title, int padding) {
        this.title = title;
        this.padding = padding;
    }

    public ShopTitleBean(String title, int padding, int itemType) {
        this.title = title;
        this.padding = padding;
        this.itemType = itemType;
    }
}
