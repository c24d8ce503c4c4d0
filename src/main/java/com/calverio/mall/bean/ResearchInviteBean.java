/*
 * Invite and bonus details held in public fields with no accessors. The status field is a Boolean
 * that can be null, and unboxing a null into a boolean throws NullPointerException.
 */
package com.calverio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class ResearchInviteBean implements Serializable{
    public String information;
    public Boolean status;
    public int colorStatus;//按钮颜色的标识
    public String bonusAmount;//金额
    public String bonusDate;
    public String bonusStatus;
    public String bonusUserName;//名字
    public String bonusCaption;//按钮名字
    public String joinTime;//参加时间
    public String userHeadIcon;
    public String rewardAmount;//奖励的金额
    public String message;
    public List<String> contents;//单独的内容
    public List<String> bindInfo;
}
