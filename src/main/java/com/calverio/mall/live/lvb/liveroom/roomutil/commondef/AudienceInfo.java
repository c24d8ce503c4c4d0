/*
 * Plain data holder with one public field, null until set.
 */
package com.calverio.mall.live.lvb.liveroom.roomutil.commondef;

/**
 * A viewer entering or leaving a live room, known by the IM user id.
 */
public class AudienceInfo {
    public String userID;
}
