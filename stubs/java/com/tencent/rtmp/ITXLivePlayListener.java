package com.tencent.rtmp;

import android.os.Bundle;

/** Stand-in for ITXLivePlayListener of Tencent LiteAV (player events, see TXLiveConstants.PLAY_EVT_*). */
public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
