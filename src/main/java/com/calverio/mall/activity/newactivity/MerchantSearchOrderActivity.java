/*
 * Lists a merchant's orders that match a search code, such as the decoded scan text
 * MerchantOrderActivity sends, with pull-to-refresh and paged loading. The code arrives in the
 * "searchCode" extra, and every request sends it to getMerchantOrderWithCode together with the
 * page counter index. loadMoreData and refreshData both end in getCodeOrder. They differ only in
 * the isRefresh flag, and refresh also resets index to 0; the response handler uses the flag to
 * decide between replacing and appending the shown orders. Row buttons open logistics details, a
 * chat with the buyer, or a shipping screen whose return triggers a refresh.
 */
package com.calverio.mall.activity.newactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.LogisticsInfoActivity;
import com.calverio.mall.adapter.MerchantOrderAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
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

import retrofit2.Call;
import retrofit2.Response;

/**
 * 商家搜索物流订单
 */

public class MerchantSearchOrderActivity extends BaseTitleActivity {
    public static final String MAINID = "MAINID";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullRefreshLayout refresh;
    Unbinder unbinder;
    private Activity act;
    /**
     * Next page to request, starting at 0. It advances only after a page returns orders, and it
     * goes back to 0 on refresh.
     */
    private int index;
    private String searchCode;
    /**
     * Created lazily by getOrderList and kept across pages. Each successful page is appended here,
     * and the whole list is handed to the adapter.
     */
    List<MyOrderBean> myOrderBeans;
    MerchantOrderAdapter merchantOrderAdapter;
    /**
     * Set just before each request and read by its callback. True replaces the list; false appends
     * to it and lets the adapter show a load-more failure.
     */
    boolean isRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pull_recyle_layout);
    }

    @Override
    public void initView() {
        super.initView();
        searchCode = getIntent().getStringExtra("searchCode");
        act = this;
        // Binding must come before initRecyclerView, which uses the bound recyclerView.
        unbinder = ButterKnife.bind(this);
        setTopTxt("搜索结果");
        initRecyclerView();
    }

    @Override
    public void initData() {
        super.initData();
        // The first page loads as a load-more with index 0, so it is appended to the still-empty
        // list.
        loadMoreData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // The adapter calls this when the list reaches its end, requesting the page at the current
        // index.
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
                MyOrderBean orderBean = (MyOrderBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ckwl_tv:
                        Intent intent = new Intent(act, LogisticsInfoActivity.class);
                        intent.putExtra("orderNo", orderBean.getOrderNo());
                        startActivity(intent);
                        break;
                    case R.id.lxsj_tv:
                        // Repeated quick taps are ignored so only one chat screen opens.
                        if (NetUtil.isFastDoubleClick()) {
                            return;
                        }
                        String cunstomerId = orderBean.getBuyerCustomerId();
                        if (StringUtils.isNotBlank(cunstomerId)) {
                            Intent imIntent = new Intent(act, ChatActivity.class);
                            imIntent.putExtra("authorId", cunstomerId);
                            imIntent.putExtra("isSeller", true);
                            startActivity(imIntent);
                        }
                        break;
                    case R.id.pj_tv:
                        // Same-city fast orders ship through SendGoodsByMySelfActivity, all others
                        // through SendGoodsActivity. Request code 106 makes onActivityResult
                        // refresh the list when the screen returns.
                        Intent pjIntent = new Intent(act, orderBean.isSameCityFast() ? SendGoodsByMySelfActivity.class : SendGoodsActivity.class);
                        pjIntent.putExtra("orderId", orderBean.getOrderId());
                        pjIntent.putExtra("isSameCityFast", orderBean.isSameCityFast());
                        pjIntent.putExtra("isSameCity", orderBean.isSameCity());
                        startActivityForResult(pjIntent, 106);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    private void refreshData() {
        // The request starts 200 ms later. The flag and page reset happen inside the runnable,
        // right before the request.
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
        isRefresh = false;
        getOrderList();
    }

    private void initRecyclerView() {
        merchantOrderAdapter = new MerchantOrderAdapter(act);
        merchantOrderAdapter.setLoadMoreView(new MyLoadMoreView());
        View emptyView = View.inflate(act, R.layout.empty_order_layout, null);
        merchantOrderAdapter.setEmptyView(emptyView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(merchantOrderAdapter);
    }

    /**
     * 获取订单列表
     */
    private void getOrderList() {
        if (myOrderBeans == null) {
            myOrderBeans = new ArrayList<>();
        }
        getCodeOrder(searchCode);
    }


    private void getCodeOrder(String searchCode) {
        // Example: after two non-empty pages index is 2, so the next load-more asks for page 2. A
        // refresh asks for page 0 and replaces whatever was shown.
        Call<ApiResponse<List<MyOrderBean>>> call = ApiFactory.getShopAPI().getMerchantOrderWithCode(searchCode, index);
        call.enqueue(new CallBackAsCode<ApiResponse<List<MyOrderBean>>>() {
            @Override
            public void onSuc(Response<ApiResponse<List<MyOrderBean>>> response) {
                List<MyOrderBean> dataList = response.body().getData();
                // A null or empty page means there are no more orders. On refresh the list is
                // emptied so the empty view appears, and in both modes the adapter stops offering
                // load-more.
                if (dataList != null && dataList.size() > 0) {
                    try {
                        // index advances before the list changes, so even if the adapter update
                        // throws, the next request asks for the following page.
                        index++;
                        if (isRefresh) {
                            myOrderBeans.clear();
                        }
                        myOrderBeans.addAll(dataList);
                        merchantOrderAdapter.setNewData(myOrderBeans);
                        merchantOrderAdapter.loadMoreComplete();
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }

                } else {
                    if (isRefresh) {
                        myOrderBeans.clear();
                        merchantOrderAdapter.notifyDataSetChanged();
                    }
                    merchantOrderAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFail(String code, String message) {
                // The adapter is told of the failure only for page loads, not refreshes. In both
                // cases the toast text is derived from the code, not the message.
                if (!isRefresh) {
                    merchantOrderAdapter.loadMoreFail();
                }
                MyToast.show(act, StringUtils.getString(code));
            }

            @Override
            public void onFinish() {
                // refresh is null once onDestroy has unbound the views, so a reply arriving after
                // the screen closed does not touch it.
                if (refresh != null)
                    refresh.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the shipping screen refreshes, whatever its result code.
        if (requestCode == 106) {
            refreshData();
        }
    }

}
