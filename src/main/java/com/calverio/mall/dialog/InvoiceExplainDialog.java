/*
 * Centered modal that shows a title and explanatory text supplied through setTitle and setContent.
 * Its views are bound in the constructor, so both setters can be called before show. Clicks
 * forward the view id to an optional listener, and the dialog then closes; the width is the screen
 * width minus dp_84.
 */
package com.calverio.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;

public class InvoiceExplainDialog extends Dialog implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_content;

    public InvoiceExplainDialog(Context context) {
        this(context, R.style.video_detail_dialog);
    }

    private InvoiceExplainDialog(Context context, int theme) {
        super(context, theme);
        View view = getLayoutInflater().inflate(R.layout.dialog_invoice_explain, null);
        initView(view);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private InvoiceExplainDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView(View view) {
        tv_content = view.findViewById(R.id.tv_content);
        tv_title = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // Returning true consumes every touch on the root view, so taps on empty areas of the
        // content do nothing.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = SScreen.getInstance().widthPx - getContext().getResources().getDimensionPixelOffset(R.dimen.dp_84);
        p.alpha = 1.0f;
        getWindow().setAttributes(p);     //设置生效
    }


    @Override
    public void onClick(View v) {
        // Only iv_close is wired in initView, so the id forwarded here is that of the close
        // button, after dismiss has already been called once.
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        }
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }

        dismiss();
    }

    private OnQuickOptionformClick mListener;

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        mListener = listener;
    }

    /**
     * This String overload sets the text view rather than the window title; a call with a String
     * argument selects it over Dialog.setTitle(CharSequence).
     */
    public void setTitle(String content) {
        tv_title.setText(content);
    }

    public void setContent(String content) {
        tv_content.setText(StringUtils.getString(content));
    }

    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int type);
    }

}
