/*
 * Binds RealNameActivity's annotated fields to views under a root view and sends clicks on eight
 * of those views to its onViewClicked method, then undoes all of this in unbind. For each
 * clickable view, the constructor looks it up, casts it to the field's type, stores it in the
 * activity, keeps its own reference to it, and attaches a debouncing listener that forwards the
 * click. Views that are not clickable are only looked up and cast. unbind clears the activity's
 * fields and detaches every listener, and it may run only once per binding.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyEditTextView;
import com.calverio.mall.view.MyFzlthTextView;

public class RealNameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private RealNameActivity target;

  /**
   * Each of these private view fields keeps one clickable view so that unbind can remove its
   * listener; this one holds the name clear button.
   */
  private View view2131296514;

  private View view2131296511;

  private View view2131296512;

  private View view2131298061;

  private View view2131297503;

  private View view2131296513;

  private View view2131296647;

  private View view2131297988;

  /**
   * Uses the activity's decor view as the root, so views anywhere in the window's hierarchy can be
   * found.
   */
  @UiThread
  public RealNameActivity_ViewBinding(RealNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    // Reused as a temporary for each clickable view, which must be both cast into a field and
    // given a listener.
    View view;
    target.etTruename = Utils.findRequiredViewAsType(source, R.id.et_truename, "field 'etTruename'", MyEditTextView.class);
    // The description names the field and the method, and the lookup helpers use it in the error
    // they raise when a required view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.del_truename, "field 'delTruename' and method 'onViewClicked'");
    target.delTruename = Utils.castView(view, R.id.del_truename, "field 'delTruename'", ImageView.class);
    view2131296514 = view;
    // Every clickable view forwards to the same onViewClicked, which branches on the view id; the
    // debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", MyEditTextView.class);
    view = Utils.findRequiredView(source, R.id.del_idcard, "field 'delIdcard' and method 'onViewClicked'");
    target.delIdcard = Utils.castView(view, R.id.del_idcard, "field 'delIdcard'", ImageView.class);
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etIdcardAgain = Utils.findRequiredViewAsType(source, R.id.et_idcard_again, "field 'etIdcardAgain'", MyEditTextView.class);
    view = Utils.findRequiredView(source, R.id.del_idcard_again, "field 'delIdcardAgain' and method 'onViewClicked'");
    target.delIdcardAgain = Utils.castView(view, R.id.del_idcard_again, "field 'delIdcardAgain'", ImageView.class);
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_idcard_iv, "field 'uploadIdcardIv' and method 'onViewClicked'");
    target.uploadIdcardIv = Utils.castView(view, R.id.upload_idcard_iv, "field 'uploadIdcardIv'", ImageView.class);
    view2131297988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idcard_iv, "field 'idcardIv' and method 'onViewClicked'");
    target.idcardIv = Utils.castView(view, R.id.idcard_iv, "field 'idcardIv'", ImageView.class);
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_idcard_image, "field 'delIdcardImage' and method 'onViewClicked'");
    target.delIdcardImage = Utils.castView(view, R.id.del_idcard_image, "field 'delIdcardImage'", ImageView.class);
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlIdcard and rbAgreeXy have no click handler, so they are only looked up and cast.
    target.rlIdcard = Utils.findRequiredViewAsType(source, R.id.rl_idcard, "field 'rlIdcard'", RelativeLayout.class);
    target.rbAgreeXy = Utils.findRequiredViewAsType(source, R.id.rb_agree_xy, "field 'rbAgreeXy'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.xieyi_tv, "field 'xieyiTv' and method 'onViewClicked'");
    target.xieyiTv = Utils.castView(view, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
    view2131298061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'subBtnTv' and method 'onViewClicked'");
    target.subBtnTv = Utils.castView(view, R.id.submit_tv, "field 'subBtnTv'", MyFzlthTextView.class);
    view2131297503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // idcardRl is the container that onPhotoCropped and the image delete button show and hide.
    target.idcardRl = Utils.findRequiredViewAsType(source, R.id.idcard_rl, "field 'idcardRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameActivity target = this.target;
    // A second unbind throws instead of failing silently on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTruename = null;
    target.delTruename = null;
    target.etIdcard = null;
    target.delIdcard = null;
    target.etIdcardAgain = null;
    target.delIdcardAgain = null;
    target.uploadIdcardIv = null;
    target.idcardIv = null;
    target.delIdcardImage = null;
    target.rlIdcard = null;
    target.rbAgreeXy = null;
    target.xieyiTv = null;
    target.subBtnTv = null;
    target.idcardRl = null;

    // Each listener captures the activity, so detaching it before dropping the view reference
    // leaves no path from the views back to the activity.
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131297988.setOnClickListener(null);
    view2131297988 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131298061.setOnClickListener(null);
    view2131298061 = null;
    view2131297503.setOnClickListener(null);
    view2131297503 = null;
  }
}
