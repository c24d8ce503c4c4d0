/*
 * Shows after-sales details for a whole order. initView reads OrderId and a serialized MyOrderBean
 * from the Intent, and adds a dial button when the bean carries a service phone. initData sends
 * one request by orderId, and the success callback stores the ProductListBean and calls setData.
 * setData lists the order bean's products, not anything from the response, and writes the refund
 * status label and text.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calverio.mall.R;
import com.calverio.mall.adapter.MyOrderItemAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.MyOrderBean;
import com.calverio.mall.bean.newshop.ProductListBean;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.MyFzlthTextView;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Response;

/**
 * 描述：售后详情
 */
public class ApplyServiceInfoAllActivity extends BaseTitleActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.type_tv)
    MyFzlthTextView typeTv;
    @BindView(R.id.content_tv)
    MyFzlthTextView contentTv;

    ProductListBean productListBean;
    /**
     * The OrderBean extra must be present: initView reads its service phone and initRecyclerView
     * takes its product list.
     */
    MyOrderBean orderBean;
    String orderId;
    private MyOrderItemAdapter adapter;
    int refundStatusVal;
    String refundStatusTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_service_info_all);
    }

    /**
     * One asynchronous request by orderId. Failure shows the returned code in red, and success
     * stores the body's data and calls setData.
     */
    private void getServiceInfo() {
        ApiFactory.getShopAPI()
                .getApplyPrepareServiceDetails(orderId)
                .enqueue(new CallBackAsCode<ApiResponse<ProductListBean>>() {
                    @Override
                    public void onFail(String code, String msg) {
                        typeTv.setTextColor(getResources().getColor(R.color.red_main));
                        typeTv.setText(code);
                    }

                    @Override
                    public void onSuc(Response<ApiResponse<ProductListBean>> response) {
                        productListBean = response.body().getData();
                        setData();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Builds a new layout manager and adapter on each call, with rows taken from orderBean rather
     * than from the response.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyOrderItemAdapter(orderBean.getProductList());
        recyclerView.setAdapter(adapter);
    }

    private void setData() {
        // The list is built before the null check, so the products still appear when the response
        // data is missing and the error text is shown.
        initRecyclerView();
        if (productListBean != null) {
            refundStatusVal = productListBean.getRefundStatusVal();//退款状态
            refundStatusTxt = productListBean.getRefundStatusTxt();
            // Same mapping as the single-product screen: only codes 5, 9 and 10 change typeTv, and
            // any other code leaves it unchanged.
            switch (refundStatusVal) {
                case 5:
                    typeTv.setTextColor(getResources().getColor(R.color.red_main));
                    typeTv.setText("售后处理中");
                    break;
                case 9:
                    typeTv.setTextColor(getResources().getColor(R.color.red_main));
                    typeTv.setText("售后申请失败");
                    break;
                case 10:
                    typeTv.setTextColor(getResources().getColor(R.color.jinse2));
                    typeTv.setText("已退款");
                    break;
            }
            // The status text is passed through StringUtils.getString before display.
            contentTv.setText(StringUtils.getString(refundStatusTxt));
        } else {
            typeTv.setTextColor(getResources().getColor(R.color.red_main));
            typeTv.setText("获取数据出错");
        }
    }

    @Override
    public void initData() {
        super.initData();
        getServiceInfo();
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        setTopTxt("售后详情");
        orderId = getIntent().getStringExtra("OrderId");
        orderBean = (MyOrderBean) getIntent().getSerializableExtra("OrderBean");
        // Declared final so the click listener can capture it; the button, its label and its tint
        // are added only when the number is not blank.
        final String customerHotline = orderBean.getServiceTel();
        if (StringUtils.isNotBlank(customerHotline)) {
            setRightImg(R.drawable.lxsj, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerHotline));
                    startActivity(intent);
                }
            });
            getRightImg().setContentDescription("电话");
            UIHelper.tintDrawableBlue(getRightImg());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and page start use the same page name so the analytics can pair them.
        MobclickAgent.onPageEnd("售后详情");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("售后详情");
        MobclickAgent.onResume(this);
    }
}
