/*
 * Holds a push address together with the customer's name and head image. Each is a plain string
 * set and read through its own accessor, and nothing is validated.
 */
package com.calverio.mall.live.bean;

public class FastPushAddress {

    private String customerHead;
    private String customerName;
    private String push;

    public String getCustomerHead() {
        return customerHead;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPush() {
        return push;
    }

    public void setCustomerHead(String input) {
        customerHead = input;
    }

    public void setCustomerName(String input) {
        customerName = input;
    }

    public void setPush(String input) {
        push = input;
    }
}
