/*
 * Shows a paged, pull-to-refresh list of flower events for one city, filtered by category tabs
 * fetched from the shop API. initView prepares the list and requests the tabs. initCategory turns
 * them into TabLayout tabs whose tags are category ids; selecting a tab stores that id and calls
 * refreshData, which resets the page and has getContentListReq fetch the first page. Later pages
 * come from the adapter's load-more callback through loadMoreData. Each list request gets a
 * sequence number, and only the newest request's callbacks touch the list, the page index or the
 * refresh spinner.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.FlowerEventsAdapter;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.ActivityEvent;
import com.calverio.mall.bean.newshop.ShopTabBean;
import com.calverio.mall.location.LocationActivity;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.util.UserUtil;
import com.calverio.mall.view.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class FlowerEventsActivity extends BaseNoTitleActivity {

    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.rl_tab)
    RelativeLayout rlTab;

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.top_right_txt)
    TextView topTxt;
    /**
     * Set to this activity in initView and used for the login check and the detail intent; it is
     * null before initView runs.
     */
    private Context context;


    /**
     * Tabs from the last non-empty tab response; while this is null or empty, refreshData fetches
     * tabs instead of events.
     */
    private List<ShopTabBean> categories;
    private Intent intent;
    /**
     * Backing list handed to the adapter; it is created on the first list request, cleared on a
     * refresh and appended to on each non-empty page.
     */
    private List<ActivityEvent> list;
    private FlowerEventsAdapter flowerEventsAdapter;
    private View emptyView;
    /**
     * Page number sent with the next list request: refreshData zeroes it and each non-empty page
     * raises it by one, so after two pages it is 2.
     */
    private int index;
    /**
     * Whether the next list request replaces the list (true) or appends to it; getContentListReq
     * reads it once per request.
     */
    private boolean refresh;
    private TextView tv_hint;
    /**
     * City sent with both the tab request and the event request; it keeps this starting value
     * until setCity replaces it.
     */
    private String city = "全国";
    /**
     * Id taken from the selected tab's tag; null until a tab has been selected.
     */
    private String currentId;
    /**
     * Number of the latest list request; responses of earlier requests are ignored.
     */
    private int requestSeq;
    /**
     * True while the latest list request is a refresh that has not finished yet.
     */
    private boolean refreshPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_floral_market);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends one request for page index of the current tab and city, then applies the answer to the
     * list and adapter. Example: refreshData sets index to 0 and this sends seq 1 with isRefresh
     * true. If load-more fires before that answer arrives, refreshPending keeps refresh true, so
     * seq 2 also asks for page 0 as a refresh, and the answer to seq 1 is dropped.
     */
    private void getContentListReq() {
        if (list == null)
            list = new ArrayList<>();
        final int seq = ++requestSeq;
        // Captured now because the refresh field can change before the response arrives; every
        // callback uses this copy.
        final boolean isRefresh = refresh;
        refreshPending = isRefresh;
        ApiFactory.getShopAPI()
                .getTicketList(currentId, city, index)
                .enqueue(new CallBackAsCode<ApiResponse<List<ActivityEvent>>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<List<ActivityEvent>>> response) {
                        // A newer request has been sent, so this answer is stale and must not
                        // change the list or the index.
                        if (seq != requestSeq) {
                            return;
                        }
                        List<ActivityEvent> data = response.body().getData();
                        if (data != null && data.size() > 0) {
                            try {
                                // Raising index here means the next load-more asks for the page
                                // after this one.
                                index += 1;
                                // A refresh empties the list only once its first page has arrived,
                                // so the old items stay visible while it loads.
                                if (isRefresh) {
                                    list.clear();
                                }
                                list.addAll(data);
                                flowerEventsAdapter.setNewData(list);
                                flowerEventsAdapter.loadMoreComplete();
                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }
                        } else {
                            // An empty first page shows the empty view with its no-events hint and
                            // clears the list; an empty later page leaves the items already shown
                            // alone.
                            if (isRefresh) {
                                tv_hint.setText("您在的城市暂无活动\n“ 敬请期待 ”");
                                flowerEventsAdapter.setEmptyView(emptyView);
                                list.clear();
                                flowerEventsAdapter.notifyDataSetChanged();
                            }
                            // Marks the list as ended in the adapter's load-more footer, both
                            // after an empty refresh and after an empty later page.
                            flowerEventsAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // A failed refresh leaves the load-more state as it is; only a failed page
                        // load marks the footer as failed.
                        if (!isRefresh) {
                            flowerEventsAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (seq != requestSeq) {
                            return;
                        }
                        // Ends the pending refresh for loadMoreData whether the request succeeded
                        // or failed; stale requests skip this, so the flag follows only the newest
                        // request.
                        refreshPending = false;
                        try {
                            // The spinner is stopped on every finish, including after a load-more.
                            pullRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            Logger.e(Log.getStackTraceString(e));
                        }
                    }
                });
    }


    /**
     * Requests the category tabs for the current city; a failure is ignored, so any tabs shown
     * before stay in place.
     */
    private void getTabs(){
        ApiFactory.getShopAPI()
                .getEventsTabsListReq(city)
                .enqueue(new CallBackAsCode<ApiResponse<List<ShopTabBean>>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<List<ShopTabBean>>> response) {
                        initCategory(response.body().getData());
                    }

                    @Override
                    public void onFail(String code, String error) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * Replaces all tabs with the ones in data, each tab's tag carrying its category id for
     * onTabSelected, then shows the tab bar. A null or empty list changes nothing, so categories
     * and the tabs keep their earlier values. Adding the first tab to an emptied TabLayout selects
     * it, and that selection starts an event load once the tab listener is attached.
     */
    private void initCategory(List<ShopTabBean> data) {
        if (data != null && data.size() > 0) {
            categories = data;
            if (toolbarTab.getChildCount() > 0) {
                toolbarTab.removeAllTabs();
            }
            for (int i = 0; i < categories.size(); i++) {
                toolbarTab.addTab(
                        toolbarTab
                                .newTab()
                                .setText(categories.get(i).getName())
                                .setTag(categories.get(i).getId())
                );
            }
            UIHelper.changeTabsFont(toolbarTab);
            rlTab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // A pull refresh always starts over at page 0.
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // The adapter calls this when the list scrolls near its end.
        flowerEventsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);
        flowerEventsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When isLogin returns false the tap does nothing here.
                if (UserUtil.isLogin(context)) {
                    intent = new Intent(context, FlowerEventDetailActivity.class);
                    // The detail screen receives the tapped event's id and the city in use.
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("city",city);
                    startActivity(intent);
                }
            }
        });

        toolbarTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                UIHelper.changeTabsFont(toolbarTab);
                // Switching tabs reloads from page 0 for the new category id.
                currentId = tab.getTag().toString();
                refreshData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Asks for the page at index; outside a pending refresh, the answer is appended to the list.
     */
    private void loadMoreData() {
        // A load-more issued while a refresh is still pending keeps replacing the list.
        if (!refreshPending) {
            refresh = false;
        }
        getContentListReq();
    }

    /**
     * Sets refresh mode and page 0, then loads events if tabs exist. Without tabs it fetches them
     * instead, and selecting the first new tab in initCategory leads back here with categories
     * set.
     */
    private void refreshData() {
        refresh = true;
        index = 0;
        if (categories != null && categories.size() > 0) {
            getContentListReq();
        }else {
            getTabs();
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        context = this;
        // Binding has to come before any use of the @BindView fields below.
        ButterKnife.bind(this);
        topTxt.setText("活动赛事");
        mImmersionBar.titleBar(rlTop);
        mImmersionBar.init();
        initRecycler();
        // Starts the first load: the tabs first, then the events through selection of the first
        // tab.
        getTabs();
        // With the default city this returns at its first check and sends nothing more.
        setCity(city);
    }

    @OnClick({R.id.img_back, R.id.ll_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_location:
                // LocationActivity's answer arrives in onActivityResult.
                startActivityForResult(new Intent(this, LocationActivity.class), 104);
                break;
        }
    }

    private void initRecycler() {
        // A 15 dp top padding with clipping turned off lets items scroll through the padding
        // rather than being cut off at it.
        recyclerView.setPadding(0, SScreen.getInstance().dpToPx(15), 0, 0);
        recyclerView.setClipToPadding(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts with no data; items arrive through setNewData after the first page.
        flowerEventsAdapter = new FlowerEventsAdapter(this, null);
        flowerEventsAdapter.setLoadMoreView(new MyLoadMoreView());
        // Inflated once and reused each time a refresh comes back empty; tv_hint is its text view
        // for the message.
        emptyView = View.inflate(this, R.layout.empty_center_layout, null);
        tv_hint = emptyView.findViewById(R.id.empty_tv);
        UIHelper.setMargins(tv_hint, 0, 0, 0, SScreen.getInstance().dpToPx(100));
        recyclerView.setAdapter(flowerEventsAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city is taken only when the result code is 104 and the returned intent carries a
        // non-blank cityLocation; anything else keeps the current city.
        if (resultCode == 104 && data != null) {
            String cityLocation = data.getStringExtra("cityLocation");
            if (StringUtils.isNotBlank(cityLocation)) {
                setCity(cityLocation);
            }
        }
    }

    /**
     * Applies a new city: shows it on the label, reloads the tabs and, when tabs are already
     * known, reloads the events.
     */
    private void setCity(String cityLocation) {
        // Passing the same city again is a no-op, so no requests are sent.
        if (city.equals(cityLocation)) {
            return;
        }
        city = cityLocation;
        // Shorten long city names for the location label
        String cityName = city;
        // Example: a six-character name shows as its first four characters plus ..., seven
        // characters in all.
        if (city.length() > 4) {
            cityName = city.substring(0, 4) + "...";
        }
        tvLocation.setText(cityName);
        // Tabs depend on the city, so they are reloaded whenever the city changes; the events are
        // reloaded too, so they follow the new city even when no tabs come back.
        getTabs();
        // The events are requested now with the old tab id. If new tabs arrive later, selecting
        // the first of them sends a newer request, and the answer to this one is dropped.
        if (categories != null && categories.size() > 0) {
            refreshData();
        }
    }
}
