/*
 * Shows a pull-to-refresh, paged list of HolderBean items fetched page by page with getSoikeList.
 * Refresh and load-more both go through one request method. That method shares the page index, the
 * accumulated list, the refresh flag and the pending call, and a response changes them only if its
 * call is still the latest one. Tapping a row opens SellerShopActivity for logged-in, active
 * users. A login event rebinds every row so that price visibility follows the new login state.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.SeckillMoreAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.HolderBean;
import com.calverio.mall.eventbus.LoginSuccessEvent;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.view.MyLoadMoreView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SeckillMoreActivity extends BaseTitleActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullRefreshLayout pullRefreshLayout;

    private Context context;
    private SeckillMoreAdapter adapter;

    /**
     * Next page to request. refreshData resets it to 0, and it advances only when a non-empty page
     * arrives, so a failed load-more asks for the same page again.
     */
    private int index;
    /**
     * Holds every page received since the last refresh and is handed to the adapter as its data;
     * it is created on the first request.
     */
    private List<HolderBean> list;
    /**
     * True when the latest request came from refreshData and false for load-more; loadMoreData
     * reads it together with call to tell whether a refresh is still pending.
     */
    private boolean refresh;
    /**
     * Holds only the latest request while it is pending, so onDestroy can cancel it; each new
     * request overwrites it and responses to overwritten requests are ignored.
     */
    private Call call;


    /**
     * Shared by refresh and load-more. The callbacks use the refresh flag as it was when the
     * request was sent.
     */
    private void getContentListReq() {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Captured so that a later refresh or load-more, which changes the field, cannot change
        // how this response is applied.
        final boolean isRefresh = refresh;
        final Call current = ApiFactory.getShopAPI().getSoikeList(index);
        call = current;
        current.enqueue(new CallBackAsCode<ApiResponse<List<HolderBean>>>() {
            @Override
            public void onFail(String code, String msg) {
                // A newer request has replaced this one, so this result is dropped and the paging
                // state is left to the newer call.
                if (current != call) {
                    return;
                }
                // A failed refresh keeps the rows already shown; only a load-more reports failure,
                // so the footer shows its failure state.
                if (!isRefresh) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuc(Response<ApiResponse<List<HolderBean>>> response) {
                if (current != call) {
                    return;
                }
                final List<HolderBean> data = response.body().getData();

                if (data != null && data.size() > 0) {
                    try {
                        // Example: a refresh sends page 0, a non-empty reply makes index 1, and
                        // the next load-more then asks for page 1.
                        index++;
                        if (isRefresh) {
                            list.clear();
                        }
                        list.addAll(data);
                        // The same accumulated list is passed each time, so every row received
                        // since the last refresh stays visible.
                        adapter.setNewData(list);
                        adapter.loadMoreComplete();
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                } else {
                    // An empty or null page empties the list on refresh; on load-more it only
                    // marks the end of paging.
                    if (isRefresh) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onFinish() {
                if (current != call) {
                    return;
                }
                // Cleared so that loadMoreData and onDestroy see no pending request.
                call = null;
                try {
                    // Stops the pull indicator whether this call was a refresh or a load-more.
                    pullRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Needs context and the bound recyclerView, so it must run after onCreate and
     * ButterKnife.bind; the adapter it creates is used by initListeners.
     */
    private void initRecycler() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new SeckillMoreAdapter(context);
        adapter.setLoadMoreView(new MyLoadMoreView());
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        // While a refresh is still pending, load-more is skipped, so it cannot replace the refresh
        // call and cause the refresh result to be dropped.
        if (refresh && call != null) {
            return;
        }
        refresh = false;
        getContentListReq();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        refresh = true;
        // Paging restarts from the first page; the old rows stay on screen until the response
        // clears or replaces them.
        index = 0;
        getContentListReq();
    }

    @Override
    public void initData() {
        super.initData();
        refreshData();
        setTopTxt("周五秒杀日");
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
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes the adapter's data, which is the accumulated list.
                HolderBean item = (HolderBean) baseQuickAdapter.getData().get(position);
                final String goodId = item.getTargetId();
                final String merchantId = item.getMerchantId();
                // Guests are sent to login, and logged-in but inactive users only get a toast;
                // active users reach the shop page with the item's target and merchant ids.
                if (UserDao.checkUserIsLogin()) {
                    if (UserDao.getActive()) {
                        Intent i = new Intent(context, SellerShopActivity.class);
                        i.putExtra("goodId", goodId);
                        i.putExtra("merchantId", merchantId);
                        startActivity(i);
                    } else {
                        MyToast.show("仅认证用户可见");
                    }
                } else {
                    startActivity(new Intent(context, LoginAndRegisterActivity.class));
                }
            }
        });

    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        pullRefreshLayout.setBackgroundColor(getResources().getColor(R.color.main_bg_color2));
        initRecycler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Paired with the unregister in onDestroy; it lets onEventMainThread receive
        // LoginSuccessEvent.
        EventBus.getDefault().register(this);
        setContentView(R.layout.pull_recyle_layout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only the request still held in call is cancelled, and onFinish sets call to null once
        // that request is done.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        // Rebinding every row makes the adapter check the login and active state again, so prices
        // hidden before login can appear.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
