package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for TXLivePusher of Tencent LiteAV, for the live room code written over it. No camera, encoder or
 * stream connection: it keeps the preview, push, camera, mute and pause state, and reports to the listener on the
 * main thread PUSH_EVT_OPEN_CAMERA_SUCC when the preview starts and PUSH_EVT_CONNECT_SUCC / PUSH_EVT_PUSH_BEGIN when
 * a push to an rtmp address starts. Another address is refused with -1.
 */
public class TXLivePusher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    private String pushUrl;
    private boolean mute;
    private boolean paused;
    private int videoQuality = TXLiveConstants.VIDEO_QUALITY_HIGH_DEFINITION;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public TXLivePushConfig getConfig() {
        return config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
        if (view != null) {
            view.getVideoView();
        }
        report(TXLiveConstants.PUSH_EVT_OPEN_CAMERA_SUCC, "camera open");
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        if (clearLastFrame && previewView != null) {
            previewView.clearLastFrame(true);
        }
        previewView = null;
    }

    public int startPusher(String url) {
        if (url == null || !url.startsWith("rtmp://")) {
            return -1;
        }
        pushUrl = url;
        paused = false;
        report(TXLiveConstants.PUSH_EVT_CONNECT_SUCC, "connected: " + url);
        report(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, "push begin");
        return 0;
    }

    public void stopPusher() {
        handler.removeCallbacksAndMessages(null);
        pushUrl = null;
        paused = false;
    }

    public boolean isPushing() {
        return pushUrl != null;
    }

    /** Pushes the config's pause image instead of the camera until resumePusher. */
    public void pausePusher() {
        // Only sets the flag here; no pause picture is pushed.
        paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void switchCamera() {
        // Only flips the flag in the config, while the real pusher switches the open camera.
        config.setFrontCamera(!config.isFrontCamera());
    }

    /** One of TXLiveConstants.VIDEO_QUALITY_*; kept for the push (no encoder here). */
    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        // adjustBitrate and adjustResolution are ignored here, while the real pusher lets them
        // adapt the encoder.
        videoQuality = quality;
    }

    public void setMute(boolean mute) {
        // Only stored here, while the real pusher sends silent audio.
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    private void report(final int event, final String description) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (previewView != null) {
                    previewView.appendEventInfo(event + " " + description);
                }
                if (listener != null) {
                    Bundle param = new Bundle();
                    param.putString(TXLiveConstants.EVT_DESCRIPTION, description);
                    listener.onPushEvent(event, param);
                }
            }
        });
    }
}
