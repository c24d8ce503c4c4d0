package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TUIKit's MessageLayout, written from this app's calls: the messages of one chat in a simple list.
 * Adapter position 0 is the list header, so message i is at position i + 1 (the app passes position - 1 to
 * showItemPopMenu). A long press on a message or a tap on its sender label goes to the OnItemClickListener.
 */
public class MessageLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private final MessageAdapter adapter = new MessageAdapter();
    private OnItemClickListener onItemClickListener;
    private ChatInfo chatInfo;
    private List<MessageInfo> messages = new ArrayList<>();

    public MessageLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        messages = ConversationManagerKit.getInstance().getMessages(chatInfo);
        ConversationManagerKit.getInstance().show(this, chatInfo);
        adapter.notifyDataSetChanged();
        scrollToEnd();
    }

    /** Shows the message just added to the chat. */
    public void onMessageAdded() {
        adapter.notifyItemInserted(messages.size());
        scrollToEnd();
    }

    public void scrollToEnd() {
        scrollToPosition(adapter.getItemCount() - 1);
    }

    /** The message menu: copy (text messages) and delete. */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            menu.getMenu().add(0, 1, 0, "复制");
        }
        menu.getMenu().add(0, 2, 1, "删除");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 1) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("message", messageInfo.getExtra()));
                } else if (messages.indexOf(messageInfo) == index) {
                    ConversationManagerKit.getInstance().removeMessage(chatInfo, messageInfo);
                    adapter.notifyItemRemoved(index + 1);
                }
                return true;
            }
        });
        menu.show();
    }

    private class MessageAdapter extends RecyclerView.Adapter<ViewHolder> {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_MESSAGE = 1;

        @Override
        public int getItemCount() {
            return messages.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : TYPE_MESSAGE;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                View header = new View(parent.getContext());
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                return new ViewHolder(header) { };
            }
            return new MessageHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof MessageHolder)) {
                return;
            }
            final MessageHolder h = (MessageHolder) holder;
            MessageInfo info = messages.get(position - 1);
            h.row.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
            h.sender.setText(info.isSelf() ? "我" : chatInfo.getChatName());
            h.content.setText(info.getSummary());
            h.content.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = h.getAdapterPosition();
                    if (onItemClickListener != null && pos > 0) {
                        onItemClickListener.onMessageLongClick(v, pos, messages.get(pos - 1));
                    }
                    return true;
                }
            });
            h.sender.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = h.getAdapterPosition();
                    if (onItemClickListener != null && pos > 0) {
                        onItemClickListener.onUserIconClick(v, pos, messages.get(pos - 1));
                    }
                }
            });
        }
    }

    private static class MessageHolder extends ViewHolder {
        final LinearLayout row;
        final TextView sender;
        final TextView content;

        MessageHolder(Context context) {
            super(new LinearLayout(context));
            row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            sender = new TextView(context);
            content = new TextView(context);
            row.addView(sender);
            row.addView(content);
        }
    }
}
