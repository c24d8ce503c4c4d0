/*
 * Declares the player calls, states and listener callbacks that AliyunVodPlayer implements.
 */
package com.aliyun.vodplayer.media;

import android.view.Surface;
import android.view.SurfaceHolder;

/** Stand-in for IAliyunVodPlayer of the Aliyun VOD player 3.x, written from this app's calls. */
public interface IAliyunVodPlayer {
    enum PlayerState { Idle, Prepared, Started, Paused, Stopped, Completion, Released, Error }

    enum VideoScalingMode { VIDEO_SCALING_MODE_SCALE_TO_FIT, VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING }

    interface OnPreparedListener { void onPrepared(); }

    interface OnErrorListener { void onError(int code, int extra, String msg); }

    interface OnChangeQualityListener {
        void onChangeQualitySuccess(String finalQuality);

        void onChangeQualityFail(int code, String msg);
    }

    interface OnCompletionListener { void onCompletion(); }

    interface OnLoadingListener {
        void onLoadStart();

        void onLoadEnd();

        void onLoadProgress(int percent);
    }

    interface OnBufferingUpdateListener { void onBufferingUpdate(int percent); }

    interface OnSeekCompleteListener { void onSeekComplete(); }

    interface OnFirstFrameStartListener { void onFirstFrameStart(); }

    interface OnTimeExpiredErrorListener { void onTimeExpiredError(); }

    interface OnInfoListener { void onInfo(int what, int extra); }

    void prepareAsync(AliyunLocalSource source);

    void prepareAsync(AliyunPlayAuth auth);

    void start();

    void pause();

    void resume();

    void stop();

    void reset();

    void release();

    void replay();

    void seekTo(int position);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    PlayerState getPlayerState();

    AliyunMediaInfo getMediaInfo();

    void setDisplay(SurfaceHolder holder);

    void setSurface(Surface surface);

    void surfaceChanged();

    void setAutoPlay(boolean autoPlay);

    void setCirclePlay(boolean circlePlay);

    void setVideoScalingMode(VideoScalingMode mode);

    void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSizeMB);

    void setPlaySpeed(float speed);

    void changeQuality(String quality);

    void disableNativeLog();

    void setOnPreparedListener(OnPreparedListener l);

    void setOnErrorListener(OnErrorListener l);

    void setOnChangeQualityListener(OnChangeQualityListener l);

    void setOnCompletionListener(OnCompletionListener l);

    void setOnLoadingListener(OnLoadingListener l);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener l);

    void setOnSeekCompleteListener(OnSeekCompleteListener l);

    void setOnFirstFrameStartListener(OnFirstFrameStartListener l);
    void setOnInfoListener(OnInfoListener l);

    void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener l);
}
