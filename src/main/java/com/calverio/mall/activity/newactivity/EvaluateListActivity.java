/*
 * Lists evaluations for either one product or one seller, paged in a pull-to-refresh RecyclerView.
 * onCreate reads goodId and sellerId from the Intent. getContentListReq queries by goodId when it
 * is not blank, otherwise by sellerId, and sends nothing when both are blank. Both query callbacks
 * hand the page to getListSuccess, which replaces or extends the shared list behind the adapter.
 * Besides the page index and a generation counter that discards stale replies, a refreshing flag
 * makes load-more give up while a refresh request is in flight.
 */
package com.calverio.mall.activity.newactivity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.EvaListAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.EvaluateBean;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 商品评价列表、卖家服务评价
 *
 */
public class EvaluateListActivity extends BaseTitleActivity {


    private RecyclerView recyclerView;
    private EvaListAdapter adapter;
    private PullRefreshLayout pullRefreshLayout;
    private Activity act;
    /**
     * Only one of these drives a request, and goodId takes precedence when both are set. The title
     * in initData also switches on goodId.
     */
    private String goodId, sellerId;
    private int index;
    /**
     * Backs the adapter, since setNewData is given this same list.
     */
    private ArrayList<EvaluateBean.Evaluate> list;

    private void getContentListReq() {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Captured when the request is sent so the reply replaces or appends as intended, even if
        // refresh changes before the reply arrives.
        final boolean isRefresh = refresh;
        // Compared in every callback, so a reply sent before a newer refresh does not alter the
        // list, footer or refreshing flag.
        final int gen = refreshGeneration;
        // The choice is made again on each request, so refresh and load-more always use the same
        // source.
        if (StringUtils.isNotBlank(goodId)) {
            ApiFactory.getShopAPI().getEvaList(goodId, index).enqueue(new CallBackAsCode<ApiResponse<List<EvaluateBean.Evaluate>>>() {
                @Override
                public void onFail(String code, String msg) {
                    if (gen != refreshGeneration) {
                        return;
                    }
                    // A failed refresh keeps the current items. Only a failed page fetch marks the
                    // load-more footer as failed.
                    if (!isRefresh) {
                        adapter.loadMoreFail();
                    }
                }

                @Override
                public void onSuc(Response<ApiResponse<List<EvaluateBean.Evaluate>>> rsp) {
                    if (gen != refreshGeneration) {
                        return;
                    }
                    List<EvaluateBean.Evaluate> data = rsp.body().getData();
                    getListSuccess(data, isRefresh);
                }

                @Override
                public void onFinish() {
                    // Only the newest refresh clears the flag. For example, if a generation 3
                    // refresh finishes after generation 4 was started, the flag stays set until
                    // generation 4 finishes.
                    if (isRefresh && gen == refreshGeneration) {
                        refreshing = false;
                    }
                    try {
                        // Runs after both success and failure, so the pull spinner stops either
                        // way.
                        pullRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                }
            });
        } else if (StringUtils.isNotBlank(sellerId)) {
            // Seller branch, used only when goodId is blank. Its callbacks mirror the product
            // branch.
            ApiFactory.getShopAPI().getSellerEvaList(sellerId, index).enqueue(new CallBackAsCode<ApiResponse<List<EvaluateBean.Evaluate>>>() {
                @Override
                public void onFail(String code, String msg) {
                    if (gen != refreshGeneration) {
                        return;
                    }
                    if (!isRefresh) {
                        adapter.loadMoreFail();
                    }
                }

                @Override
                public void onSuc(Response<ApiResponse<List<EvaluateBean.Evaluate>>> rsp) {
                    if (gen != refreshGeneration) {
                        return;
                    }
                    List<EvaluateBean.Evaluate> data = rsp.body().getData();
                    getListSuccess(data, isRefresh);
                }

                @Override
                public void onFinish() {
                    if (isRefresh && gen == refreshGeneration) {
                        refreshing = false;
                    }
                    try {
                        pullRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                }
            });
        }

    }

    /**
     * A non-empty page advances index, then either replaces the list (refresh) or appends to it. A
     * null or empty page ends load-more and, on refresh, clears the list so the empty view shows.
     * For example, with index 2, a load-more returning 5 items sets index to 3 and grows the list
     * by 5.
     */
    private void getListSuccess(List<EvaluateBean.Evaluate> data, boolean isRefresh) {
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
            if (isRefresh) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            adapter.loadMoreEnd();
        }
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EvaListAdapter(act);
        adapter.setLoadMoreView(new MyLoadMoreView());

        // Shown by the adapter whenever it holds no items.
        View emptyView = View.inflate(this, R.layout.empty_layout, null);
        TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText("暂无评价");
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Read when the request is sent to choose between replacing and appending.
     */
    private boolean refresh;

    /**
     * Bumped on each refresh so responses to requests sent before it are ignored.
     */
    private int refreshGeneration;

    /**
     * True while the latest refresh is in flight. Load-more waits for it.
     */
    private boolean refreshing;

    private void loadMoreData() {
        // While a refresh is in flight, the load-more attempt is reported to the adapter as failed
        // instead of being sent, so no page is appended alongside a reload from page 0.
        if (refreshing) {
            adapter.loadMoreFail();
            return;
        }
        refresh = false;
        getContentListReq();
    }

    private void refreshData() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh = true;
                // Set in the same step as the generation bump, so the flag and the generation
                // refer to the same request. Only that request's onFinish clears it.
                refreshing = true;
                index = 0;
                refreshGeneration++;
                getContentListReq();
            }
        }, 200);
    }

    @Override
    public void initData() {
        super.initData();
        // The title follows the same goodId-first rule as getContentListReq.
        if (StringUtils.isNotBlank(goodId)) {
            setTopTxt("商品评价");
        } else {
            setTopTxt("评价");
        }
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
    }

    @Override
    public void initView() {
        super.initView();
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.refresh);
        pullRefreshLayout.setBackgroundColor(getResources().getColor(R.color.main_bg_color2));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        initRecycler();
        // The first load uses the same delayed path as a pull, so refreshing is set for it too.
        refreshData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        // Either extra may be absent. Whether it is null or blank, isNotBlank treats it as unset.
        goodId = getIntent().getStringExtra("goodId");
        sellerId = getIntent().getStringExtra("sellerId");
        setContentView(R.layout.pull_recyle_layout);
    }


    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("商品评价");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("商品评价");
        MobclickAgent.onResume(this);
    }
}
