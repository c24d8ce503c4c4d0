/*
 * Binds each room to a full-screen page inflated from live_item_little_video. Binding only sets
 * the blurred cover and resets visibility; playback is left to whoever takes the holder's
 * container. MyHolder finds its three views once and serves them through the BaseHolder getters.
 * isTouchChatV lets touch handling tell whether a screen point lies on the visible chat list.
 */
package com.calverio.mall.live.videolist;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calverio.mall.R;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.live.bean.LivePlayInfo;
import com.calverio.mall.live.widget.LiveFunctionView;

/**
 * The live rooms as full-screen pages: each shows the room's blurred cover until its stream plays;
 * the function view (chat, goods, ...) comes up when the page starts playing.
 */
public class LittleVideoListAdapter extends BaseVideoListAdapter<LittleVideoListAdapter.MyHolder> {

    public LittleVideoListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.live_item_little_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        LivePlayInfo info = getDataList().get(position);
        GlideUtils.LoadImageViewBlur(info.getCoverImage(), holder.mCoverView, 60);
        // Holders are recycled, so every bind resets both views. A holder last used for a playing
        // room may still have a hidden cover and a visible function view.
        holder.mCoverView.setVisibility(View.VISIBLE);
        holder.mFunctionView.setVisibility(View.GONE);
    }

    public static class MyHolder extends BaseVideoListAdapter.BaseHolder {
        private final FrameLayout mContainerView;
        private final ImageView mCoverView;
        private final LiveFunctionView mFunctionView;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            // A missing id leaves the field null, and a view of another type makes the cast throw
            // ClassCastException.
            mContainerView = (FrameLayout) itemView.findViewById(R.id.live_player_container);
            mCoverView = (ImageView) itemView.findViewById(R.id.live_cover);
            mFunctionView = (LiveFunctionView) itemView.findViewById(R.id.live_function_view);
        }

        @Override
        public ImageView getCoverView() {
            return mCoverView;
        }

        @Override
        public LiveFunctionView getFunctionView() {
            return mFunctionView;
        }

        @Override
        public FrameLayout getContainerView() {
            return mContainerView;
        }

        /** Whether a touch at this screen point falls on the room's chat list. */
        public boolean isTouchChatV(float rawX, float rawY) {
            View chat = mFunctionView.findViewById(R.id.im_msg_listview);
            if (chat == null || chat.getVisibility() != View.VISIBLE) {
                return false;
            }
            // These are screen coordinates, so callers must pass MotionEvent raw X and Y, not
            // view-relative ones.
            int[] location = new int[2];
            chat.getLocationOnScreen(location);
            // Example: chat at screen (20, 1100), 600 by 400, gives a rect from 20 to 620 and 1100
            // to 1500. The point (100, 1499) is inside, while (620, 1200) is not, because
            // Rect.contains excludes the right and bottom edges.
            Rect rect = new Rect(location[0], location[1], location[0] + chat.getWidth(), location[1] + chat.getHeight());
            return rect.contains((int) rawX, (int) rawY);
        }
    }
}
