/*
 * Lists the user's cart entries, one per merchant, in a RecyclerView with pull-to-refresh,
 * fetching them from the shop API only while a user is logged in. The list is loaded when the view
 * is created, on pull, on RefreshGoodCar and ClickRefreshCar events, and after a successful login.
 * Row buttons open the merchant's cart with every item checked, delete all of that merchant's
 * goods, or open the merchant's shop. Refreshes and deletions post a CarCountEvent so other
 * listeners can update the cart count.
 */
package com.calverio.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.CarActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.adapter.CollectCarAdapter;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.CarItemBean;
import com.calverio.mall.eventbus.CarCountEvent;
import com.calverio.mall.eventbus.ClickRefreshCar;
import com.calverio.mall.eventbus.LoginSuccessEvent;
import com.calverio.mall.eventbus.RefreshGoodCar;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.SScreen;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CollectCarFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pulllayout)
    PullRefreshLayout pulllayout;
    Unbinder unbinder;

    private FragmentActivity act;
    CollectCarAdapter carAdapter;
    /**
     * The same list object is handed to the adapter, so a click position indexes both the rows and
     * this list.
     */
    private List<CarItemBean> carItemBeanList;
    private   Intent intent;

    /**
     * Set by a ClickRefreshCar event so the list is loaded once more the next time the fragment
     * becomes visible.
     */
    private boolean isRef = false;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_car;
    }

    @Override
    public void initData() {
        super.initData();
        getCarList(false);
    }

    /**
     * 获取数据
     */
    private void getCarList(boolean isRef) {

        // The count event is posted even when no user is logged in and the fetch is skipped.
        if (isRef) {
            EventBus.getDefault().post(new CarCountEvent());
        }
        // Not logged in: the spinner stops and the current rows stay as they are.
        if (!UserDao.checkUserIsLogin()) {
            pulllayout.setRefreshing(false);
            return;
        }
        if (carItemBeanList == null)
            carItemBeanList = new ArrayList<>();

        ApiFactory.getShopAPI()
                .getCollectCarListReq()
                .enqueue(new CallBackAsCode<ApiResponse<List<CarItemBean>>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<List<CarItemBean>>> response) {
                        List<CarItemBean> carList = response.body().getData();
                        // A null result counts as an empty cart. The adapter gets the same list
                        // object that click positions index into.
                        if (carList == null)
                            carList = new ArrayList<>();
                        carItemBeanList = carList;
                        carAdapter.setNewData(carItemBeanList);
                        // The whole cart arrives in one reply, so the adapter is told there are no
                        // more pages.
                        carAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        carAdapter.loadMoreFail();
                    }

                    @Override
                    public void onFinish() {
                        // The null check covers a reply that arrives after onDestroyView has
                        // unbound the views.
                        if (pulllayout != null)
                            pulllayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initRecyclerView();
    }

    private void initRecyclerView() {
        carAdapter = new CollectCarAdapter(act);
        // The empty view appears whenever the adapter has no rows, including when there is no
        // login.
        View emptyView = View.inflate(act, R.layout.empty_car_layout, null);
        carAdapter.setEmptyView(emptyView);
        LinearLayoutManager manager = new LinearLayoutManager(act);
        recyclerView.setPadding(0, SScreen.getInstance().dpToPx(15), 0, SScreen.getInstance().dpToPx(20));
        // Without clipping, rows scroll through the 15dp top and 20dp bottom padding instead of
        // being cut off at it.
        recyclerView.setClipToPadding(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(carAdapter);

    }

    public static CollectCarFragment newInstance() {
        Bundle args = new Bundle();
        CollectCarFragment fragment = new CollectCarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        act = getActivity();
        View view = inflater.inflate(getLayoutId(), null, false);
        // Order matters: binding fills recyclerView and pulllayout, initView creates carAdapter,
        // initLisenter attaches to both, and initData's fetch uses them.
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
        unbinder.unbind();

    }

    public void onEventMainThread(RefreshGoodCar car) {
        getCarList(car.isRef());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a pending click refresh triggers this reload, and the flag is cleared so it runs
        // once.
        if (!hidden && isRef) {
            getCarList(true);
            isRef = false;
        }
    }

    public void onEventMainThread(ClickRefreshCar car) {
        // Loads now and also marks a second load for the next time the fragment is shown.
        getCarList(true);
        isRef = true;
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        pulllayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCarList(true);
            }
        });
        carAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A second tap arriving right after the first is ignored, which also keeps a
                // delete from being sent twice.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                } else {
                    String merchantId = carItemBeanList.get(position).getMerchantId();
                    switch (view.getId()) {
                        case R.id.tv_btn:
                            intent = new Intent(act, CarActivity.class);
                            intent.putExtra("merchantId", merchantId);
                            // Opens the merchant's cart with all its items preselected.
                            intent.putExtra("isAllCheck", true);
                                startActivity(intent);

                            break;
                        case R.id.delete_tv:
                            deleteGoods(merchantId, position);
                            break;
                        case R.id.content:
                            intent = new Intent(act, SellerShopActivity.class);
                            intent.putExtra("merchantId", merchantId);
                            startActivity(intent);
                            break;

                    }
                }
            }
        });
    }

    /**
     * 商城商家商品删除
     */
    private void deleteGoods(String merchantId, int position) {
        ApiFactory.getShopAPI()
                .removeMerchantAllGoods(merchantId)
                .enqueue(new CallBackAsCode<ApiResponse>() {
                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        carItemBeanList.remove(position);
                        carAdapter.notifyItemRemoved(position);
                        carAdapter.notifyItemRangeChanged(position, carItemBeanList.size() - position);
                        MyToast.show(act, "删除成功");
                        EventBus.getDefault().post(new CarCountEvent());
                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
    public void onEventMainThread(LoginSuccessEvent event) {
        // The previous user's rows are cleared at once; the list reloads only when the event
        // reports a successful login.
        if (carItemBeanList != null)
            carItemBeanList.clear();
        if (carAdapter != null) {
            carAdapter.notifyDataSetChanged();
        }
        if (event.loginSuccess())
            getCarList(false);
    }
}
