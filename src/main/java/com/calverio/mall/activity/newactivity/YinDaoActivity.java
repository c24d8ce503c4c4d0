/*
 * Hosts the first-run guide in the vp_guide pager. The pages are built on demand by
 * MyFragment.getInstance, which gets each page's position and the total PAGES.
 */
package com.calverio.mall.activity.newactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.fragment.MyFragment;

/**
 * The first-run guide: a few MyFragment pages; the last one's start button goes on to MainActivity.
 */
public class YinDaoActivity extends BaseNoTitleActivity {
    /**
     * Serves both as the pager's page count and as the total passed to every MyFragment, so the
     * two always agree.
     */
    private static final int PAGES = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yindao);
    }

    @Override
    public void initView() {
        ViewPager pager = findViewById(R.id.vp_guide);
        // FragmentPagerAdapter keeps the pages it creates in the fragment manager, so getItem runs
        // only for a position that has no fragment yet.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return MyFragment.getInstance(position, PAGES);
            }

            @Override
            public int getCount() {
                return PAGES;
            }
        });
    }
}
