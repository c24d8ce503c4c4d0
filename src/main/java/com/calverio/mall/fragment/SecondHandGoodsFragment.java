/*
 * Shows one shop tab's second-hand goods as a paged two-column grid, fetched from the shop API by
 * page index for the tab passed to newInstance. refreshData and loadMoreData both lead into
 * getGoodsList. getGoodsList captures refreshSeq and isRefresh when it sends, so its callback can
 * drop responses from an older generation and choose between replacing and appending.
 * Pull-to-refresh, first visibility and a matching SecondGoodsRefEvent each start a refresh, and
 * the adapter's load-more hook asks for the next page.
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
import com.calverio.mall.activity.newactivity.SecondGoodInfoActivity;
import com.calverio.mall.adapter.SecondHandGoodsAdapter;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.SecondHandGood;
import com.calverio.mall.bean.newshop.ShopTabBean;
import com.calverio.mall.eventbus.LoginSuccessEvent;
import com.calverio.mall.eventbus.SecondGoodsRefEvent;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.view.MyLoadMoreView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SecondHandGoodsFragment extends BaseFragment {
    public static final String MAINID = "MAINID";
    /**
     * Backs the grid: after a refresh it is the list handed to setNewData, and item clicks read it
     * by adapter position, so it must keep matching what the adapter shows.
     */
    private List<SecondHandGood> goodBeans;
    private RecyclerView recyclerView;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    private PullRefreshLayout refresh;
    private SecondHandGoodsAdapter secondHandGoodsAdapter;
    private Intent intent;
    private ShopTabBean secondTabBean;
    /**
     * Mode of the next request: true replaces the grid, false appends. The callback works from a
     * copy taken at send time, so changing this later has no effect on a request already sent.
     */
    private boolean isRefresh;
    private Activity act;
    /**
     * Zero-based page sent with each request. refreshData resets it to 0, and only a non-empty
     * page raises it, so after a refresh that returns data the next load-more asks for page 1.
     */
    private int index = 0;
    /**
     * Generation counter raised by each refreshData; a response whose captured value differs is
     * stale.
     */
    private int refreshSeq;
    /**
     * Set from refreshData until its own refresh finishes; while it is set, load-more is closed at
     * once instead of fetching a page the refresh would replace.
     */
    private boolean refreshPending;
    /**
     * The tab travels in the arguments bundle under MAINID and is read back in onCreate, which
     * must run before any request because getGoodsList reads its id.
     */
    public static SecondHandGoodsFragment newInstance(ShopTabBean secondTabBean) {
        Bundle args = new Bundle();
        args.putSerializable(MAINID, secondTabBean);
        SecondHandGoodsFragment fragment = new SecondHandGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        secondHandGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(act, SecondGoodInfoActivity.class);
                intent.putExtra("secondId", goodBeans.get(position).getId());
                startActivity(intent);

            }


        });
        secondHandGoodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setPadding(SScreen.getInstance().dpToPx(10), SScreen.getInstance().dpToPx(10),
                SScreen.getInstance().dpToPx(10), 0);
        recyclerView.setClipToPadding(false);
          refresh = view.findViewById(R.id.refresh);
        refresh.setRefreshStyle(4);

        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        secondHandGoodsAdapter = new SecondHandGoodsAdapter(act, false);
        secondHandGoodsAdapter.setLoadMoreView(new MyLoadMoreView());
        recyclerView.setAdapter(secondHandGoodsAdapter);

        goodBeans = new ArrayList<>();
    }

    private void getGoodsList() {
        final int seq = refreshSeq;
        final boolean refreshReq = isRefresh;
        ApiFactory.getShopAPI()
                .getSecondHandGoodsListReq(secondTabBean.getId(), index)
                .enqueue(new CallBackAsCode<ApiResponse<List<SecondHandGood>>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<List<SecondHandGood>>> response) {
                        // Stale: a refresh started after this request. A stale load-more must
                        // still call loadMoreComplete, or the footer would stay in its loading
                        // state. Example: a load-more sent at refreshSeq 3 returns after a pull
                        // raised it to 4, so it is dropped.
                        if (seq != refreshSeq) {
                            if (!refreshReq) {
                                secondHandGoodsAdapter.loadMoreComplete();
                            }
                            return;
                        }
                        List<SecondHandGood> circleBeans = response.body().getData();
                        if (circleBeans != null && circleBeans.size() > 0) {
                            try {
                                //假如请求成功则index自增
                                index++;

                                // refreshReq holds isRefresh as it was when the request was sent,
                                // and decides whether this page replaces the list or is appended
                                // to it.
                                if (refreshReq) {
                                    goodBeans = circleBeans;
                                    secondHandGoodsAdapter.setNewData(goodBeans);

                                } else {
                                    secondHandGoodsAdapter.addData(circleBeans);
                                }
                                secondHandGoodsAdapter.loadMoreComplete();
                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }
                        } else {
                            // An empty or missing page clears the grid on a refresh; in both modes
                            // loadMoreEnd closes paging, and index is left as it was.
                            if (refreshReq) {
                                goodBeans.clear();
                                secondHandGoodsAdapter.notifyDataSetChanged();
                            }
                            secondHandGoodsAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        // A failed current load-more shows the retry footer, and a stale one is
                        // only closed. A failed refresh keeps the old items.
                        if (!refreshReq && seq == refreshSeq) {
                            secondHandGoodsAdapter.loadMoreFail();
                        } else if (!refreshReq) {
                            secondHandGoodsAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Only the current generation's refresh clears refreshPending, so an older
                        // refresh ending late cannot reopen load-more early; the spinner stops
                        // whenever any request finishes.
                        if (refreshReq && seq == refreshSeq) {
                            refreshPending = false;
                        }
                        refresh.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            secondTabBean = (ShopTabBean) getArguments().getSerializable(MAINID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered for each view and unregistered in onDestroyView, so events arrive only while
        // the adapter exists.
        EventBus.getDefault().register(this);
        act = getActivity();
        View view = inflater.inflate(getLayoutId(), null, false);
        // initView must run first, because initLisenter attaches listeners to the refresh layout
        // and adapter it creates.
        initView(view);
        initLisenter();
        initData();
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pull_recyle_layout;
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

    public void onEventMainThread(SecondGoodsRefEvent event) {
        // Refreshes when this tab's name ends with "最新" or when the event's type id equals this
        // tab's id.
        if (secondTabBean.getName().endsWith("最新") || event.getTypeId().equals(secondTabBean.getId())) {
            refreshData();
        }
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        if (secondHandGoodsAdapter != null) {
            secondHandGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载下一页列表数据
     */
    private void loadMoreData() {
        // While a refresh is pending, the footer is closed because the refresh will reload from
        // page 0 anyway.
        if (refreshPending) {
            secondHandGoodsAdapter.loadMoreComplete();
            return;
        }
        isRefresh = false;
        getGoodsList();
    }

    /**
     * 更新 列表数据 同下拉刷新数据
     */
    private void refreshData() {
        // Resets paging and starts a new generation before sending, so responses still in flight
        // from before count as stale.
        index = 0;
        refreshSeq++;
        refreshPending = true;
        isRefresh = true;
        getGoodsList();
    }
}
