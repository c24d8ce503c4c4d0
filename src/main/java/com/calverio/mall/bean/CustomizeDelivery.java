/*
 * Pairs an int id with a date string; id has no setter, so code can only read it.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

public class CustomizeDelivery implements Serializable {
    private int id;
    private String date;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
