/*
 * Ties one MediaPlayer to two inputs that can arrive in either order: a path from setVideoPath and
 * a Surface from the texture callbacks. openVideo is called from both of them and from start, and
 * builds the player only when both inputs are present and no player exists yet. prepareAsync then
 * prepares in the background, and onPrepared sets prepared and starts playback if playWhenPrepared
 * was asked for. release drops the player and the prepared flag on a new path, on stop, on error
 * and when the surface goes away. The public listeners are read when each event fires, so setting
 * them after the player exists still takes effect.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Video player on a TextureView (so it scrolls and clips with the page, e.g. in a banner). The
 * player is prepared once both the path and the surface are there; start() before that plays as
 * soon as it is prepared.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private Uri uri;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * True only from onPrepared until release. It guards every start, pause and isPlaying call,
     * and while it is true mediaPlayer is not null.
     */
    private boolean prepared;
    /**
     * Set by start and cleared only by pause and stopPlayback, not by release. So after start(), a
     * new setVideoPath or a recreated surface plays the new player from its beginning once it is
     * prepared.
     */
    private boolean playWhenPrepared;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        release();
        uri = Uri.parse(path);
        openVideo();
    }

    public void start() {
        if (prepared) {
            mediaPlayer.start();
        } else {
            playWhenPrepared = true;
            // Does nothing while a player is already preparing; onPrepared then reads the flag set
            // just above.
            openVideo();
        }
    }

    /** Pauses playback and shows the given play button again. */
    public void pause(ImageView playButton) {
        playWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
    }

    /** True while the video is playing. */
    public boolean canPause() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void stopPlayback() {
        playWhenPrepared = false;
        release();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    private void openVideo() {
        // Waits until both the path and the surface exist, and never builds a second player over a
        // live one.
        if (uri == null || surface == null || mediaPlayer != null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playWhenPrepared) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Dropping the player here lets a later start() build a fresh one while the path
                // and surface are still set.
                release();
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
            }
        });
        try {
            mediaPlayer.setSurface(surface);
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // Kept before release nulls the field, so the listener receives the player that
            // failed, with MEDIA_ERROR_UNKNOWN and extra 0.
            MediaPlayer failed = mediaPlayer;
            release();
            if (onErrorListener != null) {
                onErrorListener.onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // openVideo starts loading right away if setVideoPath came first.
        surface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is released before the Surface it renders to. Returning true lets TextureView
        // release the SurfaceTexture itself.
        release();
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
