/*
 * Connects an ApplyServiceActivity to its layout. The constructor looks up every required view by
 * id, casts it to the field's type and stores it on the target. Four of them (reason_cl,
 * btn_submit, jia_iv, jian_iv) are wired to the single target.onViewClicked(View) handler, which
 * has to tell them apart by the view's id. The clickable views are also kept here because unbind
 * needs them to remove their listeners. Construction must happen after the layout is set, and
 * unbind may run only once per instance.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyFzlthTextView;

/**
 * Binds the activity's @BindView fields and its @OnClick handler to the views of its layout; unbind()
 * clears them.
 */
public class ApplyServiceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; clearing it is what makes a second unbind throw.
   */
  private ApplyServiceActivity target;

  /**
   * Kept only so unbind can detach the click listener; the target's jiaIv field holds the same
   * view.
   */
  private View jiaIvView;

  private View jianIvView;

  private View reasonClView;

  private View btnSubmitView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's content can be
   * found.
   */
  @UiThread
  public ApplyServiceActivity_ViewBinding(ApplyServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyServiceActivity_ViewBinding(final ApplyServiceActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the field, remembered for
    // unbind, then given its listener.
    View view;
    // The quoted description names the field in the exception thrown when the id is absent or the
    // view is of another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", MyFzlthTextView.class);
    target.tvCu = Utils.findRequiredViewAsType(source, R.id.tv_cu, "field 'tvCu'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.specificationTv = Utils.findRequiredViewAsType(source, R.id.specification_tv, "field 'specificationTv'", TextView.class);
    target.reasonTv = Utils.findRequiredViewAsType(source, R.id.reason_tv, "field 'reasonTv'", MyFzlthTextView.class);
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'moreIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.reason_cl, "field 'reasonCl' and method 'onViewClicked'");
    target.reasonCl = Utils.castView(view, R.id.reason_cl, "field 'reasonCl'", ConstraintLayout.class);
    reasonClView = view;
    // The debouncing listener drops further taps that arrive right after an accepted one, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.inputCountTv = Utils.findRequiredViewAsType(source, R.id.input_count_tv, "field 'inputCountTv'", MyFzlthTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", MyFzlthTextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tcountTv = Utils.findRequiredViewAsType(source, R.id.tcount_tv, "field 'tcountTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.jia_iv, "field 'jiaIv' and method 'onViewClicked'");
    target.jiaIv = Utils.castView(view, R.id.jia_iv, "field 'jiaIv'", ImageView.class);
    jiaIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jian_iv, "field 'jianIv' and method 'onViewClicked'");
    target.jianIv = Utils.castView(view, R.id.jian_iv, "field 'jianIv'", ImageView.class);
    jianIvView = view;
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
    ApplyServiceActivity target = this.target;
    // Clearing target first turns a second call into an IllegalStateException instead of a silent
    // repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the target's references to the views; any code in the activity that reads these
    // fields after unbind gets null.
    target.titleTv = null;
    target.tvCu = null;
    target.image = null;
    target.tvPrice2 = null;
    target.priceTv = null;
    target.specificationTv = null;
    target.reasonTv = null;
    target.moreIv = null;
    target.reasonCl = null;
    target.recyclerView = null;
    target.etContent = null;
    target.inputCountTv = null;
    target.btnSubmit = null;
    target.tcountTv = null;
    target.countTv = null;
    target.llItem = null;
    target.jiaIv = null;
    target.jianIv = null;

    // Removing the listeners drops each view's reference, through the anonymous listener, to the
    // target.
    jiaIvView.setOnClickListener(null);
    jiaIvView = null;
    jianIvView.setOnClickListener(null);
    jianIvView = null;
    reasonClView.setOnClickListener(null);
    reasonClView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
