/*
 * Shows a fixed-size, centred dialog with an image loaded from a URL through setContent and a text
 * field where the user types what the image shows. Clicks on the image, the confirm text and close
 * are each forwarded by view id to the registered listener, which can read the entry through
 * getVirefyContent. The field is cleared right after the listener returns, so the text must be
 * read inside that callback. Only close dismisses the dialog itself.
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
import android.widget.EditText;
import android.widget.ImageView;

import com.calverio.mall.R;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.MyTextView;

/**
 * 图形验证弹窗
 */

public class PictureVirefyDialog extends Dialog implements View.OnClickListener {

    private ImageView imageView;
    private EditText et_virefy;
    private MyTextView tv_know;
    /**
     * Window width and height in pixels, resolved in the constructor and applied in onCreate.
     */
    private int base_new292dp, base_new164dp;


    public PictureVirefyDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
        base_new164dp = UIHelper.dp2px(context, R.dimen.base_new164dp);
    }

    private void initView(View view) {

        et_virefy = (EditText) view.findViewById(R.id.et_virefy);
        et_virefy.setTypeface(AppConfig.FACE_ZC);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        tv_know = (MyTextView) view.findViewById(R.id.tv_know);
        tv_know.setOnClickListener(this);
        imageView.setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // Consumes every touch on the content root so it goes no further.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Trimmed entry; returns an empty string when nothing, or only whitespace, was typed.
     */
    public String getVirefyContent(){
        return et_virefy.getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Only close dismisses; taps on the image or the confirm text leave the dialog open for
        // the listener to handle.
        if (i == R.id.iv_close) {
            dismiss();
        }

        if (null != mListener) {
            mListener.onQuickOptionClick(i);
        }
        // Cleared after every click, once the listener has read the entry; a tap on the image
        // therefore also empties the field.
        et_virefy.setText("");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Centres the window on a transparent background and sizes it to 292dp by 164dp.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = base_new292dp;
        p.height = base_new164dp;
        // 设置dialog的透明度
        p.alpha = 1.0f;
        getWindow().setAttributes(p); // 设置生效
    }

    /**
     * Loads the image into the view inflated by the constructor; call it whenever a new image URL
     * is available.
     */
    public void setContent(Context context, String url) {
        GlideUtils.LoadImageView(context, url, imageView);
    }

    private OnQuickOptionformClick mListener;

    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int id);
    }

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        mListener = listener;
    }

    /**
     * Inflates dialog_picture_virefy, wires the views and blocks cancel-on-outside-touch before
     * setting the content.
     */
    private PictureVirefyDialog(Context context, int theme) {
        super(context, theme);
        View view = getLayoutInflater().inflate(R.layout.dialog_picture_virefy, null);
        initView(view);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private PictureVirefyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
