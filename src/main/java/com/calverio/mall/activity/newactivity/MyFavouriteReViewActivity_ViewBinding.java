/*
 * Looks up the favourites screen's list and refresh views by id from a root view, stores them in
 * its fields, and clears those fields on unbind.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.calverio.mall.R;

public class MyFavouriteReViewActivity_ViewBinding implements Unbinder {
    private MyFavouriteReViewActivity target;

    @UiThread
    public MyFavouriteReViewActivity_ViewBinding(MyFavouriteReViewActivity target) {
        // With only the activity given, the window's decor view is the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyFavouriteReViewActivity_ViewBinding(MyFavouriteReViewActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not of the expected type; the field text goes
        // in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFavouriteReViewActivity target = this.target;
        // Unbinding twice is rejected, since the first call nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refresh = null;
    }
}
