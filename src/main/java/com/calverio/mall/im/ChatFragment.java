/*
 * Hosts the IM chat layout for one conversation inside ChatActivity. Its arguments bundle supplies
 * chatInfo, plus optional chatGoodInfo and chatOrderInfo. initView runs on the first onResume that
 * finds a chatInfo and wires the message and input listeners. Those listeners read ChatActivity's
 * public fields at click time, so they depend on the host being a ChatActivity. The fragment
 * listens on EventBus between onCreateView and onDestroyView, and ChatSendGoodEvent shows a goods
 * card. Picked media comes back through onActivityResult to the callback given by setCallback.
 */
package com.calverio.mall.im;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.bean.newshop.ChatGoodInfo;
import com.calverio.mall.bean.newshop.ChatOrderInfo;
import com.calverio.mall.eventbus.ChatSendGoodEvent;
import com.calverio.mall.util.StringUtils;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.yzq.zxinglibrary.decode.ImageUtil;

import de.greenrobot.event.EventBus;

public class ChatFragment extends Fragment {
    private View mBaseView;
    private ChatInfo mChatInfo;
    private ChatLayout mChatLayout;
    private IUIKitCallBack mCallback;
    /**
     * Keeps initView to a single run. It stays true while chatInfo is missing, so a later resume
     * can retry.
     */
    private boolean isFristLoad = true;
    /**
     * Reloaded from the arguments on every resume, and replaced when a ChatSendGoodEvent arrives.
     */
    private ChatGoodInfo chatGoodInfo;
    private ChatOrderInfo chatOrderInfo;

    private void initView() {

        // initDefault must run before setChatInfo so the layout's parts exist when the
        // conversation is loaded.
        mChatLayout = (ChatLayout) mBaseView.findViewById(R.id.chat_layout);
        mChatLayout.initDefault();
        mChatLayout.setChatInfo(mChatInfo);
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // Avatar clicks on the user's own messages are ignored. The other party's avatar
                // opens their shop only when ChatActivity has a non-blank merchantId.
                if (messageInfo == null) {
                    return;
                }
                if (!messageInfo.isSelf()) {
                    String merchantId = ((ChatActivity) getActivity()).merchantId;
                    if (StringUtils.isNotBlank(merchantId)) {
                        // 打开店铺
                        ((ChatActivity) getActivity()).openSellerShop(merchantId, null);
                    }
                }

            }
        });
        mChatLayout.getInputLayout().setSendImageBtnClickListener(new InputLayout.SendImageBtnClickListener() {
            @Override
            public void sendImageClick() {
                // Passing this fragment routes the picker result to this fragment's
                // onActivityResult.
                mChatLayout.getInputLayout().startSendPhoto(ChatFragment.this);
            }
        });

        mChatLayout.getInputLayout().setSendVideoBtnClickListener(new InputLayout.SendVideoBtnClickListener() {
            @Override
            public void sendVideoClick() {
                mChatLayout.getInputLayout().startSendVideo(ChatFragment.this);
            }
        });
        mChatLayout.getInputLayout().setSendOrderBtnClickListener(new InputLayout.SendOrderBtnClickListener() {
            @Override
            public void sendOrderClick() {
                // The id is read when the button is clicked. If the status lookup has not returned
                // yet, an empty string is passed.
                String toChatUserCustomerId = ((ChatActivity) getActivity()).toChatUserCustomerId;
                mChatLayout.getInputLayout().showOrderChooseDialog(StringUtils.getString(toChatUserCustomerId), ChatFragment.this);
            }
        });
        mChatLayout.getInputLayout().setSendGoodsBtnClickListener(new InputLayout.SendGoodsBtnClickListener() {
            @Override
            public void sendGoodsClick() {
                String toChatUserCustomerId = ((ChatActivity) getActivity()).toChatUserCustomerId;
                mChatLayout.getInputLayout().showGoodsSearchDialog(StringUtils.getString(toChatUserCustomerId), ChatFragment.this, mChatLayout);
            }
        });
        // The cards appear only when the launch extras carried a product or an order.
        if (chatGoodInfo != null) {
            mChatLayout.showGoodCard(chatGoodInfo);
        }
        if (chatOrderInfo != null) {
            mChatLayout.showOrderCard(chatOrderInfo);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 hands the picked Uri straight to mCallback. Code 3 first resolves it to
        // an absolute file path. Cancelled results are ignored in both cases.
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            Uri uri = data.getData();
            if (mCallback != null) {
                mCallback.onSuccess(uri);
            }
        } else if (requestCode == 3) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            String path = ImageUtil.getImageAbsolutePath(BaseApplication.context(), data.getData());
            if (mCallback != null) {
                mCallback.onSuccess(path);
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events are only received while the
        // view exists.
        EventBus.getDefault().register(this);

        mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);
        return mBaseView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChatLayout != null) {
            // Leaves the IM conversation when the fragment is destroyed, and only if initView
            // created the layout.
            mChatLayout.exitChat();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses the EventBus main-thread naming convention, so the UI can be updated directly. Any open
     * order dialog is closed before the goods card is shown.
     */
    public void onEventMainThread(ChatSendGoodEvent event) {
        if (event == null) {
            return;
        }
        chatGoodInfo = event.getChatGoodInfo();
        if (chatGoodInfo != null) {
            mChatLayout.getInputLayout().hideOrderChooseDialog();
            mChatLayout.showGoodCard(chatGoodInfo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio message playback when the screen is no longer in front.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getArguments();

        chatGoodInfo = (ChatGoodInfo) bundle.getSerializable("chatGoodInfo");

        chatOrderInfo = (ChatOrderInfo) bundle.getSerializable("chatOrderInfo");

        // Only the first successful load reads chatInfo and builds the view. Later resumes only
        // refresh the card fields.
        if (isFristLoad) {
            mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
            if (mChatInfo == null) {
                return;
            }
            initView();
            isFristLoad = false;
        }
    }


    /**
     * Replaces any earlier callback. onActivityResult uses the latest one and does nothing when it
     * is null.
     */
    public void setCallback(IUIKitCallBack callback) {
        mCallback = callback;
    }
}
