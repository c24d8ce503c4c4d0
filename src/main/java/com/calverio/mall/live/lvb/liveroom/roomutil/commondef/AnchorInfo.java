/*
 * Plain data holder: three public mutable fields with no logic, each null until a caller sets it.
 */
package com.calverio.mall.live.lvb.liveroom.roomutil.commondef;

/**
 * An anchor (or linked viewer) in a live room: userID is the IM user id, accelerateURL the
 * low-latency play url, and linkType the link-mic layout the request asks for ("1" pull,
 * "2" push; blank means 1).
 */
public class AnchorInfo {
    public String userID;
    public String accelerateURL;
    public String linkType;
}
