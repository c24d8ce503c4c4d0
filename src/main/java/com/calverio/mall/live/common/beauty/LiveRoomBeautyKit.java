/*
 * Each setter passes its level straight to the beauty manager, without checking or scaling it. The
 * manager belongs to the room's pusher, so every change shows in the local preview and in the
 * pushed stream alike.
 */
package com.calverio.mall.live.common.beauty;

import com.calverio.mall.live.lvb.liveroom.MLVBLiveRoom;
import com.tencent.liteav.beauty.TXBeautyManager;

/**
 * Applies the beauty levels of the anchor's beauty panel (0-9) to the live room's camera through
 * its TXBeautyManager.
 */
public class LiveRoomBeautyKit {
    private final TXBeautyManager mBeautyManager;

    /**
     * Fetched once. MLVBLiveRoom is one per process with a single pusher, so this stays the
     * manager in use.
     */
    public LiveRoomBeautyKit(MLVBLiveRoom liveRoom) {
        mBeautyManager = liveRoom.getBeautyManager();
    }

    /** 磨皮 */
    public void setBeautyLevel(int level) {
        mBeautyManager.setBeautyLevel(level);
    }

    /** The panel's reset calls the smoothing level "face beauty". */
    public void setFaceBeautyLevel(int level) {
        mBeautyManager.setBeautyLevel(level);
    }

    /** 美白 */
    public void setWhitenessLevel(int level) {
        mBeautyManager.setWhitenessLevel(level);
    }

    /** 红润 */
    public void setRuddyLevel(int level) {
        mBeautyManager.setRuddyLevel(level);
    }

    /** 大眼 */
    public void setEyeScaleLevel(int level) {
        mBeautyManager.setEyeScaleLevel(level);
    }

    /** 瘦脸 */
    public void setFaceSlimLevel(int level) {
        mBeautyManager.setFaceSlimLevel(level);
    }

    /** 短脸 (chin) */
    public void setChinLevel(int level) {
        mBeautyManager.setChinLevel(level);
    }
}
