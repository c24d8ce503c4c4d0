/*
 * Shows the user's favourite items as a two-column staggered grid with pull-to-refresh and
 * load-more, paging through index. Tapping an item opens its detail screen for a result and
 * remembers the tapped position. When that screen returns OK with a detail whose favourite flag is
 * off or that is marked deleted, the row at that position is removed. initView binds views and
 * builds the adapter, which initData and initListeners both use.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.calverio.mall.bean.newshop.StrategyDetail;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.view.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MyFavouriteReViewActivity extends BaseTitleActivity{
    private FairStrategyAdapter adapter;
    private List<ReViewBean> list;
    /**
     * Next page to request; reset to 0 on refresh and incremented per non-empty page.
     */
    private int index;

    private TextView emptytext;
    /**
     * Set by refreshData and loadMoreData and read inside the callback to decide replace versus
     * append.
     */
    private boolean isRefresh;
    private Intent intent;
    private Context act;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullRefreshLayout refresh;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Position tapped most recently, read back in onActivityResult to know which row to remove.
     */
    private int clickItemPosition;

    private void getFavouriteListReq() {
        if (list == null) {
            list = new ArrayList<>();
        }
        // The callback reads isRefresh at response time, not at send time.
        ApiFactory.getShopAPI().getFavouriteListReq( index).enqueue(new CallBackAsCode<ApiResponse<List<ReViewBean>>>() {
            @Override
            public void onFail(String code, String message) {
                if(!isRefresh)
                    adapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                try {
                    // Any exception from stopping the spinner is dropped.
                    refresh.setRefreshing(false);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onSuc(Response<ApiResponse<List<ReViewBean>>> response) {
                List<ReViewBean> data = response.body().getData();
                if (data != null && data.size() > 0) {
                    try {
                        // Example: a refresh fetches page 0 with rows, so index becomes 1 for the
                        // next load-more.
                        index++;
                        if (isRefresh) {
                            list.clear();
                        }
                        list.addAll(data);
                        adapter.setNewData(list);
                        adapter.loadMoreComplete();
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                } else {
                    // An empty refresh removes old rows so the empty view appears.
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
        // 10dp padding on left, top and right, none at the bottom, with clipping off so items
        // scroll into it.
        recyclerView.setPadding(SScreen.getInstance().dpToPx(10),SScreen.getInstance().dpToPx(10),SScreen.getInstance().dpToPx(10),0 );
        recyclerView.setClipToPadding(false);
        // Two vertical columns whose items may differ in height.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        adapter = new FairStrategyAdapter(act,false);
        adapter.setLoadMoreView(new MyLoadMoreView());
        View emptyView = View.inflate(this, R.layout.empty_layout, null);
        emptytext =(TextView) emptyView.findViewById(R.id.empty_tv);
        emptytext.setText("暂无收藏");
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    private void loadMoreData() {
        isRefresh = false;
        getFavouriteListReq();
    }

    private void refreshData() {
        index = 0;
        isRefresh = true;
        getFavouriteListReq();
    }

    public void initData() {
        refreshData();
    }

    public void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(act, StrategyDetailActivity.class);
                intent.putExtra("reviewId", list.get(position).getId());
                clickItemPosition=position;
                // Request code 6 is the one checked in onActivityResult.
                startActivityForResult(intent, 6);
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

    public void initView() {
        ButterKnife.bind(this);
        setTopTxt("我的收藏");
        initRecycler();
    }

    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK; any other result leaves the list unchanged.
        if (resultCode == -1)
            switch (requestCode) {
                case 6:
                    if (data != null && data.hasExtra("strategyDetail")) {
                        StrategyDetail strategyDetail = (StrategyDetail) data.getSerializableExtra("strategyDetail");
                        // Example: the user unfavourites the item on the detail screen, so
                        // isIsFavourite() is false and the tapped row is removed.
                        if (!strategyDetail.isIsFavourite()||strategyDetail.isDelete()) {
                            adapter.remove(clickItemPosition);
                        }

                    }
                    break;
            }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setContentView(R.layout.pull_recyle_layout);
    }
}
