/*
 * Shows one ActDialogBean as a centered dialog with a 4:3 image, an event title, range, date and
 * intro. A button to the merchant's shop appears only when the merchant id is not blank. The
 * constructor fills every view from the bean at build time, so the bean must be non-null, and
 * onCreate sets the window size when the dialog is first shown. A tap on the button checks login
 * and the active flag in UserDao before starting an activity. Every click, including close, is
 * then passed by id to the optional listener, and onClick never dismisses the dialog itself.
 */
package com.calverio.mall.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.bean.ActDialogBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;

//福利单个弹窗
public class WelfareSingleDialog extends Dialog implements View.OnClickListener {
    private Context context;// 全局Context
    private ImageView iv_image;//图片
    private TextView tv_title;//标题
    private TextView tv_shop_name;//店铺名称
    private TextView tv_time;//有效时间
    private TextView tv_content;//内容说明
    private TextView tv_btn;//跳转详情按钮
    private ActDialogBean dialogInfo;//弹窗数据
    private Intent intent;

    public WelfareSingleDialog(Context context, ActDialogBean dialogInfo) {
        this(context, dialogInfo, R.style.video_detail_dialog);
    }

    private WelfareSingleDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
    }

    private WelfareSingleDialog(Context context, ActDialogBean dialogInfo, int defStyle) {
        super(context, defStyle);

        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.dialog_welfare_single, null);
        this.context = context;
        this.dialogInfo = dialogInfo;
        initView(view);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private void initView(View view) {
        // Image width is the screen width minus the dp_88 dimension, and its height is three
        // quarters of that, dividing first: a width of 862 gives 862/4 = 215, times 3 = 645, so
        // the remainder is dropped.
        int width = SScreen.getInstance().widthPx - (getContext().getResources().getDimensionPixelOffset(R.dimen.dp_88));
        int height = (width / 4) * 3;
        iv_image = view.findViewById(R.id.iv_image);
        ViewGroup.LayoutParams imgLp = iv_image.getLayoutParams();
        imgLp.width = width;
        imgLp.height = height;
        // The box size is fixed before the image load starts.
        iv_image.setLayoutParams(imgLp);
        GlideUtils.LoadImageView(context, dialogInfo.getPrizeImage(), iv_image);
        tv_shop_name = view.findViewById(R.id.tv_shop_name);
        tv_time = view.findViewById(R.id.tv_time);
        tv_content = view.findViewById(R.id.tv_content);
        tv_title = view.findViewById(R.id.tv_title);
        tv_btn = view.findViewById(R.id.tv_btn);
        tv_title.setText(StringUtils.getString(dialogInfo.getEventTitle()));
        tv_shop_name.setText(StringUtils.getString(dialogInfo.getEventRange()));
        tv_time.setText(StringUtils.getString(dialogInfo.getEventDate()));
        tv_content.setText(StringUtils.getString(dialogInfo.getEventIntro()));
        // The shop button shows only when there is a merchant id, since its click passes that id
        // to the shop screen.
        if (StringUtils.isNotBlank(dialogInfo.getMerchantId())) {
            tv_btn.setVisibility(View.VISIBLE);
        } else {
            tv_btn.setVisibility(View.GONE);
        }
        View iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        tv_btn.setOnClickListener(this);
        //拦截触摸事件
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    public void onClick(View view) {
        int id = view.getId();
        // There are three outcomes. Logged-in, active users open the shop with merchantId as an
        // extra. Logged-in users who aren't active get a toast and stay here. Logged-out users go
        // to the login screen without the merchant id.
        if (id == R.id.tv_btn) {
            if (UserDao.checkUserIsLogin()) {
                //商家认证状态
                if (UserDao.getActive()) {
                    // The intent field is overwritten on each tap, so it holds only the most
                    // recently started intent.
                    intent = new Intent(context, SellerShopActivity.class);
                intent.putExtra("merchantId", dialogInfo.getMerchantId());
                    context.startActivity(intent);
                } else {
                    MyToast.show(context, "仅认证用户可见");
                }
            } else {
                intent = new Intent(context, LoginAndRegisterActivity.class);
                context.startActivity(intent);
            }
        }

        // Runs after any navigation and for the close button too; onClick never dismisses, so the
        // listener gets the id either way.
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }
    }



    /**
     * Overrides Dialog.onCreate despite the missing annotation, since the signature matches.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The window is the screen width minus dp_68, so the window and image widths differ by
        // dp_88 minus dp_68.
        attributes.width = SScreen.getInstance().widthPx - (getContext().getResources().getDimensionPixelOffset(R.dimen.dp_68));
        attributes.alpha = 1.0F;
        getWindow().setAttributes(attributes);
    }


    private OnQuickOptionformClick mListener;// 全局接口

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick mListener) {
        this.mListener = mListener;
    }

    public interface OnQuickOptionformClick {
        /**
         * 选项点击事件
         *
         * @param id 被点击的id
         */
        void onQuickOptionClick(int id);
    }
}
