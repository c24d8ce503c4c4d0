/*
 * Finds the recycler view and pull-refresh layout in the inflated layout and assigns them to the
 * fragment's fields, then clears those fields again on unbind.
 */
package com.calverio.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.calverio.mall.R;

public class MyPublishFragment_ViewBinding implements Unbinder {
    private MyPublishFragment target;

    @UiThread
    public MyPublishFragment_ViewBinding(MyPublishFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, when the id is missing or the
        // view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPublishFragment target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refresh = null;
    }
}
