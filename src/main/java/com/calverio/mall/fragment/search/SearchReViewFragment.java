/*
 * Searches reviews either by text or by an uploaded photo and shows them in a two-column staggered
 * grid. Text searches use refresh and load-more: a SearchRefEvent or a pull resets index and
 * replaces list, and scrolling to the end appends the next page. searchGeneration makes every
 * text-search callback ignore replies to requests that a later request has overtaken. A
 * DiscernReViewEvent that arrives before list exists uploads the photo instead, disables
 * pull-to-refresh and fills list with a single page, then posts DiscernOverEvent. Tapping a row
 * opens StrategyDetailActivity for that review.
 */
package com.calverio.mall.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.calverio.mall.activity.newactivity.StrategyDetailActivity;
import com.calverio.mall.adapter.FairStrategyAdapter;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.ReViewBean;
import com.calverio.mall.eventbus.DiscernOverEvent;
import com.calverio.mall.eventbus.DiscernReViewEvent;
import com.calverio.mall.eventbus.SearchRefEvent;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyLoadMoreView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * 点评搜索
 */

public class SearchReViewFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @BindView(R.id.refresh)
    PullRefreshLayout refresh;
    Unbinder unbinder;
    private Intent intent;
    private FragmentActivity act;
    String searchValue;
    /**
     * Next text-search page to request: 0 after a refresh, and raised by one for each non-empty
     * reply that is still current.
     */
    private int index;
    FairStrategyAdapter adapter;
    private TextView tvEmpty;
    /**
     * Stays null until the first request of either kind; the DiscernReViewEvent handler checks for
     * this before starting a photo search.
     */
    private List<ReViewBean> list;




    public static SearchReViewFragment newInstance() {
        SearchReViewFragment fragment = new SearchReViewFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pull_recyle_layout;
    }

    /**
     * Read when a request starts, to decide between replacing and appending rows.
     */
    boolean isRefresh;

    /**
     * Bumped for every text search request; only the latest request's response is applied.
     */
    private int searchGeneration;

    private void getSearchList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        final boolean refreshing = isRefresh;
        // Suppose a refresh takes generation 1 and a new search takes 2 before the first reply.
        // When reply 1 arrives, 1 != 2, so it neither replaces the rows nor moves index.
        final int generation = ++searchGeneration;
        ApiFactory.getShopAPI()
                .searchMainReView(StringUtils.getString(searchValue), index)
                .enqueue(new CallBackAsCode<ApiResponse<List<ReViewBean>>>() {
                    @Override
                    public void onFail(String code, String msg) {
                        if (!refreshing && generation == searchGeneration)
                            adapter.loadMoreFail();
                    }

                    @Override
                    public void onFinish() {
                        // A superseded request leaves the spinner to the newer one. refresh is
                        // null once onDestroyView has unbound the views.
                        if (refresh != null && generation == searchGeneration)
                            refresh.setRefreshing(false);
                    }

                    @Override
                    public void onSuc(Response<ApiResponse<List<ReViewBean>>> response) {
                        if (generation != searchGeneration)
                            return;
                        List<ReViewBean> timeLadders = response.body().getData();
                        if (timeLadders != null && timeLadders.size() > 0) {
                            try {
                                index++;
                                if (refreshing)
                                    list.clear();
                                list.addAll(timeLadders);
                                adapter.setNewData(list);
                                adapter.loadMoreComplete();
                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }
                        } else {
                            // An empty first page clears the rows and shows the empty message; an
                            // empty later page only ends load-more.
                            if (refreshing) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                tvEmpty.setText("暂无搜索结果");
                            }
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }

    /**
     * 拍照识花
     */
    private void getSearchList2(String imagePath) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Builds a multipart/form-data body with a fixed boundary and one JPEG part named files
        // that holds the photo.
        MultipartBody.Builder builder = new MultipartBody.Builder("----WebKitFormBoundary7MA4YWxkTrZu0gW");
        builder.setType(MediaType.parse("multipart/form-data"));
        File file = new File(imagePath);
        // list has already been created at this point, so a missing file ends the photo search
        // with no request, and later DiscernReViewEvents are ignored.
        if (!file.exists()) return;
        builder.addFormDataPart("files", file.getName(), RequestBody.
                create(MediaType.parse("image/jpeg"), file));
        MultipartBody multipartBody = builder.build();
        if (multipartBody != null)
            ApiFactory.getShopAPI()
                    .searchSameReView(UserDao.getUserCity(),multipartBody)
                    .enqueue(new CallBackAsCode<ApiResponse<List<ReViewBean>>>() {
                        @Override
                        public void onFail(String code, String msg) {
                            // Unlike the text search, there is no generation check, and failure is
                            // reported to the load-more footer directly.
                            adapter.loadMoreFail();
                        }

                        @Override
                        public void onFinish() {
                            if (refresh != null)
                                refresh.setRefreshing(false);
                        }

                        @Override
                        public void onSuc(Response<ApiResponse<List<ReViewBean>>> response) {
                            List<ReViewBean> timeLadders = response.body().getData();
                            if (timeLadders != null && timeLadders.size() > 0) {
                                try {
                                    // A photo search yields a single page. The rows are replaced,
                                    // loadMoreEnd stops further paging, and index is left alone.
                                    list.clear();
                                    list.addAll(timeLadders);
                                    adapter.setNewData(list);
                                    adapter.loadMoreEnd();
                                } catch (Exception e) {
                                    Logger.e(Log.getStackTraceString(e));
                                }
                            } else {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                tvEmpty.setText("暂无搜索结果");
                                adapter.loadMoreEnd();
                            }
                            // Posted after either branch, carrying 2 and the row count, for
                            // example 0 when nothing matched.
                            EventBus.getDefault().post(new DiscernOverEvent(2, list.size()));

                        }
                    });
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        initRecyclerView();
    }

    StaggeredGridLayoutManager staggeredGridLayoutManager;

    private void initRecyclerView() {
        refresh.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
        // 10 dp padding on the left, top and right; with clipToPadding off, cards scroll under the
        // padding instead of being cut at its edge.
        recyclerView.setPadding(SScreen.getInstance().dpToPx(10), SScreen.getInstance().dpToPx(10),
                SScreen.getInstance().dpToPx(10), 0);
        recyclerView.setClipToPadding(false);
        staggeredGridLayoutManager
                = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        adapter = new FairStrategyAdapter(act, false);
        adapter.setLoadMoreView(new MyLoadMoreView());
        View empty = View.inflate(act, R.layout.empty_layout, null);
        // Kept so a search with no results can set the empty message.
        tvEmpty = (TextView) empty.findViewById(R.id.empty_tv);
        adapter.setEmptyView(empty);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // act must be set and the views bound before initView, which builds the adapter with act
        // and uses refresh and recyclerView. initLisenter then needs that adapter.
        EventBus.getDefault().register(this);
        act = getActivity();
        View view = inflater.inflate(getLayoutId(), null, false);
        unbinder = ButterKnife.bind(this, view);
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
        unbinder.unbind();
    }

    public void onEventMainThread(SearchRefEvent event) {
        searchValue = event.getSearchStr();
        // Blank text keeps the current rows but still replaces searchValue, which also stops the
        // load-more listener from requesting pages.
        if (StringUtils.isNotBlank(searchValue))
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
        isRefresh = true;
        index = 0;
        getSearchList();
    }

    private void loadMoreData() {
        isRefresh = false;
        getSearchList();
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
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(act, StrategyDetailActivity.class);
                intent.putExtra("reviewId", list.get(position).getId());
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With no search text, as after a photo search, no page is requested.
                if (StringUtils.isNotBlank(searchValue))
                    loadMoreData();
            }
        }, recyclerView);

    }

    public void onEventMainThread(DiscernReViewEvent event) {
        if (list == null) {
            // Pull-to-refresh is turned off because a pull would run a text search over the photo
            // results. The null check limits this to a fragment that has not searched yet.
            refresh.setEnabled(false);
            getSearchList2(event.getImagePath());
        }
    }
}
