/*
 * Drives checkout for one Activity: initPay builds a bottom pop-up, showPopup fills in the amount
 * and dims the window, and the pay button only forwards the tap to the ClickPayInterface, so the
 * caller fetches an order and then calls openZfb or openWx. Both pay calls report through the
 * shared PaySuccessInterface, read at the moment the result arrives. The pop-up, its price
 * TextView and the adapter are created once and reused for every later show. getAdapter returns
 * null until initPay or showPopup has run.
 */
package com.calverio.mall.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.calverio.mall.R;
import com.calverio.mall.adapter.PayAdapter;
import com.calverio.mall.interf.ClickPayInterface;
import com.calverio.mall.interf.PaySuccessInterface;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * The pay-method pop-up (PayAdapter lists WeChat Pay and Alipay) and the two payment calls.
 * Alipay reports its result here: resultStatus "9000" is paid, anything else is a failure. WeChat
 * Pay reports through WXPayEntryActivity, which posts a PaySuccessEvent when paid; here only a
 * request that could not be sent is reported, as a failure.
 */
public class PayUtils {
    /**
     * Owns the window that gets dimmed, and is the context for inflation and the WeChat API;
     * openZfb uses its own activity argument instead.
     */
    private Activity act;
    /**
     * Read only when initPay builds the adapter, so they fix the offered methods for the life of
     * this object.
     */
    private boolean displayWxpay;
    private boolean displayAlipay;
    private PopupWindow popupWindow;
    private TextView tvPrice;
    private PayAdapter adapter;
    private ClickPayInterface clickPayInterface;
    private PaySuccessInterface paySuccessInterface;
    /**
     * Main-thread handler that carries the Alipay result from the worker thread back to the
     * listener.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public PayUtils(Activity act) {
        this(act, true, true);
    }

    /**
     * @param displayWxpay  offer WeChat Pay in the pop-up
     * @param displayAlipay offer Alipay in the pop-up
     */
    public PayUtils(Activity act, boolean displayWxpay, boolean displayAlipay) {
        this.act = act;
        this.displayWxpay = displayWxpay;
        this.displayAlipay = displayAlipay;
    }

    /**
     * Builds the pop-up: the amount, the pay methods and the pay button, which hands the click to
     * the ClickPayInterface (the chosen method is read from getAdapter().getPayType()).
     */
    public void initPay() {
        // Inflated without a parent because the PopupWindow supplies the container.
        View view = LayoutInflater.from(act).inflate(R.layout.pay_popup, null);
        tvPrice = view.findViewById(R.id.tv_pay_price);
        ListView lvPay = view.findViewById(R.id.lv_pay);
        adapter = new PayAdapter(act, lvPay, displayWxpay, displayAlipay);
        lvPay.setAdapter(adapter);
        view.findViewById(R.id.iv_pay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePop();
            }
        });
        view.findViewById(R.id.tv_pay_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickPayInterface != null) {
                    clickPayInterface.onClickSuccess();
                }
            }
        });
        // Focusable, so the back key closes the pop-up.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background lets setOutsideTouchable take effect; without any background,
        // older platforms ignore outside taps.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Every way of closing (close icon, outside tap or back key) restores the full window
        // brightness that showPopup dimmed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Shows the pop-up at the bottom of the screen with the amount to pay.
     *
     * @param outsideTouchable whether a tap outside the pop-up closes it
     */
    public void showPopup(String price, boolean outsideTouchable) {
        // The first show builds the pop-up; later shows reuse it and only refresh the price.
        if (popupWindow == null) {
            initPay();
        }
        // The price text is not reformatted: null gives "¥" and "12.5" gives "¥12.5".
        tvPrice.setText("¥" + StringUtils.getString(price));
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.showAtLocation(act.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Dims the Activity window to half opacity behind the pop-up; the dismiss listener sets it
        // back to 1.
        setBackgroundAlpha(0.5f);
    }

    public void closePop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public PayAdapter getAdapter() {
        return adapter;
    }

    public void setClickPayListener(ClickPayInterface clickPayInterface) {
        this.clickPayInterface = clickPayInterface;
    }

    public void removeClickPayListener() {
        this.clickPayInterface = null;
    }

    public void setPaySuccessListener(PaySuccessInterface paySuccessInterface) {
        this.paySuccessInterface = paySuccessInterface;
    }

    public void removePaySuccessListener() {
        this.paySuccessInterface = null;
    }

    /**
     * Pays the signed order string with the Alipay app. The SDK blocks, so it runs on a worker
     * thread; the result is reported on the main thread.
     */
    public void openZfb(final String orderInfo, final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null when payV2 throws, which makes resultStatus null and the branch below
                // report a failure.
                Map<String, String> result = null;
                try {
                    result = new PayTask(activity).payV2(orderInfo, true);
                } catch (Exception e) {
                    // A payment that could not be started is reported as not paid.
                    Logger.e("支付宝支付异常:" + e);
                }
                final String resultStatus = result == null ? null : result.get("resultStatus");
                Logger.e("支付宝支付结果:" + result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read on the main thread after the payment ends, so a
                        // listener removed in the meantime gets nothing.
                        if (paySuccessInterface == null) {
                            return;
                        }
                        // The constant comes first, so a null resultStatus from a failed call
                        // compares false instead of throwing.
                        if ("9000".equals(resultStatus)) {
                            paySuccessInterface.onPaySuccess();
                        } else {
                            paySuccessInterface.onPayFailed();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Sends the prepaid order to the WeChat app. The outcome arrives in WXPayEntryActivity; a
     * missing WeChat app or a request WeChat does not take is reported as a failure.
     */
    public void openWx(String appId, String partnerId, String prepayId, String packageValue,
                       String nonceStr, String timeStamp, String sign) {
        // Each call builds and registers a fresh API object for the given appId.
        IWXAPI api = WXAPIFactory.createWXAPI(act, appId);
        api.registerApp(appId);
        boolean sent = false;
        if (api.isWXAppInstalled()) {
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.packageValue = packageValue;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.sign = sign;
            // True means only that WeChat accepted the request, so nothing is reported here in
            // that case.
            sent = api.sendReq(req);
        }
        if (!sent && paySuccessInterface != null) {
            paySuccessInterface.onPayFailed();
        }
    }

    /**
     * Changes the alpha of the whole Activity window; used for the dim behind the pop-up and to
     * undo it.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        act.getWindow().setAttributes(lp);
    }
}
