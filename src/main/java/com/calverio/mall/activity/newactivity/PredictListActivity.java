/*
 * Lists the anchor's live previews and leads to viewing, creating or editing them. getPrepareList
 * fetches the whole list on the first data load, on pull-to-refresh and whenever the editor
 * returns RESULT_OK, then hands it to the adapter. The list field is the same object the adapter
 * displays, so click positions index straight into it. Tapping a row opens PredictActivity with
 * the preview's id, and tapping its edit button opens PublishPredictActivity with the preview
 * itself.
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
import com.calverio.mall.adapter.PredictListAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.AnchorPrepare;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 我的直播预告：主播发布过的预告，可新建、修改和查看
 */
public class PredictListActivity extends BaseTitleActivity {
    /**
     * Used for both creating and editing, so one result check refreshes the list after either.
     */
    private static final int REQUEST_PUBLISH = 1;

    /**
     * Kept so the anonymous listeners can build intents without qualifying this.
     */
    private Activity act;
    private RecyclerView recyclerView;
    private PullRefreshLayout pullRefreshLayout;
    private PredictListAdapter adapter;
    /**
     * Created on the first fetch and afterwards only cleared and refilled, never replaced.
     */
    private List<AnchorPrepare> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setContentView(R.layout.activity_predict_list);
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("直播预告");
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initRecycler();
        setRightTxt("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No "prepare" extra is attached here, unlike the edit button below.
                startActivityForResult(new Intent(act, PublishPredictActivity.class), REQUEST_PUBLISH);
            }
        });
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(manager);
        adapter = new PredictListAdapter(act);
        // Shown by the adapter while it has no rows, including after an empty or null response.
        View emptyView = View.inflate(this, R.layout.empty_layout, null);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText("暂无预告");
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPrepareList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position comes from the adapter, whose data is this same list, so the index is
                // valid.
                AnchorPrepare prepare = list.get(position);
                Intent intent = new Intent(act, PredictActivity.class);
                intent.putExtra("sessionId", prepare.getId());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only tv_update is handled; clicks on other child views do nothing.
                switch (view.getId()) {
                    case R.id.tv_update://修改预告
                        Intent intent = new Intent(act, PublishPredictActivity.class);
                        intent.putExtra("prepare", list.get(position));
                        startActivityForResult(intent, REQUEST_PUBLISH);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        getPrepareList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or another request code leaves the list as it was.
        if (requestCode == REQUEST_PUBLISH && resultCode == RESULT_OK) {
            getPrepareList();
        }
    }

    /**
     * 接口不分页，一次返回全部预告
     */
    private void getPrepareList() {
        // The null check keeps one list instance across fetches, so the adapter's data and list
        // stay the same object.
        if (list == null) {
            list = new ArrayList<>();
        }
        ApiFactory.getLiveAPI().getAnchorPrepareList().enqueue(new CallBackAsCode<ApiResponse<List<AnchorPrepare>>>() {
            @Override
            public void onSuc(Response<ApiResponse<List<AnchorPrepare>>> response) {
                List<AnchorPrepare> data = response.body().getData();
                // Clearing first replaces the old rows instead of appending to them, since each
                // response holds every preview; null data leaves the list empty.
                list.clear();
                if (data != null) {
                    list.addAll(data);
                }
                adapter.setNewData(list);
            }

            // Failures are not shown, and the previous rows stay on screen.
            @Override
            public void onFail(String code, String msg) {
            }

            @Override
            public void onFinish() {
                // Stops the refresh spinner; any exception here is logged rather than rethrown.
                try {
                    pullRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }
}
