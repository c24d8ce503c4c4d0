/*
 * Shows the sign-up order for one event, lets the user fill in contact details and pick a payment
 * method, then submits the order and polls until the server reports it paid. The order bean
 * arrives as the "applyOrder" extra in onCreate, and fillData copies it into the views.
 * submitOrder picks the Alipay or WeChat request from payType and stores the returned applyId.
 * Payment callbacks, onResume after WeChat, and the two-second Handler retry all lead to
 * queryPayState. A status of 1 opens EventOrderDetailActivity and closes this screen; a second
 * status of 0 stops polling.
 */
package com.calverio.mall.activity.newactivity;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calverio.mall.R;
import com.calverio.mall.activity.WebViewActivity;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.ActivityEventApplyOrder;
import com.calverio.mall.bean.newshop.PayData;
import com.calverio.mall.eventbus.PaySuccessEvent;
import com.calverio.mall.interf.PaySuccessInterface;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.GsonUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.PayUtils;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.MyEditTextView;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyRadioGroup;
import com.calverio.mall.view.MyTextViewBlack;
import com.calverio.mall.view.widget.FlowLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Response;

/**
 * 报名订单页
 */
public class EventConfirmOrderActivity extends BaseNoTitleActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    MyTextViewBlack tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.tv_event_name)
    MyTextViewBlack tvEventName;
    @BindView(R.id.tv_event_addr)
    MyFzlthTextView tvEventAddr;
    @BindView(R.id.tv_event_count)
    MyFzlthTextView tvEventCount;
    @BindView(R.id.flow_layout)
    FlowLayout flowLayout;
    @BindView(R.id.tv_xuxian2)
    TextView tvXuxian2;
    @BindView(R.id.tv_event_spec1)
    MyFzlthTextView tvEventSpec1;
    @BindView(R.id.tv_event_spec2)
    MyFzlthTextView tvEventSpec2;
    @BindView(R.id.et_name)
    MyEditTextView etName;
    @BindView(R.id.et_phone)
    MyEditTextView etPhone;
    @BindView(R.id.et_card)
    MyEditTextView etCard;
    @BindView(R.id.cb_xy)
    CheckBox cbXy;
    @BindView(R.id.tv_xy)
    MyFzlthTextView tvXy;
    @BindView(R.id.tv_price)
    MyTextViewBlack tvPrice;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.rb_wxpay)
    RadioButton rbWxpay;
    @BindView(R.id.rg_pay)
    MyRadioGroup rgPay;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_zffs)
    MyTextViewBlack tvZffs;
    private Activity context;
    private Intent intent;
    /**
     * Copied from the bean in fillData. It decides whether a successful submit opens a payment app
     * or goes straight to queryPayState, and whether the payment-method views are shown.
     */
    private boolean isIsRequirePay;
    private PayUtils payUtils;
    /**
     * 1 means Alipay and 2 means WeChat; the radio group listener sets it. It starts at 1, so
     * submitOrder takes the Alipay branch until the WeChat button is checked.
     */
    private int payType = 1;
    private ActivityEventApplyOrder applyOrderBean;
    /**
     * Set from the submit response before any payment app opens, because queryPayState sends it to
     * the server. It is set back to null once polling gives up.
     */
    private String applyId;
    /**
     * Set only after WeChat is opened. onResume reads it once, so returning from WeChat triggers a
     * single status query.
     */
    private boolean isGotoWeCaht;
    /**
     * Records that one status-0 answer has already been seen. The next status-0 answer ends
     * polling instead of scheduling another retry.
     */
    private boolean isSecondSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // May be null if the extra is missing. initData then finishes the screen instead of
        // calling fillData.
        applyOrderBean = (ActivityEventApplyOrder) getIntent().getSerializableExtra("applyOrder");
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_event_confirm_order);
        // Binding must follow setContentView, because the lookups search the inflated layout.
        ButterKnife.bind(this);
    }

    private void fillData() {
        isIsRequirePay = applyOrderBean.isIsRequirePay();
        tvEventName.setText(StringUtils.getString(applyOrderBean.getTitle()));
        tvEventAddr.setText(StringUtils.getString(applyOrderBean.getCity()) + " | " + StringUtils.getString(applyOrderBean.getAddress()));
        tvEventSpec1.setText(StringUtils.getString(applyOrderBean.getItemOneValue()));
        // The second spec line is made visible only when its text is not blank. Otherwise the view
        // keeps the visibility set in the layout.
        if (StringUtils.isNotBlank(applyOrderBean.getItemTwoValue())) {
            tvEventSpec2.setText(applyOrderBean.getItemTwoValue());
            tvEventSpec2.setVisibility(View.VISIBLE);
        }
        initEventTag();
        etName.setText(StringUtils.getString(applyOrderBean.getPeopleName()));
        etPhone.setText(StringUtils.getString(applyOrderBean.getPeopleMobile()));
        etCard.setText(StringUtils.getString(applyOrderBean.getPeopleIdCard()));

        tvPrice.setText("¥" + StringUtils.getString(applyOrderBean.getPrice()));
        // The payment-method title and radio group are revealed only for events that require
        // payment.
        if (isIsRequirePay) {
            tvZffs.setVisibility(View.VISIBLE);
            rgPay.setVisibility(View.VISIBLE);
        }
    }

    private void initEventTag() {
        List<String> lables = applyOrderBean.getConditionList();
        // A null or empty list returns early, so the flow layout and its divider are never made
        // visible.
        if (lables == null || lables.size() <= 0) return;
        for (int i = 0; i < lables.size(); i++) {
            // One tag item is inflated and added for each label, in list order, with a fixed text
            // colour and icon.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_event_tag_item, null);
            TextView titleTv = view.findViewById(R.id.iv_title);
            titleTv.setTextColor(getResources().getColor(R.color.text_default_color));
            ImageView iconIv = view.findViewById(R.id.iv_support);
            iconIv.setImageResource(R.drawable.event_support2);
            titleTv.setText(lables.get(i));
            flowLayout.addView(view);
        }
        flowLayout.setVisibility(View.VISIBLE);
        tvXuxian2.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();

        if (applyOrderBean != null) {
            fillData();
        } else {
            finish();
        }

        payUtils = new PayUtils(context);
        payUtils.initPay();
        // Success and failure both call queryPayState, so the server's order status decides the
        // outcome, not the payment SDK's result.
        payUtils.setPaySuccessListener(new PaySuccessInterface() {
            @Override
            public void onPaySuccess() {
                EventConfirmOrderActivity.this.queryPayState();
            }

            @Override
            public void onPayFailed() {
                EventConfirmOrderActivity.this.queryPayState();
            }
        });

    }

    @Override
    public void initListeners() {
        super.initListeners();

        // At alpha 0 the back icon is tinted pure white, matching the unscrolled title bar.
        setIconColor(ivBack, 0, R.drawable.event_back);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The fade is complete after 200 px of scrolling. For example, scrollY 100 gives
                // alpha 0.5 and a background halfway between the two colours. Any scrollY of 200
                // or more gives the full main_bg_color2.
                float alpha = Math.min(scrollY / 200f, 1f);
                int evaluate = (int) new ArgbEvaluator().evaluate(alpha,
                        context.getResources().getColor(R.color.color58668A),
                        context.getResources().getColor(R.color.main_bg_color2));

                rlTitle.setBackgroundColor(evaluate);
                // In night mode only the background fades; the icon and title keep their current
                // colours.
                if (!UIHelper.checkNightMode(AppContext.getInstance())) {
                    setIconColor(ivBack, alpha, R.drawable.event_back);
                    setTextColor(tvTitle, alpha);
                }
            }
        });

        rgPay.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // A checked id that matches neither button leaves payType unchanged.
                if (checkedId == rbAlipay.getId()) {
                    payType = 1;
                    return;
                }
                if (checkedId == rbWxpay.getId()) {
                    payType = 2;
                    return;
                }
            }
        });
    }

    /**
     * 改变图标颜色
     */
    private void setIconColor(ImageView view, float alpha, int resId) {
        // Interpolates from white at 0 to black at 1. For example, alpha 0.5 gives a mid grey of
        // about 0x7F in each channel.
        int evaluate = (int) new ArgbEvaluator().evaluate(alpha, Color.WHITE, Color.BLACK);
        // The drawable is wrapped through DrawableCompat so setTint also works on older platform
        // versions.
        Drawable icon = DrawableCompat.wrap(getResources().getDrawable(resId));
        DrawableCompat.setTint(icon, evaluate);
        view.setImageDrawable(icon);
    }

    private void setTextColor(TextView view, float alpha) {
        int evaluate = (int) new ArgbEvaluator().evaluate(alpha, Color.WHITE, Color.BLACK);
        view.setTextColor(evaluate);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);

        // The title bar is padded below the status bar, and the bar is made transparent. These
        // settings take effect when init() is called.
        mImmersionBar.titleBar(rlTitle);
        mImmersionBar.transparentBar();
        mImmersionBar.init();
    }


    @Override
    public void onPause() {
        super.onPause();
        Logger.e("@@@@@@@@@@@@@@@@@@@@===离开");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e("@@@@@@@@@@@@@@@@@@@@===回来");

        // The flag is cleared before querying, so later resumes without a new WeChat launch do not
        // query again.
        if (isGotoWeCaht) {
            isGotoWeCaht = false;
            queryPayState();
        }
    }

    /**
     * ViewBinding routes clicks from these three ids here.
     */
    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.tv_xy})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                submitOrder();
                break;
            case R.id.tv_xy:
                WebViewActivity.start(this, "订票服务条款",
                        "http://terms.example/web-common/checkstand/activityGame/html/activityPayTerms.html");
                break;
        }

    }

    private void submitOrder() {
        // Without the bean there is no order id to submit.
        if (applyOrderBean == null) return;

        String nameStr = etName.getText().toString();
        String phoneStr = etPhone.getText().toString();
        String cardStr = etCard.getText().toString();
        // The checks run in this order, and only emptiness is tested. The first failing check
        // shows its toast and stops the submit, so only one message appears at a time.
        if (StringUtils.isEmpty(nameStr)) {
            MyToast.show("请输入联系人姓名");
            return;
        }
        if (StringUtils.isEmpty(phoneStr)) {
            MyToast.show("请输入联系人手机号");
            return;
        }
        if (StringUtils.isEmpty(cardStr)) {
            MyToast.show("请输入联系人身份证");
            return;
        }
        if (!cbXy.isChecked()) {
            MyToast.show("请阅读并同意订票服务条款");
            return;
        }
        // Any payType other than 1 or 2 sends no request.
        if (payType == 1) {
            ApiFactory.getShopAPI().submitTicketOrderAsAliPay(applyOrderBean.getId(),
                    nameStr,
                    phoneStr,
                    cardStr,
                    applyOrderBean.getSpecOneId(),
                    applyOrderBean.getSpecTwoId()).enqueue(new CallBackAsCode<ApiResponse<PayData>>() {

                @Override
                public void onSuc(Response<ApiResponse<PayData>> response) {
                    // A null data payload ends the flow here: no payment is opened and no status
                    // query is made.
                    PayData body = response.body().getData();
                    if (body == null) return;

                    // Stored before paying, because every later status query sends this id.
                    applyId = body.getApplyId();
                    if (isIsRequirePay) {
                        // The outcome comes back through the PayUtils listener set up in initData,
                        // which calls queryPayState.
                        payUtils.openZfb(body.getPayData(), context);
                    } else {
                        queryPayState();
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                }

                @Override
                public void onFinish() {

                }
            });
        } else if (payType == 2) {
            ApiFactory.getShopAPI().submitTicketOrderAsWeiXin(applyOrderBean.getId(),
                    nameStr,
                    phoneStr,
                    cardStr,
                    applyOrderBean.getSpecOneId(),
                    applyOrderBean.getSpecTwoId()).enqueue(new CallBackAsCode<ApiResponse<PayData>>() {

                @Override
                public void onSuc(Response<ApiResponse<PayData>> response) {
                    PayData body = response.body().getData();
                    if (body == null) return;

                    applyId = body.getApplyId();
                    if (isIsRequirePay) {
                        // For WeChat, payData is a JSON string, parsed into the separate fields
                        // that openWx needs.
                        PayData.WxPayData wxPayData = GsonUtil.fromJson(body.getPayData(), PayData.WxPayData.class);
                        if (wxPayData == null) return;
                        payUtils.openWx(wxPayData.getAppid(),
                                wxPayData.getPartnerid(),
                                wxPayData.getPrepayid(),
                                wxPayData.getPackageValue(),
                                wxPayData.getNoncestr(),
                                wxPayData.getTimestamp(),
                                wxPayData.getSign()
                        );
                        // WeChat reports back through the app switch, so the status query is
                        // deferred to onResume.
                        isGotoWeCaht = true;
                    } else {
                        queryPayState();
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                }

                @Override
                public void onFinish() {

                }
            });
        }

    }

    /**
     * Only message code 1 is handled; it re-runs the status query on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    EventConfirmOrderActivity.this.queryPayState();
                    break;
            }
        }

    };

    public void queryPayState() {
        EventConfirmOrderActivity.this.showWaitDialog("请稍等...", false);
        ApiFactory.getShopAPI().queryTicketPayState(applyId).enqueue(new CallBackAsCode<ApiResponse<ActivityEventApplyOrder>>() {

            @Override
            public void onSuc(Response<ApiResponse<ActivityEventApplyOrder>> response) {
                ActivityEventApplyOrder order = response.body().getData();

                if (order != null) {
                    // Status 0 is given one more chance. The first time, a retry is scheduled two
                    // seconds later. The second time, polling stops, applyId is cleared and the
                    // dialog is hidden.
                    if (order.getStatus() == 0) {
                        if (isSecondSearch) {
                            isSecondSearch = false;
                            applyId = null;
                            hideWaitDialog();
                        } else {
                            queryPayStateWait();
                            isSecondSearch = true;
                        }
                    } else if (order.getStatus() == 1) {
                        hideWaitDialog();
                        intent = new Intent(context, EventOrderDetailActivity.class);
                        intent.putExtra("orderDetail", order);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    queryPayStateWait();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // A failed request also retries after the delay, without changing isSecondSearch.
                queryPayStateWait();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void queryPayStateWait() {
        // A query that answers after the screen has closed does not poll again.
        if (isDestroyed()) return;
        Message msg = mHandler.obtainMessage(1);
        // 1000 * 2 gives a 2000 ms delay before queryPayState runs again through mHandler.
        mHandler.sendMessageDelayed(msg, 1000 * 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removes any pending retry, so no status query starts after the screen is gone.
            mHandler.removeMessages(1);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * With this EventBus, a method named onEventMainThread receives PaySuccessEvent posts on the
     * main thread. Registration in onCreate depends on this method existing; its body takes no
     * action.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(PaySuccessEvent event) {

    }
}
