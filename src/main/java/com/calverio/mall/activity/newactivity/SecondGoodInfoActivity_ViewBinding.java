/*
 * Fills the detail screen's 23 view fields from its layout and sends clicks on eight of those
 * views to the activity's onViewClicked; unbind undoes both. Every lookup is required, so building
 * this before the content view is set, or with a layout missing any id, throws. Clickable views
 * are also stored in the per-view fields below, which unbind needs to detach their listeners.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
 * Binds the activity's @BindView fields and its @OnClick handler to the views of its layout; unbind()
 * clears them.
 */
public class SecondGoodInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind throws when it finds it null.
   */
  private SecondGoodInfoActivity target;

  /**
   * This and the other View fields hold only the views that carry listeners, and only unbind reads
   * them.
   */
  private View imgBackView;

  private View ivShareView;

  private View ivMoreView;

  private View llEmptyView;

  private View tvChatView;

  private View tvBuyView;

  private View tvPjView;

  private View tvRulesView;

  @UiThread
  public SecondGoodInfoActivity_ViewBinding(SecondGoodInfoActivity target) {
    // Lookups default to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondGoodInfoActivity_ViewBinding(final SecondGoodInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into its field, remembered for unbind, then
    // given its listener.
    View view;
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores further clicks until the main thread has run once after the
    // first, so a quick double tap on buy or chat calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight handlers pass the clicked view, so onViewClicked must tell them apart by that
        // view.
        target.onViewClicked(v);
      }
    });
    // Display-only views are found and type-checked in one call and get no listener.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", MyFzlthTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pj, "field 'tvPj' and method 'onViewClicked'");
    target.tvPj = Utils.castView(view, R.id.tv_pj, "field 'tvPj'", MyFzlthTextView.class);
    tvPjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MyTextViewBlack.class);
    // Both price views are bound as plain TextView while the nearby text fields use the custom
    // view types; each call throws if the found view is not an instance of the class given.
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", MyFzlthTextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", MyFzlthTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", MyFzlthTextView.class);
    target.llImages = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'llImages'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_rules, "field 'tvRules' and method 'onViewClicked'");
    target.tvRules = Utils.castView(view, R.id.tv_rules, "field 'tvRules'", MyFzlthTextView.class);
    tvRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MyTextViewBlack.class);
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onViewClicked'");
    target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", MyFzlthTextView.class);
    tvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", MyFzlthTextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", MyFzlthTextView.class);
    // The empty-state container takes clicks itself, while its icon and text above are bound
    // without listeners.
    view = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
    target.llEmpty = Utils.castView(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    llEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", RelativeLayout.class);
    // line is bound as a plain View, so no cast is needed and any view type is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondGoodInfoActivity target = this.target;
    // Guards against a second call; target is nulled before the fields are cleared, so a repeat
    // call always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets all 23 fields, including those of the clickable views, whose listeners are removed
    // below through the held references.
    target.imgBack = null;
    target.tvScore = null;
    target.tvPj = null;
    target.ivMore = null;
    target.tvTitle = null;
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.tvFreight = null;
    target.tvAddr = null;
    target.tvContent = null;
    target.llImages = null;
    target.tvRules = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvChat = null;
    target.tvBuy = null;
    target.llBuy = null;
    target.ivShare = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.llEmpty = null;
    target.topview = null;
    target.line = null;

    // Each listener captures target, so removing the listeners stops the views from holding the
    // activity after unbind; the held views are then nulled too.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    llEmptyView.setOnClickListener(null);
    llEmptyView = null;
    tvChatView.setOnClickListener(null);
    tvChatView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvPjView.setOnClickListener(null);
    tvPjView = null;
    tvRulesView.setOnClickListener(null);
    tvRulesView = null;
  }
}
