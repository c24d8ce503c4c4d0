/*
 * Connects the activity's @BindView fields and @OnClick handler to views found under a root view,
 * and undoes that in unbind. The constructor looks up each id, which must exist and match the
 * field's type. It gives iv_more, iv_shelf, iv_back and ll_live_close a debounced click listener
 * that forwards the clicked view to target.onViewClicked. The four clicked views are kept so that
 * unbind can remove their listeners.
 */
package com.calverio.mall.livebuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class ShopLiveBuyActivity_ViewBinding implements Unbinder {
    private ShopLiveBuyActivity target;
    /**
     * Kept only so unbind can clear the listeners set on these views.
     */
    private View ivMoreView;
    private View ivShelfView;
    private View ivBackView;
    private View llLiveCloseView;

    @UiThread
    public ShopLiveBuyActivity_ViewBinding(ShopLiveBuyActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopLiveBuyActivity_ViewBinding(final ShopLiveBuyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing or of another type, so a layout change fails at bind time.
        target.videoContent = Utils.findRequiredViewAsType(source, R.id.video_content, "field 'videoContent'", FrameLayout.class);
        target.txCloudVideoView = Utils.findRequiredViewAsType(source, R.id.anchor_video_view, "field 'txCloudVideoView'", TXCloudVideoView.class);
        target.recycleLiveList = Utils.findRequiredViewAsType(source, R.id.recycle_live_list, "field 'recycleLiveList'", RecyclerView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.rlDrawer = Utils.findRequiredViewAsType(source, R.id.rl_drawer, "field 'rlDrawer'", RelativeLayout.class);
        target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
        target.rlGoods = Utils.findRequiredViewAsType(source, R.id.rl_goods, "field 'rlGoods'", RelativeLayout.class);
        // ivMore is both a field and a click source, so the view is found once, cast for the field
        // and kept for the listener.
        View ivMoreView = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = Utils.castView(ivMoreView, R.id.iv_more, "field 'ivMore'", ImageView.class);
        this.ivMoreView = ivMoreView;
        // The debouncing listener drops rapid repeat clicks and then passes the view to
        // onViewClicked, whose switch tells the sources apart by id.
        ivMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View ivShelfView = Utils.findRequiredView(source, R.id.iv_shelf, "field 'ivShelf' and method 'onViewClicked'");
        target.ivShelf = Utils.castView(ivShelfView, R.id.iv_shelf, "field 'ivShelf'", ImageView.class);
        this.ivShelfView = ivShelfView;
        ivShelfView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_back and ll_live_close have no field, only the click binding.
        ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        llLiveCloseView = Utils.findRequiredView(source, R.id.ll_live_close, "method 'onViewClicked'");
        llLiveCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopLiveBuyActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each bound view field so the activity stops holding the views, and no other
        // activity fields are touched.
        target.videoContent = null;
        target.txCloudVideoView = null;
        target.recycleLiveList = null;
        target.drawerLayout = null;
        target.rlDrawer = null;
        target.llMore = null;
        target.rlGoods = null;
        target.ivMore = null;
        target.ivShelf = null;


        // Removing each listener drops its reference to the activity.
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        ivShelfView.setOnClickListener(null);
        ivShelfView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llLiveCloseView.setOnClickListener(null);
        llLiveCloseView = null;

    }
}
