/*
 * Shows a paged list of the user's second-hand listings or seller orders for one category, loaded
 * from the shop API with an endpoint keyword chosen from the category id. The category comes in as
 * a serialized argument read in onCreate. onCreateView binds the views, builds the adapter and
 * dialog builder, and wires the listeners. Refresh and load-more share index, isRefresh and
 * myOrderBeans: a refresh resets to page 0 and replaces the rows, while load-more appends the next
 * page. Row buttons open other screens or call API actions whose success removes or updates rows,
 * and screens started with request codes 4 or 106 cause a reload when they return.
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
import com.calverio.mall.activity.newactivity.RefundActivity;
import com.calverio.mall.activity.newactivity.SecondGoodInfoActivity;
import com.calverio.mall.activity.newactivity.SecondHandPublishActivity;
import com.calverio.mall.activity.newactivity.SendGoodsActivity;
import com.calverio.mall.adapter.MyPublishAdapter;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.MainCategory;
import com.calverio.mall.bean.MyShelf;
import com.calverio.mall.dialog.ReFundDialog2;
import com.calverio.mall.im.ChatActivity;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MyPublishFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the category and onCreate reads it back.
     */
    public static final String MAINID = "MAINID";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Set from ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.refresh)
    PullRefreshLayout refresh;

    MyPublishAdapter adapter;
    /**
     * Category whose id selects the endpoint in getOrderList; while it is null no request is made.
     */
    private MainCategory mainCategory;
    /**
     * Backing list handed to the adapter. It is created lazily in getOrderList, cleared on a
     * refresh, and extended by each non-empty page.
     */
    private List<MyShelf> myOrderBeans;
    /**
     * Page number sent with each request. It is reset to 0 on refresh and incremented only after a
     * non-empty page, so an empty or failed response leaves it unchanged.
     */
    private int index;
    /**
     * Set true by refreshData and false by loadMoreData. The response callback reads it to choose
     * between replacing and appending rows, and to decide whether a failure marks load-more as
     * failed.
     */
    private boolean isRefresh;
    /**
     * Reused for every navigation from the row listeners.
     */
    private Intent intent;
    private FragmentActivity act;
    /**
     * One builder is shared by every confirmation. Each branch sets the message and both buttons
     * again before show, so the positive action always matches the clicked row.
     */
    private AlertDialog.Builder builder;
    private ReFundDialog2 reFundDialog2;

    /**
     * Requests one page for the keyword at the current index and updates the shared list and the
     * adapter's load-more state. Example: after a refresh, index is 0; a page of 10 items raises
     * index to 1, clears the old rows and shows the 10. The next load-more then asks for page 1
     * and appends to them.
     */
    private void getAllOrder(String keyWord) {
        ApiFactory.getShopAPI().getMyShelfList(keyWord, index).enqueue(new CallBackAsCode<ApiResponse<List<MyShelf>>>() {
            @Override
            public void onFail(String code, String msg) {
                // A failed refresh leaves the load-more footer alone; only a failed paging request
                // puts the footer in its failed state.
                if (!isRefresh) adapter.loadMoreFail();
                MyToast.show(act, StringUtils.getString(code));

            }

            @Override
            public void onFinish() {
                // Null check because the callback can arrive after onDestroyView has cleared the
                // bound views.
                if (refresh != null) refresh.setRefreshing(false);
            }

            @Override
            public void onSuc(Response<ApiResponse<List<MyShelf>>> response) {
                List<MyShelf> data = response.body().getData();
                if (data != null && data.size() > 0) {
                    try {
                        // The index advances only once data has arrived, so the next load-more
                        // asks for the following page.
                        index++;
                        // On a refresh the first page replaces the previous rows instead of being
                        // appended to them.
                        if (isRefresh) {
                            myOrderBeans.clear();
                        }
                        myOrderBeans.addAll(data);
                        // The same list instance is passed every time; setNewData makes the
                        // adapter display its current contents.
                        adapter.setNewData(myOrderBeans);
                        adapter.loadMoreComplete();
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }

                } else {
                    // An empty first page after a refresh clears the stale rows. An empty later
                    // page keeps the rows already shown.
                    if (isRefresh) {
                        myOrderBeans.clear();
                        adapter.notifyDataSetChanged();
                    }

                    // Marks the end of the data so the adapter stops asking for more pages. This
                    // happens for both an empty refresh and an empty later page.
                    adapter.loadMoreEnd();
                }
            }
        });

    }


    // Picks the shelf or order list endpoint for the category id
    private void getOrderList() {
        // Without a category argument no request is sent.
        if (mainCategory == null) return;
        // Created here because both refresh and load-more pass through this method before the
        // callback touches the list.
        if (myOrderBeans == null) myOrderBeans = new ArrayList<>();
        // Ids "1" and "2" map to shelf keywords and "3" to "6" map to order keywords. Any other id
        // matches no case, so nothing is requested.
        switch (mainCategory.getId()) {
            case "1":
                getAllOrder("shelf/off");

                break;
            case "2":
                getAllOrder("shelf/on");
                break;
            case "3":
                getAllOrder("order/undelivery");
                break;
            case "4":
                getAllOrder("order/delivered");
                break;
            case "5":
                getAllOrder("order/received");
                break;
            case "6":
                getAllOrder("order/completed");
                break;
        }

    }

    private void initRecyclerView() {
        // The adapter has to exist before initLisenter attaches its listeners, which is why
        // initView runs first in onCreateView.
        adapter = new MyPublishAdapter(act);
        adapter.setLoadMoreView(new MyLoadMoreView());
        LinearLayoutManager manager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    private void loadMoreData() {
        // Load-more keeps the current index, so it continues from the page after the last
        // non-empty one.
        isRefresh = false;
        getOrderList();


    }

    /**
     * Stores the category as a Serializable argument so it is available again through getArguments
     * when onCreate runs.
     */
    public static MyPublishFragment newInstance(MainCategory id) {
        Bundle args = new Bundle();
        args.putSerializable(MAINID, id);
        MyPublishFragment fragment = new MyPublishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshData() {
        // The reset of isRefresh and index happens inside the runnable, 200 ms after the call, on
        // the RecyclerView's message queue. Until then the previous flag and page number remain in
        // effect.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefresh = true;
                index = 0;
                getOrderList();
            }
        }, 200);
    }

    @Override
    public void initData() {
        super.initData();


    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        // Pull-to-refresh reloads from page 0 through the same delayed path used on visibility
        // changes and returning screens.
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Passing recyclerView lets the adapter watch scrolling and call loadMoreData when the end
        // of the list is reached.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();

            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows that carry an order id open order details. Other rows are plain listings
                // and open their detail screen with request code 4, so the list reloads when that
                // screen returns.
                MyShelf myShelf = (MyShelf) adapter.getData().get(position);
                if (StringUtils.isNotBlank(myShelf.getOrderId())) {
                    intent = new Intent(act, GoodsOrderDetailsActivity.class);
                    intent.putExtra("orderId", myShelf.getOrderId());
                    intent.putExtra("isSecond", true);
                    startActivity(intent);
                } else {
                    intent = new Intent(act, SecondGoodInfoActivity.class);
                    intent.putExtra("secondId", myShelf.getId());
                    startActivityForResult(intent, 4);

                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Declared final so the asynchronous callbacks below can use the row and position
                // captured at click time.
                final MyShelf myShelf = (MyShelf) adapter.getData().get(position);
                switch (view.getId()) {
                    // Editing reuses the publish screen in edit mode; request code 4 triggers a
                    // reload on return.
                    case R.id.tv_edit:
                        intent = new Intent(act, SecondHandPublishActivity.class);
                        intent.putExtra("isEdit", true);
                        intent.putExtra("goodId", myShelf.getId());
                        startActivityForResult(intent, 4);
                        break;
                    case R.id.tv_chat:
                        String buyerId = myShelf.getBuyerId();
                        // The chat opens only when the row has a buyer id, with this user marked
                        // as the seller.
                        if (StringUtils.isNotBlank(buyerId)) {
                            intent = new Intent(act, ChatActivity.class);
                            intent.putExtra("authorId", buyerId);
                            intent.putExtra("isSeller", true);
                            startActivity(intent);
                        }
                        break;
                    case R.id.tv_down:
                        // Unshelving asks for confirmation, then calls the API. On success the row
                        // is removed locally instead of reloading the page.
                        builder.setMessage("确认下架该宝贝吗？");
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ApiFactory.getShopAPI().downSecondHandGood(myShelf.getId()).enqueue(new CallBackAsCode<ApiResponse>() {
                                    @Override
                                    public void onFail(String code, String msg) {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onSuc(Response<ApiResponse> response) {
                                        adapter.remove(position);
                                        MyToast.show(act, response.body().getText());

                                    }
                                });
                            }
                        });
                        builder.show();

                        break;
                    case R.id.tv_up:
                        // Relisting runs without confirmation. On success the row leaves this
                        // list, since it now belongs to the other shelf state.
                        ApiFactory.getShopAPI().upSecondHandGood(myShelf.getId()).enqueue(new CallBackAsCode<ApiResponse>() {
                            @Override
                            public void onFail(String code, String msg) {

                            }

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onSuc(Response<ApiResponse> response) {
                                adapter.remove(position);
                                MyToast.show(act, response.body().getText());

                            }
                        });
                        break;
                    case R.id.tv_brush:
                        // A tap on a row that is not refreshable does nothing. After a successful
                        // refresh the flag is cleared locally, so the button stays inactive until
                        // the list is reloaded.
                        if (!myShelf.isRefreshable()) return;
                        ApiFactory.getShopAPI().refreshSecondHandGood(myShelf.getId()).enqueue(new CallBackAsCode<ApiResponse>() {
                            @Override
                            public void onFail(String code, String msg) {

                            }

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onSuc(Response<ApiResponse> response) {
                                myShelf.setRefreshable(false);
                                adapter.notifyDataSetChanged();
                                MyToast.show(act, response.body().getText());
                            }
                        });

                        break;
                    case R.id.tv_delete:
                        // Deleting a listing follows the same confirm, call and remove pattern as
                        // unshelving.
                        builder.setMessage("确认删除该宝贝吗?");
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ApiFactory.getShopAPI().deleteSecondHandGood(myShelf.getId()).enqueue(new CallBackAsCode<ApiResponse>() {
                                    @Override
                                    public void onFail(String code, String msg) {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onSuc(Response<ApiResponse> response) {
                                        adapter.remove(position);
                                        MyToast.show(act, response.body().getText());

                                    }
                                });
                            }
                        });
                        builder.show();
                        break;
                    // The shipping and refund-application screens both use request code 106, so
                    // onActivityResult reloads the list when either one returns.
                    case R.id.tv_send_good:
                        intent = new Intent(act, SendGoodsActivity.class);
                        intent.putExtra("orderId", myShelf.getOrderId());
                        intent.putExtra("isSecond", true);
                        startActivityForResult(intent, 106);
                        break;
                    case R.id.tv_refund_apply:
                        intent = new Intent(act, RefundActivity.class);
                        intent.putExtra("orderId", myShelf.getOrderId());
                        startActivityForResult(intent, 106);
                        break;
                    case R.id.tv_logistics:
                        intent = new Intent(act, LogisticsInfoActivity.class);
                        // The logistics screen receives the order id under the key "orderNo" and
                        // is not started for a result.
                        intent.putExtra("orderNo", myShelf.getOrderId());
                        intent.putExtra("isSecond", true);
                        startActivity(intent);
                        break;
                    case R.id.tv_delete_order:
                        // Deleting a seller order sends the order id rather than the listing id
                        // and shows a fixed success message.
                        builder.setMessage("确认删除订单?\n删除之后订单不可恢复");
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ApiFactory.getShopAPI().deleteSellerOrder(myShelf.getOrderId()).enqueue(new CallBackAsCode<ApiResponse>() {
                                    @Override
                                    public void onFail(String code, String msg) {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onSuc(Response<ApiResponse> response) {
                                        adapter.remove(position);
                                        MyToast.show(act, "删除成功！");
                                    }
                                });
                            }
                        });
                        builder.show();

                        break;
                    case R.id.tv_refund:
                        // The dialog is shown before its listener is set. Its confirm handler
                        // sends the entered reason to sellerRefund; on success it shows the
                        // response text, reloads the list if the view still exists, and dismisses
                        // the dialog.
                        reFundDialog2 = new ReFundDialog2(act, myShelf);
                        reFundDialog2.show();
                        reFundDialog2.setOnConfirmClickListener(new ReFundDialog2.OnConfirmClick() {
                            @Override
                            public void onConfirm(String reason) {
                                ApiFactory.getShopAPI().sellerRefund(reason).enqueue(new CallBackAsCode<ApiResponse>() {
                                    @Override
                                    public void onFail(String code, String msg) {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onSuc(Response<ApiResponse> response) {
                                        MyToast.show(act, StringUtils.getString(response.body().getText()));
                                        // recyclerView is null after onDestroyView, and
                                        // refreshData posts on it, so the reload is skipped once
                                        // the view is gone.
                                        if (recyclerView != null) refreshData();
                                        reFundDialog2.dismiss();
                                    }
                                });
                            }
                        });


                        break;
                }
            }
        });
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        initRecyclerView();
        // Built with the activity captured at the start of onCreateView, which runs before
        // initView.
        builder = new AlertDialog.Builder(act);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes reload regardless of resultCode, so backing out of the started screen also
        // refreshes the list.
        if (requestCode == 106) {
            refreshData();

        }
        if (requestCode == 4) {
            refreshData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The category is read before onCreateView, so it is already set when the first load
            // runs.
            mainCategory = (MainCategory) getArguments().getSerializable(MAINID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // act must be set first because initView creates the adapter, layout manager and dialog
        // builder with it.
        act = getActivity();
        View view = inflater.inflate(getLayoutId(), null, false);
        unbinder = ButterKnife.bind(this, view);
        // Order matters: views must be bound before initView, and initView must create the adapter
        // before initLisenter uses it.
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
        // Clears the bound view fields, so callbacks that arrive later see null views and skip
        // them.
        unbinder.unbind();
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
        // Each time the fragment becomes visible, the list reloads from page 0.
        if (isVisibleToUser) refreshData();
        super.onFragmentVisibleChange(isVisibleToUser);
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
    public int getLayoutId() {
        return R.layout.pull_recyle_layout;
    }
}
