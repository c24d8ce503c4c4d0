/*
 * Shows one tab of the user's order list: a pull-to-refresh RecyclerView filled page by page from
 * the shop API, where tapping a row opens the order details and row buttons open after-sales,
 * logistics, chat, delete, confirm-receipt and shop actions. The MainCategory argument picks the
 * status string sent to the server. Without one, the fragment sends "search" and does not load on
 * becoming visible, so only events start its loads. Pull-to-refresh, load-more, visibility changes
 * and EventBus events all go through getOrderList, which uses the shared index and isRefresh
 * fields. onCreateView must bind views, then run initView, initLisenter and initData in that
 * order, because the listeners use the adapter that initView creates.
 */
package com.calverio.mall.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.GoodsOrderDetailsActivity;
import com.calverio.mall.activity.LogisticsInfoActivity;
import com.calverio.mall.activity.newactivity.ApplyServiceAllActivity;
import com.calverio.mall.activity.newactivity.ApplyServiceInfoAllActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.adapter.MyOrderAdapter;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.MainCategory;
import com.calverio.mall.bean.newshop.MyOrderBean;
import com.calverio.mall.bean.newshop.ProductListBean;
import com.calverio.mall.eventbus.LoginSuccessEvent;
import com.calverio.mall.eventbus.MyOrderEvent;
import com.calverio.mall.eventbus.SearchRefEvent;
import com.calverio.mall.im.ChatActivity;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.net.callback.CallBackNoCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyLoadMoreView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 所有订单
 */
public class MyOrderPagerFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullRefreshLayout refresh;
    /**
     * Page number sent with each request; refreshData resets it and getAllOrder advances it.
     */
    private int index;
    /**
     * Set by refreshData or loadMoreData just before getOrderList; getAllOrder copies it, so a
     * later change does not alter how an in-flight reply is applied.
     */
    boolean isRefresh;
    /**
     * Raised once per request, and each callback compares its own copy with it. If a refresh and a
     * load-more overlap, only the later one's reply is applied.
     */
    private int requestSeq;
    /**
     * True while the newest request is a refresh; loadMoreData returns early while it is set, so a
     * load-more cannot replace the refresh as the newest request.
     */
    private boolean refreshPending;
    /**
     * Null until a SearchRefEvent arrives in search mode; it is sent with every request, so tab
     * fragments always send null.
     */
    private String searchKeyWord;

    /**
     * Created lazily by getOrderList, so it is null before the first load; it is also the list
     * handed to the adapter by setNewData.
     */
    public List<MyOrderBean> myOrderBeans;
    MyOrderAdapter myOrderAdapter;
    public static final String MAINID = "MAINID";
    MainCategory mainCategory;
    private AlertDialog.Builder builder;
    Unbinder unbinder;

    private FragmentActivity act;
    private View emptyView;

    /**
     * A null category leaves the arguments unset, so mainCategory stays null and the fragment runs
     * in search mode.
     */
    public static MyOrderPagerFragment newInstance(MainCategory mainCategory) {
        MyOrderPagerFragment fragment = new MyOrderPagerFragment();
        if (mainCategory != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(MAINID, mainCategory);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mainCategory = (MainCategory) getArguments().getSerializable(MAINID);
        }

    }

    /**
     * Maps the category id to a status string; for example, id "3" sends "unReceive". An id
     * outside "1" to "5" matches no case and sends no request.
     */
    private void getOrderList() {
        if (myOrderBeans == null) {
            myOrderBeans = new ArrayList<>();
        }

        if (mainCategory != null) {
            String id = mainCategory.getId();
            switch (id) {
                case "1":
                    getAllOrder("all");
                    break;
                case "2":
                    getAllOrder("unShip");
                    break;
                case "3":
                    getAllOrder("unReceive");
                    break;
                case "4":
                    getAllOrder("received");
                    break;
                case "5":
                    getAllOrder("completed");
                    break;
            }
        } else {
            getAllOrder("search");
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        // A pull resets to page 0 and replaces the list.
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Uses position to index myOrderBeans directly; orders whose type is 2 also pass isSecond
        // to the detail screen.
        myOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                MyOrderBean myOrderBean = myOrderBeans.get(position);
                Logger.e("position=" + position + "---" + myOrderBean.getOrderId());
                Intent intent = new Intent(act, GoodsOrderDetailsActivity.class);
                intent.putExtra("chatOrderInfo", myOrderBean.getImOrder());
                intent.putExtra("orderId", myOrderBean.getOrderId());
                if (myOrderBean.getOrderType() == 2)
                    intent.putExtra("isSecond", true);
                startActivity(intent);
            }
        });
        myOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);
        myOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                MyOrderBean myOrderBean = (MyOrderBean) adapter.getData().get(position);
                final String orderId = myOrderBean.getOrderId();
                int orderType = myOrderBean.getOrderType();
                switch (view.getId()) {
                    case R.id.sqtk_tv: //申请售后
                        // A true applyPrepareRefund flag opens the existing after-sales info;
                        // otherwise the apply screen opens. Both get the order id and the whole
                        // bean.
                        if (StringUtils.getBoolean(myOrderBean.getApplyPrepareRefund())) { //售后中
                            Intent intent = new Intent(act, ApplyServiceInfoAllActivity.class);
                            intent.putExtra("OrderId", orderId);
                            intent.putExtra("OrderBean", myOrderBean);
                            startActivity(intent);
                        } else {//可申请售后
                            Intent intent = new Intent(act, ApplyServiceAllActivity.class);
                            intent.putExtra("OrderId", orderId);
                            intent.putExtra("OrderBean", myOrderBean);
                            startActivity(intent);
                        }
                        break;
                    case R.id.ckwl_tv:
                        Intent intent = new Intent(act, LogisticsInfoActivity.class);
                        // Type-2 orders send their orderId under the key orderNo, plus isSecond;
                        // all other orders send their real order number.
                        if (myOrderBean.getOrderType() == 2) {
                            intent.putExtra("isSecond", true);
                            intent.putExtra("orderNo", myOrderBean.getOrderId());
                        } else {
                            intent.putExtra("orderNo", myOrderBean.getOrderNo());
                        }
                        startActivity(intent);
                        break;
                    case R.id.lxsj_tv:
                    case R.id.txfh_tv:
                        //列表店家联系事件
                        if (NetUtil.isFastDoubleClick()) {
                            return;
                        }
                        String user_id = myOrderBean.getMerchantId();
                        if (StringUtils.isNotBlank(user_id)) {
                            Intent intent1 = new Intent(act, ChatActivity.class);
                            intent1.putExtra("authorId", user_id);
                            intent1.putExtra("chatOrderInfo", myOrderBean.getImOrder());
                            if (orderType == 2)
                                intent1.putExtra("isSeller", true);
                            startActivity(intent1);
                        }
                        break;
                    case R.id.scdd_tv:
                        // The cancel button has an empty handler, so it only closes the dialog. On
                        // success the row at the clicked position is removed locally without
                        // reloading, and failures are ignored.
                        builder = new AlertDialog.Builder(act);
                        builder.setMessage("确认删除订单?\n删除之后订单不可恢复");
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ApiFactory.getShopAPI()
                                        .removeOrder(orderId)
                                        .enqueue(new CallBackNoCode<ApiResponse>() {
                                            @Override
                                            public void onSuc(Response<ApiResponse> response) {
                                                adapter.remove(position);
                                                MyToast.show(act, "删除成功！");
                                            }

                                            @Override
                                            public void onFail(String code, String msg) {
                                            }
                                        });
                            }
                        });
                        builder.show();
                        break;
                    case R.id.qrsh_tv:  //确认收货
                        // Type-2 orders pass "idle/" as the first confirmReceive argument and
                        // others pass an empty string. On success the list reloads from page 0 to
                        // show the new status.
                        String flag = "";
                        if (myOrderBean.getOrderType() == 2) {
                            flag = "idle/";
                        }
                        ApiFactory.getShopAPI()
                                .confirmReceive(flag, orderId)
                                .enqueue(new CallBackAsCode<ApiResponse>() {
                                    @Override
                                    public void onSuc(Response<ApiResponse> response) {
                                        refreshData();
                                    }

                                    @Override
                                    public void onFail(String code, String msg) {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                });
                        break;
                    case R.id.title:
                        //跳转商家店铺
                        Intent intentTitle = new Intent(act, SellerShopActivity.class);
                        intentTitle.putExtra("merchantId", myOrderBean.getMerchantId());
                        act.startActivity(intentTitle);
                        break;
                }
            }
        });
    }

    /**
     * Keeps index as it is, so the next page is requested and appended.
     */
    private void loadMoreData() {
        if (refreshPending) {
            return;
        }
        isRefresh = false;
        getOrderList();
    }

    /**
     * Resets to page 0 and marks the request as a refresh, so its reply replaces the list instead
     * of appending.
     */
    private void refreshData() {
        isRefresh = true;
        index = 0;
        getOrderList();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initRecyclerView();
    }

    /**
     * act must already be set, which onCreateView does before initView. The empty view is inflated
     * here but attached only in onFinish, so it does not show before the first reply.
     */
    private void initRecyclerView() {
        myOrderAdapter = new MyOrderAdapter(this);
        myOrderAdapter.setLoadMoreView(new MyLoadMoreView());
        emptyView = View.inflate(act, R.layout.empty_order_layout, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(myOrderAdapter);
    }

    /**
     * For request code 105 with data, every loaded product whose id equals the returned goodId has
     * requiredEvaluate cleared across all orders. The whole list is then redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 105:
                if (data != null) {
                    String goodId = data.getStringExtra("goodId");
                    if (myOrderBeans != null) {
                        for (int i = 0; i < myOrderBeans.size(); i++) {
                            List<ProductListBean> productList = myOrderBeans.get(i).getProductList();
                            for (int j = 0; j < productList.size(); j++) {
                                ProductListBean productListBean = productList.get(j);
                                if (productListBean.getId().equals(goodId)) {
                                    productListBean.setRequiredEvaluate(false);
                                }
                            }
                        }
                        myOrderAdapter.notifyDataSetChanged();

                    }
                }
                break;
        }
    }

    private void getAllOrder(String type) {
        // index is the page number: 0 after a refresh, plus one per non-empty page. After two
        // pages, the next load asks for page 2. isRefresh is captured when the request is sent,
        // and only the latest request's response is applied.
        final int seq = ++requestSeq;
        // Copied here so a later refreshData or loadMoreData cannot change how this reply is
        // handled.
        final boolean refreshing = isRefresh;
        // A load-more request sets this to false, which is fine because loadMoreData only runs
        // while no refresh is pending.
        refreshPending = refreshing;
        ApiFactory.getShopAPI().getAllOrder(type, searchKeyWord, index).enqueue(new CallBackAsCode<ApiResponse<List<MyOrderBean>>>() {

            @Override
            public void onSuc(Response<ApiResponse<List<MyOrderBean>>> response) {
                // Drops replies from superseded requests.
                if (seq != requestSeq) {
                    return;
                }
                List<MyOrderBean> collectList = response.body().getData();
                // A non-empty page moves index forward and is added to the list, which a refresh
                // clears first. For example, a refresh returning 10 orders leaves index at 1 and
                // shows those 10.
                if (collectList != null && collectList.size() > 0) {
                    try {
                        index++;
                        if (refreshing) {
                            myOrderBeans.clear();
                        }
                        myOrderBeans.addAll(collectList);
                        myOrderAdapter.setNewData(myOrderBeans);
                        myOrderAdapter.loadMoreComplete();
                    } catch (Exception e) {
                        // If anything throws, the error is only logged, and loadMoreComplete may
                        // not run for that page.
                        Logger.e(Log.getStackTraceString(e));
                    }
                } else {
                    // An empty page ends load-more. During a refresh it also clears the rows, so
                    // after onFinish the empty view shows.
                    if (refreshing) {
                        myOrderBeans.clear();
                        myOrderAdapter.notifyDataSetChanged();
                    }
                    myOrderAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // Only a failed load-more shows the retry state; a failed refresh keeps the
                // current rows, and onFinish stops the spinner.
                if (seq == requestSeq && !refreshing) {
                    myOrderAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                // Stops an older request from clearing refreshPending or stopping the spinner
                // while a newer request is still running.
                if (seq != requestSeq) {
                    return;
                }
                refreshPending = false;
                // The refresh field is null after onDestroyView unbinds the views, and a reply can
                // still arrive after that.
                if (refresh != null) {
                    refresh.setRefreshing(false);
                }
                myOrderAdapter.setEmptyView(emptyView);
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Tab fragments reload from page 0 each time they become visible; search mode waits for a
        // SearchRefEvent.
        if (isVisible && mainCategory != null) {
            refreshData();
        }
        super.onFragmentVisibleChange(isVisible);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pull_recyle_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events only arrive while the view
        // and adapter exist.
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets recyclerView and refresh to null, which is why onFinish checks refresh
        // first.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * 搜索主线程回调
     *
     * @param event
     */
    public void onEventMainThread(SearchRefEvent event) {
        // Only the search-mode fragment reacts. It stores the keyword and reloads from page 0.
        if (mainCategory == null) {
            searchKeyWord = event.getSearchStr();
            refreshData();
        }
    }

    /**
     * 登录成功主线程回调
     *
     * @param event
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        // Every instance, tab or search, reloads after a successful login.
        if (event.loginSuccess()) {
            refreshData();
        }
    }

    /**
     * 订单刷新主线程回调
     *
     * @param event
     */
    public void onEventMainThread(MyOrderEvent event) {
        // Any MyOrderEvent makes every registered instance reload from page 0.
        refreshData();
    }
}
