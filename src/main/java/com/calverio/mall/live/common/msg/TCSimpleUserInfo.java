/*
 * Public fields, set once by the constructor and free to change afterwards; nothing here checks
 * them.
 */
package com.calverio.mall.live.common.msg;

/**
 * The sender of a live-room message, as the room reports it.
 */
public class TCSimpleUserInfo {
    public String userid;
    public String nickname;
    public String headpic;

    public TCSimpleUserInfo(String userid, String nickname, String headpic) {
        this.userid = userid;
        this.nickname = nickname;
        this.headpic = headpic;
    }
}
