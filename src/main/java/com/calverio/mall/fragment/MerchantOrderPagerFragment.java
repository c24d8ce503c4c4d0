/*
 * Shows one status page of a merchant's orders as a vertical list with pull-to-refresh and paging.
 * The MainCategory id from the arguments chooses the status. Each time the page becomes visible,
 * and each time the ship screen returns, a refresh is started after a 200ms delay. Every request
 * takes a new requestSeq number, and only the newest one's reply changes the list, the footer or
 * refreshPending. Child buttons on an order start shipping, show logistics, or open a chat with
 * the buyer.
 */
package com.calverio.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.LogisticsInfoActivity;
import com.calverio.mall.activity.newactivity.SendGoodsActivity;
import com.calverio.mall.activity.newactivity.SendGoodsByMySelfActivity;
import com.calverio.mall.adapter.MerchantOrderAdapter;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.MainCategory;
import com.calverio.mall.bean.newshop.MyOrderBean;
import com.calverio.mall.im.ChatActivity;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

//我的订单的每一页

public class MerchantOrderPagerFragment extends BaseFragment {
    public static final String MAINID = "MAINID";
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which sets
     * recyclerView and refresh back to null.
     */
    Unbinder unbinder;
    MainCategory mainCategory;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullRefreshLayout refresh;
    MerchantOrderAdapter merchantOrderAdapter;
    List<MyOrderBean> myOrderBeans;
    /**
     * Next page to request; reset to 0 by refreshData and advanced by each non-empty page.
     */
    private int index;
    private FragmentActivity act;
    boolean isRefresh;
    /**
     * Increased for every request, refresh or load-more, so any newer request makes older replies
     * stale.
     */
    private int requestSeq;
    /**
     * True from sending a refresh until its reply finishes; loadMoreData sends nothing while it is
     * set.
     */
    private boolean refreshPending;

    public static MerchantOrderPagerFragment newInstance(MainCategory mainCategory) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(MAINID, mainCategory);
        MerchantOrderPagerFragment fragment = new MerchantOrderPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pull_recyle_layout;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //用户刷新的时候，isRefresh=true，index=0
                refreshData();
            }
        });
        merchantOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);
        merchantOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        merchantOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyOrderBean myOrderBean = (MyOrderBean) adapter.getData().get(position);
                Intent intent = null;
                switch (view.getId()) {
                    case R.id.pj_tv: //发货
                        // Same-city fast orders open the self-delivery screen, other orders the
                        // normal ship screen. Request code 106 makes onActivityResult refresh this
                        // page when either one returns.
                        intent = new Intent(act, myOrderBean.isSameCityFast() ? SendGoodsByMySelfActivity.class : SendGoodsActivity.class);
                        intent.putExtra("orderId", myOrderBean.getOrderId());
                        intent.putExtra("isSameCityFast", myOrderBean.isSameCityFast());
                        intent.putExtra("isSameCity", myOrderBean.isSameCity());
                        startActivityForResult(intent, 106);
                        break;

                    case R.id.ckwl_tv: //查看物流
                        intent = new Intent(act, LogisticsInfoActivity.class);
                        intent.putExtra("orderNo", myOrderBean.getOrderNo());
                        startActivity(intent);
                        break;

                    case R.id.lxsj_tv: //联系买家
                        // Repeated quick taps are ignored, so only one chat screen opens.
                        if (NetUtil.isFastDoubleClick()) {
                            return;
                        }
                        String imId = myOrderBean.getBuyerCustomerId();
                        // A chat opens as seller only when the buyer's id is not blank; otherwise
                        // the tap does nothing.
                        if (StringUtils.isNotBlank(imId)) {
                            intent = new Intent(act, ChatActivity.class);
                            intent.putExtra("authorId", imId);
                            intent.putExtra("isSeller", true);
                            startActivity(intent);
                        }
                        break;

                }
            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initRecyclerView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Refreshes whatever resultCode the ship screen returns.
            case 106: //发货页返回后刷新
                refreshData();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mainCategory = (MainCategory) getArguments().getSerializable(MAINID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        act = getActivity();
        View view = inflater.inflate(getLayoutId(), null, false);
        // Binding must happen before initView, because initRecyclerView uses the bound
        // recyclerView.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initLisenter();
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            // Every time the page becomes visible it reloads from page 0, not only the first time.
            refreshData();
        }
        super.onFragmentVisibleChange(isVisible);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRecyclerView() {
        merchantOrderAdapter = new MerchantOrderAdapter(act);
        merchantOrderAdapter.setLoadMoreView(new MyLoadMoreView());
        // This view shows whenever the adapter's list is empty, including after an empty refresh.
        merchantOrderAdapter.setEmptyView(View.inflate(act, R.layout.empty_order_layout, null));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(merchantOrderAdapter);
    }

    private void refreshData() {
        // The reset and the request run 200ms later on the main thread through the list view.
        // isRefresh and index are only changed when the request is actually sent.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefresh = true;
                index = 0;
                getOrderList();
            }
        }, 200);
    }

    private void loadMoreData() {
        if (refreshPending) {
            // Returns without a request or any adapter call while a refresh is pending.
            return;
        }
        isRefresh = false;
        getOrderList();
    }

    private void getOrderList() {
        if (mainCategory != null) {
            // Created on first use and then reused. A refresh clears it in place and does not
            // replace it.
            if (myOrderBeans == null) {
                myOrderBeans = new ArrayList<>();
            }

            int posi = -1;
            // Maps category ids "1" to "5" to positions 0 to 4. Any other id leaves -1, matches no
            // case below, and sends no request, so refreshPending is not changed.
            switch (mainCategory.getId()) {
                case "1":
                    posi = 0;
                    break;
                case "2":
                    posi = 1;
                    break;
                case "3":
                    posi = 2;
                    break;
                case "4":
                    posi = 3;
                    break;
                case "5":
                    posi = 4;
                    break;
            }
            switch (posi) {
                case 0: //全部
                    getAllOrder("all");
                    break;

                case 1: //待发货
                    getAllOrder("unShip");
                    break;

                case 2: //待收货
                    getAllOrder("unReceive");
                    break;

                case 3: //已收货
                    getAllOrder("received");
                    break;

                case 4: //已完成
                    getAllOrder("completed");
                    break;
            }
        }
    }

    private void getAllOrder(String status) {
        // isRefresh is captured when the request is sent, and only the latest request's response
        // is applied.
        final int seq = ++requestSeq;
        final boolean refreshing = isRefresh;
        // A load-more clears the flag here; a refresh sets it until its reply finishes.
        refreshPending = refreshing;
        ApiFactory.getShopAPI().getMerchantOrder(status, index)
                .enqueue(new CallBackAsCode<ApiResponse<List<MyOrderBean>>>() {
                    @Override
                    public void onFail(String code, String message) {
                        // Only a load-more that is still the latest shows the footer failure. The
                        // toast with the error code shows for every failed request, stale ones
                        // too.
                        if (seq == requestSeq && !refreshing) {
                            merchantOrderAdapter.loadMoreFail();
                        }
                        MyToast.show(act, StringUtils.getString(code));
                    }

                    @Override
                    public void onSuc(Response<ApiResponse<List<MyOrderBean>>> response) {
                        if (seq != requestSeq) {
                            return;
                        }
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            try {
                                List<MyOrderBean> moreOrders = response.body().getData();
                                index++;
                                if (refreshing) {
                                    // A refresh empties the shared list before adding the new
                                    // page, so page 0 replaces the old orders in place.
                                    myOrderBeans.clear();
                                }
                                myOrderBeans.addAll(moreOrders);
                                // The same list object is handed back on every page, so both
                                // refreshes and appends go through setNewData.
                                merchantOrderAdapter.setNewData(myOrderBeans);
                                merchantOrderAdapter.loadMoreComplete();
                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }
                        } else {
                            // An empty refresh clears the list so the empty view shows. Either
                            // way, loadMoreEnd stops further paging.
                            if (refreshing) {
                                myOrderBeans.clear();
                                merchantOrderAdapter.notifyDataSetChanged();
                            }
                            merchantOrderAdapter.loadMoreEnd();
                        }

                    }

                    @Override
                    public void onFinish() {
                        if (seq != requestSeq) {
                            return;
                        }
                        refreshPending = false;
                        // refresh is null after unbind in onDestroyView, so a reply that arrives
                        // after the view is gone skips the spinner.
                        if (refresh != null) {
                            refresh.setRefreshing(false);
                        }
                    }
                });
    }
}
