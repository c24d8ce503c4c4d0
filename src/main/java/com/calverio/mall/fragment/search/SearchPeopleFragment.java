/*
 * Shows people who match a search string in a paged list and lets the user follow or unfollow
 * them. A SearchRefEvent with non-blank text or a pull-to-refresh starts a refresh, which requests
 * page 0 and replaces list. Scrolling to the end requests the next page and appends it. The index,
 * isRefresh and refreshPending fields coordinate these requests. clickPos carries the tapped row
 * from the click to the follow request, the confirmation dialog or the activity result.
 */
package com.calverio.mall.fragment.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.calverio.mall.activity.newactivity.MyStationActivity;
import com.calverio.mall.adapter.SearchPeopleAdapter;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.SearchUser;
import com.calverio.mall.bean.newshop.StationInfo;
import com.calverio.mall.eventbus.SearchRefEvent;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyLoadMoreView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SearchPeopleFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @BindView(R.id.refresh)
    PullRefreshLayout refresh;
    Unbinder unbinder;
    private Intent intent;
    private FragmentActivity act;
    String searchValue;
    /**
     * Next page number to request. A refresh resets it to 0 and each non-empty reply raises it by
     * one, so after a refresh and one load-more it is 2.
     */
    private int index;
    private SearchPeopleAdapter adapter;
    private TextView tvEmpty;
    private List<SearchUser> list;
    /**
     * Position of the last tapped row, read later by removeFollowThis when the dialog is confirmed
     * and by onActivityResult.
     */
    private int clickPos;

    public static SearchPeopleFragment newInstance() {
        SearchPeopleFragment fragment = new SearchPeopleFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pull_recyle_layout;
    }

    /**
     * True for a refresh or new search and false for load-more. It decides whether a response
     * replaces list or appends to it, and each request keeps the value it had when it was
     * sent.
     */
    boolean isRefresh;
    /**
     * Set by refreshData and cleared when a refresh request finishes. While it is set,
     * loadMoreData turns requests away so that load-more pages are not mixed into the pending
     * refresh results.
     */
    private boolean refreshPending;

    private void getSearchList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Copied into a final local so each callback acts on the mode its own request was sent
        // with, even if a later call has since changed isRefresh.
        final boolean refreshing = isRefresh;
        ApiFactory.getShopAPI()
                .searchMainUser(StringUtils.getString(searchValue), index)
                .enqueue(new CallBackAsCode<ApiResponse<List<SearchUser>>>() {
                    @Override
                    public void onFail(String code, String msg) {
                        // A failed refresh leaves the rows as they were; only a failed load-more
                        // is reported to the adapter's load-more footer.
                        if (!refreshing)
                            adapter.loadMoreFail();
                    }

                    @Override
                    public void onFinish() {
                        // Only refresh requests clear the flag, which lets load-more resume.
                        // refresh is null-checked because onDestroyView unbinds the views before a
                        // late reply can arrive.
                        if (refreshing) refreshPending = false;
                        if (refresh != null)
                            refresh.setRefreshing(false);
                    }

                    @Override
                    public void onSuc(Response<ApiResponse<List<SearchUser>>> response) {
                        List<SearchUser> timeLadders = response.body().getData();
                        if (timeLadders != null && timeLadders.size() > 0) {
                            try {

                                // Advanced only when a page actually came back, so a failed
                                // load-more keeps its page number for the next attempt.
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
                            // An empty refresh clears the old rows and sets the empty view's text,
                            // while an empty load-more keeps the rows. Either way loadMoreEnd
                            // tells the adapter that no further pages follow.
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

    @Override
    public void initView(View view) {
        super.initView(view);
        initRecyclerView();
        // The unfollow confirmation is built once here and shown from the child-click handler.
        // Confirming it calls removeFollowThis, which reads clickPos at that moment.
        builder = new AlertDialog.Builder(act);
        builder.setMessage("确认不再关注？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeFollowThis(); //取消关注
            }
        });
    }


    private void removeFollowThis() { //取消关注某人
        // The user is captured before the call so the reply updates that user even if clickPos
        // changes meanwhile. A failed request leaves the follow flag unchanged.
        final SearchUser sameUser = list.get(clickPos);
        ApiFactory.getUserAPI().removeFollowUser(sameUser.getCustomerId()).enqueue(new CallBackAsCode<ApiResponse>() {
            @Override
            public void onSuc(Response<ApiResponse> response) {
                updateFollowState(sameUser, false);
            }

            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void followThis() { // 去关注
        // Same capture as in removeFollowThis; on success the user is marked as followed.
        final SearchUser sameUser = list.get(clickPos);
        ApiFactory.getUserAPI().joinFollowUser(sameUser.getCustomerId()).enqueue(new CallBackAsCode<ApiResponse>() {
            @Override
            public void onSuc(Response<ApiResponse> response) {
                updateFollowState(sameUser, true);
            }

            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 更新该用户的关注状态并刷新其所在项
     */
    private void updateFollowState(SearchUser user, boolean isFoolow) {
        user.setIsFollow(isFoolow);
        // Looked up again rather than reusing clickPos, since list may have been reloaded while
        // the request ran. If indexOf, which compares with equals, returns -1, no row is redrawn,
        // though the captured object's flag is still set.
        int pos = list.indexOf(user);
        if (pos >= 0)
            adapter.notifyItemChanged(pos);
    }


    private AlertDialog.Builder builder;

    private void initRecyclerView() {
        refresh.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
        adapter = new SearchPeopleAdapter(act);
        adapter.setLoadMoreView(new MyLoadMoreView());
        // Kept through tvEmpty so an empty search can set its message later.
        View empty = View.inflate(act, R.layout.empty_layout, null);
        adapter.setEmptyView(empty);
        tvEmpty = (TextView) empty.findViewById(R.id.empty_tv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 9 is the one used when a row opens MyStationActivity. A RESULT_OK return
        // carrying a stationInfo extra redraws the row at clickPos.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9:
                    if (intent.hasExtra("stationInfo")) {
                        StationInfo stationInfo = (StationInfo) intent.getSerializableExtra("stationInfo");
                        adapter.notifyItemChanged(clickPos);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // act must be set before initView builds the adapter and dialog with it. ButterKnife must
        // bind refresh and recyclerView before initView and initLisenter use them.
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
        // Unbinding nulls refresh and recyclerView, which is why the request callbacks check
        // refresh for null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    public void onEventMainThread(SearchRefEvent event) {
        searchValue = event.getSearchStr();
        // Blank text still replaces searchValue but keeps the current rows. A later pull or
        // load-more then sends that blank value.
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
        refreshPending = true;
        getSearchList();
    }

    private void loadMoreData() {
        if (refreshPending) {
            adapter.loadMoreFail();
            return;
        }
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
                intent = new Intent(act, MyStationActivity.class);
                intent.putExtra("userId", list.get(position).getCustomerId());
                startActivityForResult(intent, 9);
                clickPos = position;
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view,final int position) {
                switch (view.getId()) {
                    case R.id.tv_btn:
                        // Set before either branch, because both the follow request and the
                        // dialog's confirm button read clickPos.
                        clickPos = position;
                        if (!list.get(position).isIsFollow()) {
                            followThis();
                        } else {
                            if (builder != null) builder.show();
                        }
                        break;

                }
            }
        });
        // Registered with recyclerView so the adapter calls loadMoreData when the list is scrolled
        // to its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);


    }
}
