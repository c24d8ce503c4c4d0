/*
 * Shows one tab of hot goods for a city as a single list of rows built from the server's entries.
 * The first load happens when the fragment first becomes visible. It reloads when a
 * StrategyRefEvent carries its tab's id, while a LoginSuccessEvent only redraws the current rows.
 * Each response clears the row list and rebuilds it, turning every entry with a known template
 * into a title row followed by a content row. Pull-to-refresh is switched off.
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

import com.baoyz.widget.PullRefreshLayout;
import com.calverio.mall.R;
import com.calverio.mall.adapter.FairGoodsAdapter;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.GoodGoods;
import com.calverio.mall.bean.newshop.HolderBean;
import com.calverio.mall.bean.shop.ShopTitleBean;
import com.calverio.mall.eventbus.LoginSuccessEvent;
import com.calverio.mall.eventbus.StrategyRefEvent;
import com.calverio.mall.multiple.GoodGoodsMultipleItem;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.view.MyLoadMoreView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 列表
 */

public class FairGoodsFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private PullRefreshLayout pullRefreshLayout;
    private FairGoodsAdapter fairGoodsAdapter;

    private List<GoodGoods> goodGoods;
    /**
     * Rows given to the adapter: two per entry with a known template, rebuilt from scratch on each
     * response.
     */
    private List<GoodGoodsMultipleItem> dataList;
    private int index = 0;
    /**
     * Decides in onFail whether a failure is shown in the load-more footer; refreshData sets it to
     * true.
     */
    private boolean isRefresh;

    private Activity act;
    private Intent intent;

    public static final String MAINID = "MAINID";

    private HolderBean tabBean;
    private String city;//城市名

    private void getGoodsList() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // The request takes only the city, so nothing is paged; each reply is treated as the whole
        // list.
        ApiFactory.getShopAPI().getHotGoodsListReq(city).enqueue(new CallBackAsCode<ApiResponse<List<GoodGoods>>>() {
            @Override
            public void onSuc(Response<ApiResponse<List<GoodGoods>>> response) {
                ApiResponse<List<GoodGoods>> body = response.body();
                try {
                    goodGoods = body.getData();
                    // Cleared before the null check, so a null or empty data list leaves no rows.
                    dataList.clear();
                    if (goodGoods != null && goodGoods.size() > 0) {
                        for (int i = 0, size = goodGoods.size(); i < size; i++) {
                            GoodGoods goods = goodGoods.get(i);
                            int template = goods.getTemplate();

                            // Each known template adds a title row of type 1, then a content row:
                            // template 1 gives type 3, template 3 gives type 2, and templates 2,
                            // 4, 5 and 6 give type 4. Any other template adds nothing. Example:
                            // templates [3, 7, 1] give four rows of types 1, 2, 1, 3.
                            if (template == 1) {
                                dataList.add(new GoodGoodsMultipleItem(1, new ShopTitleBean(goods.getTitle())));
                                dataList.add(new GoodGoodsMultipleItem(3, goods));
                            } else if (template == 2) {
                                dataList.add(new GoodGoodsMultipleItem(1, new ShopTitleBean(goods.getTitle())));
                                dataList.add(new GoodGoodsMultipleItem(4, goods));
                            } else if (template == 3) {
                                dataList.add(new GoodGoodsMultipleItem(1, new ShopTitleBean(goods.getTitle(), SScreen.getInstance().dpToPx(1))));
                                dataList.add(new GoodGoodsMultipleItem(2, goods));
                            } else if (template == 4) {
                                dataList.add(new GoodGoodsMultipleItem(1, new ShopTitleBean(goods.getTitle())));
                                dataList.add(new GoodGoodsMultipleItem(4, goods));
                            } else if (template == 5) {
                                dataList.add(new GoodGoodsMultipleItem(1, new ShopTitleBean(goods.getTitle(), SScreen.getInstance().dpToPx(10))));
                                dataList.add(new GoodGoodsMultipleItem(4, goods));
                            } else if (template == 6) {
                                // Template 6 passes the extra value 4 to the title only when the
                                // entry has more than two holder items, e.g. three; otherwise it
                                // gets the same title form as template 5.
                                if(goods != null && goods.getHolder() != null && goods.getHolder().size() > 2){
                                    dataList.add(new GoodGoodsMultipleItem(1, new ShopTitleBean(goods.getTitle(), SScreen.getInstance().dpToPx(10), 4)));
                                }else{
                                    dataList.add(new GoodGoodsMultipleItem(1, new ShopTitleBean(goods.getTitle(), SScreen.getInstance().dpToPx(10))));
                                }

                                dataList.add(new GoodGoodsMultipleItem(4, goods));
                            }
                        }
                    }


                    // Reached only if building the rows did not throw; on an exception the error
                    // is logged and the adapter is not handed the rebuilt list.
                    fairGoodsAdapter.setNewData(dataList);
                    fairGoodsAdapter.loadMoreComplete();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFail(String msg, String code) {
                if (!isRefresh) {
                    fairGoodsAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public static FairGoodsFragment newInstance(HolderBean tabBean, String city) {
        Bundle args = new Bundle();
        // city is stored with putSerializable but read back with getString, which works because
        // the value is a String.
        args.putSerializable(MAINID, tabBean);
        args.putSerializable("city", city);
        FairGoodsFragment fragment = new FairGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        index = 0;
        isRefresh = true;
        getGoodsList();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        pullRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.refresh);
        // The same layout as EvaluateListFragment, but here the pull gesture is turned off.
        pullRefreshLayout.setEnabled(false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Top and bottom padding, together with clipToPadding off, lets rows scroll through the
        // padding instead of being cut at its edge.
        recyclerView.setPadding(0, SScreen.getInstance().dpToPx(10), 0, SScreen.getInstance().dpToPx(15));
        recyclerView.setClipToPadding(false);

        recyclerView.setHasFixedSize(true);
        // Keeps up to 200 off-screen row views, so scrolling back to them needs no rebinding.
        recyclerView.setItemViewCacheSize(200);
        LinearLayoutManager llm = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(llm);
        fairGoodsAdapter = new FairGoodsAdapter(act);
        fairGoodsAdapter.setLoadMoreView(new MyLoadMoreView());
        recyclerView.setAdapter(fairGoodsAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabBean = (HolderBean) getArguments().getSerializable(MAINID);
            city = getArguments().getString("city");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here is paired with unregistration in onDestroyView, so events are handled
        // only while this view exists.
        EventBus.getDefault().register(this);
        act = getActivity();
        View rootView = inflater.inflate(getLayoutId(), null, false);
        initView(rootView);
        initLisenter();
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pull_recyle_layout;
    }


    //登录成功回调
    public void onEventMainThread(LoginSuccessEvent event) {
        // Redraws the existing rows without sending a new request.
        if (fairGoodsAdapter != null) {
            fairGoodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The request waits for first visibility, so a tab that is never shown sends none.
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

    /**
     * The key string equals MAINID, so anything that later reads the arguments gets this tab
     * instead of the one passed to newInstance.
     */
    public void updateArguments(HolderBean tabBean) {
        this.tabBean = tabBean;
        Bundle args = getArguments();
        if (args != null) {
            args.putSerializable("MAINID", tabBean);
        }
    }

    public void onEventMainThread(StrategyRefEvent event) {
        // Only the tab whose id equals the event's type id reloads; other tabs ignore the event.
        if (event.getTypeId().equals(tabBean.getId())) {
            refreshData();
        }
    }
}
