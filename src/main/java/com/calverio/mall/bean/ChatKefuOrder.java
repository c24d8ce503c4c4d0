/*
 * Public-field record pairing an order's id, number, title, content, date and image with an unread
 * count and a customer number.
 */
package com.calverio.mall.bean;

public class ChatKefuOrder {

    public int unReadCount;
    public String orderId;
    public String title;
    public String content;
    public String orderNo;
    public String date;
    public String imgUrl;
    public String customerNo;
}
