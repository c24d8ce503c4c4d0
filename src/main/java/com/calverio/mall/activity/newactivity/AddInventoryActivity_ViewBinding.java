/*
 * Connects AddInventoryActivity's annotated fields and its click handler to the layout. The
 * constructor looks up the three RecyclerViews and the three add icons, stores them in the
 * activity, and routes clicks on the add icons and the save view to onViewClicked. The
 * one-argument constructor searches from the window's decor view. unbind reverses all this by
 * nulling the activity's fields and detaching each listener, and it may run only once.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;

public class AddInventoryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private AddInventoryActivity target;

  /**
   * Clicked views are kept here so unbind can remove their listeners. tv_save is held only here,
   * because the activity has no field for it.
   */
  private View ivAdd1View;
  private View ivAdd2View;
  private View ivAdd3View;
  private View saveView;

  @UiThread
  public AddInventoryActivity_ViewBinding(AddInventoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddInventoryActivity_ViewBinding(final AddInventoryActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw an exception naming the field if the layout lacks the id or the view has
    // the wrong type, so the layout and the activity must stay in step.
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
    target.rv3 = Utils.findRequiredViewAsType(source, R.id.rv3, "field 'rv3'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add1, "field 'ivAdd1' and method 'onViewClicked'");
    target.ivAdd1 = Utils.castView(view, R.id.iv_add1, "field 'ivAdd1'", ImageView.class);
    ivAdd1View = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one fast double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add2, "field 'ivAdd2' and method 'onViewClicked'");
    target.ivAdd2 = Utils.castView(view, R.id.iv_add2, "field 'ivAdd2'", ImageView.class);
    ivAdd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add3, "field 'ivAdd3' and method 'onViewClicked'");
    target.ivAdd3 = Utils.castView(view, R.id.iv_add3, "field 'ivAdd3'", ImageView.class);
    ivAdd3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddInventoryActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv1 = null;
    target.rv2 = null;
    target.rv3 = null;
    target.ivAdd1 = null;
    target.ivAdd2 = null;
    target.ivAdd3 = null;

    // Listeners are removed so the views no longer refer back to the activity through them.
    ivAdd1View.setOnClickListener(null);
    ivAdd1View = null;
    ivAdd2View.setOnClickListener(null);
    ivAdd2View = null;
    ivAdd3View.setOnClickListener(null);
    ivAdd3View = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
