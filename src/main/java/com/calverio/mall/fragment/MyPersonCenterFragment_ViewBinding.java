/*
 * Binds the person-center fragment's layout views to its fields with ButterKnife and routes every
 * tappable view to the fragment's single onViewClicked handler. The constructor looks up each view
 * by id in the source view, casts it to the declared type, and stores it on the fragment. For each
 * clickable view it also keeps a private reference and installs a debouncing listener. unbind
 * undoes both steps: it clears the fragment's fields, detaches every listener, and then refuses to
 * run a second time.
 */
package com.calverio.mall.fragment;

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
import com.calverio.mall.view.MyTextView;
import com.calverio.mall.view.MyTextViewBlack;
import com.calverio.mall.view.shadow.ShadowLayout;

/**
 * Pairs with one fragment instance for the lifetime of its view hierarchy. It must be built after
 * that hierarchy exists, and unbind must be called when the hierarchy is torn down.
 */
public class MyPersonCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call. unbind uses it as the flag that
   * tells whether bindings are still live.
   */
  private MyPersonCenterFragment target;

  /**
   * Every field named ...ClickedView holds a view that received a listener in the constructor.
   * They are kept here so unbind can remove each listener even where the fragment has no field for
   * that view.
   */
  private View ivActiveClickedView;

  private View ivWechatClickedView;

  private View ivSettingClickedView;

  private View rlEnterLiveRoomClickedView;

  private View rlEnterDataCenterClickedView;

  private View rlEnterMessageClickedView;

  private View rlEnterFollowShopClickedView;

  private View rlEnterAddressClickedView;

  private View rlEnterCourseClickedView;

  private View rlEnterGroupClickedView;

  private View rlEnterConvertClickedView;

  private View rlEnterOrderClickedView;

  private View rlEnterFinancialClickedView;

  private View rlEnterQuestionClickedView;

  private View rlEnterJoinClickedView;

  private View rlEnterErweimaClickedView;

  private View tvUpdateClickedView;

  private View slUpdateClickedView;

  private View rlEnterPublishNoticeClickedView;

  private View rlEnterPriviteRoomClickedView;

  /**
   * This field and the next two belong to views that are bound only for clicks. The fragment never
   * gets a reference to them, so these fields are the only handle unbind has on them.
   */
  private View rlEnterEventTicketClickedView;

  private View rlEnterMyStationClickedView;

  private View rlEnterFavoriteClickedView;

  /**
   * Must run on the UI thread because it calls setOnClickListener on live views. Any id that is
   * absent from source makes a Utils lookup throw, so the fragment is left partly bound. Fields
   * assigned before the failing lookup keep their values, and later fields stay unset.
   */
  @UiThread
  public MyPersonCenterFragment_ViewBinding(final MyPersonCenterFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view. It carries the uncast View from the lookup to
    // both the cast and the listener registration.
    View view;
    // Looks up the id and casts the result in one step. The quoted description only names the
    // field in the exception message when the view is missing or has the wrong type.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MyTextViewBlack.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", MyFzlthTextView.class);
    // Clickable views take two calls, a lookup and then a cast, instead of findRequiredViewAsType.
    // The plain View result is also needed below as the listener owner and as the value saved for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_active, "field 'ivActive' and method 'onViewClicked'");
    target.ivActive = Utils.castView(view, R.id.iv_active, "field 'ivActive'", ImageView.class);
    // Without this saved reference, unbind could not reach the view to clear its listener after
    // the fragment field is nulled.
    ivActiveClickedView = view;
    // A DebouncingOnClickListener drops a click that arrives before its posted re-enable has run.
    // A rapid double tap therefore reaches onViewClicked once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in this constructor calls the same method with the tapped view. The
        // handler must tell the cases apart from the view it receives, for example by its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onViewClicked'");
    target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    ivWechatClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click binding take only a lookup and cast. No private reference is kept for
    // them, because unbind only needs to null the fragment field.
    target.tvWechatHint = Utils.findRequiredViewAsType(source, R.id.tv_wechat_hint, "field 'tvWechatHint'", MyFzlthTextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llTopMenu = Utils.findRequiredViewAsType(source, R.id.ll_top_menu, "field 'llTopMenu'", LinearLayout.class);
    // The remaining clickable rows repeat the same four steps: lookup, cast into the fragment
    // field, save for unbind, attach the shared handler.
    view = Utils.findRequiredView(source, R.id.rl_enter_live_room, "field 'rlEnterLiveRoom' and method 'onViewClicked'");
    target.rlEnterLiveRoom = Utils.castView(view, R.id.rl_enter_live_room, "field 'rlEnterLiveRoom'", RelativeLayout.class);
    rlEnterLiveRoomClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enter_data_center, "field 'rlEnterDataCenter' and method 'onViewClicked'");
    target.rlEnterDataCenter = Utils.castView(view, R.id.rl_enter_data_center, "field 'rlEnterDataCenter'", RelativeLayout.class);
    rlEnterDataCenterClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ShadowLayout fields are plain lookups here. The fragment only gets references to them; no
    // clicks are wired.
    target.slLive = Utils.findRequiredViewAsType(source, R.id.sl_live, "field 'slLive'", ShadowLayout.class);
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_enter_message, "field 'rlEnterMessage' and method 'onViewClicked'");
    target.rlEnterMessage = Utils.castView(view, R.id.rl_enter_message, "field 'rlEnterMessage'", RelativeLayout.class);
    rlEnterMessageClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enter_follow_shop, "field 'rlEnterFollowShop' and method 'onViewClicked'");
    target.rlEnterFollowShop = Utils.castView(view, R.id.rl_enter_follow_shop, "field 'rlEnterFollowShop'", RelativeLayout.class);
    rlEnterFollowShopClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enter_address, "field 'rlEnterAddress' and method 'onViewClicked'");
    target.rlEnterAddress = Utils.castView(view, R.id.rl_enter_address, "field 'rlEnterAddress'", RelativeLayout.class);
    rlEnterAddressClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enter_course, "field 'rlEnterCourse' and method 'onViewClicked'");
    target.rlEnterCourse = Utils.castView(view, R.id.rl_enter_course, "field 'rlEnterCourse'", RelativeLayout.class);
    rlEnterCourseClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enter_group, "field 'rlEnterGroup' and method 'onViewClicked'");
    target.rlEnterGroup = Utils.castView(view, R.id.rl_enter_group, "field 'rlEnterGroup'", RelativeLayout.class);
    rlEnterGroupClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enter_convert, "field 'rlEnterConvert' and method 'onViewClicked'");
    target.rlEnterConvert = Utils.castView(view, R.id.rl_enter_convert, "field 'rlEnterConvert'", RelativeLayout.class);
    rlEnterConvertClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.slMyCenter = Utils.findRequiredViewAsType(source, R.id.sl_my_center, "field 'slMyCenter'", ShadowLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_enter_order, "field 'rlEnterOrder' and method 'onViewClicked'");
    target.rlEnterOrder = Utils.castView(view, R.id.rl_enter_order, "field 'rlEnterOrder'", RelativeLayout.class);
    rlEnterOrderClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enter_financial, "field 'rlEnterFinancial' and method 'onViewClicked'");
    target.rlEnterFinancial = Utils.castView(view, R.id.rl_enter_financial, "field 'rlEnterFinancial'", RelativeLayout.class);
    rlEnterFinancialClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.slMerchantCenter = Utils.findRequiredViewAsType(source, R.id.sl_merchant_center, "field 'slMerchantCenter'", ShadowLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_enter_question, "field 'rlEnterQuestion' and method 'onViewClicked'");
    target.rlEnterQuestion = Utils.castView(view, R.id.rl_enter_question, "field 'rlEnterQuestion'", RelativeLayout.class);
    rlEnterQuestionClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enter_join, "field 'rlEnterJoin' and method 'onViewClicked'");
    target.rlEnterJoin = Utils.castView(view, R.id.rl_enter_join, "field 'rlEnterJoin'", RelativeLayout.class);
    rlEnterJoinClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enter_erweima, "field 'rlEnterErweima' and method 'onViewClicked'");
    target.rlEnterErweima = Utils.castView(view, R.id.rl_enter_erweima, "field 'rlEnterErweima'", RelativeLayout.class);
    rlEnterErweimaClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llPrepare = Utils.findRequiredViewAsType(source, R.id.ll_prepare, "field 'llPrepare'", LinearLayout.class);
    target.slOther = Utils.findRequiredViewAsType(source, R.id.sl_other, "field 'slOther'", ShadowLayout.class);
    // tvUpdate and slUpdate are separate ids with separate listeners. A tap on either one reaches
    // the same handler with a different clicked view.
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", MyTextView.class);
    tvUpdateClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_update, "field 'slUpdate' and method 'onViewClicked'");
    target.slUpdate = Utils.castView(view, R.id.sl_update, "field 'slUpdate'", ShadowLayout.class);
    slUpdateClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvVersion is looked up with no listener, so unbind has no ClickedView entry to clear for it.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_enter_publish_notice, "field 'rlEnterPublishNotice' and method 'onViewClicked'");
    target.rlEnterPublishNotice = Utils.castView(view, R.id.rl_enter_publish_notice, "field 'rlEnterPublishNotice'", RelativeLayout.class);
    rlEnterPublishNoticeClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enter_privite_room, "field 'rlEnterPriviteRoom' and method 'onViewClicked'");
    target.rlEnterPriviteRoom = Utils.castView(view, R.id.rl_enter_privite_room, "field 'rlEnterPriviteRoom'", RelativeLayout.class);
    rlEnterPriviteRoomClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The description has no field part because nothing is assigned to the fragment. If this id is
    // missing, the exception mentions only the method binding.
    view = Utils.findRequiredView(source, R.id.rl_enter_event_ticket, "method 'onViewClicked'");
    rlEnterEventTicketClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same click-only binding as the previous view. Its only stored reference is the private field
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_enter_my_station, "method 'onViewClicked'");
    rlEnterMyStationClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last click-only binding. After this line all 23 ClickedView fields are non-null, which
    // unbind relies on when it dereferences them without checks.
    view = Utils.findRequiredView(source, R.id.rl_enter_favorite, "method 'onViewClicked'");
    rlEnterFavoriteClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Subclasses that override this must call super so the fragment fields and listeners are still
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first, so the field can be cleared right after the check while the local
    // is still used for the nulling below.
    MyPersonCenterFragment target = this.target;
    // A second call finds target already null and throws, so unbind is effective exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the other work means a re-entrant or repeated call is rejected by
    // the check above.
    this.target = null;

    // Nulling each view field stops the fragment from holding the old hierarchy after its views
    // are gone. Fragment code that reads these fields after unbind sees null and must guard
    // against it.
    target.ivHeader = null;
    target.tvName = null;
    target.tvScore = null;
    target.ivActive = null;
    target.ivWechat = null;
    target.tvWechatHint = null;
    target.llInfo = null;
    target.ivSetting = null;
    target.llTopMenu = null;
    target.rlEnterLiveRoom = null;
    target.rlEnterDataCenter = null;
    target.slLive = null;
    target.tvMsgNum = null;
    target.rlEnterMessage = null;
    target.rlEnterFollowShop = null;
    target.rlEnterAddress = null;
    target.rlEnterCourse = null;
    target.rlEnterGroup = null;
    target.rlEnterConvert = null;
    target.slMyCenter = null;
    target.rlEnterOrder = null;
    target.rlEnterFinancial = null;
    target.slMerchantCenter = null;
    target.rlEnterQuestion = null;
    target.rlEnterJoin = null;
    target.rlEnterErweima = null;
    target.llPrepare = null;
    target.slOther = null;
    target.tvUpdate = null;
    target.slUpdate = null;
    target.tvVersion = null;
    target.rlEnterPublishNotice = null;
    target.rlEnterPriviteRoom = null;

    // Each anonymous listener captures the fragment. Clearing it breaks the reference from the
    // view back to the fragment, and the saved field is then dropped too. A null dereference
    // cannot happen here, because the constructor assigned every ClickedView field or threw.
    ivActiveClickedView.setOnClickListener(null);
    ivActiveClickedView = null;
    ivWechatClickedView.setOnClickListener(null);
    ivWechatClickedView = null;
    ivSettingClickedView.setOnClickListener(null);
    ivSettingClickedView = null;
    rlEnterLiveRoomClickedView.setOnClickListener(null);
    rlEnterLiveRoomClickedView = null;
    rlEnterDataCenterClickedView.setOnClickListener(null);
    rlEnterDataCenterClickedView = null;
    rlEnterMessageClickedView.setOnClickListener(null);
    rlEnterMessageClickedView = null;
    rlEnterFollowShopClickedView.setOnClickListener(null);
    rlEnterFollowShopClickedView = null;
    rlEnterAddressClickedView.setOnClickListener(null);
    rlEnterAddressClickedView = null;
    rlEnterCourseClickedView.setOnClickListener(null);
    rlEnterCourseClickedView = null;
    rlEnterGroupClickedView.setOnClickListener(null);
    rlEnterGroupClickedView = null;
    rlEnterConvertClickedView.setOnClickListener(null);
    rlEnterConvertClickedView = null;
    rlEnterOrderClickedView.setOnClickListener(null);
    rlEnterOrderClickedView = null;
    rlEnterFinancialClickedView.setOnClickListener(null);
    rlEnterFinancialClickedView = null;
    rlEnterQuestionClickedView.setOnClickListener(null);
    rlEnterQuestionClickedView = null;
    rlEnterJoinClickedView.setOnClickListener(null);
    rlEnterJoinClickedView = null;
    rlEnterErweimaClickedView.setOnClickListener(null);
    rlEnterErweimaClickedView = null;
    tvUpdateClickedView.setOnClickListener(null);
    tvUpdateClickedView = null;
    slUpdateClickedView.setOnClickListener(null);
    slUpdateClickedView = null;
    rlEnterPublishNoticeClickedView.setOnClickListener(null);
    rlEnterPublishNoticeClickedView = null;
    rlEnterPriviteRoomClickedView.setOnClickListener(null);
    rlEnterPriviteRoomClickedView = null;
    // These three views never had a fragment field, so removing their listeners here is the only
    // cleanup they get.
    rlEnterEventTicketClickedView.setOnClickListener(null);
    rlEnterEventTicketClickedView = null;
    rlEnterMyStationClickedView.setOnClickListener(null);
    rlEnterMyStationClickedView = null;
    // This is the last saved view. After this line the binding holds no references to either the
    // fragment or its views.
    rlEnterFavoriteClickedView.setOnClickListener(null);
    rlEnterFavoriteClickedView = null;
  }
}
