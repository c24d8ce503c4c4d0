package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for TUIKit's ConversationListAdapter, written from this app's calls: one row per conversation (title, last message). */
public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.Holder> {
    private List<ConversationInfo> data = new ArrayList<>();
    private ConversationListLayout listLayout;
    private int avatarRadius;

    public void setItemAvatarRadius(int radius) {
        avatarRadius = radius;
    }

    public void setDataProvider(ConversationProvider provider) {
        provider.attachAdapter(this);
        data = provider.getDataSource();
        notifyDataSetChanged();
    }

    public ConversationInfo getItem(int position) {
        return data.get(position);
    }

    void setListLayout(ConversationListLayout listLayout) {
        this.listLayout = listLayout;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ConversationInfo info = data.get(position);
        holder.title.setText(info.getTitle() != null ? info.getTitle() : info.getId());
        holder.lastMessage.setText(info.getLastMessage());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listLayout != null && pos != RecyclerView.NO_POSITION) {
                    listLayout.performItemClick(v, pos, data.get(pos));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listLayout != null && pos != RecyclerView.NO_POSITION) {
                    listLayout.showDeleteMenu(v, pos, data.get(pos));
                }
                return true;
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView lastMessage;

        Holder(LinearLayout row) {
            super(row);
            title = new TextView(row.getContext());
            title.setTextSize(16);
            lastMessage = new TextView(row.getContext());
            lastMessage.setSingleLine(true);
            row.addView(title);
            row.addView(lastMessage);
        }
    }
}
