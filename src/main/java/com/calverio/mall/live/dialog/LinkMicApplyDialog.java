/*
 * Shows a non-cancelable, centered confirmation dialog with a title and two text buttons whose
 * labels come from the constructor. Either button forwards its view id to the
 * OnQuickOptionformClick listener, which decides what happens, including dismissal.
 */
package com.calverio.mall.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.util.SScreen;

public class LinkMicApplyDialog extends Dialog implements View.OnClickListener {


    private TextView cancel_text;
    private TextView confirm_text;
    private TextView title_text;
    private Context context;
    private String title;
    private String right;
    private String left;
    private int width;
    private OnQuickOptionformClick mListener;

    /**
     * Delegates to the private constructor, which inflates and fills the views, then sets width,
     * which onCreate reads when the dialog is first shown.
     */
    public LinkMicApplyDialog(Context context, String title, String left, String right) {
        this(context, title, left, right, R.style.video_detail_dialog);
        this.context = context;
        // Screen width minus 90dp; onCreate derives the dialog height from this value.
        width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(90);

    }

    private LinkMicApplyDialog(Context context, String title, String left, String right, int theme) {
        super(context, theme);
        this.title = title;
        this.left = left;
        this.right = right;
        View contentView = getLayoutInflater().inflate(R.layout.link_mic_apply_dialog, null);
        initView(contentView);

        // Neither back presses nor outside taps close the dialog, so it closes only when the
        // listener or the caller dismisses it.
        setCancelable(false);
        super.setContentView(contentView);
    }

    private void initView(View view) {
        title_text = (TextView) view.findViewById(R.id.title_text);
        confirm_text = view.findViewById(R.id.confirm_text);
        cancel_text = view.findViewById(R.id.cancel_text);
        title_text.setText(title);
        confirm_text.setText(right);
        cancel_text.setText(left);
        confirm_text.setOnClickListener(this);
        cancel_text.setOnClickListener(this);
        // Returning true consumes every touch that lands on the root layout itself.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The listener receives the raw id, R.id.confirm_text or R.id.cancel_text, and must tell
        // them apart; with no listener a click does nothing.
        int id = view.getId();
        if (null != mListener) {
            mListener.onQuickOptionClick(id);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 设置宽度
        lp.width = width;
        // A 16:9 box computed with integer division: width 990 gives 990 / 16 = 61, then 61 * 9 =
        // 549.
        lp.height = width / 16 * 9;
        lp.alpha = 1f; // 透明度
        getWindow().setAttributes(lp);
    }


    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int i);
    }


    public void setOnQuickOptionformClickListener(OnQuickOptionformClick onQuickOptionformClickListener) {
        this.mListener = onQuickOptionformClickListener;
    }


}
