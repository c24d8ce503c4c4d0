/*
 * Shows one tab per shop category above a ViewPager that holds one ClassifyItemFragment per
 * category, loading the categories from the shop API for a chosen city. The city comes from the
 * last saved address if there is one, else from the stored location city; with neither, a load
 * with the current city runs only when UserDao.getActive() is false. Loads start from initData
 * when the view is created and again on each LocationEvent from EventBus. After each load and on
 * every hidden/shown change, checkTab reads the category id held by the host MainActivity and
 * moves to the matching page. The host activity must be a MainActivity, since act is cast to it.
 */
package com.calverio.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.listenter.PagerListenter;
import com.calverio.mall.activity.newactivity.SearchActivity;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.ShopTabBean;
import com.calverio.mall.eventbus.LocationEvent;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ClassifyFragment extends BaseFragment {
    private LinearLayout ll_search;
    private
    Intent intent;

    private FragmentActivity act;

    private AlertDialog.Builder builder;
    private ViewPager viewpager;
    ClassifyPagerAdapter adapter;
    private TabLayout tab;
    /**
     * Holds the categories behind the current tabs; tab i and pager page i both come from entry i,
     * which checkTab relies on.
     */
    List<ShopTabBean> categories;
    private RelativeLayout rl_tab;

    private ImageView iv_sys;
    /**
     * 定位城市
     */
    public String locationCity = "";
    public String tag = "";
    private boolean isFirstCity = true;

    /**
     * False after the first pager setup, so later loads clear the pager's old child views before a
     * new adapter is set.
     */
    private boolean isFirstLoad = true;

    private ArrayList<Fragment> fragments = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        ll_search.setOnClickListener(this);
        iv_sys.setOnClickListener(this);
    }

    /**
     * EventBus delivers this on the main thread; a location change re-runs the city check, which
     * reloads only if the rules there call for it.
     */
    public void onEventMainThread(LocationEvent event) {
        checkPermissions();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkTab();

    }

    @Override
    public void initData() {
        super.initData();
        checkPermissions();

    }

    /**
     * 判断是否可以展示数据
     */
    private void checkPermissions() {
        AddressEntity addrss = UserDao.getLastAddr();
        if (addrss != null) {
            String city = addrss.getCity();
            if (!locationCity.equals(city)) {
                this.locationCity = city;
                getShopTabs();
            }
        } else {
            if (StringUtils.isNotBlank(UserDao.getLocCity())) {
                locationCity = UserDao.getLocCity();
                getShopTabs();
            } else {
                // Neither an address nor a location city exists here, so locationCity keeps its
                // previous value (empty on first use).
                if (!UserDao.getActive())
                    getShopTabs();
            }
        }
    }

    /**
     * 检测tab
     */
    private void checkTab() {
        if (categories != null && categories.size() > 0 && isCheck()) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getId().equals(((MainActivity) act).getClassifyId())) {
                    viewpager.setCurrentItem(i);
                    return;
                }
            }
            ((MainActivity) act).setClassifyId(null);
        }
    }

    public void onResume() {
        super.onResume();
        isFirstCity = false;
        //友盟统计
        MobclickAgent.onPageStart("商城首页");
        UserDao.getLoginUserInfo();
        Logger.e("$$$$$$$$$$$$$$$$");
    }

    /**
     * 是否有要选中的分类
     */
    private boolean isCheck() {
        if (StringUtils.isNotBlank(((MainActivity) act).getClassifyId())) {
            return true;
        }
        return false;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        rl_tab = (RelativeLayout) view.findViewById(R.id.rl_tab);
        tab = (TabLayout) view.findViewById(R.id.toolbar_tab);
        iv_sys = (ImageView) view.findViewById(R.id.iv_sys);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                intent = new Intent(act, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_sys:
                requestQrCodePermissions(1);
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before initData so location events reach this fragment from the start;
        // unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        // act must be set before initData, since a later load's checkTab casts it to MainActivity.
        act = getActivity();
        View view = inflater.inflate(getLayoutId(), null, false);
        initView(view);
        initLisenter();
        initData();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("商城首页");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取店铺分类(商城首页)
     */
    private void getShopTabs() {
        // The tab row is shown before the request; a failed request is ignored, leaving any
        // earlier tabs and pages in place.
        rl_tab.setVisibility(View.VISIBLE);
        ApiFactory.getShopAPI()
                .getShopTabsListReq(locationCity)
                .enqueue(new CallBackAsCode<ApiResponse<List<ShopTabBean>>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<List<ShopTabBean>>> response) {
                        initCategory(response.body().getData());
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
     * 初始化
     */
    private void initCategory(List<ShopTabBean> categories) {
        // A null or empty result changes nothing, so an empty reply never wipes tabs already
        // shown.
        if (categories != null && categories.size() > 0) {
            this.categories = categories;
            // Old tabs are removed first so a reload does not append a second set behind the
            // first.
            if (tab.getChildCount() > 0)
                tab.removeAllTabs();
            for (int i = 0; i < this.categories.size(); i++) {
                tab.addTab(tab.newTab().setText(this.categories.get(i).getName()));
            }
            UIHelper.changeTabsFont(tab);
            initPagerView();
            // Runs after the pager exists so a pending category id can select its page right after
            // data arrives.
            checkTab();
        }
    }


    /**
     * 设置viewpager
     */
    private void initPagerView() {
        if (fragments == null)
            fragments = new ArrayList<>();
        else {
            fragments.clear();
        }
        if (!isFirstLoad)
            viewpager.removeAllViewsInLayout();
        int size = categories.size();
        // With more than one category every page stays alive offscreen; with 5 categories the
        // limit is 5.
        if (size > 1)
            viewpager.setOffscreenPageLimit(size);
        for (int i = 0; i < size; i++) {
            fragments.add(ClassifyItemFragment.newInstance(categories.get(i)));
        }
        adapter = new ClassifyPagerAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // Pager swipes update the tab selection, and the listener added next passes tab selections
        // back to the pager.
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
        tab.addOnTabSelectedListener(new PagerListenter(viewpager, tab));
        isFirstLoad = false;
    }
}
