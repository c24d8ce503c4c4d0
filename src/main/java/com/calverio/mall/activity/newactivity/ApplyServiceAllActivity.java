/*
 * Lets the user request a refund for a whole order. initView reads the order id and the serialized
 * order from the intent and, when the order has a service phone, adds a dial button; initData
 * fills in the merchant name, the item list and the refund amount. The chosen reason lives in the
 * reason field: the bottom popup writes it and pre-selects it when reopened, and submit sends it
 * with the order id. A successful request broadcasts two EventBus events and shows a confirmation
 * dialog that closes the screen.
 */
package com.calverio.mall.activity.newactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.adapter.MyOrderItemAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.MyOrderBean;
import com.calverio.mall.eventbus.MyOrderEvent;
import com.calverio.mall.eventbus.OrderDetailEvent;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.DialogUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit2.Response;

/**
 * 描述：整单申请售后（退款）
 */
public class ApplyServiceAllActivity extends BaseTitleActivity {

    private TextView merchantTv;
    private RecyclerView recyclerView;
    private TextView priceTv;
    private TextView reasonTv;
    private View reasonCl;
    private TextView btnSubmit;

    private Context context;
    private MyOrderBean orderBean;
    private String orderId;
    /**
     * Null until the popup's OK is tapped with a button checked; submit refuses to send while it
     * is empty.
     */
    private String reason;
    /**
     * Held in a field so the dialog's own button listener can dismiss it.
     */
    private Dialog confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_service_all);
    }

    @Override
    public void initView() {
        super.initView();
        context = this;
        setTopTxt("申请售后");
        orderId = getIntent().getStringExtra("OrderId");
        // The caller must pass OrderBean; initView and initData read it without a null check.
        orderBean = (MyOrderBean) getIntent().getSerializableExtra("OrderBean");
        merchantTv = findViewById(R.id.merchant_name_tv);
        recyclerView = findViewById(R.id.recyclerView);
        priceTv = findViewById(R.id.refund_price_tv);
        reasonTv = findViewById(R.id.reason_tv);
        reasonCl = findViewById(R.id.reason_cl);
        btnSubmit = findViewById(R.id.btn_submit);
        // Final so the click listener can capture it; the dial button appears only for a non-blank
        // number.
        final String customerHotline = orderBean.getServiceTel();
        if (StringUtils.isNotBlank(customerHotline)) {
            setRightImg(R.drawable.lxsj, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerHotline));
                    startActivity(intent);
                }
            });
            getRightImg().setContentDescription("电话");
            UIHelper.tintDrawableBlue(getRightImg());
        }
    }

    @Override
    public void initData() {
        super.initData();
        merchantTv.setText(StringUtils.getString(orderBean.getMerchantName()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MyOrderItemAdapter(orderBean.getProductList()));
        // The whole order is refunded: the discounted amount when there is one, otherwise the total.
        double discountPrice = orderBean.getAfterDiscountPrice();
        // A discount of zero or less falls back to the total: with a discount of 0 and a total of
        // 120 the screen shows the price of 120, and with a discount of 95.5 it shows 95.5.
        priceTv.setText(StringUtils.getPrice(discountPrice > 0 ? discountPrice : orderBean.getTotalPrice()));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        reasonCl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwindow();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void showPopwindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new popup view is inflated on every open, so no checked state carries over; the loop
        // below restores it from reason.
        View view = inflater.inflate(R.layout.pop_reasons, null);
        ImageView closeIv = view.findViewById(R.id.close_iv);
        TextView okTv = view.findViewById(R.id.ok_tv);
        final RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
        if (StringUtils.isNotBlank(reason)) {
            // Only RadioButton children are compared, by their visible text; if none matches the
            // saved reason, nothing is pre-checked.
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                if (radioGroup.getChildAt(i) instanceof RadioButton) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                    if (radioButton.getText().toString().equals(reason)) {
                        radioButton.setChecked(true);
                    }
                }
            }
        }
        final PopupWindow window = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focus lets the back key or a tap outside dismiss the
        // popup, and every dismissal runs the listener that restores the window alpha.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        // Halves the activity window's alpha while the popup is up; onDismiss sets it back to 1.
        backgroundAlpha(0.5f);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(btnSubmit, Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                // -1 means no button is checked; OK then only closes the popup and the previous
                // reason stays.
                if (checkedRadioButtonId != -1) {
                    RadioButton checked = radioGroup.findViewById(checkedRadioButtonId);
                    if (checked != null) {
                        reason = checked.getText().toString();
                        reasonTv.setText(reason);
                        reasonTv.setTextColor(context.getResources().getColor(R.color.text_default_color));
                    }
                }
                window.dismiss();
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, where 1 is opaque and 0.5 is half
     * transparent; FLAG_DIM_BEHIND is added on each call and not cleared here.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void submit() {
        // These checks run before the wait dialog, so an incomplete form never sends a request;
        // the reason is checked first.
        if (StringUtils.isEmpty(reason)) {
            MyToast.show(context, "请选择退款原因");
            return;
        }
        if (StringUtils.isEmpty(orderId)) {
            MyToast.show(context, "订单信息不完整");
            return;
        }
        // The wait dialog is hidden in onFinish whether the request succeeds or fails.
        showWaitDialog(R.string.submiting, true);
        ApiFactory.getUserAPI().goodRefundAll(orderId, reason)
                .enqueue(new CallBackAsCode<ApiResponse>() {
                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        // The order list and an open order detail reload, so the order shows as 售后中.
                        EventBus.getDefault().post(new MyOrderEvent());
                        EventBus.getDefault().post(new OrderDetailEvent());
                        updateFinish();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        Logger.e(StringUtils.getString(code));
                        MyToast.show(context, StringUtils.getString(code));
                    }

                    @Override
                    public void onFinish() {
                        hideWaitDialog();
                    }
                });
    }

    private void updateFinish() {
        // Only the first listener, on the 好的 button, dismisses the dialog and finishes the screen;
        // the second does nothing.
        confirmDialog = DialogUtil.showConfirmDialog(this,
                "[noclose]您的申请已提交，商家会在3个工作日内处理，请耐心等待。\n您也可以直接拨打商家电话。", "好的",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        confirmDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so Umeng pairs the
        // start and end of this page's visit.
        MobclickAgent.onPageEnd("申请售后");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("申请售后");
        MobclickAgent.onResume(this);
    }
}
