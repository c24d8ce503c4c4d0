/*
 * Runs the order confirmation screen. It takes a precomputed order from the launching intent and
 * shows the delivery address, one row per merchant and the price totals in a list, with an address
 * header and a totals footer. Two flows share the code, chosen by whether a cart id string was
 * passed: a cart order that checks every merchant, or a single-product order built from the
 * product info that uses only the first merchant. When the address or delivery mode changes, the
 * server recomputes prices and returns a new order that replaces the shared confirmOrder. The
 * invoice and note fields the user entered are carried over, and initData redraws the screen from
 * the new order. On submit the code checks the input, posts a JSON body and keeps the returned
 * payment ids, then either settles a points-only order at once or opens a popup offering WeChat
 * Pay or Alipay.
 */
package com.calverio.mall.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.activity.newactivity.MyAddrListActivity;
import com.calverio.mall.adapter.ConfirmOrderAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ActivityPayBean;
import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.CustomizeDelivery;
import com.calverio.mall.bean.OneBean;
import com.calverio.mall.bean.newshop.ConfirmOrder;
import com.calverio.mall.bean.newshop.GoodInfo;
import com.calverio.mall.bean.newshop.ProductListBean;
import com.calverio.mall.bean.newshop.ShopCarSubmitJsonBean;
import com.calverio.mall.dialog.ChooseExpressDialog;
import com.calverio.mall.dialog.InvoiceExplainDialog;
import com.calverio.mall.eventbus.CheckSelectAddrEvent;
import com.calverio.mall.eventbus.MyOrderEvent;
import com.calverio.mall.eventbus.PaySuccessEvent;
import com.calverio.mall.eventbus.RecordAddressIdEvent;
import com.calverio.mall.eventbus.RefIntegralEvent;
import com.calverio.mall.interf.ClickPayInterface;
import com.calverio.mall.interf.PaySuccessInterface;
import com.calverio.mall.live.LivePlayerActivity;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.DialogUtil;
import com.calverio.mall.util.GsonUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.PayUtils;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.ActionSheet;
import com.calverio.mall.view.MyFzlthTextView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pickerview.OptionsPickerPopupWindow;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Setup order matters inside this class. onCreate reads the extras before the layout is set.
 * initView inflates the header and footer before initRecycler and initRecyclerViewRefresh attach
 * them to the list. initListeners uses confirmOrderAdapter, so it only works after initRecycler
 * has created the adapter. Payment success arrives either through the popup callback or through a
 * PaySuccessEvent on the EventBus, and both routes end in paySucessIntent.
 */
public class ConfirmOrderActivity extends BaseTitleActivity {

    /**
     * Request code sent to MyAddrListActivity. onActivityResult matches on it before applying the
     * chosen address and refreshing prices.
     */
    public final int CHOICE_ADDR = 250;//确认订单选择地址
    /**
     * This activity itself, set in onCreate. It is the Context for toasts, dialogs and intents,
     * including those built inside anonymous callbacks.
     */
    private Activity act;

    private String yunfei_str;

    /**
     * Equals "idle" for second-hand goods. initIntent replaces any other value, including null,
     * with "order". It is used as a path segment in the confirm, submit and second-hand Alipay
     * requests.
     */
    private String path;//接口
    /**
     * Text shown in the platform service fee dialog. initData refreshes it from each new order.
     */
    private String commissionMessage;
    /**
     * Resource strings loaded in initData. total and product are placed around the item count in
     * the footer.
     */
    private String money_fuhao;
    private String total;
    private String product;

    /**
     * True only when path is "idle". It hides the unsupported-city hint and the freight icon,
     * leaves the freight label unclickable, switches the notice page and picks the second-hand
     * Alipay route.
     */
    private boolean isSecondGood;
    /**
     * Taken from the order in initData. The value 3 turns on points pricing, direct points
     * settlement when no cash is due, the points Alipay route and closing the screen after
     * payment.
     */
    private int orderVariety;

    /**
     * Id of the address shown in the header, written only by setAddr. It must be set before
     * submitting or opening the freight page, and it is sent in the submission body and in the
     * price refresh requests.
     */
    private String addressId;
    private CheckBox agree_cb;
    private LinearLayout agree_ll;
    private TextView agree_tv;
    private RelativeLayout rl_empty_address, rl_address, rl_integral_total;
    private LinearLayout hint_ll;
    private TextView tv_hint;
    private TextView tv_name, tv_mobile, tv_address, tv_address_hint, tv_price, tv_yunfei, tv_yonjin, tv_price_yonjin;
    private TextView tv_confirm;
    private TextView tv_price_total;
    private TextView tv_price_postage;
    private TextView tv_num_total;
    private TextView tv_integral_total;

    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private View footer;
    private View header;
    private Intent intent;
    private AlertDialog.Builder builder;

    //确认订单实体类
    private ConfirmOrder confirmOrder;
    //商品实体类
    private GoodInfo goodInfo;

    /**
     * A non-null value selects the cart flow in combine, in onActivityResult and in the
     * express-type refresh. A null value selects the single-product flow, which needs goodInfo.
     */
    private String cartIds;//购物车id，一个购物车会有多个商品id

    /**
     * Holds the most recent submission or payment call so onDestroy can cancel it. The points
     * settlement and non-second-hand Alipay requests reassign it, so it always refers to the
     * latest of these.
     */
    private Call call;
    private ConfirmOrderAdapter confirmOrderAdapter;
    /**
     * The last address applied: the order's address in initData, or the one returned by the
     * address picker.
     */
    private AddressEntity address;
    private ActivityPayBean zhiFuInfo;
    /**
     * Built again by each showPayWindow and null until the first submission succeeds. onResume
     * attaches the listeners again and onStop removes them.
     */
    private PayUtils payUtils;

    /**
     * uniqueNo comes from the submission response and is used by the WeChat and non-second-hand
     * Alipay requests. orderId is used by points settlement and by second-hand Alipay.
     */
    private String uniqueNo;//支付号
    private String orderId;//单号的id
    private String payMentType;//支付宝、微信
    /**
     * Both flags come from the submission response and are passed to the PayUtils constructor when
     * the popup is built.
     */
    private boolean displayWxpay;//微信
    private boolean displayAlipay;//支付宝

    private PaySuccessInterface paySuccessInterface;
    private ClickPayInterface clickPayInterface;
    /**
     * The confirmation dialog for orders with freight paid on delivery. It is kept in a field so
     * its button handlers can dismiss it.
     */
    private Dialog dialog;
    /**
     * Read from the extras. After a cash payment, the delayed runnable opens the live player when
     * this is true and the main screen otherwise.
     */
    private boolean isLive;

    private InvoiceExplainDialog invoiceExplainDialog;
    private ChooseExpressDialog chooseExpressDialog;
    /**
     * One picker shared by all merchant rows. Each OnChooseTimeListener call resets its items and
     * its select listener for the row that was tapped.
     */
    OptionsPickerPopupWindow deliversTimePopupWindow;

    /**
     * Picks the flow from cartIds. Both builders return early after a failed check, so no request
     * is sent until every check passes.
     */
    private void combine() {
        if (cartIds == null)
            combineItemJson();
        else
            combineFromCarJson();
    }

    private String TAG = "ConfirmOrderActivity";

    /**
     * 来自购物车
     */
    private void combineFromCarJson() {
        // Checks the merchants in list order and builds one MerchantListBean per merchant. The
        // first failed check shows a toast and returns, so one bad merchant blocks the whole cart
        // submission.
        List<ConfirmOrder.MerchantOrderListBean> merchantOrderList = confirmOrder.getMerchantOrderList();
        if (merchantOrderList == null) {
            Logger.e("merchantOrderList  null");
            return;
        }
        ShopCarSubmitJsonBean shopCarSubmitJsonBean = new ShopCarSubmitJsonBean();
        shopCarSubmitJsonBean.setReceiptAddressId(addressId);

        List<ShopCarSubmitJsonBean.MerchantListBean> merchantListBeanList = new ArrayList<>();

        // Ensures only the first same-city merchant with express type 0 scrolls the list. Unlike
        // the checks above, this one does not return.
        boolean isLocation = false;
        int size = merchantOrderList.size();
        for (int i = 0; i < size; i++) {
            ConfirmOrder.MerchantOrderListBean merchantOrderListBean = merchantOrderList.get(i);
            boolean is = merchantOrderListBean.isNeedInvoice();       //是否有发票
            int typeInvoice = merchantOrderListBean.getTypeInvoice();//发票类型
            String nameInvoice = merchantOrderListBean.getNameInvoice();//发票抬头
            int kind = merchantOrderListBean.getTypeContentInvoice();//发票内容类型
            String invoiceDutyNo = merchantOrderListBean.getNumInvoice();//纳税人识别号
            String email = merchantOrderListBean.getEmailInvoice();//邮箱
            String merchantId = merchantOrderListBean.getMerchantId();//商家id
            merchantOrderListBean.getMerchantName();
            String message = merchantOrderListBean.getMessage();//备注
            boolean isRequireCustomizeDelivery = merchantOrderListBean.isRequireCustomizeDelivery();//是否定制送达时间
            int customizeDeliveryId = merchantOrderListBean.getDeliverId();//选择的时间id
            String customizeDeliveryDate = merchantOrderListBean.getDeliverTime();//选择的时间
            int customizeExpressType = merchantOrderListBean.getCustomizeExpressType();//配送类型
            boolean sameCity = merchantOrderListBean.isSameCity();//是否同城

            // Invoice rules: type 1 needs only an email. Any other type needs a title, a tax
            // number and an email, checked in that order so the toast names the first blank field.
            if (is) {
                if (typeInvoice == 1) {
                    //只电子发票

                    if (!StringUtils.isNotBlank(email)) {
                        MyToast.show(act, "电子发票邮箱不能为空");
                        return;
                    }

                } else {
                    if (!StringUtils.isNotBlank(nameInvoice)) {
                        MyToast.show(act, "发票抬头不能为空");
                        return;
                    }
                    if (!StringUtils.isNotBlank(invoiceDutyNo)) {
                        MyToast.show(act, "纳税人识别号不能为空");
                        return;
                    }
                    if (!StringUtils.isNotBlank(email)) {
                        MyToast.show(act, "电子发票邮箱不能为空");
                        return;
                    }
                }
            }

            if (isRequireCustomizeDelivery) {
                //可以选择时间
                if (StringUtils.isEmpty(customizeDeliveryDate)) {
                    MyToast.show(act, "您未选择货物送达时间");
                    // Scrolls to the row that is missing a date. The +2 skips the rows the
                    // wrapping adapter puts before the merchant entries, which include the address
                    // header, so merchant i sits at position i + 2.
                    recyclerView.smoothScrollToPosition(i + 2);
                    return;
                }
            }
            ShopCarSubmitJsonBean.MerchantListBean merchantListBean = new ShopCarSubmitJsonBean.MerchantListBean();

            // The delivery id is set only when the merchant requires a chosen time. Otherwise the
            // bean keeps its default.
            if (isRequireCustomizeDelivery) {
                merchantListBean.setCustomizeDeliveryId(customizeDeliveryId);
            }

            // The express type is sent only for same-city merchants. For everyone else the bean
            // default is left unchanged.
            if (sameCity) {
                if ((customizeExpressType == 0) && !isLocation) {
                    recyclerView.smoothScrollToPosition(i + 2);
                    isLocation = true;
                }

                merchantListBean.setCustomizeExpressType(customizeExpressType);

            }
            merchantListBean.setInvoiceContent(kind);
            merchantListBean.setInvoiceDutyNo(invoiceDutyNo);
            merchantListBean.setInvoiceTitle(nameInvoice);
            merchantListBean.setInvoiceType(typeInvoice);
            merchantListBean.setMerchantId(merchantId);
            merchantListBean.setReceiveEmail(email);
            merchantListBean.setRemark(message);
            merchantListBean.setRequiredInvoice(is);

            merchantListBeanList.add(merchantListBean);
        }
        shopCarSubmitJsonBean.setMerchantList(merchantListBeanList);

        // Sends the cart submission only after all merchants have passed their checks.
        shopcarSubmit(shopCarSubmitJsonBean);
    }

    /**
     * 来自商品详情
     */
    private void combineItemJson() {
        // The single-product flow reads only the first merchant entry. Any further entries are
        // ignored.
        List<ConfirmOrder.MerchantOrderListBean> merchantOrderList = confirmOrder.getMerchantOrderList();

        ShopCarSubmitJsonBean shopCarSubmitJsonBean = new ShopCarSubmitJsonBean();
        shopCarSubmitJsonBean.setReceiptAddressId(addressId);

        List<ShopCarSubmitJsonBean.MerchantListBean> merchantListBeanList = new ArrayList<>();

        // A null or empty merchant list returns without a toast, so tapping submit then does
        // nothing visible.
        if (merchantOrderList == null || merchantOrderList.size() == 0) {
            return;
        }
        ConfirmOrder.MerchantOrderListBean merchantOrderListBean = merchantOrderList.get(0);

        boolean is = merchantOrderListBean.isNeedInvoice();       //是否有发票
        int typeInvoice = merchantOrderListBean.getTypeInvoice();//发票类型
        String nameInvoice = merchantOrderListBean.getNameInvoice();//发票抬头
        int kind = merchantOrderListBean.getTypeContentInvoice();//发票内容类型
        String invoiceDutyNo = merchantOrderListBean.getNumInvoice();//纳税人识别号
        String email = merchantOrderListBean.getEmailInvoice();//邮箱
        String merchantId = merchantOrderListBean.getMerchantId();//商家id
        merchantOrderListBean.getMerchantName();
        String message = merchantOrderListBean.getMessage();//备注
        boolean isRequireCustomizeDelivery = merchantOrderListBean.isRequireCustomizeDelivery();//是否定制送达时间
        boolean isSameCity = merchantOrderListBean.isSameCity();//是否同城
        int customizeDeliveryId = merchantOrderListBean.getDeliverId();//时间id
        int customizeExpressType = merchantOrderListBean.getCustomizeExpressType();//配送类型
        String customizeDeliveryDate = merchantOrderListBean.getDeliverTime();///已选择时间

        // Same invoice rules as the cart flow: type 1 needs only an email, and other types also
        // need a title and a tax number.
        if (is) {
            if (typeInvoice == 1) {
                //只电子发票
                if (!StringUtils.isNotBlank(email)) {
                    MyToast.show(act, "电子发票邮箱不能为空");
                    return;
                }
            } else {
                if (!StringUtils.isNotBlank(nameInvoice)) {
                    MyToast.show(act, "发票抬头不能为空");
                    return;
                }
                if (!StringUtils.isNotBlank(invoiceDutyNo)) {
                    MyToast.show(act, "纳税人识别号不能为空");
                    return;
                }
                if (!StringUtils.isNotBlank(email)) {
                    MyToast.show(act, "电子发票邮箱不能为空");
                    return;
                }
            }
        }

        // A missing delivery date stops the submission. The list does not scroll here, unlike in
        // the cart flow.
        if (isRequireCustomizeDelivery) {
            //可以选择时间
            if (StringUtils.isEmpty(customizeDeliveryDate)) {
                MyToast.show(act, "您未选择货物送达时间");
                return;
            }
        }

        ShopCarSubmitJsonBean.MerchantListBean merchantListBean = new ShopCarSubmitJsonBean.MerchantListBean();
        if (isRequireCustomizeDelivery) {
            merchantListBean.setCustomizeDeliveryId(customizeDeliveryId);
        }

        if (isSameCity) {
            merchantListBean.setCustomizeExpressType(customizeExpressType);

        }
        merchantListBean.setInvoiceContent(kind);
        merchantListBean.setInvoiceContent(kind);
        merchantListBean.setInvoiceDutyNo(invoiceDutyNo);
        merchantListBean.setInvoiceTitle(nameInvoice);
        merchantListBean.setInvoiceType(typeInvoice);
        merchantListBean.setMerchantId(merchantId);
        merchantListBean.setReceiveEmail(email);
        merchantListBean.setRemark(message);
        merchantListBean.setRequiredInvoice(is);

        merchantListBeanList.add(merchantListBean);

        // The bean is built before this check, but an empty or null product list still returns
        // without submitting or showing a toast.
        List<ProductListBean> productListBeanList = merchantOrderListBean.getProductList();
        if (productListBeanList == null || productListBeanList.size() == 0) {
            return;
        }
        shopCarSubmitJsonBean.setMerchantList(merchantListBeanList);

        // The single-product submit adds the product id, quantity and item id as query parameters
        // next to this body.
        shopcarSubmitSingle(shopCarSubmitJsonBean);
    }


    private void getYunFeiInfo() {
        // The freight page needs a chosen address, so without one a toast is shown and no page
        // opens.
        if (!StringUtils.isNotBlank(addressId)) {
            MyToast.show(act, "请选择地址");
            return;
        }
        // The order's express data and the current address id are appended as query parameters
        // exactly as they are, then the page opens in the in-app web view.
        String express_path = "http://shop.example/web-common/peanut_html/html/freight.html?expressData=" + confirmOrder.getExpressData() + "&locationId=" + addressId;
        Logger.e(express_path);
        WebViewActivity.start(act, "运费清单", express_path);
    }


    //初始化底部
    private void initFooter() {
        // Inflated with no parent and later attached as the list footer in
        // initRecyclerViewRefresh. initData writes totals into these views, so this must run
        // before initData.
        footer = LayoutInflater.from(act).inflate(R.layout.footer_confirm_order, null);
        tv_num_total = (TextView) footer.findViewById(R.id.tv_num_total);
        tv_price_total = (TextView) footer.findViewById(R.id.tv_price_total);
        tv_price_postage = (TextView) footer.findViewById(R.id.tv_price_postage);
        tv_yunfei = (TextView) footer.findViewById(R.id.tv_yunfei);
        tv_yonjin = (TextView) footer.findViewById(R.id.tv_yonjin);
        tv_price_yonjin = (TextView) footer.findViewById(R.id.tv_price_yonjin);
        rl_integral_total = (RelativeLayout) footer.findViewById(R.id.rl_integral_total);
        tv_integral_total = (TextView) footer.findViewById(R.id.tv_integral_total);

        // For second-hand goods the label drops its full-width colon and icon. initListeners also
        // leaves it unclickable, so no freight page can be opened.
        if (isSecondGood) {
            //二手商品去掉运费说明入口的冒号和图标
            tv_yunfei.setText(tv_yunfei.getText().toString().replace("：", ""));
            tv_yunfei.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    //初始化头部
    private void initHeader() {
        // The header holds both the empty-address layout and the filled one. setAddr shows one and
        // hides the other.
        header = LayoutInflater.from(act).inflate(R.layout.header_confirm_order, null);
        rl_empty_address = (RelativeLayout) header.findViewById(R.id.rl_empty_address);
        rl_address = (RelativeLayout) header.findViewById(R.id.rl_address);
        tv_name = (TextView) header.findViewById(R.id.tv_name);
        tv_mobile = (TextView) header.findViewById(R.id.tv_mobile);
        tv_address = (TextView) header.findViewById(R.id.tv_address);
        tv_address_hint = (TextView) header.findViewById(R.id.tv_address_hint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with EventBus so the onEventMainThread handlers receive address refresh and
        // payment success events. onDestroy unregisters.
        this.act = this;
        EventBus.getDefault().register(this);
        // Reads the extras before the layout is set, so confirmOrder, path and isSecondGood
        // already hold their values when the setup code later reads them.
        initIntent();
        setContentView(R.layout.activity_confirm_order);
    }

    private void initIntent() {
        // Needs a non-null order extra with a non-null merchant list, because the log at the end
        // of this method reads its size.
        confirmOrder = (ConfirmOrder) getIntent().getSerializableExtra("GoodSureOrderbean");
        goodInfo = (GoodInfo) getIntent().getSerializableExtra("goodinfo");
        cartIds = getIntent().getStringExtra("cartIds");
        path = getIntent().getStringExtra("path");
        isLive = getIntent().getBooleanExtra("isLive", false);

        // Example: a null path is turned into "order" with isSecondGood false, while "idle" is
        // kept with isSecondGood true.
        if (StringUtils.getString(path).equals("idle")) {
            isSecondGood = true;
        } else {
            path = "order";
            isSecondGood = false;
        }
        Logger.e("MerchantOrderListBean list size = " + confirmOrder.getMerchantOrderList().size());
    }

    @Override
    public void initView() {
        super.initView();
        // The header and footer must exist before initRecycler and initRecyclerViewRefresh attach
        // them to the list.
        initHeader();
        initFooter();
        hint_ll = (LinearLayout) findViewById(R.id.hint_ll);
        tv_hint = (MyFzlthTextView) findViewById(R.id.tv_hint);
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_confirm = (MyFzlthTextView) findViewById(R.id.tv_confirm);
        agree_ll = (LinearLayout) findViewById(R.id.agree_ll);
        agree_tv = (TextView) findViewById(R.id.agree_tv);
        agree_cb = (CheckBox) findViewById(R.id.agree_cb);
        // Kept as effectively final locals so the anonymous spans below can use them.
        int textLinkColor = getResources().getColor(R.color.color58668A);
        int textBlackColor = getResources().getColor(R.color.text_default_color);
        // Character positions: 0 to 6 are 我已阅读并同意, 7 is 《, 8 to 13 are 消费者告知书 and 14 is 》. The
        // ranges 7–15, 0–7 and 8–14 below follow from this, so changing the text means changing
        // the indexes.
        String text = "我已阅读并同意《消费者告知书》";
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(textLinkColor);
        spannableString.setSpan(span, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the bracketed title opens the consumer notice, or the second-hand trade notice
        // when isSecondGood is true.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!isSecondGood) {
                    WebViewActivity.start(act, "消费者告知书", "http://shop.example//web-common/peanut_html/html/notification.html");
                } else {
                    WebViewActivity.start(act, "二手货交易告知书", "http://shop.example/web-common/peanut_html/html/idle_notification.html");
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {  // 去掉下划线
                // ClickableSpan underlines and recolours by default. Calling super first and then
                // setting the colour and underline here makes these settings the ones that are
                // drawn.
                super.updateDrawState(ds);
                ds.setColor(textLinkColor);
                ds.setUnderlineText(false);
            }
        }, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Tapping the 我已阅读并同意 part toggles the checkbox, so the sentence works like part of the
        // box.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (agree_cb.isChecked()) {
                    agree_cb.setChecked(false);
                } else {
                    agree_cb.setChecked(true);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {  // 去掉下划线
                super.updateDrawState(ds);
                ds.setColor(textBlackColor);
                ds.setUnderlineText(false);
            }
        }, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the six title characters are underlined, not the brackets around them.
        spannableString.setSpan(new UnderlineSpan(), 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agree_tv.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        agree_tv.setMovementMethod(LinkMovementMethod.getInstance());
        // Runs once here and again after each server refresh, because the unsupported-city flag
        // and tip can change with the address.
        isShowHint();

        initRecycler();
        initRecyclerViewRefresh();

        // One dialog instance, reused each time the service fee label is tapped.
        invoiceExplainDialog = new InvoiceExplainDialog(act);

    }

    public void isShowHint() {

        // The hint is hidden when isNotSupportCity is true or the goods are second-hand. Otherwise
        // it shows the order's unsupported-city tip.
        if (confirmOrder.isNotSupportCity() || isSecondGood) {
            hint_ll.setVisibility(View.GONE);
        } else {
            tv_hint.setText(confirmOrder.getNotSupportCityTip());
            hint_ll.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerViewRefresh() {
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.f9f9f9);
        // Pull-to-refresh and load-more are both off because the list holds one fixed order.
        // Prices are refreshed only by the explicit requests.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        // Needs lRecyclerViewAdapter, which initRecycler creates, so initRecycler must run first.
        lRecyclerViewAdapter.addFooterView(footer);
    }

    /**
     * 初始化订单列表
     */
    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the current confirmOrder at construction. After a refresh, initData
        // gives it the new merchant list through setData.
        confirmOrderAdapter = new ConfirmOrderAdapter(act, isSecondGood, confirmOrder);//订单适配器
        // The wrapper places the header and footer views around the merchant rows. This is why
        // positions in the wrapped list are shifted by the leading rows.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(confirmOrderAdapter);//装饰器
        lRecyclerViewAdapter.addHeaderView(header);//头部地址布局
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.scrollToPosition(0);
    }

    /**
     * 获取单个
     */
    public void getSingleAddr(String userAddrId, int actionCode) {
        // The request is built from the addressId field. actionCode 1 is the only value that
        // updates the header from the result.
        Call<ApiResponse<List<AddressEntity>>> call = ApiFactory.getUserAPI().getSingleAddr(addressId);

        call.enqueue(new CallBackAsCode<ApiResponse<List<AddressEntity>>>() {
            @Override
            public void onSuc(Response<ApiResponse<List<AddressEntity>>> response) {
                List<AddressEntity> list = response.body().getData();
                // A null or empty result with actionCode 1 clears the header through
                // setAddr(null).
                if (list == null || list.size() <= 0) {
                    try {
                        if (actionCode == 1) {
                            setAddr(null);
                        }
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                    return;
                }

                try {
                    if (actionCode == 1) {
                        setAddr(list.get(0));
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            // Failures are ignored, so the header keeps whatever it showed before.
            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A cancelled picker leaves the address and prices unchanged. On
        // success the returned intent must carry an ENTITY extra.
        if (-1 == resultCode) {
            address = (AddressEntity) data.getSerializableExtra("ENTITY");
            switch (requestCode) {
                case CHOICE_ADDR://选择地址之后回传
                    // setAddr runs first so the header and the addressId field match the new
                    // choice, then prices and freight are fetched again for that address through
                    // the flow that matches cartIds.
                    setAddr(address);
                    String addressId = address.getAddressId();
                    //这里重新获取一下价格
                    if (cartIds != null)
                        goodSureorderCar(addressId);
                    else
                        goodSureorder(addressId);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        rl_empty_address.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        if (!isSecondGood)
            tv_yunfei.setOnClickListener(this);
        tv_yonjin.setOnClickListener(this);

        // Builds the pay listeners that showPayWindow and onResume attach to PayUtils.
        setPayButtonListener();
        /***
         * 下面是配送时间和配送方式选择
         */
        //弹窗关闭时恢复背景
        deliversTimePopupWindow = new OptionsPickerPopupWindow(ConfirmOrderActivity.this);
        // Brings back full window opacity when the picker closes, undoing the dimming applied when
        // it opens.
        deliversTimePopupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));

        confirmOrderAdapter.setOnChooseTimeListener(new ConfirmOrderAdapter.OnChooseListener() {
            @Override
            public void OnChooseExpressListener(int position) {
                // Action sheet buttons: index 0 is pickup at the store with free freight, and
                // index 1 is normal shipping. Cancel leaves the row unchanged.
                ActionSheet.createBuilder(act, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("上门自提（免运费）", "正常发货")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                                // Example: choosing index 0 stores the pickup label and express
                                // type 2, and index 1 stores type 1. The refresh that follows
                                // sends every type-2 merchant id so the server can recompute
                                // freight.
                                confirmOrder.getMerchantOrderList().get(position).setDeliverExpress(index == 0 ?
                                        "上门自提（免运费）" : "正常发货");
                                confirmOrder.getMerchantOrderList().get(position).setCustomizeExpressType(index == 0 ? 2 : 1);

                                if (cartIds != null)
                                    goodSureorderCar(addressId);
                                else
                                    goodSureorder(addressId);
                            }
                        }).show();
            }

            @Override
            public void OnChooseTimeListener(int position) {
                if (confirmOrder == null)
                    return;

                // Builds the list of date labels in the same order as the delivery options, so a
                // picker position maps straight back to an option.
                List<CustomizeDelivery> customizeDeliveryList = confirmOrder.getMerchantOrderList().get(position).getCustomizeDeliveryList();
                ArrayList<String> timeList = new ArrayList<>();
                for (CustomizeDelivery customizeDelivery : customizeDeliveryList) {
                    String dateStr = customizeDelivery.getDate();
                    timeList.add(dateStr);
                }
                deliversTimePopupWindow.setPicker(timeList, 0xFFCF5656);
                deliversTimePopupWindow.setTitle("选择配送到货时间");
                // The picker always opens at the first date, even when a date was already chosen
                // for this row.
                deliversTimePopupWindow.setSelectOptions(0);
                deliversTimePopupWindow.setOnOptionsSelectListener((options1, option2, options3) -> {
                    // options1 indexes the same list the labels came from, so the stored date and
                    // id belong to the same option.
                    String deliveryTime = customizeDeliveryList.get(options1).getDate();
                    int deliveryId = customizeDeliveryList.get(options1).getId();

                    confirmOrder.getMerchantOrderList().get(position).setDeliverTime(deliveryTime);
                    confirmOrder.getMerchantOrderList().get(position).setDeliverId(deliveryId);

                    // A chosen date is stored only locally and the list is redrawn. No price
                    // refresh is requested.
                    confirmOrderAdapter.notifyDataSetChanged();
                });
                deliversTimePopupWindow.showAtLocation(tv_address, Gravity.BOTTOM, 0, 0);
                // Dims the window while the picker is shown. The dismiss listener set in
                // initListeners restores it.
                setBackgroundAlpha(0.5f);
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // Strings and the title are set before the null check, so they are in place even without
        // an order.
        money_fuhao = getResources().getString(R.string.money_fuhao);
        total = getResources().getString(R.string.total);
        product = getResources().getString(R.string.product);
        setTopTxt("确认订单");

        // Without an order only the title is set, and every other view keeps its layout defaults.
        if (confirmOrder == null)
            return;
        address = confirmOrder.getAddress();
        List<ConfirmOrder.MerchantOrderListBean> merchantOrderList = confirmOrder.getMerchantOrderList();

        int totalQuantity = confirmOrder.getTotalQuantity();
        double orderPrice = confirmOrder.getOrderPrice();
        double expressPrice = confirmOrder.getExpressPrice();
        double totalPrice = confirmOrder.getTotalPrice();//付款现金部分
        confirmOrder.getCommissionPrice();
        orderVariety = confirmOrder.getOrderVariety();
        commissionMessage = confirmOrder.getCommissionMessage();

        // setAddr also sets addressId, so after each server refresh the address the server
        // returned becomes the current one.
        setAddr(address);
        confirmOrderAdapter.setData(merchantOrderList, orderVariety);
        // Example: a quantity of 3 shows as the total string, then 3, then the product string,
        // joined with no separators.
        tv_num_total.setText(String.valueOf(total + totalQuantity + product));
        tv_price_total.setText(StringUtils.getPrice(orderPrice));
        tv_price_postage.setText(StringUtils.getPrice(expressPrice));
        // Example of a points order: totalScore 500 with totalPrice 0 shows 500积分. With totalPrice
        // 12.5 it shows 500积分+, then getPriceNumber(12.5), then 元.
        if (orderVariety == 3) {
            tv_integral_total.setText(StringUtils.getString(confirmOrder.getOrderScore()) + "积分");
            rl_integral_total.setVisibility(View.VISIBLE);
            String orderMoney = StringUtils.getString(confirmOrder.getTotalScore()) + "积分";
            if (totalPrice > 0) {
                orderMoney = orderMoney + "+" + StringUtils.getPriceNumber(totalPrice) + "元";
            }
            tv_price.setText(orderMoney);
        } else {

            // Any other order type shows only the cash total.
            tv_price.setText(StringUtils.getPrice(totalPrice));
        }


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_empty_address:
                // The empty-address row opens the picker with nothing preselected. The filled row
                // below passes the current addressId.
                intent = new Intent(this, MyAddrListActivity.class);
                startActivityForResult(intent, CHOICE_ADDR);
                break;
            case R.id.rl_address:
                intent = new Intent(this, MyAddrListActivity.class);
                intent.putExtra("addressId", addressId);
                startActivityForResult(intent, CHOICE_ADDR);
                break;
            case R.id.tv_confirm://提交订单
                /**
                 * 跳转支付精选
                 */
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }


                // The checks run in this order: an order exists, an address is chosen, the notice
                // is accepted. The first one that fails stops the submission with a toast.
                if (confirmOrder == null) {
                    Logger.e("null");
                    return;
                }
                if (!StringUtils.isNotBlank(addressId)) {
                    MyToast.show(act, "请选择地址");
                    return;
                }

                if (!agree_cb.isChecked()) {
                    MyToast.show(act, "请阅读并同意《消费者告知书》");
                    return;
                }

                //存在运费到付消息弹框
                if (confirmOrder.isContainsToPay()) {
                    dialog = DialogUtil.showConfirmDialog(act, "您购买的订单中有【运费到付】产品", "继续支付", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    combine();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }
                    );
                    return;
                }

                combine();

                break;
            case R.id.tv_yonjin:
                // Shows the server's commission message, or an empty string when none was sent.
                invoiceExplainDialog.setTitle("平台服务费说明");
                String money = StringUtils.getString(commissionMessage);
                invoiceExplainDialog.setContent(money);
                invoiceExplainDialog.show();
                break;
            case R.id.tv_yunfei:
                getYunFeiInfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last submission or payment call if it has started, so its callback does not
        // touch a destroyed screen.
        if (call != null && call.isExecuted())
            call.cancel();
        EventBus.getDefault().unregister(this);
        if (confirmOrderAdapter != null) {
            confirmOrderAdapter.clear();
            confirmOrderAdapter = null;
        }

        if (recyclerView != null) {
            recyclerView.removeAllViews();
            recyclerView = null;
        }
        // Removes the pending post-payment navigation so it does not start a new screen after this
        // one is destroyed.
        if (handler != null)
            handler.removeCallbacks(runnable);
        // Clears the view references after teardown.
        tv_price_total = null;
        tv_confirm = null;
        header = null;
        footer = null;
        rl_empty_address = null;
        rl_address = null;
        tv_num_total = null;
        tv_price = null;
        zhiFuInfo = null;
        tv_price_postage = null;
        tv_yunfei = null;
        tv_yonjin = null;
        tv_price_yonjin = null;
    }

    public void onEventMainThread(RecordAddressIdEvent event) {
        String addressIdEvent = event.getAddressId();
        Logger.e("收到刷新:" + addressIdEvent);
        // The header is reloaded only when the event names the address shown now. An empty id on
        // either side is ignored.
        if (TextUtils.isEmpty(addressIdEvent) || TextUtils.isEmpty(addressId))
            return;
        if (addressIdEvent.equals(addressId))
            getSingleAddr(addressId, 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page tracking. onPageEnd here pairs with onPageStart in onResume under the same
        // page name.
        MobclickAgent.onPageEnd("确认订单");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaches the pay listeners again because onStop removes them while the screen is hidden.
        // Before the first submission payUtils is still null.
        if (payUtils != null) {
            payUtils.setPaySuccessListener(paySuccessInterface);
            payUtils.setClickPayListener(clickPayInterface);
        }
        MobclickAgent.onPageStart("确认订单");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (payUtils != null) {
            payUtils.removePaySuccessListener();
            payUtils.removeClickPayListener();
        }
    }

    /**
     * 设置按钮的监听
     */
    private void setPayButtonListener() {
        clickPayInterface = new ClickPayInterface() {
            @Override
            public void onClickSuccess() {
                // Ignores a rapid second tap on the pay button.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }

                // Pay type 1 runs WeChat Pay and 2 runs Alipay. Any other value does nothing.
                // payMentType records the label of the method chosen.
                int index = payUtils.getAdapter().getPayType();//支付方式1微信2支付宝

                switch (index) {
                    case 1://微信支付
                        payMentType = getString(R.string.pay_weixin);
                        payWx();
                        break;
                    case 2://支付宝支付
                        payMentType = getString(R.string.pay_zhifuhao);
                        payZhifubao();
                        break;
                    default:
                        break;
                }
            }
        };

        paySuccessInterface = new PaySuccessInterface() {
            @Override
            public void onPaySuccess() {
                // The popup callback and the PaySuccessEvent handler both end here.
                paySucessIntent();
            }

            @Override
            public void onPayFailed() {
                MyToast.show(act, "支付失败");
            }
        };

    }

    private void showPayWindow() {
        if (confirmOrder == null)
            return;
        // A new PayUtils is built each time, with the wallet flags from the latest submission
        // response, and the listeners are attached right away.
        payUtils = new PayUtils(act, displayWxpay, displayAlipay);
        payUtils.initPay();
        payUtils.setPaySuccessListener(paySuccessInterface);
        payUtils.setClickPayListener(clickPayInterface);
        String price;
        double totalPrice = confirmOrder.getTotalPrice();
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Example: a total of 12.5 formats as 12.50 and 3 formats as 3.00 for the popup.
        price = decimalFormat.format(totalPrice);
        payUtils.showPopup(price, false);
    }

    /**
     * 来自商品详情，刷新确认订单信息
     */
    public void goodSureorder(String addrersId) {
        // Rebuilds the single-product confirm request from goodInfo and the given address.
        // Merchants set to pickup (express type 2) are listed under selectMchIds.
        final Map<String, Object> valueMap = new HashMap<>();
        String itemId = StringUtils.getString(goodInfo.getItemId());

        valueMap.put("productId", goodInfo.getGoodId());
        valueMap.put("quantity", goodInfo.getQuantity());
        valueMap.put("itemId", itemId);
        valueMap.put("addressId", addrersId);
        if (confirmOrder != null && confirmOrder.getMerchantOrderList() != null && confirmOrder.getMerchantOrderList().size() > 0) {
            List<ConfirmOrder.MerchantOrderListBean> lists = confirmOrder.getMerchantOrderList();
            String ids = "";
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getCustomizeExpressType() == 2) {
                    // Example: merchants A (type 2), B (type 1) and C (type 2) build A,C, with a
                    // trailing comma, and the substring below trims it to A,C.
                    ids += lists.get(i).getMerchantId() + ",";
                }
            }
            // If no merchant is set to pickup, the selectMchIds key is left out entirely.
            if (StringUtils.isNotBlank(ids)) {
                ids = ids.substring(0, ids.length() - 1);
                valueMap.put("selectMchIds", ids);
            }
        }

        Call<ApiResponse<ConfirmOrder>> call = ApiFactory.getShopAPI()
                .confirmOrderFromGoodDetail(path, valueMap);

        call.enqueue(new CallBackAsCode<ApiResponse<ConfirmOrder>>() {
            @Override
            public void onSuc(Response<ApiResponse<ConfirmOrder>> response) {
                try {
                    ApiResponse<ConfirmOrder> body = response.body();
                    ConfirmOrder confirmOrder = body.getData();
                    if (confirmOrder != null) {
                        // Merge rule: when the new order has as many merchants as the old one, the
                        // user's invoice fields, note and express choice are copied across by
                        // index. When the counts differ, the new order is taken as it is and those
                        // entries are lost.
                        if (ConfirmOrderActivity.this.confirmOrder != null && ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList().size() == confirmOrder
                                .getMerchantOrderList().size()) {
                            // The old list is captured before the field is replaced, so the loop
                            // can still read what the user entered.
                            List<ConfirmOrder.MerchantOrderListBean> list = ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList();
                            ConfirmOrderActivity.this.confirmOrder = confirmOrder;
                            for (int i = 0; i < list.size(); i++) {
                                ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList().get(i).setNeedInvoice(list.get(i).isNeedInvoice());
                                ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList().get(i).setTypeInvoice(list.get(i).getTypeInvoice());
                                ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList().get(i).setTypeContentInvoice(list.get(i).getTypeContentInvoice());
                                ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList().get(i).setEmailInvoice(list.get(i).getEmailInvoice());
                                ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList().get(i).setNameInvoice(list.get(i).getNameInvoice());
                                ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList().get(i).setNumInvoice(list.get(i).getNumInvoice());
                                ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList().get(i).setMessage(list.get(i).getMessage());
                                ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList().get(i).setCustomizeExpressType(list.get(i).getCustomizeExpressType());
                                ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList().get(i).setDeliverExpress(list.get(i).getDeliverExpress());
                            }

                        } else {
                            ConfirmOrderActivity.this.confirmOrder = confirmOrder;
                        }
                        // Redraws the hint and the whole screen from the merged order. initData
                        // also calls setAddr with the address the server returned.
                        isShowHint();
                        initData();
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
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

    /**
     * 刷新运费用的
     *
     * @param addrersId
     */
    public void goodSureorderCar(String addrersId) {
        // Builds the same comma-joined list of pickup merchants as goodSureorder. Here it is
        // always passed to the request, and it stays an empty string when no merchant is set to
        // pickup.
        String ids = "";
        if (confirmOrder != null && confirmOrder.getMerchantOrderList() != null && confirmOrder.getMerchantOrderList().size() > 0) {
            List<ConfirmOrder.MerchantOrderListBean> lists = confirmOrder.getMerchantOrderList();
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getCustomizeExpressType() == 2) {
                    ids += lists.get(i).getMerchantId() + ",";
                }
            }
            if (StringUtils.isNotBlank(ids)) {
                ids = ids.substring(0, ids.length() - 1);
            }
        }

        Call<ApiResponse<ConfirmOrder>> call = ApiFactory.getShopAPI()
                .confirmOrderFromCar(cartIds, addrersId, ids);

        call.enqueue(new CallBackAsCode<ApiResponse<ConfirmOrder>>() {
            @Override
            public void onSuc(Response<ApiResponse<ConfirmOrder>> response) {
                // This callback has no try block, so an error while reading the body is not caught
                // here. The merge rule is the same as in goodSureorder.
                ApiResponse<ConfirmOrder> body = response.body();
                ConfirmOrder confirmOrder = body.getData();
                if (confirmOrder != null) {
                    if (ConfirmOrderActivity.this.confirmOrder != null && ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList().size() == confirmOrder
                            .getMerchantOrderList().size()) {
                        List<ConfirmOrder.MerchantOrderListBean> list = ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList();
                        ConfirmOrderActivity.this.confirmOrder = confirmOrder;
                        for (int i = 0; i < list.size(); i++) {
                            ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList().get(i).setNeedInvoice(list.get(i).isNeedInvoice());
                            ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList().get(i).setTypeInvoice(list.get(i).getTypeInvoice());
                            ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList().get(i).setTypeContentInvoice(list.get(i).getTypeContentInvoice());
                            ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList().get(i).setEmailInvoice(list.get(i).getEmailInvoice());
                            ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList().get(i).setNameInvoice(list.get(i).getNameInvoice());
                            ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList().get(i).setNumInvoice(list.get(i).getNumInvoice());
                            ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList().get(i).setMessage(list.get(i).getMessage());
                            ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList().get(i).setCustomizeExpressType(list.get(i).getCustomizeExpressType());
                            ConfirmOrderActivity.this.confirmOrder.getMerchantOrderList().get(i).setDeliverExpress(list.get(i).getDeliverExpress());
                        }
                    } else {
                        ConfirmOrderActivity.this.confirmOrder = confirmOrder;
                    }
                    isShowHint();
                    // Redraws the screen from the merged order, as the single-product refresh
                    // does.
                    initData();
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

    /**
     * 来自商品详情
     */
    public void shopcarSubmitSingle(ShopCarSubmitJsonBean shopCarSubmitJsonBean) {
        // The single-product submit sends the product id, quantity and item id as query values,
        // and the merchant settings and address in the JSON body.
        final Map<String, Object> valueMap = new HashMap<>();

        String itemId = StringUtils.getString(goodInfo.getItemId());

        valueMap.put("productId", goodInfo.getGoodId());
        valueMap.put("quantity", goodInfo.getQuantity());
        valueMap.put("itemId", itemId);


        String jsonBean = GsonUtil.toJson(shopCarSubmitJsonBean);
        // The bean is serialized to JSON and sent as a UTF-8 application/json body.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonBean);
        call = ApiFactory.getShopAPI().submitGoodOrder(path, valueMap, body);

        call.enqueue(new CallBackAsCode<ApiResponse<OneBean>>() {
            @Override
            public void onSuc(Response<ApiResponse<OneBean>> response) {
                try {
                    String code = response.body().getCode();
                    // A response code of 110101 returns without reading data or opening payment.
                    // Any other code goes on. A null code would throw and end in the catch below.
                    if(code.equals("110101")){
                        return;
                    }

                    OneBean data = response.body().getData();
                    // Keeps the ids the payment requests need: uniqueNo for WeChat and standard
                    // Alipay, orderId for points and second-hand payment.
                    uniqueNo = data.uniqueNo;
                    orderId = data.orderId;
                    displayWxpay = data.displayWxpay;//微信
                    displayAlipay = data.displayAlipay;//支付宝

                    // A points order with no cash due is settled directly by order id. No payment
                    // popup opens, and the screen closes after success.
                    if (orderVariety == 3 && confirmOrder.getTotalPrice() <= 0) {
                        // Reassigns the shared call field so onDestroy cancels this settlement
                        // request as well.
                        call = ApiFactory.getShopAPI().shopIntegarlPay(orderId);
                        call.enqueue(new CallBackAsCode<ApiResponse<String>>() {
                            @Override
                            public void onSuc(Response<ApiResponse<String>> response) {
                                try {
                                    EventBus.getDefault().post(new RefIntegralEvent());
                                    MyToast.show("兑换成功！");
                                    finish();
                                } catch (Exception e) {
                                    Logger.e(Log.getStackTraceString(e));
                                }
                            }

                            @Override
                            public void onFail(String code, String msg) {
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
                        return;
                    }

                    // Every other successful submission opens the payment popup with the order's
                    // cash total.
                    showPayWindow();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onFinish() {
                Logger.e("jieshu");

            }
        });
    }

    /**
     * 来自购物车
     */
    public void shopcarSubmit(ShopCarSubmitJsonBean shopCarSubmitJsonBean) {
        // The cart submit identifies its items by cartIds alone. It has no response-code check and
        // no points-only branch, so success always opens the payment popup.
        String jsonBean = GsonUtil.toJson(shopCarSubmitJsonBean);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonBean);
        call = ApiFactory.getShopAPI().submitCarOrder(cartIds, body);

        call.enqueue(new CallBackAsCode<ApiResponse<OneBean>>() {
            @Override
            public void onSuc(Response<ApiResponse<OneBean>> response) {
                try {
                    OneBean data = response.body().getData();
                    uniqueNo = data.uniqueNo;
                    orderId = data.orderId;
                    displayWxpay = data.displayWxpay;//微信
                    displayAlipay = data.displayAlipay;//支付宝
                    showPayWindow();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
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

    private void paySucessIntent() {
        // If the user is no longer logged in, the login screen opens and no order events are sent.
        if (!UserDao.checkUserIsLogin()) {
            showLoginDialog();
            return;
        }
        if (payUtils != null)
            payUtils.closePop();
        // Notifies other screens first, before the branches below either close this one or
        // schedule navigation away from it.
        EventBus.getDefault().post(new CheckSelectAddrEvent());
        // A points order shows a toast and closes this screen without navigating anywhere.
        if (orderVariety == 3) {
            EventBus.getDefault().post(new RefIntegralEvent());
            MyToast.show("兑换成功！");
            finish();
            return;
        }

        EventBus.getDefault().post(new MyOrderEvent());
        // Posts the order refresh event, then after 500 ms moves to the next screen. This activity
        // stays open and onDestroy removes the pending runnable.
        handler.postDelayed(runnable, 500);

    }


    private void showLoginDialog() {
        startActivity(new Intent(act, LoginAndRegisterActivity.class));
    }

    /**
     * Created during construction on the main thread, so the runnable runs on the UI thread.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isLive) {
                startActivity(new Intent(act, LivePlayerActivity.class));
            } else {
                // Opens the main screen with MainSwitch set to 3.
                intent = new Intent(act, MainActivity.class);
                intent.putExtra("MainSwitch", 3);
                startActivity(intent);
            }
        }
    };

    /**
     * 微信支付
     */
    public void payWx() {
        // Asks the server for signed WeChat Pay parameters by uniqueNo and passes the seven values
        // to openWx in the order the call lists them.
        Call<ApiResponse<Map<String, String>>> call = ApiFactory.getShopAPI().shopweChatPay_un(uniqueNo);
        call.enqueue(new CallBackAsCode<ApiResponse<Map<String, String>>>() {
            @Override
            public void onSuc(Response<ApiResponse<Map<String, String>>> response) {
                try {
                    Map<String, String> data = response.body().getData();
                    payUtils.openWx(data.get("appid"), data.get("partnerid"), data.get("prepayid"), data.get("package"), data.get("noncestr"), data
                            .get("timestamp"), data.get("sign"));
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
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

    /**
     * 支付宝支付
     */
    public void payZhifubao() {
        // Second-hand goods pay through the path-specific Alipay request by orderId. It is held in
        // a local variable, not in the call field.
        if (isSecondGood) {
            Call<ApiResponse<String>> call = ApiFactory.getShopAPI().shopAliPay_or(path, orderId);
            call.enqueue(new CallBackAsCode<ApiResponse<String>>() {
                @Override
                public void onSuc(Response<ApiResponse<String>> response) {

                    try {
                        String data = response.body().getData();
                        payUtils.openZfb(data, act);
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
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
            // Other goods use uniqueNo, with the points route for order type 3. The request is
            // stored in call, so onDestroy can cancel it.
            if (orderVariety == 3) {
                call = ApiFactory.getShopAPI().shopIntegarlAliPay_un(uniqueNo);
            } else {
                call = ApiFactory.getShopAPI().shopAliPay_un(uniqueNo);
            }
            call.enqueue(new CallBackAsCode<ApiResponse<String>>() {
                @Override
                public void onSuc(Response<ApiResponse<String>> response) {
                    try {
                        String data = response.body().getData();
                        // The returned string is handed to openZfb unchanged.
                        payUtils.openZfb(data, act);
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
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
     * 设置地址至头部
     *
     * @param address
     */
    public void setAddr(AddressEntity address) {
        if (address != null) {
            // Stores the id that submission, refresh and the address event check all read.
            addressId = address.getAddressId();
            String addrper = address.getConsigneeName();
            String addrnum = address.getConsigneeMobile();
            String addraddr = address.getConsigneeArea();
            String addrinfo = address.getConsigneeAddress();
            Logger.e("收货地址:" + addressId);
            // Also saves the chosen address id through UserDao.
            UserDao.setAddr(addressId);
            rl_address.setVisibility(View.VISIBLE);
            rl_empty_address.setVisibility(View.GONE);
            tv_name.setText(getResources().getString(R.string.receiver)+addrper);
            tv_mobile.setText(StringUtils.getString(addrnum));
            tv_address.setText(getResources().getString(R.string.address)+addraddr + "," + addrinfo);
            // The hint line is shown only when the address reports isUpdate as false.
            tv_address_hint.setVisibility(address.isUpdate() ? View.GONE : View.VISIBLE);
        } else {
            // A null address clears the stored address and shows the empty-address row. The
            // addressId field keeps its previous value.
            UserDao.setAddr("");
            rl_address.setVisibility(View.GONE);
            rl_empty_address.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 支付成功关闭购物车界面
     *
     * @param event
     */
    public void onEventMainThread(PaySuccessEvent event) {
        // Delivered on the main thread by EventBus, so the UI work in paySucessIntent is allowed
        // here.
        paySucessIntent();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the whole window's alpha. It is set to 0.5 while the delivery picker is open and
        // back to 1 when the picker closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

}
