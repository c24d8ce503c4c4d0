/*
 * A tab value of two strings, set at construction and changeable through setters, and Serializable
 * so a list of tabs can be passed in an Intent.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

/**
 * One order-status tab: id is the status sent to the order list, title the tab text.
 */
public class MainCategory implements Serializable {
    private String id;
    private String title;

    public MainCategory(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
