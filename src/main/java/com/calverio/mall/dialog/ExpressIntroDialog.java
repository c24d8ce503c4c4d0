/*
 * A centered dialog that shows a fixed heading and one row per ExpressIntro entry, each row
 * holding that entry's title and value. The content view is inflated and bound in the constructor,
 * so setData can be called before the dialog is shown. Tapping the close icon notifies an optional
 * listener with the view id and dismisses the dialog. Touches outside the dialog do not cancel it.
 */
package com.calverio.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.bean.ExpressIntro;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;

import java.util.List;

/**
 * 同城配送说明弹窗
 */
public class ExpressIntroDialog extends Dialog  implements View.OnClickListener {
    private OnQuickOptionformClick mListener;
    private TextView tv_title;
    private LinearLayout ll_content;


    public ExpressIntroDialog(Context context) {
        this(context, R.style.video_detail_dialog);
    }

    /**
     * Views are bound here rather than in onCreate so that tv_title and ll_content exist as soon
     * as the object is built. setData relies on this.
     */
    private ExpressIntroDialog(Context context, int themeResId) {
        super(context, themeResId);
        LayoutInflater inflater = this.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.dialog_express_intro, null);
        initView(contentView);
        this.setCanceledOnTouchOutside(false);
        super.setContentView(contentView);
    }

    private ExpressIntroDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        ll_content = view.findViewById(R.id.ll_content);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // 防止点击事件穿透
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only iv_close is registered with this handler. Any click ends with the dialog dismissed,
        // after the listener, if one is set, has received the clicked view id.
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        }
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }
        dismiss();
    }

    /**
     * 弹窗按钮点击监听
     */
    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int optionId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);//居中
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width is the screen width less the dp_84 dimension resource, which leaves a side
        // margin. Gravity CENTER places the window in the middle.
        p.width = SScreen.getInstance().widthPx-getContext().getResources().getDimensionPixelOffset(R.dimen.dp_84);
        p.alpha = 1.0f;
        getWindow().setAttributes(p);
    }

    /**
     * A null list leaves the current rows as they are. A non-null list first removes every row, so
     * repeated calls replace rather than append, and an empty list just clears the content.
     */
    public void setData(List<ExpressIntro> introList){
        tv_title.setText("同城配送功能的介绍");
        if (introList != null){
            ll_content.removeAllViews();
            for (int i=0; i<introList.size(); i++){
                // Each entry inflates its own row layout before being added to ll_content in list
                // order.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_express_intro_item, null);
                ((TextView)view.findViewById(R.id.tv_type_title)).setText(StringUtils.getString(introList.get(i).getTitle()));
                ((TextView)view.findViewById(R.id.tv_type_intro)).setText(StringUtils.getString(introList.get(i).getValue()));
                ll_content.addView(view);
            }
        }
    }

    /**
     * The listener may be set at any time before a click; while it is null, clicks only dismiss.
     */
    public void setOnQuickOptionformClickListener(OnQuickOptionformClick l) {
        this.mListener = l;
    }

    public void setContent() {
    }

    public void setContent(String content) {
    }

}
