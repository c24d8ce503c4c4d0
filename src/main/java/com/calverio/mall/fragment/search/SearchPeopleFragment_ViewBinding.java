/*
 * Butter Knife view binding for SearchPeopleFragment. The constructor looks up the recycler view
 * and the pull-refresh layout by id in the inflated view and assigns them to the fragment's
 * fields; unbind clears them again.
 */
package com.calverio.mall.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.calverio.mall.R;

public class SearchPeopleFragment_ViewBinding implements Unbinder {
  private SearchPeopleFragment target;

  @UiThread
  public SearchPeopleFragment_ViewBinding(SearchPeopleFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPeopleFragment target = this.target;
    // A second unbind throws because the first one nulled target. After unbinding, the fragment's
    // view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
  }
}
