/*
 * Shows a centered confirmation dialog that displays the sale price of one `MyShelf` item. The
 * close icon and the cancel text dismiss it. Confirm passes the shelf's order id to the registered
 * `OnConfirmClick` and leaves the dialog open, so the caller decides when to close it. `onCreate`
 * sets the window to four fifths of the screen width on a transparent background.
 */
package com.calverio.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.bean.MyShelf;
import com.calverio.mall.util.SScreen;

public class ReFundDialog2 extends Dialog implements View.OnClickListener {
    private TextView cancel_text;
    private TextView confirm_text;
    private ImageView iv_close;
    private OnConfirmClick mListener;
    private TextView tv_price;
    Context context;
    /**
     * Must be non-null when the dialog is built, because `initView` reads its sale price inside
     * the constructor.
     */
    private MyShelf mShelf;


    private ReFundDialog2(Context context, int theme, MyShelf mShelf) {
        super(context, theme);
        this.context = context;
        this.mShelf = mShelf;
        View v = getLayoutInflater().inflate(R.layout.refund_dialog2, null);
        initView(v);
        setCanceledOnTouchOutside(false);
        super.setContentView(v);
    }

    private ReFundDialog2(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ReFundDialog2(Context context, MyShelf mShelf) {
        this(context, R.style.video_detail_dialog, mShelf);
    }

    /**
     * Receives the order id taken from the shelf at the moment confirm is tapped.
     */
    public interface OnConfirmClick {
        void onConfirm(String orderId);
    }

    private void initView(View v) {
        cancel_text = (TextView) v.findViewById(R.id.cancel_text);
        confirm_text = (TextView) v.findViewById(R.id.confirm_text);
        tv_price = (TextView) v.findViewById(R.id.tv_price);
        iv_close = (ImageView) v.findViewById(R.id.iv_close);
        // The price label is a yen sign followed by the sale price, without further formatting.
        tv_price.setText("¥" + mShelf.getSalePrice());
        iv_close.setOnClickListener(this);
        cancel_text.setOnClickListener(this);
        confirm_text.setOnClickListener(this);
        // Consumes touches on the content background so they go no further.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.cancel_text:
                dismiss();
                break;
            case R.id.confirm_text:
                // Without a registered listener, confirm does nothing, and in every case the
                // dialog stays open.
                if (mListener != null)
                    mListener.onConfirm(mShelf.getOrderId());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setCanceledOnTouchOutside(false);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Same sizing as the refund dialog: a `widthPx` of 1080 gives 864 px.
        p.width = (int) (SScreen.getInstance().widthPx * 4 / 5); // 宽度为屏幕宽度的0.8
        p.alpha = 1.0f; // 设置窗口不透明
        getWindow().setAttributes(p);
    }

    // 对外公开的监听接口
    public void setOnConfirmClickListener(OnConfirmClick mListener) {
        this.mListener = mListener;
    }

}
