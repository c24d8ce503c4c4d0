/*
 * Four public string fields, null until assigned, with no accessors or checks.
 */
package com.calverio.mall.bean;

public class TanchuanBean {
    public String backgroundImg;
    public String content;
    public String customerId;
    public String serialCode;
}
