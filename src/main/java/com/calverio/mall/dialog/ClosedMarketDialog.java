/*
 * Centered modal dialog telling the user the shop is closed; back and outside taps do not close
 * it, and its close text only forwards its view id to the OnQuickOptionformClick listener. The
 * public constructor delegates to the themed one, which inflates the layout and wires the click,
 * then stores the width that onCreate applies when the dialog is first shown.
 */
package com.calverio.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.util.UIHelper;

/**
 * 当前类注释:店铺关闭对话框
 */
public class ClosedMarketDialog extends Dialog implements View.OnClickListener {
    Context context;
    private TextView tv_close;
    private int base_new292dp;
    private OnQuickOptionformClick mListener;

    public interface OnQuickOptionformClick
    {
        /**
         * whichOption is the id of the clicked view, here the close text.
         */
        void onQuickOptionClick(int whichOption);
    }
    public ClosedMarketDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        // Assigned after the delegated constructor has built the view; onCreate reads it later,
        // when the dialog is shown.
        base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
    }

    private ClosedMarketDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        LayoutInflater mInflater = getLayoutInflater();
        View contentView = mInflater.inflate(R.layout.dialog_close_market, null);
        initView(contentView);
        setCanceledOnTouchOutside(false);
        super.setContentView(contentView);
    }
    private ClosedMarketDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
            {
            super(context, cancelable, cancelListener);
        }

    /**
     * 设置点击回调
     */
    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener)
    {
        this.mListener = listener;
    }

    private void initView(View contentView){
        tv_close = contentView.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The dialog does not dismiss itself; closing is left to the listener.
        int id = view.getId();
        if(mListener!=null){
            mListener.onQuickOptionClick(id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 点击外部不消失
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setCanceledOnTouchOutside(false);
        // Together with the outside-touch setting, neither back nor taps outside close the dialog.
        setCancelable(false);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Width comes from base_new292dp computed in the constructor; the height keeps the
        // window's current value.
        lp.width = base_new292dp; // 宽度
        lp.alpha = 1.0f; // 透明度
        // 设置窗口的属以
        getWindow().setAttributes(lp);
    }



}
