/*
 * Imitates the Aliyun VOD player as a state machine with no decoding. prepareAsync checks its
 * source, then posts the loading and prepared callbacks to the main thread, followed by start when
 * auto-play is on. While Started, the position grows with uptime times the play speed; pause
 * freezes it and seekTo sets it. stop and release drop all pending posts.
 */
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Stand-in for AliyunVodPlayer of the Aliyun VOD player 3.x, written from this app's calls: a plain state machine
 * over the calls, with no decoding. prepareAsync reports onPrepared on the main thread (and starts when auto-play
 * is on); the position runs with the clock while Started (times the play speed) and follows seekTo. With no decoder
 * the duration is unknown (0), so playback never reaches its end on its own.
 */
public class AliyunVodPlayer implements IAliyunVodPlayer {
    private static final int ERROR_INVALID_SOURCE = 4001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerState state = PlayerState.Idle;
    private AliyunMediaInfo mediaInfo;
    private boolean autoPlay;
    private boolean circlePlay;
    private boolean firstFrameShown;
    private float speed = 1f;
    private long position;
    private long startedAt;

    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnChangeQualityListener onChangeQualityListener;
    private OnCompletionListener onCompletionListener;
    private OnLoadingListener onLoadingListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnFirstFrameStartListener onFirstFrameStartListener;
    /** Kept only: with no decoder there are no info events to report. */
    private OnInfoListener onInfoListener;
    /** Kept only: sources here carry no credentials that could expire. */
    private OnTimeExpiredErrorListener onTimeExpiredErrorListener;

    public AliyunVodPlayer(Context context) {
    }

    @Override
    public void prepareAsync(AliyunLocalSource source) {
        if (source == null || source.getSource() == null || source.getSource().isEmpty()) {
            error("no source to play");
            return;
        }
        prepare(new AliyunMediaInfo(null, null));
    }

    @Override
    public void prepareAsync(AliyunPlayAuth auth) {
        if (auth == null || auth.getVid() == null || auth.getPlayAuth() == null) {
            error("no video id or play auth");
            return;
        }
        prepare(new AliyunMediaInfo(auth.getVid(), auth.getQuality()));
    }

    private void prepare(final AliyunMediaInfo info) {
        mediaInfo = info;
        position = 0;
        firstFrameShown = false;
        state = PlayerState.Idle;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onLoadingListener != null) {
                    onLoadingListener.onLoadStart();
                    onLoadingListener.onLoadEnd();
                }
                state = PlayerState.Prepared;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (autoPlay && state == PlayerState.Prepared) {
                    start();
                }
            }
        });
    }

    private void error(final String msg) {
        state = PlayerState.Error;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onErrorListener != null) {
                    onErrorListener.onError(ERROR_INVALID_SOURCE, 0, msg);
                }
            }
        });
    }

    @Override
    public void start() {
        if (state != PlayerState.Prepared && state != PlayerState.Paused && state != PlayerState.Completion) {
            return;
        }
        state = PlayerState.Started;
        startedAt = SystemClock.uptimeMillis();
        if (!firstFrameShown) {
            firstFrameShown = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (state == PlayerState.Started && onFirstFrameStartListener != null) {
                        onFirstFrameStartListener.onFirstFrameStart();
                    }
                }
            });
        }
    }

    @Override
    public void pause() {
        if (state == PlayerState.Started) {
            position = getCurrentPosition();
            state = PlayerState.Paused;
        }
    }

    @Override
    public void resume() {
        if (state == PlayerState.Paused) {
            start();
        }
    }

    @Override
    public void stop() {
        if (state != PlayerState.Released) {
            handler.removeCallbacksAndMessages(null);
            state = PlayerState.Stopped;
            position = 0;
        }
    }

    @Override
    public void reset() {
        stop();
        state = PlayerState.Idle;
        mediaInfo = null;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = PlayerState.Released;
        mediaInfo = null;
    }

    @Override
    public void replay() {
        if (mediaInfo == null || state == PlayerState.Released) {
            return;
        }
        position = 0;
        firstFrameShown = false;
        state = PlayerState.Prepared;
        start();
    }

    @Override
    public void seekTo(int target) {
        if (state == PlayerState.Idle || state == PlayerState.Stopped || state == PlayerState.Released) {
            return;
        }
        position = Math.max(0, target);
        startedAt = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (state == PlayerState.Started) {
            return position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        }
        return position;
    }

    @Override
    public long getDuration() {
        // Always 0 here, where the library reports the media's length; nothing in this stub ever
        // calls onCompletion.
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return state == PlayerState.Started;
    }

    @Override
    public PlayerState getPlayerState() {
        return state;
    }

    @Override
    public AliyunMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /**
     * Nothing is drawn to the holder in this stub; the library renders video into it.
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void surfaceChanged() {
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    @Override
    public void setVideoScalingMode(VideoScalingMode mode) {
    }

    @Override
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSizeMB) {
    }

    @Override
    public void setPlaySpeed(float speed) {
        if (state == PlayerState.Started) {
            position = getCurrentPosition();
            startedAt = SystemClock.uptimeMillis();
        }
        this.speed = speed;
    }

    @Override
    public void changeQuality(final String quality) {
        final boolean available = mediaInfo != null && mediaInfo.getQualities().contains(quality);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onChangeQualityListener == null) {
                    return;
                }
                if (available) {
                    onChangeQualityListener.onChangeQualitySuccess(quality);
                } else {
                    onChangeQualityListener.onChangeQualityFail(ERROR_INVALID_SOURCE, "quality " + quality + " not available");
                }
            }
        });
    }

    @Override
    public void disableNativeLog() {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    @Override
    public void setOnChangeQualityListener(OnChangeQualityListener l) {
        onChangeQualityListener = l;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    @Override
    public void setOnLoadingListener(OnLoadingListener l) {
        onLoadingListener = l;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    @Override
    public void setOnFirstFrameStartListener(OnFirstFrameStartListener l) {
        onFirstFrameStartListener = l;
    }

    @Override
    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    @Override
    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener l) {
        onTimeExpiredErrorListener = l;
    }
}
