/*
 * Shows a paged list of group-buy items with pull-to-refresh and load-more, both fetched through
 * getContentListReq. initView binds the views and builds the adapter before initListeners attaches
 * to it, and initData starts the first refresh. Each request captures the refresh flag and the
 * current refreshGeneration. Callbacks from a request older than the latest refresh are dropped,
 * so a late load-more page cannot be appended to freshly cleared data. The shared list holds the
 * accumulated items, and index holds the next page to request.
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
import com.calverio.mall.adapter.GroupBuyAdapter;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.GroupBuyListBean;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.util.UserUtil;
import com.calverio.mall.view.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 团购列表
 */
public class GroupBuyActivity extends BaseTitleActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullRefreshLayout pullRefreshLayout;
    private Context context;
    private Intent intent;
    private View emptyView;
    private TextView tv_hint;
    private GroupBuyAdapter groupBuyAdapter;
    private List<GroupBuyListBean> list;
    /**
     * Read once per request and captured as isRefresh; refreshData sets it true and loadMoreData
     * sets it false.
     */
    private boolean refresh;//刷新
    /**
     * True while the latest refresh is in flight. Load-more waits for it.
     */
    private boolean refreshing;
    /**
     * Bumped on each refresh so responses to requests sent before it are ignored.
     */
    private int refreshGeneration;
    /**
     * Page number sent to getGroupBuyList. It is reset to 0 on refresh and advanced only after a
     * non-empty page, so a refresh followed by one load-more requests pages 0 and then 1.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pull_recyle_layout);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initView() {
        super.initView();
        context = this;
        setTopTxt(StringUtils.getString(getIntent().getStringExtra("title")));
        // Binding must come before initRecycler, which configures recyclerView.
        ButterKnife.bind(this);
        initRecycler();
    }

    @Override
    public void initData() {
        super.initData();
        refreshData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // groupBuyAdapter must already exist from initRecycler, so initView has to run before
        // this.
        groupBuyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);
        groupBuyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen opens only for logged-in users; position indexes the same list
                // that was handed to the adapter.
                if (UserUtil.isLogin(context)) {
                    intent=new Intent(context,GroupBuyDetailActivity.class);
                    intent.putExtra("id",list.get(position).getId());
                    intent.putExtra("city", "");
                    startActivity(intent);
                }
            }
        });
    }


    private void initRecycler() {
        recyclerView.setPadding(0, SScreen.getInstance().dpToPx(15), 0, 0);
        recyclerView.setClipToPadding(false);
        recyclerView.setBackgroundColor(AppContext.getInstance().getResources().getColor(R.color.white));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter starts with no data; the shared list is supplied later through setNewData.
        groupBuyAdapter = new GroupBuyAdapter(this, null);
        groupBuyAdapter.setLoadMoreView(new MyLoadMoreView());
        // Inflated once and reused whenever a refresh returns no items.
        emptyView = View.inflate(GroupBuyActivity.this, R.layout.empty_center_layout, null);
        tv_hint = (TextView) emptyView.findViewById(R.id.empty_tv);
        UIHelper.setMargins(tv_hint, 0, 0, 0, SScreen.getInstance().dpToPx(100));
        recyclerView.setAdapter(groupBuyAdapter);
    }

    private void loadMoreData() {
        // A load-more sent during a refresh would use the page index from before the reset.
        // Reporting it as failed lets the user retry after the refresh lands.
        if (refreshing) {
            groupBuyAdapter.loadMoreFail();
            return;
        }
        refresh = false;
        getContentListReq();
    }

    private void refreshData() {
        refresh = true;
        refreshing = true;
        index = 0;
        // Incrementing the generation makes every callback from an earlier request ignore its
        // result.
        refreshGeneration++;
        getContentListReq();
    }

    private void getContentListReq() {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Both values are copied because the fields can change before the response arrives.
        final boolean isRefresh = refresh;
        final int gen = refreshGeneration;
        ApiFactory.getShopAPI().getGroupBuyList(index).enqueue(new CallBackAsCode<ApiResponse<List<GroupBuyListBean>>>() {
            @Override
            public void onFail(String code, String message) {
                // A stale request must not touch the load-more footer of the new list.
                if (gen != refreshGeneration) {
                    return;
                }
                // A failed refresh keeps the current list; only a load-more shows the failed
                // footer.
                if (!isRefresh) {
                    groupBuyAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                // When an older refresh finishes, it must not clear the flag for a newer refresh
                // that is still in flight.
                if (isRefresh && gen == refreshGeneration) {
                    refreshing = false;
                }
                try {
                    // The spinner is stopped for every request that finishes, including stale
                    // ones.
                    pullRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onSuc(Response<ApiResponse<List<GroupBuyListBean>>> response) {
                if (gen != refreshGeneration) {
                    return;
                }
                List<GroupBuyListBean> data = response.body().getData();
                if (data != null && data.size() > 0) {
                    try {
                        // This is the only place the page index advances, so an empty or failed
                        // page is requested again next time.
                        index++;
                        if (isRefresh) {
                            list.clear();
                        }
                        list.addAll(data);
                        groupBuyAdapter.setNewData(list);
                        groupBuyAdapter.loadMoreComplete();
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                } else {
                    // On a refresh, no data means the list is empty, so the list is cleared and
                    // the hint is shown. On a load-more, it only means there are no further pages.
                    if (isRefresh) {
                        tv_hint.setText("暂无团购");
                        groupBuyAdapter.setEmptyView(emptyView);
                        list.clear();
                        groupBuyAdapter.notifyDataSetChanged();
                    }
                    // In both cases no further load-more is triggered until the next refresh.
                    groupBuyAdapter.loadMoreEnd();
                }
            }
        });
    }


}
