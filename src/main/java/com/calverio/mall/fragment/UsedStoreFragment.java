/*
 * Lists the stores the user frequently uses in their city, in a single-column list loaded when the
 * fragment first becomes visible. getGoodsList fetches the whole list in one request and replaces
 * the local list on success; there is no paging, so loadMoreData is empty and every successful
 * response ends load-more. Tapping a row opens that store in SellerShopActivity after login and
 * activation checks. Tapping a row's child view flips the row's check flag when its tagLine is
 * above 1.
 */
package com.calverio.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.adapter.UsedStoreAdapter;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.CategoryListSecondBean;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.view.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class UsedStoreFragment extends BaseFragment {

    public static final String MAINID = "MAINID";
    private Activity act;
    private UsedStoreAdapter usedStoreAdapter;
    private RecyclerView recyclerView;
    private PullRefreshLayout pullRefreshLayout;
    private Intent intent;
    private View emptyView;
    private List<CategoryListSecondBean> list;
    private LinearLayoutManager linearLayoutManager;

    private void getGoodsList() {

        ApiFactory.getShopAPI().getFrequentlyStoreList(UserDao.getUserCity()).
                enqueue(new CallBackAsCode<ApiResponse<List<CategoryListSecondBean>>>() {

                    @Override
                    public void onFail(String code, String msg) {
                        // A failure only puts the footer into its failure state and leaves the
                        // shown list unchanged.
                        usedStoreAdapter.loadMoreFail();

                    }

                    @Override
                    public void onSuc(Response<ApiResponse<List<CategoryListSecondBean>>> response) {
                        List<CategoryListSecondBean> list = response.body().getData();
                        if (list != null && list.size() > 0) {
                            try {

                                // The list is cleared before adding, so each response replaces the
                                // whole list.
                                UsedStoreFragment.this.list.clear();
                                UsedStoreFragment.this.list.addAll(list);
                                usedStoreAdapter.setNewData(UsedStoreFragment.this.list);
                                // The full list arrives in one response, so load-more is ended
                                // straight away.
                                usedStoreAdapter.loadMoreEnd();

                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }

                        } else {
                            // With no data, the empty view carrying the hint set in initView is
                            // shown and any earlier rows are removed.
                            usedStoreAdapter.setEmptyView(emptyView);
                            UsedStoreFragment.this.list.clear();
                            usedStoreAdapter.notifyDataSetChanged();
                            usedStoreAdapter.loadMoreEnd();
                        }

                    }

                    @Override
                    public void onFinish() {

                    }
                });


    }


    /**
     * Left empty, and never attached as a load-more listener, because the list is not paged.
     */
    private void loadMoreData() {

    }

    /**
     * Takes no arguments, because the request needs only the user's city from UserDao.
     */
    public static UsedStoreFragment newInstance() {
        return new UsedStoreFragment();
    }


    private void refreshData() {
        getGoodsList();

    }


    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        usedStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CategoryListSecondBean bean = (CategoryListSecondBean) adapter.getData().get(position);
                // A logged-in, active user opens the store, an inactive user gets a toast, and a
                // logged-out user is sent to login.
                if (UserDao.checkUserIsLogin()) {
                    if (UserDao.getActive()) {
                        Intent intent = new Intent(act, SellerShopActivity.class);
                        // The row's id is passed under the "merchantId" extra.
                        intent.putExtra("merchantId", bean.getId());
                        startActivity(intent);
                    }
                    else {
                        MyToast.show("仅认证用户可见");

                    }

                } else {
                    startActivity(new Intent(act, LoginAndRegisterActivity.class));

                }

            }
        });

        usedStoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CategoryListSecondBean bean = (CategoryListSecondBean) adapter.getData().get(position);

                // Rows with tagLine 1 or less ignore the tap. Above that the flag flips: with
                // tagLine 3 and check false, one tap sets it to true and a second tap sets it
                // back.
                if (bean.getTagLine()<=1)return;

                if (bean.isCheck()){
                    bean.setCheck(false);
                } else {
                    bean.setCheck(true);
                }
                // Refreshes every row, so the adapter redraws the changed bean with its new check
                // state.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        pullRefreshLayout = view.findViewById(R.id.refresh);
        // Pull-to-refresh is disabled, so the list only loads once, on first visibility.
        pullRefreshLayout.setEnabled(false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.main_bg_color));
        recyclerView.setPadding(SScreen.getInstance().dpToPx(15), SScreen.getInstance().dpToPx(5),
                SScreen.getInstance().dpToPx(15), 0);
        recyclerView.setClipToPadding(false);
        linearLayoutManager= new LinearLayoutManager(act);
        recyclerView.setLayoutManager(linearLayoutManager);
        usedStoreAdapter = new UsedStoreAdapter(act);
        // The empty view is inflated once here and reused by every empty response; it needs act,
        // which onCreateView sets before calling initView.
        emptyView = View.inflate(act, R.layout.no_has_used_store_layout, null);
        TextView tv_hint = emptyView.findViewById(R.id.tv_hint);
        tv_hint.setText("暂无常用店铺");
        usedStoreAdapter.setLoadMoreView(new MyLoadMoreView());
        recyclerView.setAdapter(usedStoreAdapter);
        // Created before any request can return, because the callbacks clear this list and add to
        // it.
        list = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        act = getActivity();
        View view = inflater.inflate(getLayoutId(), null, false);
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
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // This is the only place a load starts, so the list is fetched once per fragment instance.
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

    @Override
    public int getLayoutId() {
        return R.layout.pull_recyle_layout;
    }

}
