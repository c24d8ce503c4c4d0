/*
 * Backs a fragment pager with its own copy of a fragment list, so later changes to the caller's
 * list don't reach the pager until setListFragment is called.
 */
package com.calverio.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home pages under the category tabs. setListFragment replaces every page: all current pages
 * are dropped (POSITION_NONE) and rebuilt from the new list.
 */
public class FairViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public FairViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        if (fragments != null) {
            this.fragments = new ArrayList<>(fragments);
        }
    }

    public void setListFragment(List<Fragment> fragments) {
        // A null list clears the pager; notifyDataSetChanged makes the pager call getItemPosition
        // for every live page.
        this.fragments = fragments == null ? new ArrayList<Fragment>() : new ArrayList<>(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every existing page is treated as gone, so the pager destroys and re-creates all of them
        // instead of matching old fragments to new ones.
        return POSITION_NONE;
    }
}
