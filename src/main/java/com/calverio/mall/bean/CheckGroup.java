/*
 * Public-field pair of an order number and a group id, both strings.
 */
package com.calverio.mall.bean;

public class CheckGroup {
    public String orderNo;
    public String groupId;
}
