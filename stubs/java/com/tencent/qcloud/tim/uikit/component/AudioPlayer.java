package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;

/** Stand-in for TUIKit's AudioPlayer (voice message playback), written from this app's calls. */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private MediaPlayer player;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void stopPlay() {
        // Never set here, so stopPlay halts nothing.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
