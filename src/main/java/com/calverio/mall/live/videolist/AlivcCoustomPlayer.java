/*
 * Plays one video source at a time through a single player that is created on first use, rendering
 * onto a Surface built from a caller-supplied SurfaceTexture and forwarding player events to
 * optional listeners. startPlay resets the player and prepares the new source asynchronously, and
 * the prepared callback starts playback only if that player is still current and pausePlay has not
 * been called since. The public controls and the player callbacks share the isPause and isPlayOver
 * flags and the current surface. A surface may arrive before or after the player exists:
 * setSurface and startPlay each attach whichever one is present, and releaseSurface detaches it
 * before freeing it.
 */
package com.calverio.mall.live.videolist;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.calverio.mall.live.bean.LivePlayInfo;
import com.calverio.mall.util.MyToast;

public class AlivcCoustomPlayer {
    public static final String TAG = "AlivcQuickPlayer";
    private Context mContext;
    private Surface mSurface;
    //inner state
    /**
     * 当前正在播放的视频实例
     */
    private IAliyunVodPlayer mCurrentSelectedPlayer;
    /**
     * 屏幕大小
     */
    private Point mScreenPoint = new Point();
    //callback
    private IAliyunVodPlayer.OnLoadingListener mLoadingListener;
    private IAliyunVodPlayer.OnTimeExpiredErrorListener mTimeExpiredListener;
    private IAliyunVodPlayer.VideoScalingMode videoScalingMode;
    /**
     * Set by pausePlay and cleared by startPlay; onPrepared reads it, so a pause made while
     * preparation is still pending keeps the video from starting.
     */
    private boolean isPause = false;
    private IAliyunVodPlayer.OnCompletionListener onCompletionListener;
    private IAliyunVodPlayer.OnInfoListener onInfoListener;

    OnPlayerFirstFrameShowedListener onPlayerFirstFrameShowedListener;
    /**
     * Set to true by the completion callback and cleared only by rePlay.
     */
    private boolean isPlayOver;

    public AlivcCoustomPlayer(Context appContext) {
        mContext = appContext;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        mScreenPoint.x = dm.widthPixels;
        mScreenPoint.y = dm.heightPixels;
    }

    ////// VodPlayer相关代理//////
    private IAliyunVodPlayer createVodplayer() {
        Log.d(TAG, "createVodplayer");
        // Auto-play is off, so playback begins in onPrepared or through resumePlay rather than on
        // its own.
        final IAliyunVodPlayer vodPlayer = new AliyunVodPlayer(mContext);
        vodPlayer.disableNativeLog();
        vodPlayer.setAutoPlay(false);
        // This mode is applied only when a player is created, and onPrepared replaces it with
        // crop-to-fit on every prepare.
        if (videoScalingMode != null) {
            vodPlayer.setVideoScalingMode(videoScalingMode);
        }

        vodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                Log.d(TAG, "onFirstFrameStart");
                //此时取消loading显示
                if (mLoadingListener != null) {
                    mLoadingListener.onLoadEnd();
                }
                if (onPlayerFirstFrameShowedListener != null) {
                    onPlayerFirstFrameShowedListener.onFrameShow();
                }
            }
        });

        vodPlayer.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            @Override
            public void onLoadStart() {
                if (mLoadingListener != null) {
                    mLoadingListener.onLoadStart();
                }

            }

            @Override
            public void onLoadEnd() {
                if (mLoadingListener != null) {
                    mLoadingListener.onLoadEnd();
                }
            }

            @Override
            public void onLoadProgress(int i) {
                if (mLoadingListener != null) {
                    mLoadingListener.onLoadProgress(i);
                }
            }
        });


        //准备成功->开始播放
        vodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                //onPrepared是异步回调，只有仍是当前播放器时才开始播放
                if (vodPlayer == mCurrentSelectedPlayer) {
                    //用户没有点击暂停
                    if (!isPause) {
                        mCurrentSelectedPlayer.start();
                        Log.e(TAG, mCurrentSelectedPlayer.toString() + "onPrepared:mCurrentSelectedPlayer:" + mCurrentSelectedPlayer.getMediaInfo().getVideoId());
                    }
                } else {
                    Log.e(TAG, vodPlayer.toString() + "onPrepared:vodPlayer:" + vodPlayer.getMediaInfo().getVideoId());
                }
                //视频铺满屏幕
                vodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            }
        });


        vodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int code, int extra, String msg) {
                // Only code 4003 shows a toast; every error is logged, that one included.
                if (code == 4003) {
                    MyToast.show(mContext, "播放出错");
                }
                Log.d(TAG, "OnErrorListener" + msg);
            }
        });
        vodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                isPlayOver = true;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        vodPlayer.setOnInfoListener(new IAliyunVodPlayer.OnInfoListener() {
            @Override
            public void onInfo(int arg0, int arg1) {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(arg0, arg1);
                }
            }
        });
        vodPlayer.setOnTimeExpiredErrorListener(new IAliyunVodPlayer.OnTimeExpiredErrorListener() {
            @Override
            public void onTimeExpiredError() {
                if (mTimeExpiredListener != null) {
                    mTimeExpiredListener.onTimeExpiredError();
                }
            }
        });

        return vodPlayer;
    }

    private String getVideoSourceKey(LivePlayInfo livePlayInfo) {
        // A null url source would throw a NullPointerException here.
        return livePlayInfo.getUrlSource().getSource();
    }

    private void prepareSource(IAliyunVodPlayer aliPlayer, String videoSourceKey) {
        // The reused player is stopped and reset so it leaves its previous media; prepareAsync
        // then returns at once, and playback starts later from onPrepared.
        aliPlayer.stop();
        aliPlayer.reset();

        AliyunLocalSource.AliyunLocalSourceBuilder asVidSourceBuilder = new AliyunLocalSource.AliyunLocalSourceBuilder();
        asVidSourceBuilder.setSource(videoSourceKey);
        aliPlayer.prepareAsync(asVidSourceBuilder.build());
    }


    public boolean isInitPlayer() {
        // True from the first startPlay until releaseAll clears the player.
        return mCurrentSelectedPlayer != null;
    }


    public boolean isPlayOver() {
        return isPlayOver;
    }

    /**
     * 暂停播放
     */
    public void pausePlay() {
        isPause = true;
        if (mCurrentSelectedPlayer != null) {
            mCurrentSelectedPlayer.pause();
            // Auto-play is switched off as well, which undoes the auto-play that resumePlay may
            // have turned on for a player that is still preparing.
            mCurrentSelectedPlayer.setAutoPlay(false);
            if (onPlayerStateListener != null) {
                onPlayerStateListener.onPause();
            }
        }
    }

    /**
     * 重新开始的时候调用
     * 重头播放
     */
    public void rePlay() {
        if (mCurrentSelectedPlayer != null) {
            // This does nothing when there is no player, and in that case isPlayOver stays as it
            // was.
            mCurrentSelectedPlayer.replay();
            isPlayOver = false;
        }
    }

    /**
     * 释放播放器
     */
    public void releaseAll() {
        // The surface is freed before the player is released; afterwards the next startPlay builds
        // a new player with new listeners.
        releaseSurface();
        if (mCurrentSelectedPlayer != null) {
            mCurrentSelectedPlayer.release();
            mCurrentSelectedPlayer = null;
        }
    }

    public void releaseSurface() {
        if (mCurrentSelectedPlayer != null) {
            // The player is detached first so that it stops rendering into the Surface before that
            // Surface is released below.
            mCurrentSelectedPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        // Both fields are cleared, so a second call finds nothing left to release.
        surfaceTexture = null;
        mSurface = null;
    }

    /**
     * 恢复播放
     */
    public void resumePlay() {
        if (mCurrentSelectedPlayer != null) {
            // Paused resumes playback; Prepared means onPrepared skipped start because of a pause,
            // so start is called now; any other state, such as still preparing, turns auto-play on
            // so the player starts once it is ready.
            if (mCurrentSelectedPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused) {
                mCurrentSelectedPlayer.resume();
            } else if (mCurrentSelectedPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Prepared) {
                mCurrentSelectedPlayer.start();
            } else {
                mCurrentSelectedPlayer.setAutoPlay(true);
            }
            // onPlay fires in all three cases, but only when a player exists.
            if (onPlayerStateListener != null) {
                onPlayerStateListener.onPlay();
            }
        }

    }

    public void setCompletionListener(IAliyunVodPlayer.OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setInfoListener(IAliyunVodPlayer.OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    /**
     * 设置loading状态监听，播放器的loading回调会转发给它
     */

    public void setLoadingListener(IAliyunVodPlayer.OnLoadingListener l) {
        mLoadingListener = l;
    }

    /**
     * 视频播放第一帧出现监听
     * @param onPlayerFirstFrameShowedListener
     */
    public void setOnPlayerFirstFrameShowedListener(OnPlayerFirstFrameShowedListener onPlayerFirstFrameShowedListener) {
        this.onPlayerFirstFrameShowedListener = onPlayerFirstFrameShowedListener;
    }

    OnPlayerStateListener onPlayerStateListener;
    public void setPlayerStateListener(OnPlayerStateListener onPlayerStateListener) {
        this.onPlayerStateListener = onPlayerStateListener;
    }

    /**
     * onPause comes from pausePlay and onPlay from resumePlay, and each fires only when a player
     * exists.
     */
    public interface OnPlayerStateListener {
        void onPlay();
        void onPause();
    }

    private SurfaceTexture surfaceTexture;

    public void setSurface(SurfaceTexture surfaceTexture) {
        // The previous Surface and texture are released here, so each texture handed in belongs to
        // this object until it is replaced or releaseSurface runs.
        releaseSurface();
        this.surfaceTexture = surfaceTexture;
        mSurface = new Surface(surfaceTexture);
        // With no player yet, the Surface is kept and startPlay attaches it after preparing.
        if (mCurrentSelectedPlayer != null) {
            mCurrentSelectedPlayer.setSurface(mSurface);
        }

    }


    public void setTimeExpiredListener(IAliyunVodPlayer.OnTimeExpiredErrorListener l) {
        mTimeExpiredListener = l;
    }

    public void setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode videoScalingMode) {
        // This is stored only; createVodplayer applies it to the next player it builds.
        this.videoScalingMode = videoScalingMode;
    }


    long playTime;

    /**
     * 开始播放
     *
     * @param source 本地视频的localSource
     */
    public void startPlay(String source) {
        // isPause is cleared so that the coming onPrepared starts playback, and loading start is
        // announced before preparation begins.
        isPause = false;
        if (mLoadingListener != null) {
            mLoadingListener.onLoadStart();
        }
        // Holds the wall-clock time in milliseconds at which this call began.
        playTime = System.currentTimeMillis();
        Log.d(TAG, "播放器数量等于1");
        // One player is created and reused across calls; each call prepares it again with the new
        // source.
        if (mCurrentSelectedPlayer == null) {
            mCurrentSelectedPlayer = createVodplayer();
        }
        prepareSource(mCurrentSelectedPlayer, source);
        if (null != mSurface) {
            Log.d(TAG, "设置mSurface");
            mCurrentSelectedPlayer.setSurface(mSurface);
        }

    }


    /**
     * 停止播放
     */
    public void stopPlay() {
        if (mCurrentSelectedPlayer != null) {
            // getMediaInfo can be null when nothing has been prepared, so the log line is built
            // without it in that case.
            if (mCurrentSelectedPlayer.getMediaInfo() != null)
                Log.e(TAG, "stopPlay" + mCurrentSelectedPlayer.toString() + "********" + mCurrentSelectedPlayer.getMediaInfo().getVideoId());
            else {
                Log.e(TAG, "stopPlay" + mCurrentSelectedPlayer.toString() + "mCurrentSelectedPlayer.getMediaInfo()==null");
            }
            // The surface is released as well, so setSurface must be called again before video can
            // show; the player itself is kept for startPlay to reuse.
            releaseSurface();
            mCurrentSelectedPlayer.stop();
        }
    }

    /**
     * Fired from the first-frame callback right after the loading listener's onLoadEnd.
     */
    public interface OnPlayerFirstFrameShowedListener {
        void onFrameShow();
    }
}
