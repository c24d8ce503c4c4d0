package com.calverio.mall.mainbean;

import java.io.Serializable;

/**
 * 推送
 *
 */
public class PushBean implements Serializable{
    /**
     *   "type":"1"//景境评论
     *   "type":"2"//盟主点评
     *   "type":"3"//留言被点赞 禁言控制,没有点赞的推送
     *   "type":"4"//通知
     *   "type":"7"//组织审核通过提醒
     *   "type":"8"//组织审核未通过提醒
     *   "type":"12"//组织评论，回复，点赞提醒
     *   "type":"13"//部门评论，回复，点赞提醒
     *   "type":"16"//云掌图审核未通过提醒
     *   "type":"15"//支付文章通知
     *   "type":"17"//视频消息
     *   "type":"18"//评论被回复
     */
    public String type;

    //17
    public String jPushType;//1表示视频库，2表示优质课程，3表示光头舞
    public String jumpParam;
    public String easemobName;//环信
    public String easemobPassWord;
    /**
     * This stays null when it is not set, so check it before unboxing.
     */
    public Boolean gag;//为真开启全局禁言


    //第四个通知类型
    public String typeFourJumpType;//0近期培训   1:活动介绍
    public String typeFourJumpUrl;//用于需要打开目标活动页面或者展示内容
    public String typeFourJumpTitle;//首页推送第四个 通告标题
    public String typeThreeJumpType;//第三个特殊跳转
    public String argsId;//第三个特殊跳转Id
}
