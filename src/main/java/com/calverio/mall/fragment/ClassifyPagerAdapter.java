/*
 * Serves a list of fragments to a ViewPager: getItem returns the list entry at the page index and
 * getCount returns the list size.
 */
package com.calverio.mall.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One page per category fragment, in list order. A state adapter, so the fragments of a rebuilt
 * adapter are the new ones, not those the fragment manager still holds from the last one.
 */
public class ClassifyPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;

    public ClassifyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Keeps the caller's list itself rather than a copy, so the list must not change while the
        // pager shows it unless notifyDataSetChanged follows.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than an exception.
        return fragments == null ? 0 : fragments.size();
    }
}
