/*
 * Lets a prize winner pick a delivery address and submit it. The title with the coloured prize
 * name, the deadline and the rounded cover image are built from MainDialogBean as in WinnerDialog.
 * A tap on the choose row or the address row asks the ChooseCallback for an address. The caller
 * hands one back through setAddress, which stores it and swaps the choose row for the filled
 * address row. Confirm sends winner id, name, mobile and "area,address" to the shop API; on
 * success it closes the dialog passed in, shows a toast and calls the SubmitCallback.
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
import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.MainDialogBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;

import retrofit2.Response;

/**
 * 中奖界面
 */

public class WinnerTakeAddressDialog extends Dialog implements View.OnClickListener {

    private ImageView iv_close;
    private ImageView imageView;
    private TextView tv_addr;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_title;
    private TextView tv_date;
    private TextView tv_confirm;
    private LinearLayout ll_choose;
    private LinearLayout ll_addr;
    private MainDialogBean bean;
    private int width;
    private Dialog dialog;

    private AddressEntity addressEntity;

    /**
     * dialog is another dialog, possibly null, which a successful submit dismisses if it is
     * showing.
     */
    public WinnerTakeAddressDialog(Context context, MainDialogBean bean, Dialog dialog) {
        this(context, R.style.video_detail_dialog, bean, dialog);
    }

    private WinnerTakeAddressDialog(Context context, int defStyle, MainDialogBean bean, Dialog dialog) {
        super(context, defStyle);

        this.bean = bean;
        this.dialog = dialog;

        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.dialog_receive_renew_takeinfo, null);
        initView(view);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private void initView(View view) {
        iv_close = view.findViewById(R.id.iv_close);
        imageView = view.findViewById(R.id.imageView);
        tv_addr = view.findViewById(R.id.tv_addr);
        tv_name = view.findViewById(R.id.tv_name);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_title = view.findViewById(R.id.tv_title);
        tv_date = view.findViewById(R.id.tv_date);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        ll_choose = view.findViewById(R.id.ll_choose);
        ll_addr = view.findViewById(R.id.ll_addr);


        iv_close.setOnClickListener(this);
        ll_choose.setOnClickListener(this);
        ll_addr.setOnClickListener(this);
        // All four clickables route through onClick, which sorts them by id.
        tv_confirm.setOnClickListener(this);


        // The ## markers set the prize title apart; getNewStr's result is read as three pieces,
        // and only the middle one is coloured.
        String titleStr = "恭喜您获得 ##" + StringUtils.getString(bean.getPrizeTitle()) + "##";

        if (titleStr.contains("#")) {
            String[] name = StringUtils.getNewStr(titleStr);
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(name[0]);
            style.append(name[1]);
            style.append(name[2]);
            Logger.e("WinnerTakeAddressDialog==" + style.toString());
            // Colours exactly the second piece, from the end of the first piece for the second's
            // length; e.g. pieces of 6 and 4 chars give [6, 10).
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#58668A")), name[0].length(), name[0].length() + name[1].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_title.setText(style);
        } else {
            tv_title.setText(titleStr);
        }

        tv_date.setText("领取有效期至：" + StringUtils.getString(bean.getEventEndTimestamp()));

        GlideUtils.LoadRoundImageView(getContext(), StringUtils.getString(bean.getCoverImage()), R.drawable.transparent_bg, imageView, 4);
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
        int id = view.getId();
        // Close dismisses this dialog, and confirm submits.
        switch (id) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.ll_choose:
                if (chooseCallback != null) {
                    chooseCallback.onChooseCallback();
                }
                break;
            // Both the choose row and the filled address row ask for an address, so a new one can
            // be picked after one is set; without a ChooseCallback these taps do nothing here.
            case R.id.ll_addr:
                if (chooseCallback != null) {
                    chooseCallback.onChooseCallback();
                }
                break;
            case R.id.tv_confirm:
                submitAddress();
                break;
        }

        // Runs after the switch for every id, even after close has dismissed the dialog.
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
        // Example: widthPx 1080 and dpToPx(90) of 270 give 810 wide, and the height is 810/7*9 =
        // 115*9 = 1035, since the remainder is dropped before multiplying.
        int widthS = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(90);
        this.width = widthS;
        attributes1.width = widthS;
        attributes1.height = widthS / 7 * 9;
        attributes1.alpha = 1f;

        getWindow().setAttributes(attributes1);

    }

    /**
     * Needs a non-null entity, as its fields are read at once; the views exist from the
     * constructor, so this can run before show. The stored entity is what submitAddress sends.
     */
    public void setAddress(AddressEntity addressEntity) {
        this.addressEntity = addressEntity;
        ll_choose.setVisibility(View.GONE);
        ll_addr.setVisibility(View.VISIBLE);
        // This is the same "area,address" join that submitAddress posts, so the text shown matches
        // what is sent.
        tv_addr.setText(addressEntity.getConsigneeArea() + "," + addressEntity.getConsigneeAddress());
        tv_name.setText(addressEntity.getConsigneeName());
        tv_phone.setText(addressEntity.getConsigneeMobile());
    }

    private ChooseCallback chooseCallback;

    public void setChooseCallback(ChooseCallback chooseCallback) {
        this.chooseCallback = chooseCallback;
    }

    public interface ChooseCallback {
        void onChooseCallback();
    }


    // 全局接口
    private OnQuickOptionformClick mListener;

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick mListener) {
        this.mListener = mListener;
    }

    public interface OnQuickOptionformClick {
        /**
         * 点击事件
         *
         * @param view 被点击的View Id
         */
        void onQuickOptionClick(int view);

    }

    /**
     * 提交领取中奖地址
     */
    public void submitAddress() {
        // Without an address only a toast asks the user to choose one, and no request is made.
        if (addressEntity != null) {
            // Fields are read from addressEntity when the request is built, so a later setAddress
            // doesn't change a request already queued.
            ApiFactory.getShopAPI()
                    .submitWinnerAddr(bean.getWinnerId(), addressEntity.getConsigneeName(), addressEntity.getConsigneeMobile(), addressEntity.getConsigneeArea() + "," + addressEntity.getConsigneeAddress())
                    .enqueue(new CallBackAsCode<ApiResponse>() {
                        @Override
                        public void onSuc(Response<ApiResponse> response) {
                            // Only the dialog passed to the constructor is closed here, and only
                            // while it is showing; this dialog stays open.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            MyToast.showLong(getContext(), "提交成功！");
                            // The submit callback runs last, after the success toast.
                            if (submitCallback != null) {
                                submitCallback.onSubmitCallback();
                            }
                        }

                        @Override
                        public void onFail(String code, String msg) {
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        } else {
            MyToast.showLong(getContext(), "请选择地址后提交！");
        }
    }


    private SubmitCallback submitCallback;

    public void setSubmitCallback(SubmitCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    public interface SubmitCallback {
        void onSubmitCallback();
    }
}
