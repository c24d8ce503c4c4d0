/*
 * Shows a prize-win dialog built from a MainDialogBean. It holds a rounded cover image in a 4:3
 * box, a title with the prize name set off in a colour span, and a claim-deadline line. The
 * private constructor fills the views. The public constructor stores the window width, which
 * onCreate applies when the dialog is first shown. Close and confirm taps are only passed by id to
 * the optional listener; the dialog doesn't dismiss itself.
 */
package com.calverio.mall.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.bean.MainDialogBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;

/**
 * 中奖界面
 */

public class WinnerDialog extends Dialog implements View.OnClickListener {

    private ImageView iv_close;
    private ImageView imageView;
    private TextView tv_confirm;
    private TextView tv_title;
    private TextView tv_date;
    private MainDialogBean bean;
    private ReserveClick reserveClick;
    private int width;

    public WinnerDialog(Context context, MainDialogBean bean) {
        this(context, R.style.video_detail_dialog, bean);
        // width is set after this(...) returns, because that call must come first; onCreate runs
        // only at first show, so the value is ready by then.
        this.width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(90);
    }


    private WinnerDialog(Context context, int defStyle, MainDialogBean bean) {
        super(context, defStyle);
        this.bean = bean;
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.dialog_receive_renew, null);
        initView(view);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private void initView(View view) {
        imageView = view.findViewById(R.id.imageView);
        iv_close = view.findViewById(R.id.iv_close);
        tv_title = view.findViewById(R.id.tv_title);
        tv_date = view.findViewById(R.id.tv_date);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        // The image box is the window width less another 15 dp. For example, widthPx 1080 with
        // dpToPx giving 270 and 45 yields a box 765 wide and 765/4*3 = 191*3 = 573 tall.
        int img = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(90) - SScreen.getInstance().dpToPx(15);
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(img, img / 4 * 3);
        imageView.setLayoutParams(imgLp);

        // The ## markers set the prize title apart; getNewStr's result is read below as three
        // pieces, and only the middle one is coloured.
        String titleStr = "恭喜您获得 ##" + StringUtils.getString(bean.getPrizeTitle()) + "##";

        if (titleStr.contains("#")) {
            String[] name = StringUtils.getNewStr(titleStr);
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(name[0]);
            style.append(name[1]);
            style.append(name[2]);
            Logger.e("WinnerDialog==" + style.toString());
            // The span starts where the first piece ends and covers exactly the second piece:
            // pieces of 6 and 4 chars give [6, 10). EXCLUSIVE_EXCLUSIVE keeps text inserted at
            // either edge uncoloured.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#58668A")), name[0].length(), name[0].length() + name[1].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_title.setText(style);
        } else {
            tv_title.setText(titleStr);
        }


        // The end timestamp is shown as returned, after the claim-deadline label.
        tv_date.setText("领取有效期至：" + StringUtils.getString(bean.getEventEndTimestamp()));

        GlideUtils.LoadRoundImageView(getContext(), StringUtils.getString(bean.getCoverImage()), R.drawable.transparent_bg, imageView, 4);
        iv_close.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        //拦截触摸事件
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only close and confirm are registered, so the id is one of those two.
        int id = view.getId();
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes1 = getWindow().getAttributes();
        // Width comes from the public constructor: the screen width minus 90 dp, which is 15 dp
        // wider than the image box. The height wraps the content.
        attributes1.width = width;
        attributes1.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes1.alpha = 1f;

        getWindow().setAttributes(attributes1);

    }


    // 全局接口
    private OnQuickOptionformClick mListener;

    /**
     * 设置回调
     *
     * @param mListener 点击响应接口
     */
    public void setOnQuickOptionformClickListener(OnQuickOptionformClick mListener) {
        this.mListener = mListener;
    }

    /**
     * 点击响应
     */
    public interface OnQuickOptionformClick {
        /**
         * 点击事件
         *
         * @param view 被点击的View Id
         */
        void onQuickOptionClick(int view);

    }

    public void setReserveClick(ReserveClick reserveClick) {
        this.reserveClick = reserveClick;
    }

    public interface ReserveClick {

        void onReserveClick(int pos);
    }

}
