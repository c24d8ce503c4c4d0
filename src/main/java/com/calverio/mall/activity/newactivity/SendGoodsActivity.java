/*
 * Lets a seller ship an order by choosing a courier company, entering or scanning a waybill
 * number, and submitting both. Intent extras select the variant: isSecond switches both the
 * company list and the ship call to their second-hand forms, and isSameCity hides the self-pickup
 * shortcut. The company list loads from initData and builds the picker. The picker sets
 * companyCode, the scanner fills the number field, and the send button checks both before calling
 * sendGoods. A successful send, or a finished self-pickup screen, reports result code 106 to the
 * caller and closes this screen.
 */
package com.calverio.mall.activity.newactivity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.Company;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyEditTextView;
import com.calverio.mall.view.MyFzlthTextView;
import com.pickerview.OptionsPopupWindow;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 卖家发货
 */
public class SendGoodsActivity extends BaseTitleActivity {

    private Context context;
    /**
     * Stays null until the company list arrives; the choose_rl handler checks this.
     */
    OptionsPopupWindow expressOptions;
    /**
     * Picker labels, added in the same order as companies, so a picked position indexes both
     * lists.
     */
    private ArrayList<String> expressOptionsItems = new ArrayList<>();
    /**
     * Code of the chosen company. It stays null until the user picks one, and sending is refused
     * while it is blank.
     */
    private String companyCode;
    private List<Company> companies;
    private boolean isSecond,isSameCity;
    private String expressCode;
    private String orderId;
    @BindView(R.id.name_tv)
    MyFzlthTextView nameTv;
    @BindView(R.id.choose_rl)
    RelativeLayout chooseRl;
    @BindView(R.id.number_et)
    MyEditTextView numberEt;
    @BindView(R.id.sys_iv)
    ImageView sysIv;
    @BindView(R.id.send_goods_tv)
    MyFzlthTextView sendGoodsTv;
    /**
     * Request code for the scanner; the self-pickup screen uses the literal 106 instead.
     */
    private int REQUEST_CODE_SCAN = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderId = getIntent().getStringExtra("orderId");
        // Both flags default to false when the extra is absent, which selects the regular-order,
        // non-same-city variant.
        isSecond = getIntent().getBooleanExtra("isSecond", false);
        isSameCity = getIntent().getBooleanExtra("isSameCity", false);
        setContentView(R.layout.activity_send_goods);
    }

    @Override
    public void initData() {
        super.initData();
        getCompanyList();
    }

    private void getCompanyList() {

        // The list is prepared here, but a successful reply replaces it with the server's list.
        if (companies == null) {
            companies = new ArrayList<>();
        } else {
            companies.clear();
        }

        ApiFactory.getShopAPI()
                .getCompanyList(isSecond?"idle":"order")
                .enqueue(new CallBackAsCode<ApiResponse<List<Company>>>() {

                    @Override
                    public void onSuc(Response<ApiResponse<List<Company>>> response) {
                        // If the request fails, initOptions never runs, the picker stays null, and
                        // tapping choose_rl does nothing.
                        companies = response.body().getData();
                        initOptions();
                    }


                    @Override
                    public void onFail(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void initOptions() {
        expressOptions = new OptionsPopupWindow(this);
        // Example: companies [A, B] gives items ["A", "B"], so a pick of options1 = 1 shows B's
        // name and stores B's code.
        for (int i = 0; i < companies.size(); i++) {
            expressOptionsItems.add(companies.get(i).getName());
        }
        expressOptions.setPicker(expressOptionsItems);
        expressOptions.setTitle("选择快递公司");
        // The first company is preselected when the picker opens.
        expressOptions.setSelectOptions(0);

        expressOptions.setOnOptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String orderStateString = companies.get(options1).getName();
                companyCode = companies.get(options1).getCode();
                nameTv.setText(orderStateString);
                // Shows the picked name in the default text color.
                nameTv.setTextColor(getResources().getColor(R.color.text_default_color));
            }

        });
    }

    @Override
    public void initView() {
        super.initView();
        context = this;
        ButterKnife.bind(this);

        setTopTxt("发货");

        // The self-pickup shortcut appears only for orders that are not same-city; its outcome
        // returns through onActivityResult with request code 106.
        if (!isSameCity){
            setRightImg(R.drawable.zit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SendGoodsByMySelfActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("isSecond", isSecond);
                    startActivityForResult( intent,106);
                }
            });
            // Gives the icon-only button a spoken label for accessibility.
            getRightImg().setContentDescription("自提");
        }

    }

    @OnClick({R.id.choose_rl, R.id.sys_iv, R.id.send_goods_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose_rl:
                // 快递公司列表尚未加载完成时不弹出选择框
                if (expressOptions != null) {
                    expressOptions.showAtLocation(nameTv, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.sys_iv:
                // Storage and camera must both be granted before the scanner opens.
                requestLocationPermissions();
                break;
            case R.id.send_goods_tv:
                expressCode = numberEt.getText().toString();
                // Needs both a chosen company and a non-blank waybill number. The first one
                // missing shows a toast, and nothing is sent.
                if (!StringUtils.isNotBlank(companyCode)) {
                    MyToast.show(context, "请选择快递公司！");
                    return;
                }
                if (!StringUtils.isNotBlank(expressCode)) {
                    MyToast.show(context, "请输入运单号！");
                    return;
                }
                sendGoods();
                break;
        }
    }

    private void requestLocationPermissions() {
        RxPermissions rxPermission = new RxPermissions(this);
        // Requests both permissions together; the consumer receives true only when every one of
        // them was granted.
        rxPermission.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            goToSaoyiSao();
                        } else {
                            MyToast.show(context, "未能获得所需权限");
                        }
                    }
                });
    }

    private void sendGoods() {
        ApiFactory.getShopAPI()
                .sendGoods(isSecond?"idle/seller/":"", orderId, companyCode, expressCode)
                .enqueue(new CallBackAsCode<ApiResponse>() {

                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        MyToast.show(context, "发货成功");
                        // Result code 106 tells the caller the order was shipped; the same code is
                        // passed on when the self-pickup screen finishes.
                        setResult(106);
                        hintKeyboard();
                        finish();
                    }

                    // A failed send shows nothing here, and the screen stays open.
                    @Override
                    public void onFail(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**处理扫描结果（在界面上显示）*/
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (null != data) {

                // The scanner returns the decoded text under "codedContent", and it replaces
                // whatever was typed in the number field.
                String result = data.getStringExtra("codedContent");
                numberEt.setText(result);
                Logger.e("扫描结果：" + result);
            }
        }else if (requestCode == 106 && resultCode != Activity.RESULT_CANCELED) {
            setResult(106);
            finish();
        }

    }
    public void goToSaoyiSao() {
        Intent intent = new Intent(context, CaptureActivity.class);
        /*ZxingConfig是配置类  可以设置是否显示底部布局，是否播放提示音  震动等
         * */

        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);//是否播放扫描声音
        config.setShake(true);//是否震动
        config.setShowbottomLayout(false);//底部布局（包括闪光灯和相册）
        config.setDecodeBarCode(true);//是否识别条形码
        config.setFullScreenScan(false);//是否全屏扫描
        config.setReactColor(R.color.color58668A);//设置扫描框四个角的颜色
        config.setFrameLineColor(R.color.color58668A);//设置扫描框边框颜色
        config.setScanLineColor(R.color.color58668A);//设置扫描线的颜色
        // The scanner reads its settings from this extra, and its answer returns to
        // onActivityResult under REQUEST_CODE_SCAN (101).
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name matches the one ended in onPause, so the analytics agent pairs start and
        // end for this screen.
        MobclickAgent.onPageStart("发货");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发货");
        MobclickAgent.onPause(this);
    }
}
