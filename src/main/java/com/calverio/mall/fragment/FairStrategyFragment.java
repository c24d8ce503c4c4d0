/*
 * Shows one tab of reviews in a two-column staggered grid, paged by a running page number. The
 * first visit to the fragment, or a StrategyRefEvent for this tab's id, starts a refresh from page
 * 0. Scrolling to the end asks for the next page. refreshSeq counts refreshes so that pages from
 * an older refresh are dropped. refreshPending blocks paging until the latest refresh finishes.
 */
package com.calverio.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.StrategyDetailActivity;
import com.calverio.mall.adapter.FairStrategyAdapter;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.HolderBean;
import com.calverio.mall.bean.newshop.ReViewBean;
import com.calverio.mall.eventbus.LoginSuccessEvent;
import com.calverio.mall.eventbus.StrategyRefEvent;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UserUtil;
import com.calverio.mall.view.MyLoadMoreView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class FairStrategyFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the tab's HolderBean and onCreate reads it back.
     */
    public static final String MAINID = "MAINID";
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    private Activity act;
    private PullRefreshLayout pullRefreshLayout;
    private RecyclerView recyclerView;
    private HolderBean tabBean;
    private List<ReViewBean> reViewBeans;
    private FairStrategyAdapter fairStrategyAdapter;
    /**
     * Page number for the next request; refreshData sets it to 0, and each non-empty page adds 1.
     */
    private int index = 0;
    private Intent intent;
    private boolean isRefresh;
    private int refreshSeq;
    private boolean refreshPending;

    public static FairStrategyFragment newInstance(HolderBean mainCategory) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(MAINID, mainCategory);
        FairStrategyFragment fragment = new FairStrategyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pull_recyle_layout;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        fairStrategyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Opens the detail screen only for a logged-in, active user, and passes the
                // clicked review's id as a string extra.
                if (UserUtil.isLoginAndActive(act)) {
                    intent = new Intent(act, StrategyDetailActivity.class);
                    intent.putExtra("reviewId", StringUtils.getString(reViewBeans.get(position).getId()));
                    startActivity(intent);
                }
            }
        });
        fairStrategyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);
    }

    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        pullRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.refresh);
        // Pull-to-refresh is turned off here, so only the first visit and refresh events reload
        // the list.
        pullRefreshLayout.setEnabled(false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Side padding of 10dp with clipToPadding off lets items scroll under the padding and not
        // be cut at its edge.
        recyclerView.setPadding(SScreen.getInstance().dpToPx(10), 0, SScreen.getInstance().dpToPx(10), 0);
        recyclerView.setClipToPadding(false);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The adapter needs act, so onCreateView must set act before calling initView.
        fairStrategyAdapter = new FairStrategyAdapter(act, false);
        fairStrategyAdapter.setLoadMoreView(new MyLoadMoreView());
        recyclerView.setAdapter(fairStrategyAdapter);
        // Starts empty so that an empty first refresh can call clear() on it.
        reViewBeans = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabBean = (HolderBean) getArguments().getSerializable(MAINID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here pairs with unregister in onDestroyView, so events arrive only while
        // the view exists.
        EventBus.getDefault().register(this);
        act = getActivity();
        View view = inflater.inflate(getLayoutId(), null, false);
        // initView must run before initLisenter, because the listeners are attached to the adapter
        // and recyclerView that initView creates.
        initView(view);
        initLisenter();
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(StrategyRefEvent event) {
        // Only refreshes when the event's type id matches this tab's HolderBean id.
        if (event.getTypeId().equals(tabBean.getId())) {
            refreshData();
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void refreshData() {
        index = 0;
        // Bumping refreshSeq makes every reply to a request sent before this point stale. For
        // example, a page-2 load-more sent with seq 1 is ignored once this sets seq to 2.
        refreshSeq++;
        refreshPending = true;
        isRefresh = true;
        getGoodsList();
    }

    private void loadMoreData() {
        // While a refresh is in flight, the footer is put in its failed state and no request is
        // sent, so page numbers from the old list are never appended to the new one.
        if (refreshPending) {
            fairStrategyAdapter.loadMoreFail();
            return;
        }
        isRefresh = false;
        getGoodsList();
    }

    private void getGoodsList() {
        // refreshReq holds isRefresh as it was when the request was sent. It decides whether the
        // page replaces the list or is appended. Responses to requests sent before the latest
        // refresh are dropped.
        final int seq = refreshSeq;
        final boolean refreshReq = isRefresh;
        ApiFactory.getShopAPI().getReViewListReq(tabBean.getId(), index)
                .enqueue(new CallBackAsCode<ApiResponse<List<ReViewBean>>>() {
                    @Override
                    public void onFail(String code, String message) {
                        // A failed page of the current refresh shows the load-more failure. A
                        // failed page of an older refresh only ends the footer's loading state.
                        // Refresh failures change nothing here.
                        if (!refreshReq && seq == refreshSeq) {
                            fairStrategyAdapter.loadMoreFail();
                        } else if (!refreshReq) {
                            fairStrategyAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onSuc(Response<ApiResponse<List<ReViewBean>>> response) {
                        if (seq != refreshSeq) {
                            // A stale load-more still ends the footer's loading state, so the
                            // footer does not stay stuck loading.
                            if (!refreshReq) {
                                fairStrategyAdapter.loadMoreComplete();
                            }
                            return;
                        }
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            try {
                                List<ReViewBean> moreOrders = response.body().getData();
                                // For example, a refresh at index 0 that returns 10 items sets
                                // index to 1, so the next load-more asks for page 1.
                                index++;
                                if (refreshReq) {
                                    // A refresh replaces the list. The click handler reads
                                    // reViewBeans by position, so it is set to the list given to
                                    // setNewData.
                                    reViewBeans = moreOrders;
                                    fairStrategyAdapter.setNewData(reViewBeans);
                                } else {
                                    fairStrategyAdapter.addData(moreOrders);
                                }
                                fairStrategyAdapter.loadMoreComplete();
                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }
                        } else {
                            // An empty page ends paging. If it was a refresh, the shown list is
                            // also emptied.
                            if (refreshReq) {
                                reViewBeans.clear();
                                fairStrategyAdapter.notifyDataSetChanged();
                            }
                            fairStrategyAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Only the newest refresh lifts the block on load-more; an older refresh
                        // finishing leaves it set.
                        if (refreshReq && seq == refreshSeq) {
                            refreshPending = false;
                        }
                    }
                });
    }

    /**
     * Swaps in a new tab and writes it into the existing arguments so a recreated fragment reads
     * the same tab. It does not reload the list.
     */
    public void updateArguments(HolderBean tabBean) {
        this.tabBean = tabBean;
        Bundle arg = getArguments();
        if (arg != null) {
            arg.putSerializable(MAINID, tabBean);
        }
    }
}
