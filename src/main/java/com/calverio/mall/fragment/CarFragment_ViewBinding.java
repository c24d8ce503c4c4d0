/*
 * Connects CarFragment's view fields to the views with matching ids in the inflated layout and
 * clears them again. The constructor looks up each required view and casts it to the field's type;
 * unbind nulls every field and drops the target, so a second unbind throws IllegalStateException.
 * CarFragment gets an instance through ButterKnife.bind and calls unbind in onDestroyView.
 */
package com.calverio.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.calverio.mall.R;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;

public class CarFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private CarFragment target;

  @UiThread
  public CarFragment_ViewBinding(CarFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout, using the quoted field
    // description in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pulllayout = Utils.findRequiredViewAsType(source, R.id.pulllayout, "field 'pulllayout'", PullRefreshLayout.class);
    target.tvCarTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_total_price, "field 'tvCarTotalPrice'", TextView.class);
    target.tvCarDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_discount_price, "field 'tvCarDiscountPrice'", TextView.class);
    target.llDiscountPrice = Utils.findRequiredViewAsType(source, R.id.ll_discount_price, "field 'llDiscountPrice'", LinearLayout.class);
    target.llTotalPrice = Utils.findRequiredViewAsType(source, R.id.ll_total_price, "field 'llTotalPrice'", LinearLayout.class);
    target.tvCarSurepay = Utils.findRequiredViewAsType(source, R.id.tv_car_surepay, "field 'tvCarSurepay'", MyTextViewBlack.class);
    // Bound as a plain View, so no type cast is applied.
    target.lineBottomView = Utils.findRequiredView(source, R.id.line_bottom_view, "field 'lineBottomView'");
    target.cbTotalAll = Utils.findRequiredViewAsType(source, R.id.cb_total_all, "field 'cbTotalAll'", TextView.class);
    target.tvHejiText = Utils.findRequiredViewAsType(source, R.id.tv_heji_text, "field 'tvHejiText'", MyFzlthTextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the fragment is no longer referenced from here even if it stays
    // alive.
    this.target = null;

    target.recyclerView = null;
    target.pulllayout = null;
    target.tvCarTotalPrice = null;
    target.tvCarDiscountPrice = null;
    target.llDiscountPrice = null;
    target.llTotalPrice = null;
    target.tvCarSurepay = null;
    target.lineBottomView = null;
    target.cbTotalAll = null;
    target.tvHejiText = null;
    target.linear = null;
    target.img_back = null;
  }
}
