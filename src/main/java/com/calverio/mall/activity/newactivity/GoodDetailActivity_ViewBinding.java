/*
 * Binds a GoodDetailActivity to its layout. The constructor looks up each view by id in the given
 * root, casts it to the declared type and stores it in a field of the activity. For thirteen of
 * those views it also installs a click listener that forwards to the activity's single
 * onViewClicked(View). unbind() reverses this by nulling every activity field and detaching each
 * listener. The binding is released once; a second unbind fails.
 */
package com.calverio.mall.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.calverio.mall.view.HackyViewPager;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextView;
import com.calverio.mall.view.MyTextViewBlack;
import com.calverio.mall.view.widget.TagListView;
import com.gcssloop.widget.RCRelativeLayout;

public class GoodDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set in the constructor and cleared first thing in unbind(), so a
   * null value marks the binding as already released.
   */
  private GoodDetailActivity target;

  /**
   * Each of these view fields, under the name it stands with, keeps one view that was given a
   * click listener, so that unbind() can remove that listener later. Views bound without a
   * listener are not kept here.
   */
  private View view2131296747;

  private View view2131297678;

  private View view2131297679;

  private View view2131296346;

  private View view2131296451;

  private View view2131297434;

  private View view2131296851;

  private View view2131296491;

  private View view2131296850;

  private View view2131296866;

  private View view2131296301;

  private View view2131296394;

  private View view2131297059;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set. If it is called earlier, the required lookups below find nothing and fail.
   */
  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the UI thread. Every lookup is required: if an id is absent under source, or the
   * view found is not of the stated type, Butter Knife throws an IllegalStateException that
   * includes the quoted field description. Binding stops at that point, and the fields assigned
   * before it stay set.
   */
  @UiThread
  public GoodDetailActivity_ViewBinding(final GoodDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener.
    View view;
    // Views with no listener are only assigned to the activity, so unbind() later just nulls their
    // fields.
    target.quantityTv = Utils.findRequiredViewAsType(source, R.id.quantity_tv, "field 'quantityTv'", MyFzlthTextView.class);
    target.pjTv = Utils.findRequiredViewAsType(source, R.id.pj_tv, "field 'pjTv'", MyTextViewBlack.class);
    target.buyTv = Utils.findRequiredViewAsType(source, R.id.buy_tv, "field 'buyTv'", MyFzlthTextView.class);
    target.youhuiTv = Utils.findRequiredViewAsType(source, R.id.youhui_tv, "field 'youhuiTv'", MyFzlthTextView.class);
    target.seckillTv = Utils.findRequiredViewAsType(source, R.id.seckill_tv, "field 'seckillTv'", MyFzlthTextView.class);
    target.priceTv2 = Utils.findRequiredViewAsType(source, R.id.price_tv2, "field 'priceTv2'", TextView.class);
    // A clickable view is fetched first with findRequiredView so that one instance can be cast
    // into the field, kept for unbind(), and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_erweima, "field 'ivErweima' and method 'onViewClicked'");
    target.ivErweima = Utils.castView(view, R.id.iv_erweima, "field 'ivErweima'", ImageView.class);
    view2131296747 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has handled an
    // earlier click from any such listener. A fast double tap therefore reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All thirteen listeners call the same onViewClicked, so the activity must tell them apart
        // by the id of the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter_dp, "field 'tvEnterDp' and method 'onViewClicked'");
    target.tvEnterDp = Utils.castView(view, R.id.tv_enter_dp, "field 'tvEnterDp'", MyFzlthTextView.class);
    view2131297678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter_kf, "field 'tvEnterKf' and method 'onViewClicked'");
    target.tvEnterKf = Utils.castView(view, R.id.tv_enter_kf, "field 'tvEnterKf'", MyFzlthTextView.class);
    view2131297679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", MyFzlthTextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    target.relativelayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    // contentRl is typed as RCRelativeLayout, so the view at content_rl must be of that class or
    // the cast throws.
    target.contentRl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'contentRl'", RCRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onViewClicked'");
    target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
    view2131297434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.guigeTv = Utils.findRequiredViewAsType(source, R.id.guige_tv, "field 'guigeTv'", MyFzlthTextView.class);
    view = Utils.findRequiredView(source, R.id.jian_iv, "field 'jianIv' and method 'onViewClicked'");
    target.jianIv = Utils.castView(view, R.id.jian_iv, "field 'jianIv'", ImageView.class);
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // countTv is a plain TextView, yet it still gets a click listener, so taps on the count reach
    // onViewClicked as well.
    view = Utils.findRequiredView(source, R.id.count_tv, "field 'countTv' and method 'onViewClicked'");
    target.countTv = Utils.castView(view, R.id.count_tv, "field 'countTv'", TextView.class);
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jia_iv, "field 'jiaIv' and method 'onViewClicked'");
    target.jiaIv = Utils.castView(view, R.id.jia_iv, "field 'jiaIv'", ImageView.class);
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lianxi_ll, "field 'lianxiLl' and method 'onViewClicked'");
    target.lianxiLl = Utils.castView(view, R.id.lianxi_ll, "field 'lianxiLl'", LinearLayout.class);
    view2131296866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addcar_ll, "field 'addcarLl' and method 'onViewClicked'");
    target.addcarLl = Utils.castView(view, R.id.addcar_ll, "field 'addcarLl'", LinearLayout.class);
    view2131296301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_ll, "field 'buyLl' and method 'onViewClicked'");
    target.buyLl = Utils.castView(view, R.id.buy_ll, "field 'buyLl'", LinearLayout.class);
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadPb = Utils.findRequiredViewAsType(source, R.id.load_pb, "field 'loadPb'", ProgressBar.class);
    target.goodnameTv = Utils.findRequiredViewAsType(source, R.id.goodname_tv, "field 'goodnameTv'", MyTextViewBlack.class);
    target.tagview = Utils.findRequiredViewAsType(source, R.id.tagview, "field 'tagview'", TagListView.class);
    target.infoLl = Utils.findRequiredViewAsType(source, R.id.info_ll, "field 'infoLl'", LinearLayout.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", MyTextViewBlack.class);
    view = Utils.findRequiredView(source, R.id.more_tv, "field 'moreTv' and method 'onViewClicked'");
    target.moreTv = Utils.castView(view, R.id.more_tv, "field 'moreTv'", MyFzlthTextView.class);
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", MyFzlthTextView.class);
    target.starLl = Utils.findRequiredViewAsType(source, R.id.star_ll, "field 'starLl'", LinearLayout.class);
    target.sayTv = Utils.findRequiredViewAsType(source, R.id.say_tv, "field 'sayTv'", MyTextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", MyTextView.class);
    target.pjLl = Utils.findRequiredViewAsType(source, R.id.pj_ll, "field 'pjLl'", LinearLayout.class);
    target.tvGoodTag = Utils.findRequiredViewAsType(source, R.id.tv_good_tag, "field 'tvGoodTag'", TextView.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    // The two price rows and their four text views are plain lookups with no listener, so unbind()
    // only nulls them.
    target.llPrice1 = Utils.findRequiredViewAsType(source, R.id.ll_price1, "field 'llPrice1'", LinearLayout.class);
    target.llPrice2 = Utils.findRequiredViewAsType(source, R.id.ll_price2, "field 'llPrice2'", LinearLayout.class);
    target.integralTv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integralTv'", TextView.class);
    target.danwei1Tv = Utils.findRequiredViewAsType(source, R.id.danwei1_tv, "field 'danwei1Tv'", TextView.class);
    target.integralPriceTv = Utils.findRequiredViewAsType(source, R.id.integral_price_tv, "field 'integralPriceTv'", TextView.class);
    target.danwei2Tv = Utils.findRequiredViewAsType(source, R.id.danwei2_tv, "field 'danwei2Tv'", TextView.class);
  }

  /**
   * Throws if the binding was already released. Otherwise it clears this.target before anything
   * else, so even if a later step throws, the binding counts as released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the activity's fields still be reached after this.target has been
    // cleared.
    GoodDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines, any activity code that touches a bound view field gets null. Such code
    // must therefore not run after unbind().
    target.quantityTv = null;
    target.pjTv = null;
    target.buyTv = null;
    target.youhuiTv = null;
    target.seckillTv = null;
    target.priceTv2 = null;
    target.ivErweima = null;
    target.tvEnterDp = null;
    target.tvEnterKf = null;
    target.viewPager = null;
    target.tvIndex = null;
    target.backIv = null;
    target.bottomLl = null;
    target.relativelayout = null;
    target.topRl = null;
    target.contentRl = null;
    target.closeIv = null;
    target.shareIv = null;
    target.priceTv = null;
    target.guigeTv = null;
    target.jianIv = null;
    target.countTv = null;
    target.jiaIv = null;
    target.lianxiLl = null;
    target.addcarLl = null;
    target.buyLl = null;
    target.loadPb = null;
    target.goodnameTv = null;
    target.tagview = null;
    target.infoLl = null;
    target.scoreTv = null;
    target.moreTv = null;
    target.headIv = null;
    target.nameTv = null;
    target.starLl = null;
    target.sayTv = null;
    target.timeTv = null;
    target.pjLl = null;
    target.tvGoodTag = null;
    target.llReply = null;
    target.tvReply = null;
    target.llPrice1 = null;
    target.llPrice2 = null;
    target.integralTv = null;
    target.danwei1Tv = null;
    target.integralPriceTv = null;
    target.danwei2Tv = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity, so
    // the views no longer keep it reachable. Each kept view field is then nulled too.
    view2131296747.setOnClickListener(null);
    view2131296747 = null;
    view2131297678.setOnClickListener(null);
    view2131297678 = null;
    view2131297679.setOnClickListener(null);
    view2131297679 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131297434.setOnClickListener(null);
    view2131297434 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
    view2131296301.setOnClickListener(null);
    view2131296301 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
  }
}
