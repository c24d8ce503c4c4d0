/*
 * Tab selection listener that first lets the base class switch the ViewPager to the chosen tab,
 * then calls UIHelper.changeTabsFont on the stored TabLayout.
 */
package com.calverio.mall.activity.listenter;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.calverio.mall.util.UIHelper;

public class PagerListenter extends TabLayout.ViewPagerOnTabSelectedListener {
    TabLayout tabLayout;
    public PagerListenter(ViewPager viewPager,TabLayout tabLayout) {
        super(viewPager);
            this.tabLayout = tabLayout;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        UIHelper.changeTabsFont(tabLayout);
    }
}
