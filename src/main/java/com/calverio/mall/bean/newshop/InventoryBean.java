/*
 * Holds two strings with no conversion, so a blank or non-numeric count is kept exactly as
 * entered. Being Serializable, a line can be put in a Bundle.
 */
package com.calverio.mall.bean.newshop;

import java.io.Serializable;

/**
 * One line of a guide's inventory: what and how many, both as the user typed them.
 */
public class InventoryBean implements Serializable {
    private String title;
    private String count;

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
