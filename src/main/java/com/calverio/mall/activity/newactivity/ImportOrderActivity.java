/*
 * Lists completed orders page by page with pull-to-refresh and load-more. refreshData and
 * loadMoreData set the page index and isRefresh flag before getOrderListReq, whose callback
 * replaces or extends the shared list. Tapping an order opens RelatedProductsActivity for that
 * order with request code 5. When that screen returns a result with "choose_products", the same
 * data is passed back to this activity's caller and this screen closes.
 */
package com.calverio.mall.activity.newactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.ImportOrderAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.CompleteOrder;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.view.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ImportOrderActivity extends BaseTitleActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullRefreshLayout refresh;
    ImportOrderAdapter adapter;
    /**
     * True when the next response should replace the list, false when it appends a page.
     */
    private boolean isRefresh;
    List<CompleteOrder> list;
    /**
     * Page number sent to the server: 0 on refresh, raised by one for each non-empty page.
     */
    private int index;
    private Intent intent;

    /**
     * Fetches page index of completed orders and merges it into list according to isRefresh.
     */
    private void getOrderListReq() {

        if (list == null) {
            list = new ArrayList<>();
        }
        ApiFactory.getShopAPI().getCompleteOrderList(index).enqueue(new CallBackAsCode<ApiResponse<List<CompleteOrder>>>() {
            @Override
            public void onFail(String code, String message) {
                // Only a failed load-more page is reported to the adapter; a failed refresh just
                // stops the spinner in onFinish.
                if (!isRefresh) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                try {
                    refresh.setRefreshing(false);
                } catch (Exception e) {

                }
            }

            @Override
            public void onSuc(Response<ApiResponse<List<CompleteOrder>>> response) {
                List<CompleteOrder> res = response.body().getData();
                if (res != null && res.size() > 0) {
                    try {
                        // Advancing only on non-empty pages means a refresh sends page 0, then
                        // load-more sends 1, 2 and so on.
                        index++;
                        if (isRefresh) {
                            list.clear();
                        }
                        list.addAll(res);
                        adapter.setNewData(list);
                        adapter.loadMoreComplete();
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                } else {
                    // An empty page after a refresh clears old rows; in both cases loadMoreEnd
                    // marks the end of the data without advancing index.
                    if (isRefresh) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    private void initRecycler() {
        recyclerView.setPadding(0, 0, 0, SScreen.getInstance().dpToPx(15));
        recyclerView.setClipToPadding(false);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(act);
        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new ImportOrderAdapter(this);
        adapter.setLoadMoreView(new MyLoadMoreView());
        recyclerView.setAdapter(adapter);
    }

    private void loadMoreData() {
        isRefresh = false;
        getOrderListReq();
    }

    private void refreshData() {
        index = 0;
        isRefresh = true;
        getOrderListReq();
    }

    /**
     * Loads the first page when the screen starts.
     */
    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void initListeners() {

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The order id travels with request code 5, which onActivityResult checks for.
                intent = new Intent(act, RelatedProductsActivity.class);
                intent.putExtra("orderId", list.get(i).getOrderId());
                startActivityForResult(intent, 5);
            }
        });

        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setTopTxt("导入订单产品");
        initRecycler();
    }

    /**
     * This activity as a Context, set in onCreate and used for the layout manager and intents.
     */
    private Context act;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is forwarded only when all of these hold: RESULT_OK, request 5, non-null data,
        // and the "choose_products" extra; anything else leaves this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 5 && data != null) {
            if (data.hasExtra("choose_products")) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setContentView(R.layout.pull_recyle_layout);
    }
}
