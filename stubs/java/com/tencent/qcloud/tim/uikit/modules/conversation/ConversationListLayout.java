package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * Stand-in for TUIKit's ConversationListLayout, written from this app's calls: a list of the conversations; a tap
 * opens one (OnItemClickListener), a long press offers to delete it (OnItemDeleteListener).
 */
public class ConversationListLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    public interface OnItemDeleteListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    private OnItemClickListener onItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setAdapter(ConversationListAdapter adapter) {
        adapter.setListLayout(this);
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        onItemDeleteListener = listener;
    }

    void performItemClick(View view, int position, ConversationInfo info) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position, info);
        }
    }

    void showDeleteMenu(final View view, final int position, final ConversationInfo info) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.getMenu().add("删除会话");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (onItemDeleteListener != null) {
                    onItemDeleteListener.onItemClick(view, position, info);
                }
                return true;
            }
        });
        menu.show();
    }
}
