/*
 * Shows a paged product list for the category whose name, id and city come from the launching
 * intent, ordered by one of four sort types. checkSort styles the sort labels, stores the type and
 * starts a refresh. refreshData and loadMoreData set the refresh flag and page index, then call
 * getContentListReq, whose callback replaces or extends the shared list. The `call` field holds
 * the newest request, and callbacks from older requests return early, so only the latest response
 * touches the screen. A switch button flips between a two-column staggered grid and a
 * single-column list, and item taps open the seller shop only for logged-in, active users.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.GoodsListAdapter;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.StrategyProduct;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.GuideView;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GoodsListActivity extends BaseTitleActivity {

    /**
     * Sort selector from 1 to 4, sent with every request; only checkSort changes it.
     */
    private int type = 1;
    /**
     * True when the next response should replace the list (page index reset to 0), false when it
     * appends another page; callbacks read it to choose between clearing and loadMoreFail.
     */
    private boolean refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.tv_sort1)
    MyFzlthTextView tvSort1;
    @BindView(R.id.tv_sort2)
    MyFzlthTextView tvSort2;
    @BindView(R.id.tv_sort3)
    MyFzlthTextView tvSort3;
    @BindView(R.id.tv_sort4)
    MyFzlthTextView tvSort4;
    @BindView(R.id.iv_switch_list)
    ImageView ivSwitchList;
    /**
     * True for the two-column grid (item type 2), false for the linear list (item type 1); starts
     * true to match the layout manager set in initRecycler.
     */
    private boolean isGrid = true;
    private String name;
    private String id;
    private String city;
    private Context context;

    /**
     * Highlights the chosen label with FACE_CU and color58668A and resets the other three, then
     * reloads from page 0. For example, checkSort(3) bolds tvSort3, sets type to 3, shows the
     * spinner and sends page 0 with sort 3.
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
        // Must be stored before refreshData, because getContentListReq reads the field to build
        // the request.
        this.type = type;
        pullRefreshLayout.setRefreshing(true);
        refreshData();
    }

    /**
     * Newest enqueued request; callbacks compare against it to drop stale responses, and onDestroy
     * cancels it.
     */
    private Call call;

    /**
     * Requests one page for city, id, type and index, and merges the result into list according to
     * refresh.
     */
    private void getContentListReq() {
        if (list == null) {
            list = new ArrayList<>();
        }
        call = ApiFactory.getShopAPI().getThridClassifyGoods(city, id, type, index);
        // Each callback keeps its own request. If the user picks another sort while a page is
        // loading, `call` is replaced, the old response finds current != call and returns, so
        // items in the old order are never mixed into the new list.
        final Call current = call;
        call.enqueue(new CallBackAsCode<ApiResponse<List<StrategyProduct>>>() {
            @Override
            public void onFail(String code, String message) {
                if (current != call) {
                    return;
                }
                // Only a failed load-more page is reported to the adapter; a failed refresh just
                // stops the spinner in onFinish.
                if (!refresh) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                if (current != call) {
                    return;
                }
                // An exception while stopping the spinner is logged instead of propagating out of
                // the callback.
                try {
                    pullRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onSuc(Response<ApiResponse<List<StrategyProduct>>> response) {
                if (current != call) {
                    return;
                }
                List<StrategyProduct> res = response.body().getData();
                // On a non-empty page, index advances so the next load-more asks for the following
                // page: a refresh sends 0 and leaves index at 1.
                if (res != null && res.size() > 0) {
                    try {
                        index++;
                        // The list is cleared only once new data has arrived, so old items stay
                        // visible while a refresh is loading.
                        if (refresh) {
                            list.clear();
                        }
                        list.addAll(res);
                        // Every item, including those from earlier pages, gets the item type for
                        // the current layout, since new items arrive without it.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setItemType(isGrid ? 2 : 1);
                        }
                        adapter.setNewData(list);
                        adapter.loadMoreComplete();
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                } else {
                    // An empty or null page after a refresh empties the list so no items from the
                    // previous sort remain; in both cases loadMoreEnd tells the adapter there are
                    // no more pages, and index is not advanced.
                    if (refresh) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    GoodsListAdapter adapter;
    GuideView guideView;

    /**
     * Starts in grid mode with 10dp padding on the left, top and right; clipToPadding false lets
     * items scroll under the padding.
     */
    private void initRecycler() {
        recyclerView.setPadding(SScreen.getInstance().dpToPx(10), SScreen.getInstance().dpToPx(10), SScreen.getInstance().dpToPx(10), 0);
        recyclerView.setClipToPadding(false);
        RecyclerView.LayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);
        adapter = new GoodsListAdapter(context);
        adapter.setLoadMoreView(new MyLoadMoreView());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Backing list shared with the adapter, created on the first request; also read by the layout
     * switch button.
     */
    private List<StrategyProduct> list;
    /**
     * Page number sent to the server: 0 on refresh, raised by one for each non-empty page.
     */
    private int index;

    private void loadMoreData() {
        refresh = false;
        getContentListReq();
    }

    private void refreshData() {
        refresh = true;
        index = 0;
        getContentListReq();
    }

    /**
     * Sets the title from the intent name, adds the search button, and loads the first page
     * through checkSort(1).
     */
    @Override
    public void initData() {
        super.initData();
        setTopTxt(StringUtils.getString(name));
        setRightImg(R.drawable.search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchActivity.class));
            }
        });
        getRightImg().setContentDescription("搜索");
        checkSort(1);

        showGuideView();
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

        // Reads the tapped item from the adapter's data. A user who is not logged in goes to
        // login, a logged-in but inactive user only sees a toast, and anyone else opens
        // SellerShopActivity with the product and merchant ids.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StrategyProduct data = (StrategyProduct) adapter.getData().get(position);
                String goodId = data.getProductId();
                String merchantId = data.getMerchantId();

                if (UserDao.checkUserIsLogin()) {
                    if (UserDao.getActive()) {
                        Intent intent = new Intent(context, SellerShopActivity.class);
                        intent.putExtra("goodId", goodId);
                        intent.putExtra("merchantId", merchantId);
                        startActivity(intent);
                    } else {
                        MyToast.show("仅认证用户可见");
                    }
                } else {
                    startActivity(new Intent(context, LoginAndRegisterActivity.class));
                }
            }
        });
    }

    /**
     * Binding must come first, because initRecycler uses the bound recyclerView. initListeners
     * uses the adapter built here, so this must run before it.
     */
    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        initRecycler();
    }

    /**
     * Intent extras are read before the layout is set, and context is kept for the adapter and the
     * intents started later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        city = getIntent().getStringExtra("city");
        context = this;
        setContentView(R.layout.activity_goods_list_layout);
    }

    /**
     * Cancels the newest request if it was enqueued; earlier requests are not held anywhere.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    /**
     * Sort labels reload the list; the switch button changes layout only when there are items to
     * show.
     */
    @OnClick({R.id.tv_sort1, R.id.tv_sort2, R.id.tv_sort3, R.id.tv_sort4, R.id.iv_switch_list})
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
            case R.id.iv_switch_list:
                if (list != null && list.size() > 0) {
                    if (isGrid) {
                        ivSwitchList.setImageResource(R.drawable.linear_icon);
                        isGrid = false;
                        recyclerView.setPadding(0, SScreen.getInstance().dpToPx(5), 0, 0);
                    } else {
                        ivSwitchList.setImageResource(R.drawable.grid_icon);
                        isGrid = true;
                        recyclerView.setPadding(SScreen.getInstance().dpToPx(10), SScreen.getInstance().dpToPx(10), SScreen.getInstance().dpToPx(10), 0);
                    }
                    // Item types are updated before the layout manager is swapped and
                    // notifyDataSetChanged runs, so every row is rebound with the layout for the
                    // new mode.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setItemType(isGrid ? 2 : 1);
                    }
                    RecyclerView.LayoutManager layoutManager = isGrid ? new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) : new LinearLayoutManager(context);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Shows the switch-button guide only on the first visit: the stored flag is set to 1 before
     * showing, so later visits skip it. A circular highlight with the guide image is drawn below
     * the button, and tapping it hides the overlay.
     */
    public void showGuideView() {
        if (UserDao.getFirstGoodList() == 0) {
            UserDao.setFirstGoodList(1);
            int dp = getResources().getDimensionPixelOffset(R.dimen.base20dp);
            //个性化布局
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.mipmap.guid_switch);
            imageView.setPadding(0, dp, 0, dp);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, dp, 0, dp);
            imageView.setLayoutParams(lp);
            guideView = GuideView.Builder.newInstance(this)
                    .setTargetView(ivSwitchList)
                    .setCustomGuideView(imageView)
                    .setDirction(GuideView.Direction.BOTTOM)
                    .setShape(GuideView.MyShape.CIRCULAR) //形状
                    .setRadius(dp)
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView.hide();
                        }
                    })
                    .build();
            guideView.show();
        }
    }
}
