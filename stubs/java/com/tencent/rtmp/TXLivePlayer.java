package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for TXLivePlayer of Tencent LiteAV, written from this app's calls and the live room code written over it.
 * No video engine and no stream connection: startPlay accepts an rtmp/http(s) address and reports, on the main
 * thread, PLAY_EVT_CONNECT_SUCC and PLAY_EVT_PLAY_BEGIN to the listener; stopPlay ends it (with no event, as the
 * real player). An address it cannot play is refused with -1.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig config;
    private TXCloudVideoView playerView;
    private ITXLivePlayListener listener;
    private int renderMode;
    private boolean playing;
    private boolean mute;
    private String url;

    public TXLivePlayer(Context context) {
    }

    /**
     * The config and render mode are only stored here, while the real player buffers and scales
     * the picture by them.
     */
    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /**
     * Only stored here, while the real player silences its audio output.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * playType is ignored here, while the real player chooses the stream protocol by it.
     */
    public int startPlay(String playUrl, int playType) {
        if (playUrl == null || !(playUrl.startsWith("rtmp://") || playUrl.startsWith("http://")
                || playUrl.startsWith("https://"))) {
            return -1;
        }
        if (playing) {
            return -2;
        }
        url = playUrl;
        playing = true;
        report(TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected: " + playUrl);
        report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        url = null;
        if (clearLastFrame && playerView != null) {
            playerView.clearLastFrame(true);
        }
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    private void report(final int event, final String description) {
        final String playUrl = url;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!playing || !playUrl.equals(url)) {
                    return;
                }
                if (playerView != null) {
                    playerView.appendEventInfo(event + " " + description);
                }
                if (listener != null) {
                    Bundle param = new Bundle();
                    param.putString(TXLiveConstants.EVT_DESCRIPTION, description);
                    listener.onPlayEvent(event, param);
                }
            }
        });
    }
}
