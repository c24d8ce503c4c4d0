/*
 * Shows a centered refund dialog where the user picks a full or a partial refund and submits it
 * for one order through `sellerManageRefund`. The constructor inflates the layout and wires every
 * view through `initView` before `setContentView`, and `onCreate` later sizes the window. Tapping
 * confirm runs `reFund`, which checks the partial amount against the order's refund price before
 * it sends the request. On a successful response it shows the server's text in a toast and calls
 * the registered `OnReFundCallBack`. `dismiss` hides the soft keyboard before closing.
 */
package com.calverio.mall.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.BuyerReFund;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.PriceEditTextView;

import retrofit2.Response;

public class ReFundDialog extends Dialog implements View.OnClickListener {
    private RadioButton rb_refund_all;
    private RadioButton rb_refund_part;
    private PriceEditTextView et_part;
    private TextView tv_symbol;
    private TextView confirm_text;
    private TextView cancel_text;
    private TextView tv_price;
    private Activity context;
    private ImageView iv_close;
    private OnReFundCallBack mListener;
    /**
     * `refundMode` is "1" for a full refund and "2" for a partial one; `partPrice` is the raw text
     * of `et_part` and is assigned only when the partial branch runs.
     */
    private String refundMode, partPrice, orderId;
    /**
     * May be null: the price label then keeps its layout text, and the upper-bound check on a
     * partial amount is skipped.
     */
    private BuyerReFund buyerReFund;




    /**
     * The fields are stored before `initView` runs, because `initView` reads `buyerReFund` to fill
     * the price label.
     */
    private ReFundDialog(Activity context, int theme, String orderId, BuyerReFund buyerReFund) {
        super(context, theme);
        this.context = context;
        this.orderId = orderId;
        this.buyerReFund = buyerReFund;
        View v = getLayoutInflater().inflate(R.layout.refund_dialog, null);
        initView(v);
        setCanceledOnTouchOutside(false);
        super.setContentView(v);
    }

    private ReFundDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Public entry point, which applies the `video_detail_dialog` style.
     */
    public ReFundDialog(Activity context, String orderId, BuyerReFund buyerReFund) {
        this(context, R.style.video_detail_dialog, orderId, buyerReFund);
    }

    /**
     * Fired only from the request's `onSuc` callback, after the server accepts the refund.
     */
    public interface OnReFundCallBack {
        void onSuccess();
    }
    private void initView(View v) {
        rb_refund_all = (RadioButton) v.findViewById(R.id.rb_refund_all);
        rb_refund_part = (RadioButton) v.findViewById(R.id.rb_refund_part);
        et_part = (PriceEditTextView) v.findViewById(R.id.et_part);
        tv_symbol = (TextView) v.findViewById(R.id.tv_symbol);
        tv_price = (TextView) v.findViewById(R.id.tv_price);
        confirm_text = (TextView) v.findViewById(R.id.confirm_text);
        cancel_text = (TextView) v.findViewById(R.id.cancel_text);
        et_part.setTvSymbol(tv_symbol);
        if (buyerReFund != null)
            tv_price.setText("¥" + StringUtils.getString(buyerReFund.getRefundPrice()));
        iv_close = (ImageView) v.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        confirm_text.setOnClickListener(this);
        cancel_text.setOnClickListener(this);
        // Returning true consumes any touch that reaches the content background, so it goes no
        // further.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The two radio buttons clear each other by hand, so checking one always unchecks the
        // other without a RadioGroup.
        rb_refund_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    rb_refund_part.setChecked(false);
            }
        });
        rb_refund_part.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Choosing a partial refund makes the amount field focusable, focuses it and opens
                // the keyboard so the amount can be typed at once.
                if (isChecked) {
                    rb_refund_all.setChecked(false);
                    et_part.setFocusable(true);
                    et_part.setFocusableInTouchMode(true);
                    et_part.requestFocus();
                    UIHelper.showSoftKeyBoard(et_part);
                }
            }
        });
    }

    /**
     * A partial amount must pass four checks in order: non-empty, numeric, above zero, and at most
     * the order's refund price; the first check that fails shows a toast and returns without
     * sending anything. With a refund price of "100", "0" fails the third check, "150" fails the
     * fourth, and "50" is sent as mode "2" with price "50". If neither button is checked, a toast
     * asks for a choice.
     */
    private void reFund() {
        if (rb_refund_part.isChecked()) {
            refundMode = "2";
            partPrice = et_part.getText().toString();
            if (StringUtils.isEmpty(partPrice)) {
                MyToast.show(context, "请输入退款金额");
                return;
            } else if (!StringUtils.isNumber(partPrice)) {
                MyToast.show(context, "退款金额不合法");
                return;
            } else if (Double.parseDouble(partPrice) <= 0) {
                MyToast.show(context, "退款金额必须大于0元");
                return;
            } else if (buyerReFund != null && Double.parseDouble(partPrice) > Double.parseDouble(buyerReFund.getRefundPrice())) {
                MyToast.show(context, "退款金额不能大于订单价格");
                return;
            }
        } else if (rb_refund_all.isChecked()) {
            refundMode = "1";
        } else {
            MyToast.show(context, "请选择退款方式");
            return;
        }
        // The request is queued asynchronously; the dialog is not dismissed here, even after
        // success.
        ApiFactory.getShopAPI().sellerManageRefund(orderId, refundMode, partPrice)
                .enqueue(new CallBackAsCode<ApiResponse>() {
                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        MyToast.show(context, StringUtils.getString(response.body().getText()));
                        if (mListener != null)
                            mListener.onSuccess();
                    }

                    // Nothing is done locally in these two callbacks.
                    @Override
                    public void onFail(String errorCode, String error) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the focused view still has its window token, which is why
        // this runs before `super.dismiss()`; `EditText` is a `TextView`, so the amount field is
        // covered.
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            // The close icon and the cancel text both fall through to the same dismiss.
            case R.id.cancel_text:
                dismiss();
                break;
            case R.id.confirm_text:
                reFund();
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
        // For example, a `widthPx` of 1080 gives a dialog 864 px wide.
        p.width = (int) (SScreen.getInstance().widthPx * 4 / 5); // 宽度为屏幕宽度的0.8
        p.alpha = 1.0f; // 设置窗口不透明
        getWindow().setAttributes(p);
    }

    // 对外公开的监听接口
    public void setOnReFundCallBack(OnReFundCallBack mListener) {
        this.mListener = mListener;
    }

}
