/*
 * Plain record of an id, content, an int sender and a long date, all public fields.
 */
package com.calverio.mall.bean;

public class ChatFaceBean {

    public String id;
    public String content;
    public int sender;
    public long date;
}
