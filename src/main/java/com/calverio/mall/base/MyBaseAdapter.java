/*
 * Adapts a list of beans to an Android adapter view, with page-by-page loading and text filtering.
 * `list` holds what is shown. While a filter is active, `backup` holds the unfiltered data, and
 * each add, remove or clear is applied to both lists. `getView` reuses a recycled view's holder
 * taken from its tag, or asks the subclass to build a new view and holder, and then calls
 * `bindView` to fill it. `getLayoutInflater` and `getContext` only work after the first `getView`
 * call, because that call captures the inflater.
 */
package com.calverio.mall.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calverio.mall.base.util.ViewHolderPair;
import com.calverio.mall.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class MyBaseAdapter<Bean, Holder> extends BaseAdapter{

    /**
     * Rows currently displayed; replaced by `backup` when a filter is undone.
     */
    List<Bean> list;
    LayoutInflater inflater;
    /**
     * Unfiltered copy, non-null only between `filter` and `restoreFilterState`.
     */
    List<Bean> backup;

    /**
     * Counts the pages accepted by `addPageSync`; `reset` sets it back to 0.
     */
    int pageIndex;
    int pageSize;
    boolean isAllLoaded;

    public MyBaseAdapter() {
        super();
        list = new ArrayList<Bean>();
        this.setPageSize(10);
        Logger.i("Test", "page size 10");
    }

    public MyBaseAdapter(List<Bean> list) {
        // Calls `this()` first so that `list` exists before `addAll` uses it.
        this();
        this.addAll(list);
    }

    public void add(Bean bean){
        list.add(bean);
        if(backup != null)
            backup.add(bean);

        notifyDataSetChanged();
    }

    public void add(int location, Bean bean){
        list.add(location, bean);
        if(backup != null)
            backup.add(location, bean);

        notifyDataSetChanged();
    }

    public void addAll(Collection<Bean> collect){
        list.addAll(collect);
        if(backup != null)
            backup.addAll(collect);

        notifyDataSetChanged();
    }

    /**
     * Returns true once there is nothing more to load. With a page size of 10, a page of 10 items
     * returns false, while a page of 7 items, or null, sets `isAllLoaded` and returns true. Once
     * that flag is set, later pages are ignored until `reset`.
     */
    public boolean addPageSync(List<Bean> more) {
        if(isAllLoaded)
            return true;
        if(more == null){
            isAllLoaded = true;
            return true;
        }

        // The check comes after the null test, so a null page ends paging even when no page size
        // is set.
        if(pageSize == 0){
            Logger.i("Test", "请指定分页大小");
            throw new IllegalStateException("请指定分页大小！");
        }

        pageIndex++;
        this.addAll(more);
        notifyDataSetChanged();

        if(more.size() < pageSize){
            isAllLoaded = true;
            // 所有的数据已加载完毕
            return true;
        }else{
            return false;
        }
    }
    
    public void clear(){
        list.clear();
        if(backup != null)
            backup.clear();
        
        notifyDataSetChanged();
    }
    
    /**
     * clear() and addAll()
     */
    public void syncWithList(List<Bean> newData){
        clear();
        addAll(newData);
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Narrows the long index to an int before the lookup, so it expects indexes in int range.
     */
    public Bean getItemAt(long blockIndex) {
        return (Bean)getItem((int)blockIndex);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public Context getContext(){
        return getLayoutInflater().getContext();
    }
    
    public LayoutInflater getLayoutInflater(){
        if(inflater == null)
            throw new IllegalAccessError("请在第一次getView之后调用");
        return inflater;
    }

    public List<Bean> getBeanListCopy() {
        return new ArrayList<Bean>(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        Holder holder = null;
        if(inflater == null){
            inflater = LayoutInflater.from(parent.getContext());
        }
        
        if(convertView != null){
            view = convertView;
            holder = (Holder)view.getTag();
        }else{
            // 填充holder和view
            ViewHolderPair<Holder> pair = buildViewAndHolder(parent, inflater);
            view = pair.view;
            holder = pair.holder;
            view.setTag(holder);
        }
        
        Bean bean = (Bean)getItem(position);
        // 填充bean
        bindView(bean, holder, position);
        return view;
    }

    /**
     * view 和 holder的创建需要分开写,
     * 
     * 每个被创建的view,都需要一个Holder来persist进行优化
     */
    public abstract ViewHolderPair<Holder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater);
    public abstract void bindView(Bean bean, Holder holder, int position);

    public boolean isAllLoaded() {
        return isAllLoaded;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Clears the data along with the paging state so that loading starts again from page 0.
     */
    public void reset() {
        isAllLoaded = false;
        pageIndex = 0;
        this.clear();
    }

    public void remove(Bean bean){
        list.remove(bean);
        if(backup != null)
            backup.remove(bean);

        notifyDataSetChanged();
    }

    public void remove(int index) {
        // Removes by position from the shown list, but from `backup` by equality, taking the first
        // matching bean.
        Bean removed = list.remove(index);
        if(backup != null)
            backup.remove(removed);

        notifyDataSetChanged();
    }

    public interface OnFilterListener<T>{
        /**
         * @return true: add to show
         */
        public boolean processFilter(String seq, T t, int position);
    }

    void restoreFilterState(){
        if(backup != null){
            // Items added while the filter was active were also added to `backup`, so they
            // reappear here.
            list = backup;
            backup = null;
            notifyDataSetChanged();
        }
    }

    public void filter(String seq, OnFilterListener<Bean> listener){
        // Undoing any earlier filter first makes each filter run against the full data, not
        // against the previous result.
        restoreFilterState();

        backup = new ArrayList<>(list);
        int position = 0;
        // `Iterator.remove` allows removal during the walk, and `position` counts each bean's
        // index in the unfiltered list.
        for (Iterator<Bean> iterator = list.iterator(); iterator.hasNext(); ) {
            Bean t = iterator.next();
            if(!listener.processFilter(seq, t, position++)){
                iterator.remove();
            }
        }

        notifyDataSetChanged();
    }

}
