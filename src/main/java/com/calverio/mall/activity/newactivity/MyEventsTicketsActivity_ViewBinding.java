/*
 * Fills the two annotated view fields of the ticket list screen by id from a root view, and sets
 * them back to null on unbind.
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

public class MyEventsTicketsActivity_ViewBinding implements Unbinder {
    private MyEventsTicketsActivity target;

    @UiThread
    public MyEventsTicketsActivity_ViewBinding(MyEventsTicketsActivity target) {
        // Without a given root, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyEventsTicketsActivity_ViewBinding(MyEventsTicketsActivity target, View source) {
        this.target = target;

        // The lookup fails if the id is absent or has the wrong type; the field description is
        // used in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'pullRefreshLayout'", PullRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyEventsTicketsActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.pullRefreshLayout = null;
    }
}
