/*
 * Shows a paged two-column grid of goods that can be redeemed with points, together with the
 * user's points balance, and supports pull-to-refresh and load-more. Both refreshData and
 * loadMoreData set the shared index and isRefresh fields and then call getIntegralGoodsListReq.
 * Its callback uses isRefresh to choose between replacing and appending to list, and it advances
 * index only when a page comes back with items. initListeners attaches to the adapter that
 * initRecycler creates from initView, so that adapter must exist first. A RefIntegralEvent on the
 * EventBus also triggers a full refresh.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.WebViewActivity;
import com.calverio.mall.adapter.IntegralShopAdapter;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.IntegralGood;
import com.calverio.mall.bean.newshop.IntegralGoodList;
import com.calverio.mall.bean.newshop.StrategyDetail;
import com.calverio.mall.eventbus.RefIntegralEvent;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.view.GuideView;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyLoadMoreView;
import com.calverio.mall.view.MyTextViewBlack;
import com.gyf.immersionbar.ImmersionBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 积分商城
 */

public class IntegralShopActivity extends BaseNoTitleActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * This activity as a Context, handed to the adapter and to the detail-page intent.
     */
    private Context act;
    private IntegralShopAdapter adapter;
    /**
     * Backing list passed to the adapter through setNewData. It is cleared on refresh and appended
     * to on load-more, and item clicks look up products in it by position.
     */
    private List<IntegralGood> list;
    @BindView(R.id.refresh)
    PullRefreshLayout refresh;
    GridLayoutManager gridLayoutManager;
    /**
     * Page number sent to the server. refreshData resets it to 0 and each non-empty page adds 1,
     * so a refresh asks for page 0 and later load-mores ask for 1, 2 and so on.
     */
    private int index;
    /**
     * True while the pending request is a refresh that replaces the list, false for a load-more
     * that appends to it.
     */
    private boolean isRefresh;
    /**
     * Points balance from the most recent successful response.
     */
    private int integral;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.top_txt)
    MyTextViewBlack topTxt;
    @BindView(R.id.right_txt)
    MyFzlthTextView rightTxt;
    @BindView(R.id.ll_rule)
    LinearLayout llRule;
    @BindView(R.id.top_rlayout)
    RelativeLayout topRlayout;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_integral)
    MyTextViewBlack tvIntegral;
    private TextView emptytext;
    /**
     * Adapter position that onActivityResult removes when a returned strategy is no longer wanted.
     */
    private int clickItemPosition;
    private Intent intent;


    /**
     * Requests the page at the current index. The callback always updates the balance, fills or
     * ends the list depending on whether the page is empty, and on finish stops the spinner and
     * offers the guide.
     */
    private void getIntegralGoodsListReq() {
        // Created lazily so the first response has a list to fill.
        if (list == null)
            list = new ArrayList<>();
        ApiFactory.getShopAPI()
                .getIntegralGoodsListReq(index)
                .enqueue(new CallBackAsCode<ApiResponse<IntegralGoodList>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<IntegralGoodList>> response) {
                        IntegralGoodList data = response.body().getData();
                        // A null payload leaves the list, the balance and the load-more state as
                        // they were.
                        if (data==null)return;

                        // The balance is refreshed from every page, not only the first.
                        integral = data.getScore();
                        tvIntegral.setText(""+integral);
                        tvIntegral.setVisibility(View.VISIBLE);

                        List<IntegralGood> productList = data.getProductList();
                        // Example: a refresh with index 0 gets 10 items, so index becomes 1, the
                        // list is cleared and refilled with those 10, and the next load-more asks
                        // for page 1.
                        if (productList != null && productList.size() > 0) {
                            try {
                                // Incremented before the list changes, so the following load-more
                                // requests the next page.
                                index++;
                                if (isRefresh)
                                    list.clear();
                                list.addAll(productList);
                                adapter.setNewData(list);
                                // Lets the adapter ask for another page when the user scrolls to
                                // the end.
                                adapter.loadMoreComplete();
                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }
                        } else {
                            // An empty first page empties the grid so the adapter's empty view
                            // ("暂无积分商品") can appear.
                            if (isRefresh){
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // Marks that there are no more pages, so scrolling no longer triggers
                            // loadMoreData.
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFail(String message, String code) {

                        // Only a failed load-more switches the footer to its failed state; a
                        // failed refresh keeps the current list.
                        if (!isRefresh) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Any exception from stopping the spinner is swallowed so that
                        // showGuideView still runs.
                        try {
                            refresh.setRefreshing(false);
                        } catch (Exception e) {
                        }
                        // Called after every request; the stored flag inside showGuideView limits
                        // the guide to a single showing.
                        showGuideView();
                    }
                });
    }

    private void initRecycler() {
        // 10.5dp of padding on the left, top and right and none at the bottom.
        // setClipToPadding(false) below lets items scroll through the padding.
        recyclerView.setPadding(SScreen.getInstance().dpToPx(10.5f),
                SScreen.getInstance().dpToPx(10.5f),
                SScreen.getInstance().dpToPx(10.5f),
                0);
        recyclerView.setClipToPadding(false);
        gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new IntegralShopAdapter(act);

        adapter.setLoadMoreView(new MyLoadMoreView());
        View view = View.inflate(this, R.layout.empty_layout, null);
        emptytext = (TextView) view.findViewById(R.id.empty_tv);
        emptytext.setText("暂无积分商品");
        // The empty view is shown by the adapter whenever its data is empty.
        adapter.setEmptyView(view);
        recyclerView.setAdapter(adapter);
    }

    private void loadMoreData() {
        isRefresh = false;
        getIntegralGoodsListReq();
    }

    /**
     * Page 0 together with isRefresh = true makes the callback replace the list instead of
     * appending to it.
     */
    private void refreshData() {
        index = 0;
        isRefresh = true;
        getIntegralGoodsListReq();
    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(act, GoodDetailActivity.class);
                // Relies on list being the same list the adapter shows, which holds because
                // setNewData is given list itself.
                intent.putExtra("goodid", list.get(position).getProductId());
                startActivity(intent);
            }
        });

        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // The listener is bound to recyclerView so the adapter can detect when the end of the grid
        // is reached.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);


    }

    @Override
    public void initView() {
        // Must come before initRecycler, because recyclerView is filled in by this binding.
        ButterKnife.bind(this);
        ImmersionBar mImmersionBar = this.mImmersionBar;
        // titleBar offsets rlTop below the status bar before init applies the immersion settings.
        mImmersionBar.titleBar(rlTop);
        mImmersionBar.init();
        initRecycler();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry data are handled. For request code 6, the clicked item is
        // removed when the returned strategy is no longer a favourite or has been deleted.
        if (resultCode == RESULT_OK) {
            if (data == null)
                return;
            switch (requestCode) {
                case 6: {
                    if (data.hasExtra("strategyDetail")) {
                        StrategyDetail strategyDetail = (StrategyDetail) data.getSerializableExtra("strategyDetail");
                        if (!strategyDetail.isIsFavourite() || strategyDetail.isDelete())
                            adapter.remove(clickItemPosition);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        act = this;
        setContentView(R.layout.activity_integral_shop_layout);
        // Registered here and unregistered in onDestroy, so events reach the activity only while
        // it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The greenrobot EventBus delivers this on the main thread; the refresh restarts from page 0.
     */
    public void onEventMainThread(RefIntegralEvent event) {
        refreshData();
    }

    @OnClick({R.id.img_back, R.id.ll_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_rule:
                WebViewActivity.start(this,"","http://mall.example/web-common/peanut_html/html/integralRules.html");
                break;
        }
    }


    /**
     * Shown once, while the stored guide flag is 0 (set at first start). It is anchored below
     * tvIntegral, and a tap dismisses it.
     */
    public void showGuideView() {
        if (UserDao.getFirstIntegralGuide() == 0) {
            UserDao.setFirstIntegralGuide(1);
            // The dp_3 dimension is used as the corner radius of the highlighted rectangle.
            int guide_hight = getResources().getDimensionPixelOffset(R.dimen.dp_3);
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.drawable.jifen_guide);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            iv.setLayoutParams(params);
            // Top padding of dp_15 leaves a gap between tvIntegral and the guide image below it.
            iv.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.dp_15), 0, 0);

            GuideView.Builder.newInstance(this)
                    .setTargetView(tvIntegral)//设置目标
                    .setCustomGuideView(iv)//设置提示布局
                    .setDirction(GuideView.Direction.BOTTOM)//设置显示方向
                    .setShape(GuideView.MyShape.RECTANGULAR_PADDING)//设置形状
                    .setRadius(guide_hight)
                    .setBgColor(getResources().getColor(R.color.shadow))//设置背景色
                    .setOnclickExit(true)//设置点击消失
                    .build()
                    .show();
        }
    }


}
