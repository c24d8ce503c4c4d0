/*
 * One spec of a group-buy goods: id, name, a normal and a spike price, and two flags, all plain
 * fields with getters and setters.
 */
package com.calverio.mall.bean;

public class GroupBuySpec {
    private String id;
    private String name;
    /**
     * Both prices are Strings; nothing here parses or compares them, so callers that do arithmetic
     * must convert them.
     */
    private String price;
    private String spikePrice;
    /**
     * Both flags start false until set.
     */
    private boolean soldOut;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSpikePrice() {
        return spikePrice;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSpikePrice(String spikePrice) {
        this.spikePrice = spikePrice;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
