package com.tencent.rtmp;

import android.graphics.Bitmap;

/** Stand-in for TXLivePushConfig of Tencent LiteAV (pusher settings), for the room code written over the pusher. */
public class TXLivePushConfig {
    /**
     * Both values are only held here: no pause picture is pushed and no camera is opened.
     */
    private Bitmap pauseImg;
    private boolean frontCamera = true;

    /** The picture pushed while the camera is paused (TXLivePusher.pausePusher). */
    public void setPauseImg(Bitmap pauseImg) {
        this.pauseImg = pauseImg;
    }

    public Bitmap getPauseImg() {
        return pauseImg;
    }

    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }
}
