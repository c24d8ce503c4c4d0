/*
 * Binds the views of a strategy detail screen into fields of a StrategyDetailActivity and routes
 * taps on eleven of them to that activity's single onViewClicked method; unbind undoes all of it.
 * The constructor looks up each view by resource id under a root view, checks its type and stores
 * it in the activity. For clickable views it also keeps the raw View in a private field of this
 * class, so the listener can be removed later. unbind may be called at most once after
 * construction, and a second call throws.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;

/**
 * Implements butterknife's Unbinder, so the owner can keep this object and release every binding
 * through one call.
 */
public class StrategyDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is also the marker
   * that unbinding has already happened.
   */
  private StrategyDetailActivity target;

  /**
   * Raw references to each clickable view, kept apart from the activity's typed fields. unbind
   * nulls those fields first and still needs these references to detach the listeners.
   */
  private View imgBackView;

  private View ivShareView;

  private View ivMoreView;

  private View ivHeadView;

  private View tvNameView;

  private View tvFollowView;

  private View zanLlView;

  private View shoucangLlView;

  private View llCommentView;

  private View tvWriteCommentView;

  private View llShopView;

  @UiThread
  public StrategyDetailActivity_ViewBinding(StrategyDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // whole activity layout. The content view must already be set; otherwise the required lookups
    // find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrategyDetailActivity_ViewBinding(final StrategyDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted string names the field, so the error says which binding failed.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", RelativeLayout.class);
    // Clickable views are first found as plain View and then cast. The same instance then fills
    // the typed field and is also kept in imgBackView for removing the listener later.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click has not
    // yet been re-enabled on the main thread. A quick double tap therefore reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view here calls the same handler, which can tell the taps apart only by
        // clickedView. Adding a clickable view here means handling its id there.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    // tv_name must be a MyTextViewBlack in the layout; castView throws if the layout declares a
    // different class.
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", MyTextViewBlack.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", MyFzlthTextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views only display data and are bound without listeners. They get no private View
    // field, and unbind only nulls them.
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.recycleBanner = Utils.findRequiredViewAsType(source, R.id.recycle_banner, "field 'recycleBanner'", RecyclerView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MyTextViewBlack.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", MyFzlthTextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.rvInventory = Utils.findRequiredViewAsType(source, R.id.rv_inventory, "field 'rvInventory'", RecyclerView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
    // line is stored as a plain View, with no type check beyond being present.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.shoucangIv = Utils.findRequiredViewAsType(source, R.id.shoucang_iv, "field 'shoucangIv'", ImageView.class);
    target.shoucangTv = Utils.findRequiredViewAsType(source, R.id.shoucang_tv, "field 'shoucangTv'", MyTextViewBlack.class);
    target.lookIv = Utils.findRequiredViewAsType(source, R.id.look_iv, "field 'lookIv'", ImageView.class);
    target.lookTv = Utils.findRequiredViewAsType(source, R.id.look_tv, "field 'lookTv'", MyTextViewBlack.class);
    target.lookLl = Utils.findRequiredViewAsType(source, R.id.look_ll, "field 'lookLl'", LinearLayout.class);
    target.zanIv = Utils.findRequiredViewAsType(source, R.id.zan_iv, "field 'zanIv'", ImageView.class);
    target.zanTv = Utils.findRequiredViewAsType(source, R.id.zan_tv, "field 'zanTv'", MyTextViewBlack.class);
    view = Utils.findRequiredView(source, R.id.zan_ll, "field 'zanLl' and method 'onViewClicked'");
    target.zanLl = Utils.castView(view, R.id.zan_ll, "field 'zanLl'", LinearLayout.class);
    zanLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The id is ll_shoucang while the field is shoucangLl. The description string uses the field
    // name, so the error for a missing ll_shoucang names shoucangLl.
    view = Utils.findRequiredView(source, R.id.ll_shoucang, "field 'shoucangLl' and method 'onViewClicked'");
    target.shoucangLl = Utils.castView(view, R.id.ll_shoucang, "field 'shoucangLl'", LinearLayout.class);
    shoucangLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", MyTextViewBlack.class);
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
    target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    llCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_write_comment, "field 'tvWriteComment' and method 'onViewClicked'");
    target.tvWriteComment = Utils.castView(view, R.id.tv_write_comment, "field 'tvWriteComment'", MyFzlthTextView.class);
    tvWriteCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop, "field 'll_shop' and method 'onViewClicked'");
    target.ll_shop = Utils.castView(view, R.id.ll_shop, "field 'll_shop'", LinearLayout.class);
    llShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The shop image, name, score and sell count are display-only fields with no listener of their
    // own.
    target.iv_shop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'iv_shop'", ImageView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_shop_score = Utils.findRequiredViewAsType(source, R.id.tv_shop_score, "field 'tv_shop_score'", TextView.class);
    target.tv_sell_count = Utils.findRequiredViewAsType(source, R.id.tv_sell_count, "field 'tv_sell_count'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llInventory = Utils.findRequiredViewAsType(source, R.id.ll_inventory, "field 'llInventory'", LinearLayout.class);
    target.llRecommendTitle = Utils.findRequiredViewAsType(source, R.id.ll_recommend_title, "field 'llRecommendTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the method clear this.target before touching the activity. If a
    // later step throws, the binding still counts as cleared, and a retry throws at the check
    // below.
    StrategyDetailActivity target = this.target;
    // A second call finds target null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree, so a retained activity
    // no longer keeps those views alive. Code that reads these fields after unbind sees null.
    target.topview = null;
    target.imgBack = null;
    target.ivShare = null;
    target.ivMore = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvFollow = null;
    target.llMenu = null;
    target.rlTop = null;
    target.recycleBanner = null;
    target.tvIndex = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.recycleView = null;
    target.rvInventory = null;
    target.svContent = null;
    target.line = null;
    target.shoucangIv = null;
    target.shoucangTv = null;
    target.lookIv = null;
    target.lookTv = null;
    target.lookLl = null;
    target.zanIv = null;
    target.zanTv = null;
    target.zanLl = null;
    target.shoucangLl = null;
    target.bottomLl = null;
    target.commentTv = null;
    target.llComment = null;
    target.tvWriteComment = null;
    target.ll_shop = null;
    target.iv_shop = null;
    target.tv_shop_name = null;
    target.tv_shop_score = null;
    target.tv_sell_count = null;
    target.llTime = null;
    target.tvTime = null;
    target.llInventory = null;
    target.llRecommendTitle = null;

    // Listeners are removed through the saved raw views, because the activity fields were just
    // nulled. Each anonymous listener holds the final target, so clearing it stops a view from
    // keeping the activity reachable and stops late clicks from reaching onViewClicked.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    zanLlView.setOnClickListener(null);
    zanLlView = null;
    shoucangLlView.setOnClickListener(null);
    shoucangLlView = null;
    llCommentView.setOnClickListener(null);
    llCommentView = null;
    tvWriteCommentView.setOnClickListener(null);
    tvWriteCommentView = null;
    llShopView.setOnClickListener(null);
    llShopView = null;
  }
}
