/*
 * Shows the user's exchange records as a paged, vertically scrolling list with pull-to-refresh and
 * load-more. refreshData resets the page index and sets the refresh flags. loadMoreData asks for
 * the next page. Both go through getContentListReq, whose callback replaces or appends rows in the
 * shared list. initView creates the adapter and starts the first refresh. initListeners registers
 * on that adapter, so it needs initView to have run first.
 */
package com.calverio.mall.activity.newactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.LogisticsInfoActivity;
import com.calverio.mall.adapter.MyConvertAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.MyOrderBean;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.view.MyLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MyConvertActivity extends BaseTitleActivity{

    private Activity act;
    /**
     * When true at onResume, the list is reloaded and the flag is cleared; nothing in this class
     * sets it.
     */
    private boolean isRefresh;
    private MyConvertAdapter adapter;
    private List<MyOrderBean> list;
    private TextView emptytext;
    private PullRefreshLayout pullRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Page number of the next request. Refresh resets it to 0, and each non-empty page increments
     * it.
     */
    private int index;
    /**
     * Whether the request in flight should replace the list (true) or append to it (false).
     */
    private boolean refresh;
    /**
     * True from refreshData until that refresh's onFinish; while set, load-more requests are
     * refused.
     */
    private boolean refreshing;

    /**
     * Sends the request for page index. The list is created lazily so both refresh and load-more
     * can share it.
     */
    private void getContentListReq() {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Captures the flag at send time, so onFinish clears refreshing only for the refresh
        // request itself, even if a later load-more has reset the field.
        final boolean isRefreshReq = refresh;
        ApiFactory.getUserAPI().getMyConvertList(index).enqueue(new CallBackAsCode<ApiResponse<List<MyOrderBean>>>() {

            @Override
            public void onFail(String code, String message) {
                // Only a load-more failure shows the footer's failure state; a failed refresh just
                // stops the spinner in onFinish.
                if (!refresh)
                    adapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                if (isRefreshReq)
                    refreshing = false;
                // Stopping the spinner is guarded so an exception here is logged instead of
                // propagating out of the callback.
                try {
                    pullRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onSuc(Response<ApiResponse<List<MyOrderBean>>> response) {
                // A null or empty page is treated as the end of the data.
                List<MyOrderBean> data = response.body().getData();
                if (data != null && data.size() > 0) {
                    try {
                        // Example: a refresh asks for page 0 and gets rows, so index becomes 1 and
                        // the next load-more asks for page 1. Empty pages leave index unchanged.
                        index++;
                        if (refresh) {
                            // Clearing before addAll makes a refresh replace the old rows instead
                            // of appending to them.
                            list.clear();
                        }
                        list.addAll(data);
                        // The adapter is handed this same list, so positions in the click listener
                        // index into it directly.
                        adapter.setNewData(list);
                        adapter.loadMoreComplete();
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                } else {
                    // An empty refresh drops the stale rows so the adapter can show its empty
                    // view.
                    if (refresh) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // Tells the adapter there are no more pages, which stops further load-more
                    // calls.
                    adapter.loadMoreEnd();
                }
            }

        });

    }

    /**
     * Sets up a vertical linear list with the custom load-more footer and an empty view carrying
     * hint text, then attaches the adapter.
     */
    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyConvertAdapter(act);
        adapter.setLoadMoreView(new MyLoadMoreView());
        View emptyView = View.inflate(this, R.layout.empty_layout, null);
        emptytext = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptytext.setText("\u6682\u65e0\u8bfe\u7a0b\u8d44\u6599");
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    private void loadMoreData() {
        // A load-more during a refresh is reported as failed instead of sent, so it cannot request
        // a page against the index the refresh just reset.
        if (refreshing) {
            adapter.loadMoreFail();
            return;
        }
        refresh = false;
        getContentListReq();
    }

    private void refreshData() {
        refresh = true;
        refreshing = true;
        // The reset page index makes the next response start the list from page 0.
        index = 0;
        getContentListReq();
    }

    public void initData() {
        super.initData();
        setTopTxt("兑换记录");
    }

    public void initListeners() {
        super.initListeners();
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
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
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only the child view with id ckwl_tv reacts; it opens the logistics screen for
                // that row's order number.
                switch (view.getId()) {
                    case R.id.ckwl_tv:
                        Intent intent = new Intent(act, LogisticsInfoActivity.class);
                        // Position i indexes the shared list that the adapter displays.
                        intent.putExtra("orderNo",list.get(i).getOrderNo());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    public void initView() {
        super.initView();
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.refresh);
        pullRefreshLayout.setBackgroundColor(getResources().getColor(R.color.windowBackground));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setClipToPadding(false);
        initRecycler();
        // Loads the first page as soon as the views and adapter exist.
        refreshData();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setContentView(R.layout.pull_recyle_layout);
    }

    public void onPause() {
        super.onPause();
        // The page name matches the one passed to onPageStart in onResume, so the analytics start
        // and end events pair up.
        MobclickAgent.onPageEnd("兑换记录");
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("兑换记录");
        MobclickAgent.onResume(this);
        // The flag is cleared after the reload so later resumes do not reload again.
        if (isRefresh) {
            refreshData();
            isRefresh = false;
        }
    }
}
