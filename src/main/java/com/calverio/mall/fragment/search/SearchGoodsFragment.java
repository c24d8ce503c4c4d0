/*
 * Shows product results for a keyword search in a paged vertical list with four sort tabs. A
 * SearchRefEvent stores the keyword and, if it is not blank, re-applies the current sort, which
 * restyles the tabs and starts a refresh; pull-to-refresh and the adapter's load-more callback use
 * the same request method. Each request sends the keyword, sort type, user city and page index;
 * the index is reset to 0 on refresh and goes up only after a non-empty page arrives. Callbacks
 * compare the generation and refresh flag captured at send time, so stale responses are dropped
 * and only refreshes clear the list. The fragment registers with EventBus in onCreateView and
 * unregisters in onDestroyView.
 */
package com.calverio.mall.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.adapter.StrategyDetailProductAdapter;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.StrategyProduct;
import com.calverio.mall.eventbus.SearchRefEvent;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyLoadMoreView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 关键词搜索的商品结果列表
 */
public class SearchGoodsFragment extends BaseFragment {
    /**
     * Bound views are filled by ButterKnife.bind in onCreateView and set back to null by unbind in
     * onDestroyView.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind on it, after which every bound view
     * field is null.
     */
    Unbinder unbinder;
    @BindView(R.id.refresh)
    PullRefreshLayout refresh;
    /**
     * The four sort tabs; checkSort highlights the one whose number matches the chosen type and
     * resets the other three.
     */
    @BindView(R.id.tv_sort1)
    TextView tvSort1;
    @BindView(R.id.tv_sort2)
    TextView tvSort2;
    @BindView(R.id.tv_sort3)
    TextView tvSort3;
    @BindView(R.id.tv_sort4)
    TextView tvSort4;
    private Intent intent;
    private FragmentActivity act;
    /**
     * Backing list handed to the adapter through setNewData; it is created on the first request,
     * and the item click listener also reads it by position.
     */
    private List<StrategyProduct> list;
    StrategyDetailProductAdapter adapter;
    /**
     * Lives inside the adapter's empty view; it is set to the no-results text when a refresh
     * returns nothing.
     */
    private TextView tvEmpty;
    /**
     * Holds the keyword from the latest SearchRefEvent and is null until then, so getSearchList
     * passes it through StringUtils.getString.
     */
    String searchValue;
    /**
     * When set through the tabs it takes values 1 to 4, one for each sort tab in layout order.
     */
    private int type = 1;//商品排序，默认为1
    /**
     * Page index sent with each request. Example: after a refresh it is 0, two non-empty pages
     * raise it to 2, and the next load-more asks for index 2.
     */
    private int index;
    /**
     * True while the pending request should replace the list rather than append to it. Each
     * request captures this value when it is sent, so its callback uses the request's own flag.
     */
    boolean isRefresh;
    /**
     * Advanced on every refresh. Responses to requests sent before the latest refresh are ignored.
     */
    private int searchGeneration;
    public SearchGoodsFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_goods_layout;
    }

    public static SearchGoodsFragment newInstance() {
        return new SearchGoodsFragment();
    }

    /**
     * Builds the adapter, footer and empty view; it must run before initLisenter, which attaches
     * listeners to this adapter.
     */
    private void initRecyclerView() {
        refresh.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
        adapter = new StrategyDetailProductAdapter(act,2);
        adapter.setLoadMoreView(new MyLoadMoreView());
        View notDataView = View.inflate(act, R.layout.empty_layout, null);
        adapter.setEmptyView(notDataView);
        tvEmpty = (TextView) notDataView.findViewById(R.id.empty_tv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registers with EventBus; onDestroyView unregisters, so each created view is registered
        // once.
        EventBus.getDefault().register(this);
        act = getActivity();
        View view = inflater.inflate(getLayoutId(), null, false);
        unbinder = ButterKnife.bind(this, view);
        // initView has to come first because it creates the adapter that initLisenter uses.
        initView(view);
        initLisenter();
        // initData only calls super, so nothing loads until a SearchRefEvent arrives or the user
        // acts.
        initData();
        return view;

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
        // Looks up the tapped item in list by position; an item whose getCanBuy() is 0 shows a
        // toast instead of opening the detail screen.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StrategyProduct data = list.get(position);
                if (data.getCanBuy() != 0) {
                    intent = new Intent(act, GoodDetailActivity.class);
                    intent.putExtra("goodid", data.getProductId());
                    intent.putExtra("isReView", true);
                    startActivity(intent);
                } else {
                    MyToast.show("该商品已下架");
                }
            }
        });
        // Fires as the list scrolls near its end; loadMoreData appends the next page to the
        // current results.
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
        initRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView so events stop reaching a fragment whose
        // views are unbound.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Page 0 and a new generation are set before sending, so any request still in flight is
        // ignored when it returns.
        isRefresh = true;
        index = 0;
        searchGeneration++;
        getSearchList();
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        // Keeps index and generation, so the next page is fetched and appended; a refresh started
        // meanwhile causes this result to be dropped.
        isRefresh = false;
        getSearchList();
    }

    /**
     * Each tab maps to sort type 1 to 4 in layout order, and checkSort reloads the list.
     */
    @OnClick({R.id.tv_sort1, R.id.tv_sort2, R.id.tv_sort3, R.id.tv_sort4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sort1:
                checkSort(1);
                break;
            case R.id.tv_sort2:
                checkSort(2);
                break;
            case R.id.tv_sort3:
                checkSort(3);
                break;
            case R.id.tv_sort4:
                checkSort(4);
                break;
            default:
                break;
        }
    }

    /**
     * EventBus delivers this on the main thread for each SearchRefEvent; a blank keyword is still
     * stored but sends no request.
     */
    public void onEventMainThread(SearchRefEvent event) {
        this.searchValue = event.getSearchStr();
        if (StringUtils.isNotBlank(searchValue)) {
            checkSort(type);
        }
    }

    /**
     * FACE_CU with color58668A go to the tab whose number equals type, and FACE_ZC with
     * color979797 go to the others. Example: checkSort(3) highlights only tvSort3, then requests
     * index 0 sorted by 3.
     */
    private void checkSort(int type) {
        tvSort1.setTypeface(type == 1 ? AppConfig.FACE_CU : AppConfig.FACE_ZC);
        tvSort2.setTypeface(type == 2 ? AppConfig.FACE_CU : AppConfig.FACE_ZC);
        tvSort3.setTypeface(type == 3 ? AppConfig.FACE_CU : AppConfig.FACE_ZC);
        tvSort4.setTypeface(type == 4 ? AppConfig.FACE_CU : AppConfig.FACE_ZC);
        tvSort1.setTextColor(getResources().getColor(type == 1 ? R.color.color58668A : R.color.color979797));
        tvSort2.setTextColor(getResources().getColor(type == 2 ? R.color.color58668A : R.color.color979797));
        tvSort3.setTextColor(getResources().getColor(type == 3 ? R.color.color58668A : R.color.color979797));
        tvSort4.setTextColor(getResources().getColor(type == 4 ? R.color.color58668A : R.color.color979797));
        // Stored before refreshData so that this request and later load-more pages use the new
        // sort.
        this.type = type;
        refreshData();
    }

    private void getSearchList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Captured so the callbacks test the values at send time; the fields may have changed by
        // the time the response arrives.
        final int generation = searchGeneration;
        final boolean refreshing = isRefresh;
        ApiFactory.getShopAPI()
                .searchMainProduct(StringUtils.getString(searchValue), type, UserDao.getUserCity(), index).enqueue(
                new CallBackAsCode<ApiResponse<List<StrategyProduct>>>() {

                    @Override
                    public void onSuc(Response<ApiResponse<List<StrategyProduct>>> response) {
                        // Drops a response sent before the latest refresh, which would otherwise
                        // append to or replace the new results.
                        if (generation != searchGeneration) return;
                        List<StrategyProduct> pageInfoSuccessData = response.body().getData();
                        if (pageInfoSuccessData != null && pageInfoSuccessData.size() > 0) {
                            try {
                                // Advances only on a non-empty page, so after an empty or failed
                                // page the same index is requested again.
                                index++;
                                if (refreshing) {
                                    list.clear();
                                }
                                list.addAll(pageInfoSuccessData);
                                // Passes the same list object each time, so the adapter and this
                                // fragment share one collection.
                                adapter.setNewData(list);
                                adapter.loadMoreComplete();
                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }

                        } else {
                            // An empty refresh clears old items and shows the no-results text; an
                            // empty load-more keeps the shown items and only ends paging.
                            if (refreshing) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                tvEmpty.setText("暂无搜索结果");
                            }
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        if (generation != searchGeneration) return;
                        // A failed refresh leaves the list as it was; a failed load-more switches
                        // the footer to its failure state.
                        if (!refreshing) adapter.loadMoreFail();
                    }

                    @Override
                    public void onFinish() {
                        // Runs for stale responses too, so the spinner stops; the null check
                        // covers refresh already cleared by unbind.
                        if (refresh != null) refresh.setRefreshing(false);
                    }
                });

    }
}
