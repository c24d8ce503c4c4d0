package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for TUIKit's ConversationProvider (the data behind the conversation list), written from this app's calls. */
public class ConversationProvider {
    private final List<ConversationInfo> dataSource;
    private ConversationListAdapter adapter;

    ConversationProvider(List<ConversationInfo> conversations) {
        dataSource = new ArrayList<>(conversations);
    }

    public List<ConversationInfo> getDataSource() {
        return dataSource;
    }

    void attachAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    void setConversations(List<ConversationInfo> conversations) {
        dataSource.clear();
        dataSource.addAll(conversations);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    void deleteConversation(ConversationInfo info) {
        int index = dataSource.indexOf(info);
        if (index >= 0) {
            dataSource.remove(index);
            if (adapter != null) {
                adapter.notifyItemRemoved(index);
            }
        }
    }
}
