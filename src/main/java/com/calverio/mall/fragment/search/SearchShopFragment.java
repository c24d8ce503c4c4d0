/*
 * Shows merchant search results in a paged, pull-to-refresh list. A SearchRefEvent posted on
 * EventBus sets the query and calls refreshData, which resets the page index, bumps a generation
 * counter and starts a request. Pull-to-refresh follows the same path, and reaching the list's end
 * calls loadMoreData instead. Both paths go through getSearchList, which sends the query, the
 * user's city and the page index, then replaces or extends the shared list. A success callback
 * whose request began before the latest refresh is dropped.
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
import butterknife.Unbinder;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.adapter.MyFollowMerchantAdapter;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.MyFavouriteShop;
import com.calverio.mall.eventbus.SearchRefEvent;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyLoadMoreView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SearchShopFragment extends BaseFragment{

    /**
     * Text view inside the adapter's empty layout; a refresh that finds nothing sets its
     * no-results text.
     */
    private TextView tvEmpty;
    private MyFollowMerchantAdapter adapter;
    private FragmentActivity act;
    /**
     * Zero-based page number sent with each request; a refresh resets it to 0, and each non-empty
     * success adds 1. Example: a refresh requests page 0, and after that succeeds, load-more
     * requests page 1.
     */
    private int index;
    /**
     * Raised by each refresh and captured per request, so onSuc can tell whether its request is
     * still current.
     */
    private int refreshGeneration;
    /**
     * True when the pending result should replace the list, false when it should be appended.
     */
    boolean isRefresh;
    private Intent intent;
    /**
     * Backing list of shown shops, created on the first request; item clicks index into it by
     * adapter position.
     */
    private List<MyFavouriteShop> list;
    /**
     * Last query delivered by SearchRefEvent.
     */
    String searchValue;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullRefreshLayout refresh;
    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.pull_recyle_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must be bound before initView, because initRecyclerView uses refresh and
        // recyclerView. initView must run before initLisenter, because it creates the adapter that
        // the listeners attach to.
        EventBus.getDefault().register(this);

        this.act = getActivity();
        View view = inflater.inflate(getLayoutId(), null, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initLisenter();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unbinding nulls recyclerView and refresh, which is why onFinish checks refresh for null
        // before using it.
        unbinder.unbind();
    }

    @Override
    public void initView(View V) {
        super.initView(V);
        initRecyclerView();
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

        // Opens SellerShopActivity for the merchantId of the tapped shop.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyFavouriteShop e = list.get(position);
                Intent intent = new Intent(act, SellerShopActivity.class);
                intent.putExtra("merchantId", e.getMerchantId());
                startActivity(intent);
                isRefresh = true;
            }
        });

        // Tied to recyclerView so the adapter can ask for the next page as the list nears its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);
    }

    public static SearchShopFragment newInstance() {
        return new SearchShopFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * EventBus delivers this on the main thread. A blank query is ignored, so the current results
     * stay on screen.
     */
    public void onEventMainThread(SearchRefEvent event) {
        searchValue = event.getSearchStr();
        if (StringUtils.isNotBlank(searchValue)) {
            refreshData();
        }

    }

    /**
     * Builds the adapter with a custom load-more footer and an empty view, and keeps the empty
     * view's text field for later use.
     */
    private void initRecyclerView() {
        refresh.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
        adapter = new MyFollowMerchantAdapter(act, true);
        adapter.setLoadMoreView(new MyLoadMoreView());
        View emptyView = View.inflate(act, R.layout.empty_layout, null);
        adapter.setEmptyView(emptyView);
        tvEmpty = (TextView) emptyView.findViewById(R.id.empty_tv);

        LinearLayoutManager manager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Only refreshData changes refreshGeneration, so only a refresh makes earlier in-flight
     * successes stale.
     */
    private void refreshData() {
        isRefresh = true;
        index = 0;
        refreshGeneration++;
        getSearchList();
    }

    /**
     * Keeps index as it is, so the request asks for the page after the last one loaded.
     */
    private void loadMoreData() {
        isRefresh = false;
        getSearchList();
    }

    private void getSearchList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Snapshot of the generation at send time, compared again when the response arrives.
        final int generation = refreshGeneration;
        ApiFactory.getShopAPI().searchMainMerchant(StringUtils.getString(searchValue), UserDao.getUserCity(), index).enqueue(new CallBackAsCode<ApiResponse<List<MyFavouriteShop>>>() {
            @Override
            public void onFinish() {
                // Runs after success or failure; the view may already be gone by then.
                if (refresh != null) {
                    refresh.setRefreshing(false);
                }
            }

            @Override
            public void onFail(String code, String reason) {
                // Only a load-more failure is reported to the adapter; a failed refresh just stops
                // the spinner.
                if (!isRefresh) adapter.loadMoreFail();
            }

            @Override
            public void onSuc(Response<ApiResponse<List<MyFavouriteShop>>> response) {
                // A response from before the latest refresh belongs to an outdated query.
                if (generation != refreshGeneration) {
                    return;
                }
                List<MyFavouriteShop> listRe = response.body().getData();
                if (listRe != null && listRe.size() > 0) {
                    try {
                        // The page counter advances only when a page actually returned rows.
                        index = index + 1;
                        if (isRefresh) {
                            list.clear();
                        }
                        list.addAll(listRe);
                        // The same list instance is handed back to the adapter after being cleared
                        // or extended.
                        adapter.setNewData(list);
                        adapter.loadMoreComplete();
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                } else {
                    // An empty refresh clears the old rows and shows the empty message. In either
                    // mode, loadMoreEnd stops further paging.
                    if (isRefresh) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                        tvEmpty.setText("暂无搜索结果");

                    }
                    adapter.loadMoreEnd();
                }
            }
        });
    }

}
