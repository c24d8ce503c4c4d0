/*
 * Serializable bag of public fields for one group's page. It covers name, icon and notice, level
 * progress and its explanation texts, commander and binding status, member limit and count, and
 * four rank entries. Only canModifyNotice and choose have accessors. The single constructor sets
 * icon and choose and leaves everything else at its default.
 */
package com.calverio.mall.mainbean;

import java.io.Serializable;
import java.util.List;

public class BureauBean implements Serializable{
    public String name;
    public String icon;//logo，截取相应的固定大小
    public String  notice;
    public int type; //0: 创建，1: 修改，2: 展示 - 部门
    public String pageHeaderImgUrl;

    //境界开始
    public int level;
    public boolean isMaxLevel;
    public int upgradeLevelScore;
    public String termOfValidity;
    public String explainDesc;
    public String explainFirstTitle;
    public String explainSecondTitle;
    public List<String> firstExplains;
    public List<String> secondExplains;
    public String price;
    public String rcbId;
    public String createUrl;

    /**
     * Boolean wrappers here can be null as distinct from false, so unboxing them needs a null
     * check first.
     */
    public Boolean canModifyNotice;

    public Boolean bindStatus;//为真代表已经绑定
    public Boolean isCommander;//是不是会长,为真代表是
    public String commander;
    public String commanderId;
    public String commanderNo;
    public List<String> bedges;
    public String firstCue;
    public String secondCue;
    public int totalMemberLimit;
    public int totalMemberCount;
    /**
     * Total and monthly ranks for the group; the user ranks below are the viewing user's own
     * positions.
     */
    public BureauRankBean totalRank;
    public BureauRankBean monthRank;
    public String agreementName; //绑定时协议内容
    public String signImgUrl;

    public BureauRankBean userMonthRank;
    public BureauRankBean userTotalRank;//请求其它组织返回

    public String noticeNoPassReason;
    public String enterpriseVerTip;

    public Boolean getCanModifyNotice() {
        return canModifyNotice;
    }

    public void setCanModifyNotice(Boolean canModifyNotice) {
        this.canModifyNotice = canModifyNotice;
    }

    /**
     * Selection flag, set through the constructor or setChoose.
     */
    public boolean choose;
    public BureauBean(String icon,boolean choose) {
        this.icon = icon;
        this.choose = choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
