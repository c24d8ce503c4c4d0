/*
 * Lists the user's event tickets in pages with pull-to-refresh and load-more, and opens a detail
 * screen when a ticket is tapped. ButterKnife binds the list and refresh views in initView before
 * initRecycler builds the adapter. initData then starts the first refresh. refreshData turns
 * load-more off until the refresh's onFinish turns it back on, and a refresh that comes back empty
 * attaches the empty view.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.FlowerEventsTicketsAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.Ticket;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.view.MyLoadMoreView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MyEventsTicketsActivity extends BaseTitleActivity{
    private List<Ticket> list;
    private FlowerEventsTicketsAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullRefreshLayout pullRefreshLayout;
    /**
     * Next page to request: 0 after a refresh, incremented after each non-empty page.
     */
    private int index;
    /**
     * True while the current request should replace the list rather than append to it.
     */
    private boolean refresh;
    private TextView tv_hint;
    /**
     * Inflated once in initRecycler, but attached to the adapter only when a refresh finds no
     * tickets.
     */
    private View emptyView;
    private Intent intent;
    private Context context;

    private void getContentListReq() {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Snapshot of the mode at send time, so onFinish re-enables load-more only for a refresh,
        // which is the request that disabled it.
        final boolean isRefresh = refresh;
        ApiFactory.getShopAPI().getOwnerTicketList( index).enqueue(new CallBackAsCode<ApiResponse<List<Ticket>>>() {

            @Override
            public void onFail(String code, String message) {
                // Only a load-more failure marks the footer as failed; a refresh failure just ends
                // the spinner.
                if (!refresh)
                    adapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                try {
                    pullRefreshLayout.setRefreshing(false);
                    // Undoes the setEnableLoadMore(false) from refreshData, whether the refresh
                    // succeeded or failed.
                    if (isRefresh) {
                        adapter.setEnableLoadMore(true);
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onSuc(Response<ApiResponse<List<Ticket>>> response) {
                List<Ticket> data = response.body().getData();
                if (data != null && data.size() > 0) {
                    try {
                        // Increments only for a non-empty page; e.g. a refresh returns rows for
                        // page 0 and the next load-more asks for page 1.
                        index++;
                        if (refresh) {
                            list.clear();
                        }
                        list.addAll(data);
                        adapter.setNewData(list);
                        adapter.loadMoreComplete();
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                } else {
                    if (refresh) {
                        // The empty view and its text are set only when a refresh returns nothing,
                        // so an empty load-more page just ends paging.
                        tv_hint.setText("暂无电子票");
                        adapter.setEmptyView(emptyView);
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // No more pages; the adapter stops asking for load-more.
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    private void initRecycler() {
        // 15dp of top padding with clipToPadding off, so rows scroll through the padded gap.
        recyclerView.setPadding(0, SScreen.getInstance().dpToPx(15), 0, 0);
        recyclerView.setClipToPadding(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FlowerEventsTicketsAdapter(this);
        adapter.setLoadMoreView(new MyLoadMoreView());
        emptyView = View.inflate(this, R.layout.empty_layout, null);
        tv_hint = (TextView) emptyView.findViewById(R.id.empty_tv);
        recyclerView.setAdapter(adapter);
    }

    private void loadMoreData() {
        refresh = false;
        getContentListReq();
    }

    private void refreshData() {
        refresh = true;
        index = 0;
        // Keeps the footer from firing a page request while the refresh on page 0 is pending.
        adapter.setEnableLoadMore(false);
        getContentListReq();
    }

    public void initData() {
        super.initData();
      // Relies on the adapter already created by initRecycler in initView.
      refreshData();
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
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(context, EventTicketDetailActivity.class);
                // Passes the tapped ticket as a Serializable extra; the cast fails at runtime
                // unless Ticket implements Serializable.
                intent.putExtra("ticket", (Serializable) list.get(position));
                startActivity(intent);
            }
        });
    }

    public void initView() {
        super.initView();
        context = this;
        // Must run before initRecycler, which uses recyclerView.
        ButterKnife.bind(this);
        setTopTxt("电子票");
        initRecycler();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pull_recyle_layout);
    }
}
