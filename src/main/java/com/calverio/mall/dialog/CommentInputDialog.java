/*
 * A bottom-anchored text-entry dialog for writing either a new comment or a reply. The caller
 * shows it and then picks a mode with writeComment or replyComment; each clears the field and sets
 * commentType. Tapping send or the keyboard's done/send action runs preSendMessage, which checks
 * the network and the length and then posts a message to mWeakHandler. The handler rejects blank
 * text and otherwise calls sendMessage, which hands the text to the OnTextSendListener as a
 * comment or as a reply at commentPos. The dialog dismisses itself when the soft keyboard closes,
 * and dismiss hides the keyboard before closing.
 */
package com.calverio.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import htxq.com.listenerlibrary.core.NetworkStatus;

import com.calverio.mall.R;
import com.calverio.mall.app.AppManager;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;

public class CommentInputDialog extends Dialog {

    private EditText mEditText;//评论输入框
    private TextView tvSend;//发送按钮

    private String reviewId;
    private String mvcc;//毫秒
    /**
     * The 140-character limit is enforced in two places: afterTextChanged truncates typed or
     * pasted text, and preSendMessage refuses longer text.
     */
    private int MAX_CHAT_INPUT_LENGTH = 140;//最大字符数
    private Context mContext;

    //发送
    private static final int MSG_SEND = 1;

    //无网络
    private static final int MSG_NO_INTERNET = 2;

    //长度超出
    private static final int MSG_OVER_MAX = 3;

    private static final int MSG_SHOW_KEYBOARD = 4;

    /**
     * Snapshot of the field taken in preSendMessage just before MSG_SEND is posted. The handler
     * reads this value instead of the live EditText.
     */
    private String mWillSendMsg = "";

    private RelativeLayout rl_input;
    private int maxContent = MAX_CHAT_INPUT_LENGTH;
    private Toast mToast;

    //发送方法回调
    private OnTextSendListener mOnTextSendListener;

    public void setmOnTextSendListener(OnTextSendListener mOnTextSendListener) {
        this.mOnTextSendListener = mOnTextSendListener;
    }

    /**
     * Built without an explicit Looper, so messages run on the thread that constructed the dialog.
     * Returning false lets Handler.handleMessage run afterwards as well.
     */
    private Handler mWeakHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEND:
                    // A whitespace-only entry such as "   " trims to empty, so it only shows a
                    // toast and nothing reaches the listener.
                    if (mWillSendMsg.isEmpty() || mWillSendMsg.trim().isEmpty()) {
                        MyToast.showCenter(mContext, "请输入评论内容");
                        return false;
                    }

                    sendMessage(mWillSendMsg);
                    break;
                case MSG_NO_INTERNET:
                    MyToast.showCenter(mContext, "当前无网络连接");
                    break;
                case MSG_OVER_MAX:
                    MyToast.showCenter(mContext, "已超出最大限制字数");

                    break;
                // The literal 4 equals MSG_SHOW_KEYBOARD, which onCreate posts 500 ms after setup
                // to give the field focus again.
                case 4:
                    if (mEditText != null) {
                        mEditText.requestFocus();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * The checks run in a fixed order: connectivity first, then length, then the snapshot and
     * send. Each failing check posts its own toast message and returns. For example, 141
     * characters yields MSG_OVER_MAX, and no snapshot is taken.
     */
    private void preSendMessage() {
        Message msg = Message.obtain();
        if (!NetworkStatus.isConnected()) {
            msg.what = MSG_NO_INTERNET;
            mWeakHandler.sendMessage(msg);
            return;
        }
        if (MAX_CHAT_INPUT_LENGTH < mEditText.getText().toString().length()) {
            msg.what = MSG_OVER_MAX;
            mWeakHandler.sendMessage(msg);
            return;
        }

        mWillSendMsg = mEditText.getText().toString();
        msg.what = MSG_SEND;
        mWeakHandler.sendMessage(msg);
    }

    public CommentInputDialog(Context pContext, String reviewId) {
        super(pContext, R.style.video_detail_dialog);
        this.mContext = pContext;
        this.reviewId = reviewId;
        mvcc = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public void dismiss() {
        // mInputMethodManager is assigned by its field initializer at construction, so this check
        // passes on every normal path.
        if (mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment_input);

        rl_input = (RelativeLayout) findViewById(R.id.rl_input);
        tvSend = (TextView) findViewById(R.id.tv_send);
        mEditText = (EditText) findViewById(R.id.et_comment_input);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);//EditText上设置InputType为TYPE_TEXT_FLAG_IME_MULTI_LINE
        mEditText.setSingleLine(false);
        mEditText.setHorizontallyScrolling(false);
        mEditText.setMaxLines(4);

        mEditText.requestFocus();

        // The post defers the measurement until after layout, when rl_input has a measured height.
        // The send button is then stretched to that same height.
        rl_input.post(new Runnable() {
            @Override
            public void run() {
                int height = rl_input.getMeasuredHeight();
                //改变控件的大小，重新设置给控件view。
                ViewGroup.LayoutParams lp = tvSend.getLayoutParams();
                lp.height = height;
                tvSend.setLayoutParams(lp);
            }
        });


        mWeakHandler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 500);

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done and send actions submit. Returning true consumes them so the
                // keyboard does not act on them further, and every other action returns false.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEND) {

                    preSendMessage();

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
                // When a paste brings the text to 150 characters, delete(140, 150) leaves 140.
                // That edit fires this callback again with length 140, which does not truncate, so
                // there is no loop.
                int length = s.length();
                if (length > MAX_CHAT_INPUT_LENGTH) {
                    //删除多余输入的字（不会显示出来）
                    s.delete(MAX_CHAT_INPUT_LENGTH, length);
                    MyToast.show(mContext, "已超出最大限制字数");
                }
                // The background switches between two drawables depending on whether the text
                // wraps past one line; at most four lines are shown.
                if (mEditText.getLineCount() > 1) {
                    rl_input.setBackgroundResource(R.drawable.comment_input_dialog_bg);
                } else {

                    rl_input.setBackgroundResource(R.drawable.chat_dialog_bg);
                }
            }
        });

        // The keyboard listener is attached to the current activity's decor view, not to this
        // dialog's window. Closing the keyboard therefore closes the input dialog too.
        SoftKeyBoardUtil.SoftKeyboardStateHelper(AppManager.getAppManager().currentActivity().getWindow().getDecorView(), new SoftKeyBoardUtil.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            }

            @Override
            public void onSoftKeyboardClosed() {
                //键盘关闭
                dismiss();
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preSendMessage();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();



        // Runs on every show, so the window settings are reapplied each time the dialog reappears.
        setWindow();
    }

    /**
     * 设置window属性
     */
    private void setWindow() {
        Window window = getWindow();
        // The later setAttributes overrides this size. The final layout is full width,
        // wrap-content height, pinned to the bottom with no padding.
        window.setLayout(SScreen.getInstance().widthPx, SScreen.getInstance().heightPx);//调节dialog背景大小,占屏幕的宽高
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);//要完整的显示控件用window.setAttributes(lp)


        window.setBackgroundDrawable(new ColorDrawable(0));

        // STATE_VISIBLE opens the keyboard when the window gains focus. ADJUST_NOTHING keeps the
        // window from resizing or panning.
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);//键盘弹出隐藏的时候始终都在底部
    }


    //发送给哪个评论，哪一个项
    private int commentType;//评论类型，1：评论；2：回复

    /**
     * Adapter position of the item being replied to; it is handed back unchanged through
     * onReplyComment.
     */
    private int commentPos;//索引

    /**
     * 回复评论
     *
     * @param nickName
     * @param pos
     */
    public void replyComment(String nickName, int pos) {
        mEditText.setText("");
        mEditText.setHint("回复 " + nickName);
        commentPos = pos;
        commentType = 2;
    }

    /**
     * The field initializer runs during construction, after the Dialog super constructor, so
     * getContext is already available here.
     */
    private InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);//输入法管理器

    /**
     * 发送评论
     */
    public void sendMessage(String mWillSendMsg) {

        if (mOnTextSendListener != null) {
            if (commentType == 1) {
                mOnTextSendListener.onWriteComment(mWillSendMsg 
                );
            }
            if (commentType == 2) {
                mOnTextSendListener.onReplyComment(mWillSendMsg, commentPos);
            }
        }
    }

    //评论
    public void writeComment() {
        mEditText.setText("");//清空之前的内容
        mEditText.setHint("写评论...");
        commentType = 1;
    }

    //评论和回复的接口回调
    public interface OnTextSendListener {
        void onWriteComment(String comment);

        void onReplyComment(String comment, int pos);
    }
}
