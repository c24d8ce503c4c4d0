/*
 * Shows the after-sales (refund) details for one product. initView binds the views and reads the
 * Intent extras, and initData starts one of two asynchronous detail requests, chosen by isSecond.
 * The success callback stores the returned ProductListBean and calls setData, which fills the
 * price, quantity, promotion and refund-status views and then reveals the item row. The bean and
 * the refund status fields are shared state: the callback writes them and setData reads them. Page
 * timing is reported to Umeng analytics in onResume and onPause.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calverio.mall.R;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.ProductListBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Response;

/**
 * 描述：售后详情
 */
public class ApplyServiceInfoActivity extends BaseTitleActivity {

    /**
     * ButterKnife.bind in initView fills the views below through
     * ApplyServiceInfoActivity_ViewBinding; they are null before that call and again after unbind.
     */
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_cu)
    TextView tvCu;
    @BindView(R.id.specification_tv)
    TextView specificationTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.ll_item)
    LinearLayout llItem;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    /**
     * Holds the data of the latest successful response; setData treats null as an error and shows
     * a message instead of the item.
     */
    ProductListBean productListBean;
    String productID;
    String customerHotline;
    private String orderId;
    /**
     * Read from the isSecond extra, defaulting to false; true queries by orderId and adds no dial
     * button, false queries by productID.
     */
    private boolean isSecond;
    /**
     * Copies of the refund status code and text taken from the bean on each setData run.
     */
    int refundStatusVal;
    String refundStatusTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the layout is set here; binding the views and reading the extras are left to
        // initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_service_info);
    }

    /**
     * Sends one asynchronous request and does not retry; its callbacks write to bound views, so
     * ButterKnife.bind must already have run, and onFinish does nothing in either branch.
     */
    private void getServiceInfo() {
        if (isSecond) {
            // orderId is wrapped with StringUtils.getString here, while the other branch passes
            // productID as it is.
            ApiFactory.getShopAPI()
                    .getSecondApplyServiceDetails(StringUtils.getString(orderId))
                    .enqueue(new CallBackAsCode<ApiResponse<ProductListBean>>() {
                        @Override
                        public void onFail(String code, String msg) {
                            // On failure the returned code is shown in red in the status view, and
                            // the item row keeps the GONE state set in initView.
                            typeTv.setTextColor(getResources().getColor(R.color.red_main));
                            typeTv.setText(code);
                        }

                        @Override
                        public void onSuc(Response<ApiResponse<ProductListBean>> response) {
                            // The payload may be null; setData then shows its error text rather
                            // than filling the row.
                            productListBean = response.body().getData();
                            setData();
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        } else {
            ApiFactory.getShopAPI()
                    .getApplyServiceDetails(productID)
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
    }

    /**
     * Fills every item view from productListBean; when it is null only the red error text is set
     * and llItem stays hidden.
     */
    private void setData() {
        if (productListBean != null) {
            boolean isPromotion = productListBean.isPromotion();//是否促销
            final double mSalePrice = productListBean.getRefundOriginalPrice();//原价
            boolean IsEvent = productListBean.isRefundIsEvent();
            refundStatusVal = productListBean.getRefundStatusVal();//退款状态
            refundStatusTxt = productListBean.getRefundStatusTxt();
            String title = productListBean.getRefundTitle();
            titleTv.setText(productListBean.getProductName());
            GlideUtils.LoadImageView(this, productListBean.getProductImage(), image);

            String itemText = productListBean.getItemText();
            int variety = productListBean.getVariety();
            // Variety 2 forces isPromotion to true, but the icon test below also requires not
            // being variety 2, so for example variety 2 with an event gives drawable 0 and shows
            // no promotion icon.
            boolean isVarietyTwo = (variety == 2);
            if (isVarietyTwo) {
                isPromotion = true;
            }
            // Blank spec text leaves specificationTv with whatever it already shows.
            if (StringUtils.isNotBlank(itemText)) {
                specificationTv.setText(itemText);
            }

            final double RealPrice = productListBean.getRefundPrice();//现价
            priceTv.setText(StringUtils.getPrice(RealPrice));
            // Strike-through styling is applied on every call, but tvPrice2 only becomes visible
            // for event items, where it carries the original price.
            tvPrice2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvPrice2.getPaint().setAntiAlias(true);

            // Event items show the title line, a red current price and the struck original price;
            // all others use the neutral price colour and clear the title icon, and both extra
            // views are hidden.
            if (IsEvent) {
                titleTv.setCompoundDrawablesWithIntrinsicBounds(isPromotion && !isVarietyTwo ? R.drawable.cuxiao : 0, 0, 0, 0);
                tvCu.setText(StringUtils.getString(title));
                priceTv.setTextColor(AppContext.getInstance().getResources().getColor(R.color.red_main));
                tvPrice2.setText(StringUtils.getPrice(mSalePrice));
                tvPrice2.setVisibility(View.VISIBLE);
                tvCu.setVisibility(View.VISIBLE);
            } else {
                priceTv.setTextColor(AppContext.getInstance().getResources().getColor(R.color.color505972));
                titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvPrice2.setVisibility(View.GONE);
                tvCu.setVisibility(View.GONE);
            }

            String count = String.valueOf(productListBean.getQuantity());
            // For a quantity of 3 the view shows ×3.
            countTv.setText("×" + count);

            // Only codes 9, 5 and 10 set a label and colour; any other value leaves typeTv as it
            // was, while contentTv below is still filled.
            switch (refundStatusVal) {
                case 9:
                    typeTv.setTextColor(getResources().getColor(R.color.red_main));
                    typeTv.setText("售后申请失败");
                    break;
                case 5:
                    typeTv.setTextColor(getResources().getColor(R.color.red_main));
                    typeTv.setText("售后处理中");
                    break;
                case 10:
                    typeTv.setTextColor(getResources().getColor(R.color.jinse2));
                    typeTv.setText("已退款");
                    break;
            }
            contentTv.setText(refundStatusTxt);
            // Revealed only here, so the row stays hidden until a non-null response has been
            // rendered.
            llItem.setVisibility(View.VISIBLE);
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

    /**
     * Binds the views first and then reads the extras; getServiceInfo depends on productID,
     * orderId and isSecond being set here.
     */
    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        productID = getIntent().getStringExtra("ProductID");
        customerHotline = getIntent().getStringExtra("CustomerHotline");
        orderId = getIntent().getStringExtra("OrderId");
        isSecond = getIntent().getBooleanExtra("isSecond", false);
        llItem.setVisibility(View.GONE);
        setTopTxt("售后详情");
        // The dial button is added only on the non-second path; a click with a blank hotline does
        // nothing, otherwise it opens the dialer prefilled with the number without placing the
        // call.
        if (!isSecond) {
            setRightImg(R.drawable.lxsj, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isNotBlank(customerHotline)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerHotline));
                        startActivity(intent);
                    }
                }
            });
            // Gives the icon-only button a spoken label for accessibility services.
            getRightImg().setContentDescription("电话");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and page start use the same page name as onResume, so the analytics can pair
        // them into one visit.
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
