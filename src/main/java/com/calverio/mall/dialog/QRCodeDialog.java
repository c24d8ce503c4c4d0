/*
 * Shows a centred dialog with an image loaded from a URL, at a square size derived from screen
 * width, and a hint text below it. The public constructor stores the URL and hint before the view
 * is built, because initView reads them. Only the close button has a click handler; a tap on it
 * notifies any registered listener with its id and dismisses the dialog.
 */
package com.calverio.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.SScreen;

/**
 * 二维码弹窗
 */

public class QRCodeDialog extends Dialog implements View.OnClickListener {

    private ImageView iv_erweima;
    private TextView tv_hint;
    /**
     * Set by the constructor before initView reads them.
     */
    private String url, hint;
    private Context context;

    public QRCodeDialog(Context context, String url, String hint) {
        this(context, url, hint, R.style.video_detail_dialog);
    }

    private void initView(View view) {

        tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        iv_erweima = (ImageView) view.findViewById(R.id.iv_erweima);
        //重新初始化图片的高度为1:1宽度
        ViewGroup.LayoutParams layoutParams = iv_erweima.getLayoutParams();
        // Square side is the screen width minus dp_130 and dp_68. Example: at 1080px with those
        // dimens at 390px and 204px, the side is 486px.
        layoutParams.height = layoutParams.width =
                SScreen.getInstance().widthPx - getContext().getResources().getDimensionPixelOffset(R.dimen.dp_130)
                        - getContext().getResources().getDimensionPixelOffset(R.dimen.dp_68);
        iv_erweima.setLayoutParams(layoutParams);
        tv_hint.setText(hint);
        GlideUtils.LoadImageViewSkip(context, url, iv_erweima);
        view.findViewById(R.id.iv_close).setOnClickListener(this);

        // Consumes every touch on the content root so it goes no further.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_close) {
            dismiss();
        }

        if (null != mListener) {
            mListener.onQuickOptionClick(i);
        }
        // Dismisses after the listener runs, for any click that reaches here.
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().getWindowManager();
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The window is the screen width minus dp_130, and the height uses integer division before
        // multiplying. Example: 1080 − 390 = 690 wide, then 690 / 9 = 76 and 76 × 10 = 760 high.
        p.width = SScreen.getInstance().widthPx - getContext().getResources().getDimensionPixelOffset(R.dimen.dp_130);
        p.height = p.width / 9 * 10;
        // 设置dialog的透明度
        p.alpha = 1.0f;
        getWindow().setAttributes(p); // 设置生效
    }


    /**
     * Optional observer of clicks; stays null unless a caller registers one.
     */
    private OnQuickOptionformClick mListener;

    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int id);
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        mListener = listener;
    }

    private QRCodeDialog(Context context, String url, String hint, int theme) {
        super(context, theme);
        // These fields must be assigned before initView below, which uses them to load the image
        // and set the hint.
        this.context = context;
        this.url = url;
        this.hint = hint;
        View view = getLayoutInflater().inflate(R.layout.dialog_qr_code, null);
        initView(view);
        super.setContentView(view);
    }

    private QRCodeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
