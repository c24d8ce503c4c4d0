/*
 * Wraps one AlivcVideoListView, built in code, given a new LittleVideoListAdapter and stretched to
 * fill this frame. Every public method forwards to that list view or reads its link-mic fields
 * directly. The lifecycle calls map onPause and onResume to setOnBackground(true) and
 * setOnBackground(false), onLogOut to loginOut and onDestroy to onDestory.
 */
package com.calverio.mall.live.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calverio.mall.live.bean.LivePlayInfo;
import com.calverio.mall.live.videolist.LittleVideoListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The live player of LivePlayerActivity: the vertically paged list of live rooms
 * (AlivcVideoListView with LittleVideoListAdapter), which plays the room on screen and leaves the
 * one swiped away. The screen loads the rooms around a session and hands them in here.
 */
public class AlivcVideoPlayView extends FrameLayout {
    private final AlivcVideoListView mVideoListView;

    public AlivcVideoPlayView(@NonNull Context context) {
        this(context, null);
    }

    public AlivcVideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mVideoListView = new AlivcVideoListView(context);
        mVideoListView.setAdapter(new LittleVideoListAdapter(context));
        addView(mVideoListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnRefreshDataListener(AlivcVideoListView.OnRefreshDataListener listener) {
        mVideoListView.setOnRefreshDataListener(listener);
    }

    /** The rooms (previous, current, next); a slot with no room (null) is left out. */
    public void refreshVideoList(List<LivePlayInfo> list) {
        // Builds a new list and leaves the caller's list as it is. The caller's list must not be
        // null, since the for-each reads it. For example, [null, A, B] hands [A, B] to
        // refreshData.
        List<LivePlayInfo> rooms = new ArrayList<>();
        for (LivePlayInfo info : list) {
            if (info != null) {
                rooms.add(info);
            }
        }
        mVideoListView.refreshData(rooms);
    }

    public void moveTo(String sessionId) {
        mVideoListView.moveTo(sessionId);
    }

    public void rePlay() {
        mVideoListView.rePlay();
    }

    public boolean isShowDrawer() {
        return mVideoListView.isShowDrawer();
    }

    /** This viewer has accepted a link with the anchor (from the answer until it ends). */
    public boolean isBeingLinkMic() {
        // Read straight from the list view's field, with no copy kept here.
        return mVideoListView.mIsBeingLinkMic;
    }

    /** This viewer's link with the anchor is up (its push has begun). */
    public boolean isLinking() {
        // Both must be true: mIsBeingLinkMic for the accepted link and isPushSuccess for the
        // started push.
        return mVideoListView.mIsBeingLinkMic && mVideoListView.isPushSuccess;
    }

    public void onPause() {
        mVideoListView.setOnBackground(true);
    }

    public void onResume() {
        mVideoListView.setOnBackground(false);
    }

    public void onLogOut() {
        mVideoListView.loginOut();
    }

    public void onDestroy() {
        mVideoListView.onDestory();
    }
}
