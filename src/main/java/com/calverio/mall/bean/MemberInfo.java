/*
 * Groups a member link, a button price string and a share model as public fields.
 */
package com.calverio.mall.bean;

public class MemberInfo {
    public String receiveMemberUrl;
    public String buttonPrice;
    public ShareModel shareModel;
}
