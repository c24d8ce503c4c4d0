/*
 * Connects the four sort text views in a ClassifyItemFragment's layout to its fields and routes a
 * click on any of them to the fragment's onViewClicked. Each view is looked up by id, checked to
 * be a MyFzlthTextView, stored on the fragment and kept here as well so unbind can detach its
 * listener. unbind must be called once; it clears the fragment's fields and every listener.
 */
package com.calverio.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyFzlthTextView;

public class ClassifyItemFragment_ViewBinding implements Unbinder {
  private ClassifyItemFragment target;

  private View viewTvSort1;

  private View viewTvSort2;

  private View viewTvSort3;

  private View viewTvSort4;

  @UiThread
  public ClassifyItemFragment_ViewBinding(final ClassifyItemFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, with the description string
    // naming the field and method in the error.
    view = Utils.findRequiredView(source, R.id.tv_sort1, "field 'tvSort1' and method 'onViewClicked'");
    target.tvSort1 = Utils.castView(view, R.id.tv_sort1, "field 'tvSort1'", MyFzlthTextView.class);
    viewTvSort1 = view;
    // The debouncing listener drops a click that comes too soon after the previous one before
    // calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort2, "field 'tvSort2' and method 'onViewClicked'");
    target.tvSort2 = Utils.castView(view, R.id.tv_sort2, "field 'tvSort2'", MyFzlthTextView.class);
    viewTvSort2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort3, "field 'tvSort3' and method 'onViewClicked'");
    target.tvSort3 = Utils.castView(view, R.id.tv_sort3, "field 'tvSort3'", MyFzlthTextView.class);
    viewTvSort3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort4, "field 'tvSort4' and method 'onViewClicked'");
    target.tvSort4 = Utils.castView(view, R.id.tv_sort4, "field 'tvSort4'", MyFzlthTextView.class);
    viewTvSort4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyItemFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSort1 = null;
    target.tvSort2 = null;
    target.tvSort3 = null;
    target.tvSort4 = null;

    // The listeners are removed so the views no longer hold this binding and its fragment.
    viewTvSort1.setOnClickListener(null);
    viewTvSort1 = null;
    viewTvSort2.setOnClickListener(null);
    viewTvSort2 = null;
    viewTvSort3.setOnClickListener(null);
    viewTvSort3 = null;
    viewTvSort4.setOnClickListener(null);
    viewTvSort4 = null;
  }
}
