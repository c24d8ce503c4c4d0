/*
 * Binds LiveNoticeDialogAct's annotated view fields to views found by id and routes clicks on the
 * close icon to onViewClicked; unbind undoes both. Binding must happen before the fields are used,
 * and unbind may run only once per binding.
 */
package com.calverio.mall.live.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;
import com.gcssloop.widget.RCRelativeLayout;

public class LiveNoticeDialogAct_ViewBinding implements Unbinder {
  private LiveNoticeDialogAct target;

  private View ivCloseView;

  @UiThread
  public LiveNoticeDialogAct_ViewBinding(LiveNoticeDialogAct target) {
    // With no view given, lookups search the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveNoticeDialogAct_ViewBinding(final LiveNoticeDialogAct target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // The close view is kept so that unbind can detach its listener.
    ivCloseView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.contentRl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'contentRl'", RCRelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MyTextViewBlack.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", MyFzlthTextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveNoticeDialogAct target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields and the listener are cleared so the binding no longer refers to any of the activity's
    // views.
    target.ivImage = null;
    target.ivClose = null;
    target.contentRl = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.scrollView = null;
    target.llContent = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
