/*
 * Shows a seller's listings and sold orders as six swipeable tabs, with one MyPublishFragment per
 * tab. initView looks up the pager and the tab strip, and initData needs both. initData fills the
 * category list, adds one tab per entry, attaches the adapter, then jumps to the tab named by the
 * "index" extra. The shared categories list fixes both tab order and page order, so position i
 * means the same category in each.
 */
package com.calverio.mall.activity.newactivity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.calverio.mall.R;
import com.calverio.mall.activity.listenter.PagerListenter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.MainCategory;
import com.calverio.mall.fragment.MyPublishFragment;
import com.calverio.mall.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布（闲置）：货架和卖出的订单，每个标签一个 MyPublishFragment。
 * 额外参数 index 选中对应标签（如 2 为待发货）
 */
public class MyPublishActivity extends BaseTitleActivity {
    private TabLayout tab;
    private ViewPager viewpager;
    /**
     * Built in initData and read later by the adapter's getCount and getItem, so it must not be
     * replaced or reordered once the pager is set up.
     */
    private List<MainCategory> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish);
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("我的发布");
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tab = (TabLayout) findViewById(R.id.toolbar_tab);
    }

    @Override
    public void initData() {
        super.initData();
        categories = new ArrayList<>();
        // id 与 MyPublishFragment 的接口对应：1 shelf/off，2 shelf/on，3-6 卖出的订单
        categories.add(new MainCategory("1", "已下架"));
        categories.add(new MainCategory("2", "在售"));
        categories.add(new MainCategory("3", "待发货"));
        categories.add(new MainCategory("4", "已发货"));
        categories.add(new MainCategory("5", "已收货"));
        categories.add(new MainCategory("6", "已完成"));
        for (int i = 0; i < categories.size(); i++) {
            tab.addTab(tab.newTab().setText(categories.get(i).getTitle()));
        }
        UIHelper.changeTabsFont(tab);
        // Must come after the list is filled, since the adapter takes its page count from it.
        initPagerView();
        int index = getIntent().getIntExtra("index", 0);
        // Position 0 is already selected, so only 1 to 5 move the pager. For example, 5 opens 已完成,
        // while 6 or a negative value is ignored.
        if (index > 0 && index < categories.size()) {
            viewpager.setCurrentItem(index);
        }
    }

    private void initPagerView() {
        // A limit equal to the page count (6) keeps every page's fragment alive once it is made,
        // so switching tabs does not rebuild a page.
        viewpager.setOffscreenPageLimit(categories.size());
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public Fragment getItem(int position) {
                return MyPublishFragment.newInstance(categories.get(position));
            }
        });
        // Swiping the pager moves the tab indicator; the other direction is handled by
        // PagerListenter.
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
        tab.addOnTabSelectedListener(new PagerListenter(viewpager, tab));
    }
}
