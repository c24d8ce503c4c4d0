/*
 * Shows a buyer's refund request for one order and lets the user accept or reject it. initView
 * sets up a horizontal image strip, reads orderId from the intent and requests the refund detail,
 * and fillData fills in the reason, the description and the images. If the request fails or
 * returns no data, the screen closes. Button clicks are ignored until the detail has loaded.
 * Accepting opens ReFundDialog and closes with result code 106 on its success callback; rejecting
 * calls the reject endpoint, shows the server's text and closes.
 */
package com.calverio.mall.activity.newactivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.PhotoViewPagerActivity;
import com.calverio.mall.adapter.ReFundImageAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.BuyerReFund;
import com.calverio.mall.dialog.ReFundDialog;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyFzlthTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class RefundActivity extends BaseTitleActivity {

    @BindView(R.id.tv_cause)
    MyFzlthTextView tvCause;
    @BindView(R.id.tv_content)
    MyFzlthTextView tvContent;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.tv_refund)
    MyFzlthTextView tvRefund;
    @BindView(R.id.tv_turndown)
    MyFzlthTextView tvTurndown;

    /**
     * Read from the "orderId" intent extra and passed to the detail, refund and reject calls.
     */
    private String orderId;
    /**
     * Null until the detail loads; onViewClicked returns early while it is null.
     */
    private BuyerReFund buyerReFund;
    ReFundImageAdapter adapter;
    /**
     * Kept so the item click can hand the full list to the photo viewer.
     */
    List<String> images;
    ReFundDialog dialog;

    private void getReFundDetail() {
        ApiFactory.getShopAPI()
                .getBuyerRefundDetail(orderId)
                .enqueue(new CallBackAsCode<ApiResponse<BuyerReFund>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<BuyerReFund>> response) {
                        // A response with null data reaches fillData as null, which closes the
                        // screen.
                        buyerReFund = response.body().getData();
                        fillData();
                    }

                    @Override
                    public void onFail(String code, String message) {
                        finish();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void fillData() {
        if (buyerReFund != null) {
            images = buyerReFund.getImageList();
            // Both a null list and an empty list hide the image strip.
            if (images != null && images.size() > 0) {
                adapter.setNewData(images);
                rvImages.setVisibility(View.VISIBLE);
            } else
                rvImages.setVisibility(View.GONE);
            tvCause.setText(StringUtils.getString(buyerReFund.getRefundReason()));
            tvContent.setText(StringUtils.getString(buyerReFund.getRefundDescription()));
        } else {
            finish();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the photo viewer on the whole image list, starting at the tapped position.
                PhotoViewPagerActivity.start(RefundActivity.this, view, position, (ArrayList<String>) images, false);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        setTopTxt("买家退款申请");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvImages.setLayoutManager(layoutManager);
        adapter = new ReFundImageAdapter(this);
        rvImages.setAdapter(adapter);
        // orderId must be read before getReFundDetail, which sends it.
        orderId = getIntent().getStringExtra("orderId");
        getReFundDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
    }

    @OnClick({R.id.tv_refund, R.id.tv_turndown})
    public void onViewClicked(View view) {
        // Fast repeat taps are dropped before anything else is checked.
        if (NetUtil.isFastDoubleClick()) {
            return;
        }
        if (buyerReFund == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_refund:
                // A new dialog is made on each tap and gets the loaded detail for this order.
                dialog = new ReFundDialog(this, orderId, buyerReFund);
                dialog.show();
                dialog.setOnReFundCallBack(new ReFundDialog.OnReFundCallBack() {
                    @Override
                    public void onSuccess() {
                        dialog.dismiss();
                        // The caller receives 106 only on the accept path; the reject path sets no
                        // result, so it returns the default result code.
                        setResult(106);
                        finish();
                    }
                });
                break;
            case R.id.tv_turndown:
                // On failure nothing happens, and the screen stays open so the user can try again.
                ApiFactory.getShopAPI()
                        .sellerRejectefund(orderId)
                        .enqueue(new CallBackAsCode<ApiResponse>() {
                            @Override
                            public void onSuc(Response<ApiResponse> response) {
                                MyToast.show(RefundActivity.this, StringUtils.getString(response.body().getText()));
                                finish();
                            }

                            @Override
                            public void onFail(String code, String message) {

                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                break;
        }
    }
}
