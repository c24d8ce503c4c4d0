/*
 * Shows a full-width share panel pinned to the top of the screen. The constructor wires the share
 * buttons, optionally hides the weibo and qq buttons, starts the `push_up_out` animation on
 * `pop_layout`, and sets the content. Any button click is handed to the `OnQuickOptionformClick`
 * listener as the clicked view's id, and the dialog then dismisses. A touch anywhere else on the
 * content also dismisses it.
 */
package com.calverio.mall.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.calverio.mall.R;

public class ShareOptionDialog extends Dialog implements View.OnClickListener {
    private OnQuickOptionformClick mListener;

    private ShareOptionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private ShareOptionDialog(Context context, int theme, boolean isHideWeiboAndQq) {
        super(context, theme);
        @SuppressLint("InflateParams") View v = getLayoutInflater().inflate(
                R.layout.dialog_share_option, null);
        /* 设置点击事件 */
        v.findViewById(R.id.imgbtn_share_weixin).setOnClickListener(this);
        v.findViewById(R.id.imgbtn_share_friends).setOnClickListener(this);
        // Hidden buttons get no click listener, so only the two remaining share ids can ever reach
        // the listener.
        if (isHideWeiboAndQq) {
            v.findViewById(R.id.imgbtn_share_weibo).setVisibility(View.GONE);
            v.findViewById(R.id.imgbtn_share_qq).setVisibility(View.GONE);
        } else {
            v.findViewById(R.id.imgbtn_share_weibo).setOnClickListener(this);
            v.findViewById(R.id.imgbtn_share_qq).setOnClickListener(this);
        }
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.pop_layout);
        // The animation is loaded with a linear interpolator and started on the panel layout while
        // the dialog is being constructed.
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.push_up_out);
        animation.setInterpolator(new LinearInterpolator());
        layout.startAnimation(animation);
        // Android requires a window feature to be requested before content is added, so this must
        // stay ahead of `setContentView`.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /* 触摸内容区域任意位置窗口消失 */
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                dismiss();

                return true;
            }
        });
        super.setContentView(v);
    }

    public ShareOptionDialog(Context context, boolean isHideWeiboAndQq) {
        this(context, R.style.quick_option_dialog, isHideWeiboAndQq);
    }

    /**
     * The listener receives the id of the clicked view, e.g. `R.id.imgbtn_share_weixin`, and then
     * the dialog dismisses whether or not a listener is set.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.iv_close) {
            this.dismiss();
        }
        if (mListener != null) {

            mListener.onQuickOptionClick(v.getId());
        }
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog sits at the top and takes the full display width.
        getWindow().setGravity(Gravity.TOP);

        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度为屏幕宽度
        getWindow().setAttributes(p);
    }

    // 定义监听接口
    public interface OnQuickOptionformClick {
        /**
         * `imgbtn_id` is the resource id of the button that was tapped.
         */
        void onQuickOptionClick(int imgbtn_id);
    }

    // 对外公开的监听接口
    public void setOnQuickOptionformClickListener(OnQuickOptionformClick mListener) {
        this.mListener = mListener;
    }

}
