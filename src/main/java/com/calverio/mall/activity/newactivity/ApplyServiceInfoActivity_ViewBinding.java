/*
 * Looks up each of the eleven annotated views of ApplyServiceInfoActivity by resource id, assigns
 * them to its fields, and nulls them all again in unbind.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calverio.mall.R;

public class ApplyServiceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private ApplyServiceInfoActivity target;

  @UiThread
  public ApplyServiceInfoActivity_ViewBinding(ApplyServiceInfoActivity target) {
    // This form searches the activity's window decor view, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyServiceInfoActivity_ViewBinding(ApplyServiceInfoActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type and throws otherwise, naming the
    // quoted field in the message; stateTv is bound here even though ApplyServiceInfoActivity
    // never writes to it.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tvCu = Utils.findRequiredViewAsType(source, R.id.tv_cu, "field 'tvCu'", TextView.class);
    target.specificationTv = Utils.findRequiredViewAsType(source, R.id.specification_tv, "field 'specificationTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  /**
   * Clears target first, so a second call fails with IllegalStateException, then nulls every view
   * field so the activity no longer keeps references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ApplyServiceInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.titleTv = null;
    target.tvCu = null;
    target.specificationTv = null;
    target.priceTv = null;
    target.tvPrice2 = null;
    target.countTv = null;
    target.stateTv = null;
    target.llItem = null;
    target.typeTv = null;
    target.contentTv = null;
  }
}
