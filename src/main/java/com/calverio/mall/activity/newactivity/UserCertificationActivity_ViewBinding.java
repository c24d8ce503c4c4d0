/*
 * Connects UserCertificationActivity's @BindView fields and its onViewClicked handler to views
 * found by id under a source view, and undoes the connections in unbind. The one-argument
 * constructor uses the window's decor view as the source. Each of the six clickable views is
 * looked up once. It is stored both in the activity's field and in a private reference here, and
 * it gets a debouncing listener that forwards to onViewClicked. The private references let unbind
 * detach those listeners after it has cleared the activity's fields.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.InvitationCodeView;
import com.calverio.mall.view.MyEditTextView;
import com.calverio.mall.view.MyFzlthTextView;

public class UserCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null in unbind, which is how a second unbind is detected.
   */
  private UserCertificationActivity target;

  /**
   * Kept so unbind can remove the listeners without going through the activity's fields, which it
   * clears first.
   */
  private View uploadIdcardClick;
  private View idcardIvClick;
  private View delIdcardImageClick;
  private View submitClick;
  private View delCardClick;
  private View delCardAgainClick;

  @UiThread
  public UserCertificationActivity_ViewBinding(UserCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCertificationActivity_ViewBinding(final UserCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception that names the field if the id is missing or the
    // view has another type, so the layout must contain every id listed here.
    target.invitationCodeView = Utils.findRequiredViewAsType(source, R.id.invitation_code_view, "field 'invitationCodeView'", InvitationCodeView.class);
    target.invitationPwdView = Utils.findRequiredViewAsType(source, R.id.invitation_pwd_view, "field 'invitationPwdView'", InvitationCodeView.class);
    target.cardnumEt = Utils.findRequiredViewAsType(source, R.id.cardnum_et, "field 'cardnumEt'", MyEditTextView.class);
    target.againEt = Utils.findRequiredViewAsType(source, R.id.again_et, "field 'againEt'", MyEditTextView.class);
    view = Utils.findRequiredView(source, R.id.upload_idcard_iv, "field 'uploadIdcardIv' and method 'onViewClicked'");
    target.uploadIdcardIv = Utils.castView(view, R.id.upload_idcard_iv, "field 'uploadIdcardIv'", ImageView.class);
    uploadIdcardClick = view;
    // The debouncing listener ignores further clicks until its re-enable task has run on the main
    // thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idcard_iv, "field 'idcardIv' and method 'onViewClicked'");
    target.idcardIv = Utils.castView(view, R.id.idcard_iv, "field 'idcardIv'", ImageView.class);
    idcardIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_idcard_image, "field 'delIdcardImage' and method 'onViewClicked'");
    target.delIdcardImage = Utils.castView(view, R.id.del_idcard_image, "field 'delIdcardImage'", ImageView.class);
    delIdcardImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two layouts are bound but get no click listener.
    target.idcardRl = Utils.findRequiredViewAsType(source, R.id.idcard_rl, "field 'idcardRl'", RelativeLayout.class);
    target.rlIdcard = Utils.findRequiredViewAsType(source, R.id.rl_idcard, "field 'rlIdcard'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", MyFzlthTextView.class);
    submitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_card, "field 'delCard' and method 'onViewClicked'");
    target.delCard = Utils.castView(view, R.id.del_card, "field 'delCard'", ImageView.class);
    delCardClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_card_again, "field 'delCardAgain' and method 'onViewClicked'");
    target.delCardAgain = Utils.castView(view, R.id.del_card_again, "field 'delCardAgain'", ImageView.class);
    delCardAgainClick = view;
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
    UserCertificationActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invitationCodeView = null;
    target.invitationPwdView = null;
    target.cardnumEt = null;
    target.againEt = null;
    target.uploadIdcardIv = null;
    target.idcardIv = null;
    target.delIdcardImage = null;
    target.idcardRl = null;
    target.rlIdcard = null;
    target.submit = null;
    target.delCard = null;
    target.delCardAgain = null;

    // Listeners are removed through the stored view references, so the views no longer hold the
    // activity through them.
    uploadIdcardClick.setOnClickListener(null);
    uploadIdcardClick = null;
    idcardIvClick.setOnClickListener(null);
    idcardIvClick = null;
    delIdcardImageClick.setOnClickListener(null);
    delIdcardImageClick = null;
    submitClick.setOnClickListener(null);
    submitClick = null;
    delCardClick.setOnClickListener(null);
    delCardClick = null;
    delCardAgainClick.setOnClickListener(null);
    delCardAgainClick = null;
  }
}
