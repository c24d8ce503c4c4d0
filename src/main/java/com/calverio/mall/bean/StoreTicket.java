/*
 * Ticket record with enough and face values, expiry, serial code, title, type text and a receive
 * flag, all in private fields with plain accessors. It is Serializable.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

public class StoreTicket implements Serializable {

    /**
     * The values and the expiry are strings, so comparing enoughValue or faceValue with an amount,
     * or expireTimestamp with the clock, needs parsing first.
     */
    private String enoughValue;
    private String expireTimestamp;
    private String faceValue;

    public String getEnoughValue() {
        return enoughValue;
    }

    public String getExpireTimestamp() {
        return expireTimestamp;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public String getSerialCode() {
        return serialCode;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeText() {
        return typeText;
    }

    public boolean isReceive() {
        return isReceive;
    }

    public void setEnoughValue(String enoughValue) {
        this.enoughValue = enoughValue;
    }

    public void setExpireTimestamp(String expireTimestamp) {
        this.expireTimestamp = expireTimestamp;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public void setReceive(boolean receive) {
        isReceive = receive;
    }

    public void setSerialCode(String serialCode) {
        this.serialCode = serialCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    /**
     * Declaring these after the methods that use them is allowed in Java. isReceive reads false
     * until setReceive is called.
     */
    private boolean isReceive;
    private String serialCode;
    private String title;
    private String typeText;


}
