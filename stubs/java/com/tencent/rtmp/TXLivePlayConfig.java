package com.tencent.rtmp;

/** Stand-in for TXLivePlayConfig of Tencent LiteAV (player cache settings), written from this app's calls. */
public class TXLivePlayConfig {
    /**
     * Only stored here: nothing reads these cache times, whereas the real player sizes its
     * buffering by them.
     */
    private boolean autoAdjustCacheTime = true;
    private float maxAutoAdjustCacheTime = 5f;
    private float minAutoAdjustCacheTime = 1f;

    public void setAutoAdjustCacheTime(boolean autoAdjust) {
        autoAdjustCacheTime = autoAdjust;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        maxAutoAdjustCacheTime = seconds;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        minAutoAdjustCacheTime = seconds;
    }
}
