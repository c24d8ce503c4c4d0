/*
 * Binds the two views a SameReViewActivity needs, its RecyclerView and PullRefreshLayout, by
 * looking them up under a source view and assigning them to the activity's fields. unbind clears
 * both fields and the stored target, so a second unbind throws IllegalStateException.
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

public class SameReViewActivity_ViewBinding implements Unbinder {
    private SameReViewActivity target;

    @UiThread
    public SameReViewActivity_ViewBinding(SameReViewActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SameReViewActivity_ViewBinding(SameReViewActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SameReViewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first is what makes a repeated unbind hit the exception above.
        this.target = null;

        target.recyclerView = null;
        target.refresh = null;
    }
}
