/*
 * Keeps a FIFO queue of messages and one display chain. showNext takes the next message, animates
 * it in and posts mHide 2300 ms later. mHide fades it out, and its end action calls showNext again
 * until the queue is empty. mShowing marks a running chain, so pushes meanwhile only enqueue.
 * Three messages pushed at once appear at about 0, 2.6 and 5.2 seconds.
 */
package com.calverio.mall.live.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * The "X 购买了 Y" line of a live room: each message slides in from the left, stays a moment and
 * fades out; messages that come meanwhile wait their turn.
 */
public class LiveBuyTextView extends TextView {
    private static final long ANIM_MILLIS = 300;
    private static final long SHOW_MILLIS = 2000;

    private final LinkedList<String> mPending = new LinkedList<>();
    private boolean mShowing;

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            animate().alpha(0f).setDuration(ANIM_MILLIS).withEndAction(new Runnable() {
                @Override
                public void run() {
                    showNext();
                }
            });
        }
    };

    public LiveBuyTextView(Context context) {
        this(context, null);
    }

    public LiveBuyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // INVISIBLE rather than GONE, so the line keeps its space while empty.
        setVisibility(INVISIBLE);
    }

    public void pushBuyInfoMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        mPending.add(msg);
        if (!mShowing) {
            showNext();
        }
    }

    private void showNext() {
        String msg = mPending.poll();
        if (msg == null) {
            mShowing = false;
            setVisibility(INVISIBLE);
            return;
        }
        mShowing = true;
        setText(msg);
        setVisibility(VISIBLE);
        setAlpha(0f);
        // Starts a third of the screen width to the left, for example -360 px on a 1080 px screen.
        setTranslationX(-getResources().getDisplayMetrics().widthPixels / 3f);
        animate().translationX(0f).alpha(1f).setDuration(ANIM_MILLIS);
        postDelayed(mHide, ANIM_MILLIS + SHOW_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPending.clear();
        // Cancelling also drops the fade's end action, which runs only on a normal end, so the
        // chain stops. Resetting mShowing to false lets a later push start a new chain.
        removeCallbacks(mHide);
        animate().cancel();
        mShowing = false;
        setVisibility(INVISIBLE);
    }
}
