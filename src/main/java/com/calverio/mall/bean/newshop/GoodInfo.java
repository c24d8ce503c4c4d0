/*
 * Records one chosen product entry as a good id, an item id, item text and a quantity. It is
 * Serializable, with plain getters and setters and no checking.
 */
package com.calverio.mall.bean.newshop;

import java.io.Serializable;

public class GoodInfo implements Serializable{
    private String goodId;
    private String itemId;
    private String itemText;
    /**
     * Stored as given and 0 until set, with no check for zero or negative counts.
     */
    private int quantity;

    public String getGoodId() {
        return goodId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemText() {
        return itemText;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
