/*
 * Shows a paged, pull-to-refresh list of album items fetched with getMyVideoList, and opens
 * VideoDetailActivity for a tapped item. The first load and pull-to-refresh both go through
 * refreshData, which resets the page index and bumps a generation counter. Reaching the end of the
 * list goes through loadMoreData. Both end in getContentListReq, which requests page index and
 * either replaces or extends list. Each reply carries the generation it was sent under, so a reply
 * overtaken by a later refresh is dropped. Coming back from a detail screen reloads from page
 * zero.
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
import com.calverio.mall.adapter.MyVideoAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.MyVideoAlbumBean;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.view.MyLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MyVideoActivity extends BaseTitleActivity {
    private RecyclerView recyclerView;
    private PullRefreshLayout pullRefreshLayout;
    private MyVideoAdapter adapter;
    private List<MyVideoAlbumBean> list;
    /**
     * Whether the next request replaces the list (true) or appends a page (false);
     * getContentListReq copies it when the request is sent.
     */
    private boolean refresh;
    /**
     * True while a refresh of the current generation is in flight; load-more requests are refused
     * during that time.
     */
    private boolean refreshing;
    /**
     * Incremented by every refresh, and a reply whose captured generation differs is ignored. E.g.
     * a load-more sent at generation 2 that returns after a pull-to-refresh moved it to 3 changes
     * nothing.
     */
    private int refreshGeneration;
    private Activity act;
    private int     index;
    /**
     * Set when a detail screen is opened so that onResume reloads the list once on return.
     */
    private boolean isRefresh;
    private TextView emptytext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setContentView(R.layout.pull_recyle_layout);
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt("课程资料");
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
                // position maps straight into list because the adapter was given this same list.
                MyVideoAlbumBean videoAlbumBean = list.get(position);
                Intent intent = new Intent(act, VideoDetailActivity.class);
                intent.putExtra("albumId", videoAlbumBean.getId());
                startActivity(intent);
                isRefresh = true;
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.refresh);
        pullRefreshLayout.setBackgroundColor(getResources().getColor(R.color.main_bg_color));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setPadding(0, SScreen.getInstance().dpToPx(15), 0, 0);
        recyclerView.setClipToPadding(false);

        initRecycler();
        refreshData();
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(act);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MyVideoAdapter(act);
        adapter.setLoadMoreView(new MyLoadMoreView());
        View emptyView = View.inflate(this, R.layout.empty_layout, null);
        emptytext = (TextView) (emptyView.findViewById(R.id.empty_tv));
        emptytext.setText("暂无课程资料");
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    private void refreshData() {

        refresh = true;
        refreshing = true;
        index = 0;
        refreshGeneration++;
        getContentListReq();
    }

    private void loadMoreData() {
        // A refresh has just reset index to 0 and will replace the list, so the load-more is
        // reported as failed instead of being sent.
        if (refreshing) {
            adapter.loadMoreFail();
            return;
        }
        refresh = false;
        getContentListReq();
    }


    private void getContentListReq() {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Captured at send time, since refresh and refreshGeneration may change before the reply
        // arrives.
        final boolean isRefreshReq = refresh;
        final int gen = refreshGeneration;
        ApiFactory.getUserAPI().getMyVideoList(index).enqueue(new CallBackAsCode<ApiResponse<List<MyVideoAlbumBean>>>() {
            @Override
            public void onFail(String code, String msg) {
                if (gen != refreshGeneration)
                    return;
                if (!isRefreshReq)
                    adapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                // Only the newest refresh clears the flag, so an older refresh finishing late
                // cannot unlock load-more while a newer one is pending.
                if (isRefreshReq && gen == refreshGeneration)
                    refreshing = false;
                try {
                    pullRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onSuc(Response<ApiResponse<List<MyVideoAlbumBean>>> response) {
                if (gen != refreshGeneration)
                    return;
                List<MyVideoAlbumBean> newList = response.body().getData();
                if (newList != null && newList.size() > 0) {
                    try {
                        // Advanced only when a page has items, so an empty reply leaves the next
                        // request on the same page. E.g. after pages 0 and 1 load, index is 2.
                        index++;

                        if (isRefreshReq) {
                            list.clear();
                        }
                        list.addAll(newList);
                        adapter.setNewData(list);
                        adapter.loadMoreComplete();
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                } else {
                    // An empty refresh wipes the old rows so the empty view shows; an empty
                    // load-more keeps them and only ends paging.
                    if (isRefreshReq) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("课程资料"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        // Reloads once after returning from a detail screen; the flag is then cleared so later
        // resumes do not refetch.
        if (isRefresh) {
            refreshData();
            isRefresh = false;
        }
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("课程资料");
        MobclickAgent.onPause(this);
    }
}
