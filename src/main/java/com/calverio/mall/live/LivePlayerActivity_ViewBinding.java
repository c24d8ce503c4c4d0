/*
 * Fills the six view fields of LivePlayerActivity from a root view and clears them again. Each
 * lookup fails when a view is missing or has the wrong type, naming the field in the error. unbind
 * may run only once per instance.
 */
package com.calverio.mall.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.live.widget.AlivcVideoPlayView;

public class LivePlayerActivity_ViewBinding implements Unbinder {
  private LivePlayerActivity target;

  @UiThread
  public LivePlayerActivity_ViewBinding(LivePlayerActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivePlayerActivity_ViewBinding(LivePlayerActivity target, View source) {
    this.target = target;

    target.videoPlayView = Utils.findRequiredViewAsType(source, R.id.video_play_detail_view, "field 'videoPlayView'", AlivcVideoPlayView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePlayerActivity target = this.target;
    // A second unbind throws, because the first call drops the target before nulling its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayView = null;
    target.topView = null;
    target.drawerLayout = null;
    target.rlList = null;
    target.recyclerView = null;
    target.recyclerView2 = null;
  }
}
