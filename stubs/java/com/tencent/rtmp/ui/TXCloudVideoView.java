package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for TXCloudVideoView of Tencent LiteAV (the view a player or pusher draws into), written from this app's
 * calls. It holds a TextureView as the video surface; with no video engine nothing is drawn on it. showLog(true)
 * shows the last events of the player or pusher bound to it.
 */
public class TXCloudVideoView extends FrameLayout {
    private TextureView videoView;
    private TextView logView;
    private int logLeft, logRight, logTop, logBottom;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureView getVideoView() {
        if (videoView == null) {
            videoView = new TextureView(getContext());
            videoView.setOpaque(false); // no frame is ever drawn: the view's own background shows
            addView(videoView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return videoView;
    }

    /** Drops the video surface (and so its last frame) when clear is true. */
    public void clearLastFrame(boolean clear) {
        if (clear && videoView != null) {
            removeView(videoView);
            videoView = null;
        }
    }

    public void setLogMargin(int left, int right, int top, int bottom) {
        logLeft = left;
        logRight = right;
        logTop = top;
        logBottom = bottom;
        if (logView != null) {
            ((LayoutParams) logView.getLayoutParams()).setMargins(logLeft, logTop, logRight, logBottom);
            logView.requestLayout();
        }
    }

    public void showLog(boolean show) {
        if (show && logView == null) {
            logView = new TextView(getContext());
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(logLeft, logTop, logRight, logBottom);
            addView(logView, lp);
        } else if (!show && logView != null) {
            removeView(logView);
            logView = null;
        }
    }

    /** Called by the stand-in player and pusher with each event they report. */
    public void appendEventInfo(String info) {
        if (logView != null) {
            logView.append(info + "\n");
        }
    }
}
