package com.calverio.mall.bean;

import java.io.Serializable;

public class CustomizeDelivery implements Serializable {
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
