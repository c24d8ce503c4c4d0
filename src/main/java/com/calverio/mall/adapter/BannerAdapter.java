/*
 * Supplies a list of prebuilt views to a ViewPager as banner pages, with the page count fixed to
 * the list size taken at construction.
 */
package com.calverio.mall.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private List<View> viewList;
    private int size;
    private final int cacheCount=3;

    public BannerAdapter(List<View> viewList) {
        this.viewList=viewList;
        size=viewList.size();
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A View can have only one parent, so the page is detached from any container still
        // holding it before it is added here; the same View is returned as the page key, which
        // isViewFromObject compares by identity.
        ViewGroup parent=(ViewGroup)viewList.get(position % size).getParent();
        if (parent!=null){
            parent.removeView(viewList.get(position % size));
        }
        container.addView(viewList.get(position % size));
        return viewList.get(position % size);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
