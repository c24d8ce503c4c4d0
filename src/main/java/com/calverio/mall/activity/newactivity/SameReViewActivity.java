/*
 * Shows reviews related to the one whose "id" came in the intent, in a two-column staggered grid
 * with pull-to-refresh and paging. Tapping a review opens StrategyDetailActivity with that
 * review's id. initView binds the views and builds the adapter, initListeners attaches tap, pull
 * and load-more handlers to them, and initData starts the first refresh. A refresh and a load-more
 * share the index and isRefresh fields, and replies apply to the same list.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.FairStrategyAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.ReViewBean;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SameReViewActivity extends BaseTitleActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullRefreshLayout refresh;

    /**
     * Read when a reply arrives, not when the request starts, so it reflects whichever of refresh
     * or load-more was called last.
     */
    private boolean isRefresh;
    private FairStrategyAdapter adapter;
    private TextView emptytext;
    /**
     * The title is cut to 8 characters plus "..." for display.
     */
    private String title, id;
    private int index;
    private List<ReViewBean> list;
    private Context act;
    private Intent intent;
    StaggeredGridLayoutManager staggeredGridLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;

        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        if (StringUtils.isNotBlank(title)) {
            // Example: a 10-character title becomes its first 8 characters followed by "...", 11
            // characters in all.
            if (title.length() > 8) {
                title = title.substring(0, 8) + "...";
            }
        }
        setContentView(R.layout.pull_recyle_layout);
    }

    private void getSameReViewListReq() {
        // Created lazily so the first request has a list to fill.
        if (list == null) {
            list = new ArrayList<>();
        }
        ApiFactory.getShopAPI()
                .getSameReViewListReq(id, index)
                .enqueue(new CallBackAsCode<ApiResponse<List<ReViewBean>>>() {
                    @Override
                    public void onFail(String code, String msg) {
                        // A failed refresh changes nothing except the spinner, which onFinish
                        // stops. A failed load-more shows the footer's failed state.
                        if (!isRefresh) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuc(Response<ApiResponse<List<ReViewBean>>> response) {
                        List<ReViewBean> swipList = response.body().getData();

                        if (swipList != null && swipList.size() > 0) {
                            try {
                                // Advanced only after a non-empty page, so the next load-more asks
                                // for the following page.
                                index++;
                                if (isRefresh) {
                                    list.clear();
                                }

                                list.addAll(swipList);
                                adapter.setNewData(list);
                                adapter.loadMoreComplete();
                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }
                        } else {
                            // An empty refresh clears the grid. An empty page, on refresh or
                            // load-more, ends paging.
                            if (isRefresh) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }

                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFinish() {
                        try {
                            // Stops the pull-to-refresh spinner. Any exception this throws is
                            // swallowed.
                            refresh.setRefreshing(false);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    private void initRecycler() {
        recyclerView.setPadding(SScreen.getInstance().dpToPx(10), SScreen.getInstance().dpToPx(10),
                SScreen.getInstance().dpToPx(10), 0);
        recyclerView.setClipToPadding(false);

        // Two columns whose items keep their own heights, laid out top to bottom.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        adapter = new FairStrategyAdapter(act, false);
        adapter.setLoadMoreView(new MyLoadMoreView());

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(act, StrategyDetailActivity.class);
                // The review id comes from list at the tapped position, and the adapter shows that
                // same list.
                intent.putExtra("reviewId", list.get(position).getId());
                startActivity(intent);
            }
        });

        //下拉刷新监听
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        //设置加载更多监听
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);
    }

    @Override
    public void initView() {
        // Must run first, because initRecycler and initListeners use the bound recyclerView and
        // refresh views.
        ButterKnife.bind(this);
        //设置标题
        setTopTxt(StringUtils.getString(title));
        initRecycler();
    }

    private void loadMoreData() {
        isRefresh = false;
        getSameReViewListReq();
    }

    private void refreshData() {
        // Starts again from page 0 and marks the reply to replace the current items. Pulling down
        // and the first load both come through here.
        index = 0;
        isRefresh = true;
        getSameReViewListReq();
    }
}
