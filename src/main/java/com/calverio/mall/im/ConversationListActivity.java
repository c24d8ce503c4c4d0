/*
 * Shows the user's IM conversation list and opens ChatActivity for a tapped conversation. initView
 * binds conversationList through ButterKnife, and initData relies on that binding to set the
 * title, adapter and listeners. initDefault loads conversations asynchronously into the adapter.
 * onResume reloads them once the adapter exists, so the list is refreshed after returning from a
 * chat.
 */
package com.calverio.mall.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 消息列表
 */
public class ConversationListActivity extends BaseTitleActivity {
    @BindView(R.id.conversation_list)
    ConversationListLayout conversationList;
    private Context context;
    /**
     * Null until initDefault runs; onResume checks it before reloading.
     */
    ConversationListAdapter adapter;

    @Override
    public void initData() {
        super.initData();
        setTopTxt(getString(R.string.my_chat));
        initDefault();
        conversationList.setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                ChatInfo chatInfo = new ChatInfo();
                // Group conversations keep the Group type and all others become C2C. The ChatInfo
                // is passed as the chatInfo extra, so ChatActivity skips its account lookup.
                chatInfo.setType(messageInfo.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
                chatInfo.setId(messageInfo.getId());
                chatInfo.setChatName(messageInfo.getTitle());
                Intent chatIntent = new Intent(context, ChatActivity.class);
                chatIntent.putExtra("chatInfo", chatInfo);
                chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chatIntent);
            }
        });
        conversationList.setOnItemDeleteListener(new ConversationListLayout.OnItemDeleteListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                // Deletes by list position together with the conversation info.
                ConversationManagerKit.getInstance().deleteConversation(position, messageInfo);
            }
        });
    }

    public void initDefault() {
        adapter = new ConversationListAdapter();
        adapter.setItemAvatarRadius(getResources().getDimensionPixelOffset(R.dimen.dp_360));
        conversationList.setAdapter(adapter);
        // The data provider arrives in the callback, so the list stays empty until the load
        // succeeds. A failure only shows a toast.
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                adapter.setDataProvider((ConversationProvider) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage("加载消息失败");
            }
        });
    }


    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for building intents inside listeners, where this would refer to the listener.
        context = this;
        setContentView(R.layout.activity_conversation_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list when returning to the screen. A failure here is ignored silently.
        if (adapter != null) {
            ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
                @Override
                public void onError(String module, int errCode, String errMsg) {

                }

                @Override
                public void onSuccess(Object data) {
                    adapter.setDataProvider((ConversationProvider) data);
                }
            });
        }


    }
}
