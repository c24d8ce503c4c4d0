/*
 * Wraps either a title or an InventoryBean with an int item type, one constructor each, so one
 * list can mix headings and entries.
 */
package com.calverio.mall.bean.newshop;

public class InventoryMultipleItem {
    /**
     * Nothing ties itemType to these constants.
     */
    public static final int TYPE_ITEM = 3;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_TITLE2 = 2;
    private InventoryBean inventoryBean;
    private int itemType;
    private String title;

    /**
     * Leaves inventoryBean null, just as the other constructor leaves title null, so which field
     * is set follows from the constructor used.
     */
    public InventoryMultipleItem(String title, int itemType) {
        this.title = title;
        this.itemType = itemType;
    }

    public InventoryBean getInventoryBean() {
        return this.inventoryBean;
    }

    public int getItemType() {
        return this.itemType;
    }

    public String getTitle() {
        return this.title;
    }

    public void setInventoryBean(InventoryBean inventoryBean) {
        this.inventoryBean = inventoryBean;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public InventoryMultipleItem(InventoryBean inventoryBean, int itemType) {
        this.inventoryBean = inventoryBean;
        this.itemType = itemType;
    }
}
