/*
 * Shows a merchant's evaluations as a paged list with pull-to-refresh and load-more. initView
 * builds the RecyclerView and adapter, then starts a first refresh. After that, the pull gesture
 * calls refreshData and the adapter's load-more callback calls loadMoreData, and both end in
 * getContentListReq. The page index, the row list and the refresh flags are fields shared with the
 * request callbacks, which run later. Each callback checks refreshGeneration, so only the latest
 * refresh, or load-mores sent after it, can change the list.
 */
package com.calverio.mall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.EvaListAdapter;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.EvaluateBean;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.view.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class EvaluateListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private PullRefreshLayout pullRefreshLayout;
    private EvaListAdapter adapter;

    /**
     * Next page number to ask for. It starts at 0, goes back to 0 on refresh and grows by one only
     * when a page comes back non-empty, so an empty or failed page is asked for again on the next
     * load-more.
     */
    private int index = 0;
    /**
     * When true, the next request's response replaces the rows instead of being appended. It also
     * decides whether a failure is shown in the load-more footer. Each request keeps the value it
     * had when it was sent.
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
    /**
     * Rows handed to the adapter; created on the first request and cleared, not replaced, on
     * refresh.
     */
    private ArrayList<EvaluateBean.Evaluate> list;

    private Activity act;
    private String merchantId;//商家id


    private void getContentListReq() {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Both values are captured now because the callback runs later, after the fields may have
        // changed. Example: a load-more is sent with generation 1, then a pull-to-refresh raises
        // the generation to 2; when the load-more's page arrives, gen is 1 and the stale page is
        // dropped.
        final boolean isRefresh = refresh;
        final int gen = refreshGeneration;

        ApiFactory.getShopAPI().getStoreEvaList(merchantId, index)
                .enqueue(new CallBackAsCode<ApiResponse<List<EvaluateBean.Evaluate>>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<List<EvaluateBean.Evaluate>>> response) {
                        if (gen != refreshGeneration) {
                            return;
                        }
                        ApiResponse<List<EvaluateBean.Evaluate>> body = response.body();
                        List<EvaluateBean.Evaluate> evaluateList = body.getData();

                        // A non-empty page advances index and resets the footer. On refresh the
                        // page replaces the rows; otherwise it is appended.
                        if (evaluateList != null && evaluateList.size() > 0) {

                            try {
                                index++;
                                if (isRefresh) {
                                    list.clear();
                                }
                                list.addAll(evaluateList);
                                adapter.setNewData(list);
                                adapter.loadMoreComplete();
                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }
                        } else {
                            // An empty page ends paging; on refresh the old rows are cleared and
                            // redrawn so the empty view can appear.
                            if (isRefresh) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFail(String msg, String code) {
                        if (gen != refreshGeneration) {
                            return;
                        }
                        // A failed refresh leaves rows and footer untouched; only a failed
                        // load-more puts the footer in its failed state.
                        if (!isRefresh) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Only the latest refresh clears refreshing, so an older refresh finishing
                        // late cannot unblock load-more while a newer one is still pending.
                        if (isRefresh && gen == refreshGeneration) {
                            refreshing = false;
                        }
                        try {
                            // The spinner is stopped after every request, load-mores and stale
                            // ones included.
                            pullRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            Logger.e(Log.getStackTraceString(e));
                        }
                    }
                });
    }

    private void initRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(act);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter = new EvaListAdapter(act);
        adapter.setLoadMoreView(new MyLoadMoreView());
        View emptyView = View.inflate(act, R.layout.empty_layout, null);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText("暂无评价");
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        // During a pending refresh, a load-more would ask for a page of the old sequence, so it is
        // refused and the footer is marked failed instead.
        if (refreshing) {
            adapter.loadMoreFail();
            return;
        }
        refresh = false;
        getContentListReq();
    }

    public static EvaluateListFragment newInstance(String merchantId) {
        Bundle args = new Bundle();
        args.putString("merchantId", merchantId);
        EvaluateListFragment fragment = new EvaluateListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // The flags change inside the delayed task, when the request is actually sent. A load-more
        // that runs during the 200 ms wait still goes out, but its page is dropped because of the
        // generation bump.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh = true;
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
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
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
    public void initView(View view) {
        super.initView(view);
        pullRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.refresh);
        pullRefreshLayout.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        int padding = SScreen.getInstance().dpToPx(5);
        recyclerView.setPadding(padding, 0, padding, 0);
        initRecycler();

        refreshData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            merchantId = getArguments().getString("merchantId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // act must be set before initView, because initRecycler uses it. initView must run before
        // initLisenter, because the load-more listener is attached to the adapter that initView
        // creates.
        act = getActivity();
        View rootView = inflater.inflate(getLayoutId(), null, false);
        initView(rootView);
        initLisenter();
        initData();
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pull_recyle_layout;
    }
}
