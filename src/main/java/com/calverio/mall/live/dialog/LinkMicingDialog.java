/*
 * Shows a non-cancelable, centered dialog with one cancel button whose label counts down from 20
 * seconds. The countdown starts when the dialog is constructed, not when it is shown, and dismiss
 * stops it. A click on the button passes its view id to the OnQuickOptionformClick listener.
 */
package com.calverio.mall.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SScreen;

public class LinkMicingDialog extends Dialog implements View.OnClickListener {


    private TextView confirm_text;
    private Context context;
    private int width;
    private OnQuickOptionformClick mListener;
    private CountDownTimer mCountDownTimer;
    /**
     * Countdown length in milliseconds. Each tick overwrites it with the remaining time, so a
     * later startDownTime resumes from what was left rather than from 20 seconds.
     */
    private long mMillis = 1000 * 20;

    public LinkMicingDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        this.context = context;
        width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(90);

    }

    private LinkMicingDialog(Context context, int theme) {
        super(context, theme);

        View contentView = getLayoutInflater().inflate(R.layout.link_mic_ing_dialog, null);
        initView(contentView);

        setCancelable(false);
        super.setContentView(contentView);
    }

    private void initView(View view) {
        confirm_text = view.findViewById(R.id.confirm_text);
        confirm_text.setOnClickListener(this);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Runs inside the private constructor, so the countdown begins at construction time.
        startDownTime();
    }

    /**
     * Public so callers can stop the countdown without closing the dialog.
     */
    public void cancelDownTimer() {
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            Logger.e("计时取消！！！！！！");
        }

    }

    @Override
    public void dismiss() {
        // Stops the timer first so its ticks do not keep writing the button label after the dialog
        // closes.
        cancelDownTimer();
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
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

        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 设置宽度
        lp.width = width;
        // Same 16:9 sizing as the apply dialog: width 990 gives 990 / 16 * 9 = 549 px.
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

    /**
     * 开始倒计时
     */
    public void startDownTime() {
        // Cancelling any running timer first keeps two timers from writing the label at once.
        cancelDownTimer();
        mCountDownTimer = new CountDownTimer(mMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mMillis = millisUntilFinished;
                // Whole seconds left: 14999 ms gives 14 and shows as 取消（14s）. The % 60 changes
                // nothing while the length stays at 20 seconds.
                String s = (int) ((mMillis / 1000) % 60) + "s";
                Logger.e("剩余" + s);
                confirm_text.setText("取消（" + s + "）");

            }

            @Override
            public void onFinish() {
                // When time runs out, the label drops the seconds and reads 取消; nothing else
                // happens on expiry.
                confirm_text.setText("取消");

            }
        }.start();
    }

}
