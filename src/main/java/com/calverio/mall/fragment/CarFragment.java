/*
 * Shows the signed-in user's shopping cart grouped by merchant, optionally limited to one
 * merchant, and lets the user tick products, whole merchants or everything before going on to
 * order confirmation. getCarList loads the whole cart into carBean and carItemBeanList, which feed
 * the adapter and the bottom price bar. A selection change is first sent to the server, and then
 * only that merchant (getCarSingleMerchantReq) or the whole cart is reloaded. EventBus events and
 * pull-to-refresh trigger reloads, and onCreateView must run initView, initLisenter and initData
 * in that order because the listeners need the adapter that initView creates.
 */
package com.calverio.mall.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.ConfirmOrderActivity;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.adapter.CarAdapter;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.CarItemBean;
import com.calverio.mall.bean.newshop.ConfirmOrder;
import com.calverio.mall.bean.shop.Car;
import com.calverio.mall.eventbus.CarCountEvent;
import com.calverio.mall.eventbus.ClickRefreshCar;
import com.calverio.mall.eventbus.LoginSuccessEvent;
import com.calverio.mall.eventbus.RefreshGoodCar;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CarFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pulllayout)
    PullRefreshLayout pulllayout;
    @BindView(R.id.tv_car_total_price)
    TextView tvCarTotalPrice;
    @BindView(R.id.tv_car_discount_price)
    TextView tvCarDiscountPrice;
    @BindView(R.id.ll_discount_price)
    LinearLayout llDiscountPrice;
    @BindView(R.id.ll_total_price)
    LinearLayout llTotalPrice;
    @BindView(R.id.tv_car_surepay)
    MyTextViewBlack tvCarSurepay;
    @BindView(R.id.line_bottom_view)
    View lineBottomView;
    @BindView(R.id.cb_total_all)
    TextView cbTotalAll;
    @BindView(R.id.tv_heji_text)
    MyFzlthTextView tvHejiText;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.img_back)
    ImageView img_back;
    /**
     * When non-blank, the cart requests are limited to this merchant and the back button is shown;
     * the value is always passed through StringUtils.getString before being sent.
     */
    private String merchantId;//商家id
    private Intent intent;
    private Car carBean;
    private List<CarItemBean> carItemBeanList;
    /**
     * Rebuilt from the checked products on every checkout tap, and cleared after each full load
     * and on login.
     */
    private List<String> carIds;//选中前往结算的carId
    /**
     * Set by the navigation refresh event so that the next time the fragment becomes visible it
     * reloads once more and then resets.
     */
    private boolean isRef = false;
    /**
     * Stays true until a full load returns non-null data; initData only loads while it is true.
     */
    private boolean isFrist = true;
    CarAdapter carAdapter;
    private boolean isAllCheck;
    /**
     * Read from the arguments and forwarded unchanged to ConfirmOrderActivity.
     */
    private boolean isLive;


    private String TAG = "CarFragment";
    private FragmentActivity act;

    /**
     * Arguments go into a Bundle so they survive fragment recreation; onCreateView reads them back
     * with false as the default for both booleans.
     */
    public static CarFragment newInstance(String merchantId, boolean isAllCheck, boolean isLive) {
        Bundle bundle = new Bundle();
        bundle.putString("merchantId", merchantId);
        bundle.putBoolean("isAllCheck", isAllCheck);
        bundle.putBoolean("isLive", isLive);
        CarFragment carFragment = new CarFragment();
        carFragment.setArguments(bundle);
        return carFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car;
    }


    @Override
    public void initData() {
        super.initData();
        // Only loads before the first successful full load; later calls rely on events or
        // pull-to-refresh.
        if (isFrist) {
            getCarList(false);
        }
    }


    @Override
    public void initLisenter() {
        super.initLisenter();
        pulllayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passing true also posts CarCountEvent so the cart count elsewhere is refreshed
                // along with the list.
                getCarList(true);
            }
        });
        tvCarSurepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.isFastDoubleClick()) return;
                // The ids are collected again from the current check state of every product of
                // every merchant, so taps made since the last checkout are reflected and no stale
                // ids remain.
                carIds.clear();
                for (int i = 0, size = carItemBeanList.size(); i < size; i++) {
                    CarItemBean carItemBean = carItemBeanList.get(i);
                    List<CarItemBean.CartProductListBean> cartProductList = carItemBean.getCartProductList();
                    for (int j = 0, size1 = cartProductList.size(); j < size1; j++) {
                        CarItemBean.CartProductListBean cartProductListBean = cartProductList.get(j);
                        if (cartProductListBean.isCheck()) {
                            carIds.add(cartProductListBean.getCartId());
                        }
                    }
                }
                // With nothing checked the user gets a toast and no request is sent.
                if (carIds != null && carIds.size() > 0) {
                    confirmOrder();
                } else {
                    MyToast.show(act, "请先选择商品");
                }

            }
        });

        carAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        carAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter data, which is carItemBeanList after
                // setNewData.
                CarItemBean carItemBean = (CarItemBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_all_goods://商家全部选中
                        // Sends the opposite of the merchant's current check state; on success
                        // only that merchant is reloaded.
                        updateCarMerchantSelect(carItemBean.getMerchantId(), !carItemBean.isCheck());
                        break;
                    case R.id.title://进入商家商店
                        // A logged-out user is sent to the login screen; a logged-in but inactive
                        // user only gets a toast.
                        if (UserDao.checkUserIsLogin()) {
                            if (UserDao.getActive()) {
                                Intent intent = new Intent(act, SellerShopActivity.class);
                                intent.putExtra("merchantId", carItemBean.getMerchantId());
                                startActivity(intent);
                            } else {
                                MyToast.show("仅认证用户可见");
                            }
                        } else {
                            startActivity(new Intent(act, LoginAndRegisterActivity.class));
                        }
                        break;
                }
            }
        });
        carAdapter.setShopCallBackListener(new CarAdapter.ShopCallBackListener() {
            @Override
            public void callBack(String merchantId) {
                // Reloads only this merchant's slice of the cart and the totals, without a full
                // list request.
                getCarSingleMerchantReq(merchantId);

            }

            @Override
            public void onProductSelect(String merchantId, String cartId, boolean isAllCheck) {
                updateCarProductSelect(merchantId, cartId, isAllCheck);

            }
        });

        cbTotalAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first full load carBean is null and the tap is ignored; a null
                // merchant id makes this a select-all request, and success triggers a full reload.
                if (carBean != null) {
                    boolean selected = carBean.isSelected();
                    updateCarMerchantSelect(null, !selected);
                }
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                act.finish();
            }
        });
    }

    /**
     * Joins the checked cart ids into one string with StringUtils.List2String, sends it with two
     * empty strings, and on non-null data opens ConfirmOrderActivity with the returned order, the
     * same id string and isLive.
     */
    private void confirmOrder() {
        String cartIds = StringUtils.List2String(carIds);
        ApiFactory.getShopAPI().confirmOrderFromCar(cartIds, "", "").enqueue(new CallBackAsCode<ApiResponse<ConfirmOrder>>() {
            @Override
            public void onSuc(Response<ApiResponse<ConfirmOrder>> response) {
                ConfirmOrder data = response.body().getData();
                if (data != null) {
                    Intent intent = new Intent(act, ConfirmOrderActivity.class);
                    intent.putExtra("GoodSureOrderbean", data);//确认订单商品
                    intent.putExtra("cartIds", cartIds);
                    intent.putExtra("isLive", isLive);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(String msg, String code) {
                // This code triggers a full reload without posting a cart count event; other
                // failure codes are ignored.
                if (code.equals("300001")) {
                    getCarList(false);
                }
            }

            @Override
            public void onFinish() {


            }
        });


    }

    /**
     * Fetches one merchant's part of the cart. A null merchant in the response means that merchant
     * has left the cart, so its row is removed by the requested id; otherwise the row whose id
     * matches the returned merchant is replaced.
     */
    private void getCarSingleMerchantReq(String merchantId) {
        ApiFactory.getShopAPI().getCarSingleMerchantReq(StringUtils.getString(merchantId), UserDao.getUserCity()).enqueue(new CallBackAsCode<ApiResponse<Car>>() {
            @Override
            public void onSuc(Response<ApiResponse<Car>> response) {
                Car data = response.body().getData();
                if (data == null) {
                    return;
                }
                CarItemBean merchantData = data.getMerchant();
                if (carItemBeanList != null) {
                    // Example: rows [A, B, C] and a null merchant for B remove B and notify the
                    // adapter; if that empties the list, the bottom area and its divider are
                    // hidden.
                    for (int i = 0; i < carItemBeanList.size(); i++) {
                        if (merchantData == null) {
                            if (carItemBeanList.get(i).getMerchantId().equals(merchantId)) {
                                carItemBeanList.remove(i);
                                carAdapter.notifyDataSetChanged();
                                if (carItemBeanList.size() <= 0) {
                                    linear.setVisibility(View.GONE);
                                    lineBottomView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (carItemBeanList.get(i).getMerchantId().equals(merchantData.getMerchantId())) {
                                carItemBeanList.set(i, merchantData);
                                carAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // Totals and flags are copied into the existing carBean instead of replacing it,
                // so the full merchant list loaded earlier stays in place; this relies on a prior
                // full load having set carBean.
                carBean.setFlag(data.isFlag());
                carBean.setSelected(data.isSelected());
                carBean.setFinalPrice(data.getFinalPrice());
                carBean.setFinalQuantity(data.getFinalQuantity());
                carBean.setAfterDiscountPrice(data.getAfterDiscountPrice());
                updateBottomBar();

            }

            @Override
            public void onFail(String msg, String code) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The back button is shown only in the single-merchant mode.
        if (StringUtils.isNotBlank(merchantId)) {
            img_back.setVisibility(View.VISIBLE);
        }
        initRecyclerView();

        // Created before listeners are attached and loads start, because the checkout listener and
        // getCarList clear it.
        carIds = new ArrayList<>();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each created view registers
        // exactly once.
        EventBus.getDefault().register(this);
        // Stored first because initRecyclerView, the listeners and every callback use it as the
        // context.
        act = getActivity();
        View view = inflater.inflate(getLayoutId(), null, false);
        // Views must be bound before initView reads them; the unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            merchantId = getArguments().getString("merchantId");
            isAllCheck = getArguments().getBoolean("isAllCheck", false);
            isLive = getArguments().getBoolean("isLive", false);
        }
        // initView creates carAdapter, initLisenter attaches listeners to it, and only then does
        // initData start loading.
        initView(view);
        initLisenter();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.e("CarFragment 销毁");
        EventBus.getDefault().unregister(this);
        // After unbinding, the view fields are null, which is why getCarList checks pulllayout
        // before touching it.
        unbinder.unbind();
    }

    public void onEventMainThread(RefreshGoodCar refreshGoodCar) {
        // The event's isRef decides whether a cart count event is posted as well.
        getCarList(refreshGoodCar.isRef());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // On becoming visible again after a navigation refresh was flagged, reloads once more and
        // clears the flag.
        if (!hidden) {
            if (isRef) {
                getCarList(true);
                isRef = false;
            }
        }

    }

    /**
     * 导航页点击  刷新
     */
    public void onEventMainThread(ClickRefreshCar clickRefreshCar) {


        getCarList(true);
        // Marks that one more reload is due the next time the fragment is shown again.
        isRef = true;

    }

    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        // Old data is dropped first so a different user's cart is never shown; a reload follows
        // only when the event reports a successful login.
        if (carItemBeanList != null) {
            carItemBeanList.clear();
        }
        if (carIds != null) {
            carIds.clear();
        }
        if (carAdapter != null) {
            carAdapter.notifyDataSetChanged();
        }
        if (loginSuccessEvent.loginSuccess()) {
            getCarList(false);
        }
    }

    /**
     * 获取购物车列表
     */
    private void getCarList(boolean isNeedRefreshCarNum) {
        // The count event is posted before the login check, so it goes out even when logged out.
        if (isNeedRefreshCarNum) {
            EventBus.getDefault().post(new CarCountEvent());
        }
        // Logged out: the spinner is stopped and no request is made.
        if (!UserDao.checkUserIsLogin()) {
            if (pulllayout != null) {
                pulllayout.setRefreshing(false);
            }
            return;
        }
        ApiFactory.getShopAPI().getCarListReq2(StringUtils.getString(merchantId), UserDao.getUserCity()).enqueue(new CallBackAsCode<ApiResponse<Car>>() {
            @Override
            public void onSuc(Response<ApiResponse<Car>> response) {
                // The response is dropped if the host activity is finishing or destroyed, since
                // the views may no longer be usable.
                if (act.isFinishing() || act.isDestroyed()) {
                    Logger.e("购物车Activity被销毁");

                } else {

                    Car data = response.body().getData();
                    if (data == null) {
                        return;
                    }
                    carBean = data;
                    carItemBeanList = carBean.getMerchantList();
                    // A null merchant list becomes an empty list, so the adapter shows its empty
                    // view and the bottom area is hidden.
                    if (carItemBeanList == null) {
                        carItemBeanList = new ArrayList<>();
                    }
                    if (carItemBeanList.size() <= 0) {
                        linear.setVisibility(View.GONE);
                        lineBottomView.setVisibility(View.GONE);
                    } else {
                        linear.setVisibility(View.VISIBLE);
                        lineBottomView.setVisibility(View.VISIBLE);
                    }

                    carAdapter.setNewData(carItemBeanList);
                    // Fresh data invalidates previously collected ids.
                    carIds.clear();
                    updateBottomBar();
                    isFrist = false;
                }

            }

            @Override
            public void onFail(String msg, String code) {

            }

            @Override
            public void onFinish() {
                // Runs on success and failure alike, so the refresh spinner always stops; the null
                // check covers an unbound view.
                if (pulllayout != null) {
                    pulllayout.setRefreshing(false);
                }
            }
        });
    }

    private void updateCarList(List<CarItemBean> carItemBeanList) {
    }


    /**
     * 刷新底部栏
     */
    private void updateBottomBar() {

        // Before the first full load there is nothing to draw.
        if (carBean == null) return;
        tvCarTotalPrice.setText("¥" + StringUtils.getString(carBean.getFinalPrice()));
        // The comparison is a string compare, so blank or exactly "0" hides the discount row and
        // shows a bold total in the alternate color; "12.50" shows the row with "¥12.50" and a
        // normal-weight total in the default color.
        if (StringUtils.isNotBlank(carBean.getAfterDiscountPrice()) && !carBean.getAfterDiscountPrice().equals("0")) {
            tvCarDiscountPrice.setText("¥" + carBean.getAfterDiscountPrice());
            tvCarTotalPrice.setTextColor(getResources().getColor(R.color.text_default_color));
            tvCarTotalPrice.setTypeface(Typeface.DEFAULT);
            llDiscountPrice.setVisibility(View.VISIBLE);
        } else {
            tvCarTotalPrice.setTypeface(Typeface.DEFAULT_BOLD);
            tvCarTotalPrice.setTextColor(getResources().getColor(R.color.color58668A));
            llDiscountPrice.setVisibility(View.GONE);
        }

        // flag enables the select-all control and selected chooses between its two icons; with
        // flag false it is disabled and shows a third icon.
        if (carBean.isFlag()) {
            cbTotalAll.setEnabled(true);
            if (carBean.isSelected()) {
                cbTotalAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gwcy, 0, 0, 0);
            } else {
                cbTotalAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gwcw, 0, 0, 0);

            }
        } else {
            cbTotalAll.setEnabled(false);
            cbTotalAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bkx, 0, 0, 0);

        }
    }

    private void initRecyclerView() {
        carAdapter = new CarAdapter(act);
        // The empty view appears whenever the adapter data is empty, e.g. after a logout clear or
        // an empty cart.
        View emptyView = View.inflate(act, R.layout.empty_car_layout, null);
        carAdapter.setEmptyView(emptyView);
        LinearLayoutManager manager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(carAdapter);

    }

    /**
     * 更新购物车商家选中状态/全选
     */
    private void updateCarMerchantSelect(final String merchantId, boolean isCheck) {
        // A null or blank merchantId selects or clears the whole cart; on success the matching
        // scope is reloaded and failures leave the screen unchanged.
        ApiFactory.getShopAPI().updateCarMerchantSelect(merchantId, isCheck).enqueue(new CallBackAsCode() {
            @Override
            public void onSuc(Response response) {
                if (StringUtils.isNotBlank(merchantId)) {
                    getCarSingleMerchantReq(merchantId);
                } else {
                    getCarList(false);
                }


            }

            @Override
            public void onFail(String msg, String code) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 更新购物车单品选中状态
     */
    private void updateCarProductSelect(final String merchantId, String cartId, boolean isCheck) {
        // Changes one product's check state, then reloads only its merchant so the row and totals
        // match the server.
        ApiFactory.getShopAPI().updateCarProductSelect(cartId, isCheck).enqueue(new CallBackAsCode() {
            @Override
            public void onSuc(Response response) {
                getCarSingleMerchantReq(merchantId);


            }

            @Override
            public void onFail(String msg, String code) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
