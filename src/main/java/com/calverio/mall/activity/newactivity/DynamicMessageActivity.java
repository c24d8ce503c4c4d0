/*
 * Shows a paged list of dynamic messages in a pull-to-refresh RecyclerView and opens review or
 * profile screens when items are tapped. initView finds the views, builds the adapter through
 * initRecycler and schedules the first refresh. initListeners uses the adapter and refresh layout
 * that initView creates, so it must run after it. Pull-to-refresh and load-more both end in
 * getContentListReq, which asks for page index and then replaces or extends the shared list behind
 * the adapter. The fields refresh, index and refreshGeneration are shared between these triggers
 * and the asynchronous callbacks.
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
import com.calverio.mall.adapter.DynamicMessageAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.DynamicMessage;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class DynamicMessageActivity extends BaseTitleActivity {


    private RecyclerView recyclerView;
    private DynamicMessageAdapter adapter;
    private PullRefreshLayout pullRefreshLayout;
    private Activity act;
    private Intent intent;
    /**
     * Backs the adapter, since setNewData is given this same list, and the click handlers index
     * into it by adapter position.
     */
    private List<DynamicMessage> list;

    /**
     * Zero-based page number sent with each request. Refresh resets it to 0, and it advances only
     * after a non-empty page, so an empty or failed reply leaves it unchanged.
     */
    private int index;

    private void getContentListReq() {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Captured at send time so the callback replaces or appends as this request intended, even
        // if refresh changes before the reply arrives.
        final boolean isRefresh = refresh;
        // For example, a refresh is sent at generation 1 and a second refresh raises it to 2. The
        // first reply then sees 1 != 2 and returns without touching the list.
        final int gen = refreshGeneration;
        ApiFactory.getUserAPI().getDynamicMsgList(index).enqueue(new CallBackAsCode<ApiResponse<List<DynamicMessage>>>() {
            @Override
            public void onFail(String code, String msg) {
                if (gen != refreshGeneration) {
                    return;
                }
                // A failed refresh leaves the current items on screen. Only a failed page fetch
                // marks the adapter's load-more footer as failed.
                if (!isRefresh) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuc(Response<ApiResponse<List<DynamicMessage>>> rsp) {
                if (gen != refreshGeneration) {
                    return;
                }
                List<DynamicMessage> data = rsp.body().getData();
                // For example, a refresh returning 10 items moves index from 0 to 1, clears the
                // list and refills it with the 10 items, so the next load-more asks for page 1.
                if (data != null && data.size() > 0) {
                    try {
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
                    // An empty refresh clears the old items so the empty view set in initRecycler
                    // shows. In both the refresh and load-more cases, loadMoreEnd stops further
                    // page requests.
                    if (isRefresh) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the pull spinner stops however the
                // request ended.
                try {
                    pullRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });

    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DynamicMessageAdapter(act);
        adapter.setLoadMoreView(new MyLoadMoreView());

        // Shown by the adapter whenever it holds no items.
        View emptyView = View.inflate(this, R.layout.empty_layout, null);
        TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText("暂无动态消息");
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Read when the request is sent to choose between replacing and appending. loadMoreData and
     * refreshData set it.
     */
    private boolean refresh;

    /**
     * Bumped on each refresh so responses to requests sent before it are ignored.
     */
    private int refreshGeneration;

    private void loadMoreData() {
        refresh = false;
        getContentListReq();
    }

    private void refreshData() {
        // The reset and the request happen only when the runnable runs 200 ms later, so index and
        // refreshGeneration keep their old values until then.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh = true;
                index = 0;
                // Invalidates every reply still pending from earlier requests, both refresh and
                // load-more.
                refreshGeneration++;
                getContentListReq();
            }
        }, 200);
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt("动态消息");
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

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Messages of type 2 do not open anything on a row tap. Every other type opens
                // StrategyDetailActivity for the message's review.
                DynamicMessage bean = list.get(position);
                int type = bean.getType();
                if (type != 2) {
                    intent = new Intent(act, StrategyDetailActivity.class);
                    intent.putExtra("reviewId", StringUtils.getString(bean.getReviewId()));
                    startActivity(intent);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicMessage bean = list.get(position);
                switch (view.getId()) {
                    case R.id.iv_head:
                    // Both the avatar and the name open the sender's station page, keyed by
                    // fromCustomerId.
                    case R.id.tv_name://个人主站（社区）
                        intent = new Intent(act, MyStationActivity.class);
                        intent.putExtra("userId", StringUtils.getString(bean.getFromCustomerId()));
                        startActivity(intent);
                        break;
                    case R.id.tv_reply:
                        // Opens the same review as a row tap, but also passes the comment id being
                        // replied to.
                        intent = new Intent(act, StrategyDetailActivity.class);
                        intent.putExtra("reviewId", StringUtils.getString(bean.getReviewId()));
                        intent.putExtra("commentId", StringUtils.getString(bean.getCommentId()));
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.refresh);
        pullRefreshLayout.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        initRecycler();
        // The first load goes through the same delayed refresh path as a pull.
        refreshData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the Context for initRecycler and the click handlers.
        act = this;
        // This layout must provide R.id.refresh and R.id.recyclerView, which initView looks up.
        setContentView(R.layout.pull_recyle_layout);
    }


    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("动态消息");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("动态消息");
        MobclickAgent.onResume(this);
    }
}
