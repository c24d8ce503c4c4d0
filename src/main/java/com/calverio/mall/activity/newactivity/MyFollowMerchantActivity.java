/*
 * Shows the user's followed shops as a paged list with pull-to-refresh and load-more. refreshData
 * resets the page to 0 and starts a new generation, loadMoreData asks for the next page, and both
 * go through getFollowList, whose callbacks drop any response from an earlier generation. While a
 * refresh is in flight, load-more requests fail at once. Opening a shop sets a flag that makes
 * onResume reload the list.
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
import com.calverio.mall.adapter.MyFollowMerchantAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.MyFavouriteShop;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.view.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 我关注的店铺，分页加载；从店铺返回时重新加载，取消关注的店铺随之消失
 */
public class MyFollowMerchantActivity extends BaseTitleActivity {
    private Activity act;
    private RecyclerView recyclerView;
    private PullRefreshLayout pullRefreshLayout;
    private MyFollowMerchantAdapter adapter;
    private List<MyFavouriteShop> list;
    private int index;// 下一次加载的页
    private boolean refresh;// 区分刷新还是加载
    private boolean refreshing;// 刷新请求未返回时不加载更多
    private int refreshGeneration;// 每次刷新加一，丢弃刷新前发出的请求的结果
    private boolean openedShop;// 进过店铺，返回时刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setContentView(R.layout.activity_my_follow_merchant);
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("关注的店铺");
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initRecycler();
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(manager);
        adapter = new MyFollowMerchantAdapter(act, false);
        adapter.setLoadMoreView(new MyLoadMoreView());
        // Shown by the adapter when the list is empty, including after a refresh that returns no
        // shops.
        View emptyView = View.inflate(this, R.layout.empty_layout, null);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText("暂无关注的店铺");
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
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
                // list is the same object handed to setNewData, so adapter positions index it
                // directly.
                MyFavouriteShop shop = list.get(position);
                Intent intent = new Intent(act, SellerShopActivity.class);
                intent.putExtra("merchantId", shop.getMerchantId());
                startActivity(intent);
                openedShop = true;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked and cleared here, so returning from any screen other than a shop does not
        // reload.
        if (openedShop) {
            openedShop = false;
            refreshData();
        }
    }

    private void loadMoreData() {
        // Without this, a load-more sent during a refresh would carry the new generation and the
        // reset index, and its page would be appended next to the refresh's copy of the same page;
        // failing it lets the footer retry later.
        if (refreshing) {
            adapter.loadMoreFail();
            return;
        }
        refresh = false;
        getFollowList();
    }

    private void refreshData() {
        refresh = true;
        refreshing = true;
        index = 0;
        refreshGeneration++;
        getFollowList();
    }

    private void getFollowList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Copied at send time because refresh and refreshGeneration may change before the response
        // arrives.
        final boolean isRefresh = refresh;
        final int gen = refreshGeneration;
        ApiFactory.getUserAPI().getMyFavouriteShopList(UserDao.getUserCity(), index)
                .enqueue(new CallBackAsCode<ApiResponse<List<MyFavouriteShop>>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<List<MyFavouriteShop>>> response) {
                        // Example: a load-more sent at generation 2 returns after a
                        // pull-to-refresh has made it 3; its page is dropped instead of being
                        // added to the refreshed list.
                        if (gen != refreshGeneration) {
                            return;
                        }
                        List<MyFavouriteShop> data = response.body().getData();
                        if (data != null && data.size() > 0) {
                            try {
                                // The page index advances only on a non-empty page: after page 0
                                // arrives, the next load asks for page 1.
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
                            // An empty refresh clears the old rows so the empty view shows; in
                            // both cases loadMoreEnd marks that no further page exists.
                            if (isRefresh) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (gen != refreshGeneration) {
                            return;
                        }
                        // A failed refresh keeps the rows already shown; a failed load-more lets
                        // the footer offer a retry.
                        if (!isRefresh) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Only the current refresh clears the flag, so a stale refresh finishing
                        // late cannot reopen load-more while a newer refresh is running.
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
