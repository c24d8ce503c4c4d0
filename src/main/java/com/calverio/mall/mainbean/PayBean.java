/*
 * Payment order fields: channel, integer fee, timeout, title, bill number, and an untyped extra.
 */
package com.calverio.mall.mainbean;

public class PayBean {
    public String channel;
    public int total_fee;
    public int bill_timeout;
    public String title;
    public String bill_no;

    public Object optional;
}
