package com.calverio.mall.bean;

/**
 * 系统消息未读数
 */
public class SysNoReadMessage {
    /**
     * Stored on its own; nothing here computes it from the per-kind counts below.
     */
    public int unRead;//未读总数
    public int unReadAttentionCount;//未读关注数
    public int unReadCommentCount;//未读评论数
    public int unReadSysInformationCount;//未读系统消息数
    public int unReadApointCount;//未读@的消息数
    public int unReadUserCustomerServiceNewsCount;//未读用户客服消息数
    public int unReadDynamic;//未读用户动态
}
