/*
 * Holds a tab's id, name and title as plain strings with no logic; being Serializable, the whole
 * bean can be put in a Bundle or Intent extra.
 */
package com.calverio.mall.bean.newshop;

import java.io.Serializable;

public class ShopTabBean implements Serializable {
    private String id;
    private String name;
    private String title;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
