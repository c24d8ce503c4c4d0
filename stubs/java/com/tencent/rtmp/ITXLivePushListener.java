package com.tencent.rtmp;

import android.os.Bundle;

/** Stand-in for ITXLivePushListener of Tencent LiteAV (pusher events, see TXLiveConstants.PUSH_EVT_*). */
public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
