/*
 * Connects SecondHandPublishActivity to its layout. The constructor fills 24 view fields: title
 * and content inputs, price fields for the selling price, buying price and freight, with their
 * symbol labels, a freight checkbox, address and classify rows, an image list, a preview image,
 * and three reason labels. Six views (address, classify, add image, add video, delete and play)
 * send clicks to the activity's onViewClicked. unbind sets every field to null and removes the six
 * click listeners, and a second call throws.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyEditTextView;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.PriceEditTextView;

public class SecondHandPublishActivity_ViewBinding implements Unbinder {
  private SecondHandPublishActivity target;

  /**
   * Only the six clickable views are kept here, since unbind needs them to remove listeners after
   * the activity's fields are null.
   */
  private View llAddrView;
  private View llClassifyView;
  private View ivAddImageView;
  private View ivAddVideoView;
  private View ivDeleteView;
  private View ivPlayView;

  @UiThread
  public SecondHandPublishActivity_ViewBinding(SecondHandPublishActivity target) {
    // Binds against the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondHandPublishActivity_ViewBinding(final SecondHandPublishActivity target,
      View source) {
    this.target = target;

    View view;
    // Looks up the view by id and casts it to the given type; a missing id or a different widget
    // class fails here, at bind time, instead of at first use.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The three price inputs use PriceEditTextView, so the layout must declare that class for
    // et_sell, et_buy and et_freight.
    target.etSell = Utils.findRequiredViewAsType(source, R.id.et_sell, "field 'etSell'", PriceEditTextView.class);
    target.etBuy = Utils.findRequiredViewAsType(source, R.id.et_buy, "field 'etBuy'", PriceEditTextView.class);
    target.etFreight = Utils.findRequiredViewAsType(source, R.id.et_freight, "field 'etFreight'", PriceEditTextView.class);
    target.tvSymbolSell = Utils.findRequiredViewAsType(source, R.id.tv_symbol_sell, "field 'tvSymbolSell'", TextView.class);
    target.tvSymbolBuy = Utils.findRequiredViewAsType(source, R.id.tv_symbol_buy, "field 'tvSymbolBuy'", TextView.class);
    target.tvSymbolFreight = Utils.findRequiredViewAsType(source, R.id.tv_symbol_freight, "field 'tvSymbolFreight'", TextView.class);
    target.cbFreight = Utils.findRequiredViewAsType(source, R.id.cb_freight, "field 'cbFreight'", CheckBox.class);
    // These labels are MyFzlthTextView instances; a plain TextView in the layout would fail the
    // type check.
    target.tvBaoyou = Utils.findRequiredViewAsType(source, R.id.tv_baoyou, "field 'tvBaoyou'", MyFzlthTextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", MyFzlthTextView.class);
    // Clickable views are found, cast and then given a listener; the text names both the field and
    // the click method for the error message.
    view = Utils.findRequiredView(source, R.id.ll_addr, "field 'llAddr' and method 'onViewClicked'");
    target.llAddr = Utils.castView(view, R.id.ll_addr, "field 'llAddr'", LinearLayout.class);
    llAddrView = view;
    // Every click handler calls the same onViewClicked, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_classify, "field 'llClassify' and method 'onViewClicked'");
    target.llClassify = Utils.castView(view, R.id.ll_classify, "field 'llClassify'", LinearLayout.class);
    llClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'tvClassify'", MyFzlthTextView.class);
    // Adding an image and adding a video are separate click targets, both handled by the one
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_add_image, "field 'ivAddImage' and method 'onViewClicked'");
    target.ivAddImage = Utils.castView(view, R.id.iv_add_image, "field 'ivAddImage'", ImageView.class);
    ivAddImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_video, "field 'ivAddVideo' and method 'onViewClicked'");
    target.ivAddVideo = Utils.castView(view, R.id.iv_add_video, "field 'ivAddVideo'", ImageView.class);
    ivAddVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image list is only bound here; its adapter and layout manager must be set by the
    // activity.
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'ivGood'", ImageView.class);
    // Delete and play belong to the preview area and also route through onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three reason labels at the end are plain bindings with no click handling.
    target.itemLl = Utils.findRequiredViewAsType(source, R.id.item_ll, "field 'itemLl'", LinearLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", MyEditTextView.class);
    target.tvImageReason = Utils.findRequiredViewAsType(source, R.id.tv_imageReason, "field 'tvImageReason'", MyFzlthTextView.class);
    target.tvTitleReason = Utils.findRequiredViewAsType(source, R.id.tv_titleReason, "field 'tvTitleReason'", MyFzlthTextView.class);
    target.tvIntroReason = Utils.findRequiredViewAsType(source, R.id.tv_introReason, "field 'tvIntroReason'", MyFzlthTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondHandPublishActivity target = this.target;
    // Clearing target first means a repeated unbind call fails with this message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so using a view after unbind fails with a null reference.
    target.etContent = null;
    target.etSell = null;
    target.etBuy = null;
    target.etFreight = null;
    target.tvSymbolSell = null;
    target.tvSymbolBuy = null;
    target.tvSymbolFreight = null;
    target.cbFreight = null;
    target.tvBaoyou = null;
    target.tvAddr = null;
    target.llAddr = null;
    target.llClassify = null;
    target.tvClassify = null;
    target.ivAddImage = null;
    target.ivAddVideo = null;
    target.rvImage = null;
    target.ivGood = null;
    target.ivDelete = null;
    target.ivPlay = null;
    target.itemLl = null;
    target.etTitle = null;
    target.tvImageReason = null;
    target.tvTitleReason = null;
    target.tvIntroReason = null;

    // Each stored clickable view drops its listener, so the views no longer refer to the activity
    // through this binding.
    llAddrView.setOnClickListener(null);
    llAddrView = null;
    llClassifyView.setOnClickListener(null);
    llClassifyView = null;
    ivAddImageView.setOnClickListener(null);
    ivAddImageView = null;
    ivAddVideoView.setOnClickListener(null);
    ivAddVideoView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
  }
}
