/*
 * Builds a screen of five order-status tabs over a ViewPager. Each page is a MyOrderPagerFragment
 * made from one MainCategory with id "1" to "5". initView finds the views, initLisenter sets up
 * the search button, and initData adds the tabs and pager adapter. For this reason, onCreateView
 * calls initView first. A search icon opens SearchMyOrderActivity.
 */
package com.calverio.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calverio.mall.R;
import com.calverio.mall.activity.listenter.PagerListenter;
import com.calverio.mall.activity.newactivity.SearchMyOrderActivity;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.MainCategory;
import com.calverio.mall.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

//我的订单

public class MyOrderFragment extends BaseFragment {
    private ViewPager viewpager;
    private TabLayout tab;
    private ImageView iv_search;
    private FragmentActivity act;
    /**
     * Filled in initData; the tab order, the pager's page count, and each page's category all come
     * from this list.
     */
    List<MainCategory> categories;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    @Override
    public void initData() {
        super.initData();
        categories = new ArrayList<>();
        categories.add(new MainCategory("1", "全部"));
        categories.add(new MainCategory("2", "待发货"));
        categories.add(new MainCategory("3", "待收货"));
        categories.add(new MainCategory("4", "已收货"));
        categories.add(new MainCategory("5", "已完成"));
        for (int i = 0; i < categories.size(); i++) {
            // Tabs are added in list order, so tab i matches pager page i.
            tab.addTab(tab.newTab().setText(categories.get(i).getTitle()));
        }
        UIHelper.changeTabsFont(tab);
        initPagerView();
    }

    private void initPagerView() {
        // A limit of 5 keeps the four other pages alive beside the shown one, so no page's
        // fragment is torn down when moving between tabs.
        viewpager.setOffscreenPageLimit(5);
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only for a position with no existing
                // fragment, so each category gets its page once per child FragmentManager.
                MyOrderPagerFragment fragment = MyOrderPagerFragment.newInstance(categories.get(position));
                return fragment;
            }

            @Override
            public int getCount() {
                return categories.size();
            }
        });
        // Pager swipes move the selected tab. The tab-selected listener below gets the pager and
        // tab so that tab taps can drive the pager.
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
        tab.addOnTabSelectedListener(new PagerListenter(viewpager, tab));
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(act, SearchMyOrderActivity.class));
            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        tab = (TabLayout) view.findViewById(R.id.toolbar_tab);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        // Tints the search icon through UIHelper once the view is found.
        UIHelper.tintDrawable(iv_search);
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
    public void onResume() {
        super.onResume();
    }
}
