/*
 * Centered card showing a live entry from LiveDialogInfo: a top-rounded image, a title and a
 * seller line. The layout is inflated and filled in the private constructor. The public
 * constructor then stores the width that onCreate applies to the window when the dialog is first
 * created. Taps on close and confirm only forward the view id to OnQuickOptionformClick, and
 * closing is left to that listener.
 */
package com.calverio.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.live.bean.LiveDialogInfo;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;

public class LiveDialog extends Dialog implements View.OnClickListener {
    private ImageView imageView,iv_close;
    private TextView tv_title,tv_seller,tv_confirm;
    private LiveDialogInfo bean;
    private int width;

    public LiveDialog(Context context, LiveDialogInfo bean) {
        this(context, R.style.video_detail_dialog, bean);
        // Assigned after the private constructor returns, which is still before onCreate runs, so
        // the window width is ready when it is applied.
        width = SScreen.getInstance().widthPx-SScreen.getInstance().dpToPx(105);
    }

    private LiveDialog(Context context, int theme, LiveDialogInfo bean) {
        super(context, theme);
        this.bean = bean;
        View view = getLayoutInflater().inflate(R.layout.dialog_live, null);
        initView(view);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private void initView(View view) {
        imageView = view.findViewById(R.id.imageView);
        iv_close = view.findViewById(R.id.iv_close);
        tv_title = view.findViewById(R.id.tv_title);
        tv_seller = view.findViewById(R.id.tv_seller);
        tv_confirm = view.findViewById(R.id.tv_confirm);

        // The image height equals the dialog width, which makes the image square; for example,
        // with a 1080px screen and dpToPx(105) returning 315, both are 765px.
        int height = SScreen.getInstance().widthPx-SScreen.getInstance().dpToPx(105);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);

        String title = StringUtils.getString(bean.title);
        tv_title.setText(title);
        tv_seller.setText("商家："+bean.seller);
        GlideUtils.LoadRoundImageViewTop(getContext(), StringUtils.getString(bean.imageUrl),imageView,4);

        iv_close.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        // Consumes all touches on the root so taps inside the card do not fall through.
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
        p.width = width;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.alpha = 1.0f;
        getWindow().setAttributes(p);     //设置生效
    }


    @Override
    public void onClick(View v) {
        // No dismiss happens here; the click id is only forwarded, and without a listener the
        // buttons do nothing.
        int id = v.getId();
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }

    }

    private OnQuickOptionformClick mListener;

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        mListener = listener;
    }

    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int type);
    }

    public void setReserveClick(ReserveClick reserveClick) {
        this.reserveClick = reserveClick;
    }

    public interface ReserveClick {
        void onReserveClick(int type);
    }

    private ReserveClick reserveClick;
}
