/*
 * Bottom-anchored chat input dialog for a live room session. onCreate builds a single-line text
 * field capped at 30 characters, onStart sizes the window, and an editor Send or Done action runs
 * preSendMessage. preSendMessage checks connectivity and length, stores the text in mWillSendMsg
 * and posts a message to mWeakHandler, whose callback either shows a toast or calls sendMessage.
 * sendMessage posts the text to the room through the live API; on success it clears the field and
 * passes the text to the registered OnTextSendListener. The dialog stays open after sending, and
 * dismiss also hides the soft keyboard.
 */
package com.calverio.mall.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import htxq.com.listenerlibrary.core.NetworkStatus;

import com.calverio.mall.R;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;

import retrofit2.Response;

/**
 * 聊天输入弹窗
 */
public class ChatDialog extends Dialog  {
    /**
     * Message codes handled by mWeakHandler; preSendMessage posts the first three and onCreate
     * posts MSG_SHOW_KEYBOARD with a delay.
     */
    private static final int MSG_SEND = 1;
    private static final int MSG_NO_INTERNET = 2;
    private static final int MSG_OVER_MAX = 3;
    private static final int MSG_SHOW_KEYBOARD = 4;
    private Context mContext;
    private EditText mEditText;
    /**
     * Character limit used both by the text watcher and by preSendMessage; the toast texts
     * hard-code the same 30.
     */
    private int MAX_CHAT_INPUT_LENGTH = 30;
    private int maxContent = 2 * 70;
    private Toast mToast;

    /**
     * Room session the message is sent to; when it is blank, Send or Done is still consumed but
     * nothing is sent.
     */
    private String sessionId;
    /**
     * Created without a Looper, so it runs on the thread that constructs the dialog; every send,
     * warning toast and delayed focus request goes through it. Returning false lets the Handler's
     * own handleMessage run after this callback.
     */
    private Handler mWeakHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEND:
                    // Text of only spaces, e.g. "   ", passes isEmpty but fails the trim check, so
                    // it shows the please-enter toast instead of being sent.
                    if (!mWillSendMsg.isEmpty() && !mWillSendMsg.trim().isEmpty()) {
                        sendMessage(mWillSendMsg);
                    } else {
                        MyToast.showCenter(mContext,"请输入聊天内容");
                    }
                    break;
                case MSG_NO_INTERNET:
                    MyToast.showCenter(mContext,"当前无网络连接");
                    break;
                case MSG_OVER_MAX:
                    MyToast.showCenter(mContext,"最多只能输入30个字哦~");
                    break;
                case MSG_SHOW_KEYBOARD:
                    if (null != mEditText) {
                        mEditText.requestFocus();
                    }
                    break;
            }
            return false;
        }
    });

    public interface OnTextSendListener {
        /**
         * 发送消息回调
         * @param msg 发送的消息
         */
        void onTextSend(String msg);
    }
    private OnTextSendListener mOnTextSendListener;

    /**
     * Field initializers run after the Dialog constructor, so getContext() is already available
     * here.
     */
    private InputMethodManager mInputMethodManager = (InputMethodManager) getContext()
                                                            .getSystemService(Context.INPUT_METHOD_SERVICE);
    /**
     * Text captured by preSendMessage for the MSG_SEND case; it starts as "" so the isEmpty checks
     * never see null.
     */
    private String mWillSendMsg = "";

    private String mvcc;

    public ChatDialog(Context context, String sessionId) {
        super(context, R.style.video_detail_dialog);
        this.mContext = context;
        this.sessionId = sessionId;
        mvcc = String.valueOf(System.currentTimeMillis());
    }

    /**
     * 检查输入框相关状态并发送
     */
    private void preSendMessage() {
        // One Message is obtained and used for whichever outcome applies; each branch returns
        // after posting, so exactly one message is sent per call.
        Message msg = Message.obtain();
        if (!NetworkStatus.isConnected()) {
            msg.what = MSG_NO_INTERNET;
            mWeakHandler.sendMessage(msg);
            return;
        }
        // Second check with the same limit as the text watcher, made against the field's current
        // content.
        if (MAX_CHAT_INPUT_LENGTH < mEditText.getText().toString().length()) {
            msg.what = MSG_OVER_MAX;
            mWeakHandler.sendMessage(msg);
            return;
        }
        mWillSendMsg = mEditText.getText().toString();
        msg.what = MSG_SEND;
        mWeakHandler.sendMessage(msg);
    }

    /**
     * 设置窗口属性和样式
     */
    private void setWindow() {
        Window window = getWindow();
        // The size is set first and then overridden below by full width, content height and bottom
        // gravity.
        window.setLayout(SScreen.getInstance().widthPx, SScreen.getInstance().heightPx);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        // From API 28 on, the area behind the dialog is not dimmed; older versions dim it by 0.58.
        if (Build.VERSION.SDK_INT >= 28) {
            params.dimAmount = 0f;
        }else {
            params.dimAmount = 0.58f;
        }

        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
        //窗口显示时弹出软键盘，窗口布局不随键盘调整
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * 隐藏弹窗，收起键盘
     */
    @Override
    public void dismiss() {
        // Uses mEditText's window token, so it expects onCreate to have run.
        if (null != mInputMethodManager) {
            mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_chat_input);
        mEditText = findViewById(R.id.et_comment_input);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);

        mEditText.setSingleLine(true);
        mEditText.setHorizontallyScrolling(true);

        // Focus is requested now and again 500 ms later through MSG_SHOW_KEYBOARD, after onStart
        // has applied the window's soft input mode.
        mEditText.requestFocus();
        // 延时再次请求焦点
        mWeakHandler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 500);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Send and Done both submit; returning true consumes the action even when
                // sessionId is blank and nothing is sent.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                    if(StringUtils.isNotBlank(sessionId)){
                        preSendMessage();
                    }
                    return true;
                }
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                int length = s.length();
                //限制0-30个字
                if (length > MAX_CHAT_INPUT_LENGTH) {
                    s.delete(MAX_CHAT_INPUT_LENGTH, length);
                    MyToast.show(mContext,"最多只能输入30个字哦~");
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Window attributes are applied on every start, after the content view has been set in
        // onCreate.
        setWindow();
    }

    /**
     * 发送直播间消息
     */
    public void sendMessage(String msg){
        // The request is asynchronous; the field is cleared and the listener called only in onSuc,
        // so on failure the text stays in the field and onFail and onFinish do nothing.
        ApiFactory.getLiveAPI().sendRoomMessage(sessionId,msg).enqueue(new CallBackAsCode<ApiResponse>() {
            @Override
            public void onSuc(Response<ApiResponse> response) {
                mEditText.setText("");
                if(null != mOnTextSendListener) {
                    mOnTextSendListener.onTextSend(msg);
                }
            }

            @Override
            public void onFail(String code, String msg) {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    /**
     * 设置消息发送监听器
     * @param l listener
     */
    public void setmOnTextSendListener(OnTextSendListener l) {
        // Only one listener is kept; a later call replaces it, and passing null stops the
        // callbacks.
        this.mOnTextSendListener = l;
    }
}
