package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calverio.mall.bean.newshop.ChatGoodInfo;
import com.calverio.mall.bean.newshop.ChatOrderInfo;
import com.calverio.mall.dialog.ChatGoodsSearchDialog;
import com.calverio.mall.dialog.ChatOrderChooseDialog;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.List;

/**
 * Stand-in for the InputLayout of the app's TUIKit fork, written from this app's calls: a text field with a send
 * button, and the picture / video / order / goods buttons, whose clicks go to the listeners the app sets.
 * startSendPhoto / startSendVideo open the system picker from the app's chat fragment (request codes 1 and 3, which
 * its onActivityResult answers through its setCallback) and send the picked file. showOrderChooseDialog and
 * showGoodsSearchDialog open the app's ChatOrderChooseDialog / ChatGoodsSearchDialog for the peer ("toUserId") and
 * send what is chosen there as order / goods cards.
 */
public class InputLayout extends LinearLayout {
    private static final String TAG = "InputLayout";
    private static final int REQUEST_CODE_PHOTO = 1;
    private static final int REQUEST_CODE_VIDEO = 3;

    public interface SendImageBtnClickListener { void sendImageClick(); }

    public interface SendVideoBtnClickListener { void sendVideoClick(); }

    public interface SendOrderBtnClickListener { void sendOrderClick(); }

    public interface SendGoodsBtnClickListener { void sendGoodsClick(); }

    private final EditText textInput;
    private ChatLayout chatLayout;
    private SendImageBtnClickListener sendImageListener;
    private SendVideoBtnClickListener sendVideoListener;
    private SendOrderBtnClickListener sendOrderListener;
    private SendGoodsBtnClickListener sendGoodsListener;
    private DialogFragment orderChooseDialog;

    /**
     * This stub builds only a text field with a send button and a row of four plain buttons in
     * code, while TUIKit's InputLayout also offers voice and emoji input.
     */
    public InputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout textRow = new LinearLayout(context);
        textInput = new EditText(context);
        textRow.addView(textInput, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addButton(textRow, "发送", new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textInput.getText().toString();
                if (!TextUtils.isEmpty(text.trim())) {
                    chatLayout.sendMessage(MessageInfo.buildTextMessage(text));
                    textInput.setText("");
                }
            }
        });
        addView(textRow);
        LinearLayout moreRow = new LinearLayout(context);
        addButton(moreRow, "图片", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendImageListener != null) {
                    sendImageListener.sendImageClick();
                }
            }
        });
        addButton(moreRow, "视频", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendVideoListener != null) {
                    sendVideoListener.sendVideoClick();
                }
            }
        });
        addButton(moreRow, "订单", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendOrderListener != null) {
                    sendOrderListener.sendOrderClick();
                }
            }
        });
        addButton(moreRow, "商品", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendGoodsListener != null) {
                    sendGoodsListener.sendGoodsClick();
                }
            }
        });
        addView(moreRow);
    }

    private static void addButton(LinearLayout row, String text, OnClickListener listener) {
        Button button = new Button(row.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        row.addView(button, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setChatLayout(ChatLayout chatLayout) {
        this.chatLayout = chatLayout;
    }

    public void setSendImageBtnClickListener(SendImageBtnClickListener listener) {
        sendImageListener = listener;
    }

    public void setSendVideoBtnClickListener(SendVideoBtnClickListener listener) {
        sendVideoListener = listener;
    }

    public void setSendOrderBtnClickListener(SendOrderBtnClickListener listener) {
        sendOrderListener = listener;
    }

    public void setSendGoodsBtnClickListener(SendGoodsBtnClickListener listener) {
        sendGoodsListener = listener;
    }

    public void startSendPhoto(Fragment fragment) {
        pick(fragment, "image/*", REQUEST_CODE_PHOTO, MessageInfo.MSG_TYPE_IMAGE);
    }

    public void startSendVideo(Fragment fragment) {
        pick(fragment, "video/*", REQUEST_CODE_VIDEO, MessageInfo.MSG_TYPE_VIDEO);
    }

    private void pick(Fragment fragment, String type, int requestCode, final int msgType) {
        IUIKitCallBack callBack = new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    chatLayout.sendMessage(MessageInfo.buildMediaMessage(msgType, String.valueOf(data)));
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                TUIKitLog.e(TAG, module + " " + errCode + " " + errMsg);
            }
        };
        try {
            fragment.getClass().getMethod("setCallback", IUIKitCallBack.class).invoke(fragment, callBack);
        } catch (ReflectiveOperationException e) {
            TUIKitLog.e(TAG, "the chat fragment takes no callback: " + e);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        fragment.startActivityForResult(intent, requestCode);
    }

    public void showOrderChooseDialog(String toUserId, Fragment fragment) {
        hideOrderChooseDialog();
        ChatOrderChooseDialog dialog = new ChatOrderChooseDialog();
        dialog.setOnSendClickListener(new ChatOrderChooseDialog.OnSendClick() {
            @Override
            public void onSend(ChatOrderInfo orderInfo) {
                chatLayout.showOrderCard(orderInfo);
            }
        });
        orderChooseDialog = showAppDialog(dialog, toUserId, fragment);
    }

    public void hideOrderChooseDialog() {
        if (orderChooseDialog != null) {
            if (orderChooseDialog.isAdded()) {
                orderChooseDialog.dismissAllowingStateLoss();
            }
            orderChooseDialog = null;
        }
    }

    public void showGoodsSearchDialog(String toUserId, Fragment fragment, final ChatLayout chatLayout) {
        ChatGoodsSearchDialog dialog = new ChatGoodsSearchDialog();
        dialog.setOnSendClickListener(new ChatGoodsSearchDialog.OnSendClick() {
            @Override
            public void onSend(List<ChatGoodInfo> chatGoodInfos) {
                for (ChatGoodInfo goodInfo : chatGoodInfos) {
                    chatLayout.showGoodCard(goodInfo);
                }
            }

            @Override
            public void onClose() {
            }
        });
        showAppDialog(dialog, toUserId, fragment);
    }

    /** Opens one of the app's chat dialogs with the peer's id. */
    private DialogFragment showAppDialog(DialogFragment dialog, String toUserId, Fragment fragment) {
        Bundle args = new Bundle();
        args.putString("toUserId", toUserId);
        dialog.setArguments(args);
        dialog.show(fragment.getFragmentManager(), dialog.getClass().getSimpleName());
        return dialog;
    }
}
