/*
 * Pairs an int id with a name. An unset id reads 0, which is none of the ids with their own icon,
 * and Serializable keeps shop beans that hold tags serializable.
 */
package com.calverio.mall.bean.newshop;

import java.io.Serializable;

/**
 * A shop label. The id says which icon the tag shows (1, 2 and 4 have their own).
 */
public class ShopTag implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
