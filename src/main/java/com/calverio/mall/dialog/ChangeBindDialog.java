/*
 * Shows a fixed-size confirmation message with close, cancel and continue buttons. Close and
 * cancel dismiss the dialog. Every click, continue included, is then reported by id to the
 * optional listener, which is left to act on continue. setContent can highlight one section of the
 * message in the jinse2 color.
 */
package com.calverio.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calverio.mall.R;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.MyTextView;

public class ChangeBindDialog extends Dialog implements View.OnClickListener {

    private OnQuickOptionformClick mListener;
    private ImageView iv_close;
    private MyTextView tv_content;
    private MyTextView tv_cancel;
    private MyTextView tv_bind_continue;
    private int jinse2;
    private int base_new292dp;
    private int base_new182dp;

    /**
     * The highlight color and sizes are read after the private constructor builds the views;
     * setContent and onCreate use them later.
     */
    public ChangeBindDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        jinse2 = context.getResources().getColor(R.color.jinse2);
        base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
        base_new182dp = UIHelper.dp2px(context, R.dimen.base_new182dp);
    }

    private ChangeBindDialog(Context context, int theme) {
        super(context, theme);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_change_bind, null);
        initView(view);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private ChangeBindDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView(View view) {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_content = (MyTextView) view.findViewById(R.id.tv_content);
        tv_bind_continue = (MyTextView) view.findViewById(R.id.tv_bind_continue);
        tv_cancel = (MyTextView) view.findViewById(R.id.tv_cancel);

        iv_close.setOnClickListener(this);
        tv_bind_continue.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        // Consumes touches on the root view so taps on the background go no further.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        /*设置背景*/
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Window size comes from the 292 by 182 dimension values converted in the constructor.
        p.width = base_new292dp;    //宽度
        p.height = base_new182dp;   //高度
        p.alpha = 1.0f;//透明度
        getWindow().setAttributes(p);
    }

    /**
     * The text between the first two ## markers gets the color. For example, "keep ##123## bound"
     * splits into "keep ", "123" and " bound", the markers are removed, and characters 5 to 8
     * ("123") are colored. With a single ## everything after it is colored; with none the text is
     * set plain through StringUtils.getString.
     */
    public void setContent(String content) {
        if (content.contains("##")) {
            String[] split = content.split("##", -1);
            int length = split[0].length();
            int length2 = split[1].length();
            String replace = content.replace("##", "");
            int start = length;
            int end = length + length2;
            SpannableString spannable = new SpannableString(replace);
            spannable.setSpan(new ForegroundColorSpan(jinse2), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_content.setText(spannable);
        } else {
            tv_content.setText(StringUtils.getString(content));
        }
    }

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        mListener = listener;
    }

    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int id);
    }
}
