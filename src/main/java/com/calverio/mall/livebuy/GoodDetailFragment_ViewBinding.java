/*
 * Attaches a GoodDetailFragment to its inflated layout, then detaches it again. The constructor
 * looks up each required view by id and casts it to the expected widget class. It stores the view
 * in the matching fragment field, and the fragment uses those fields afterwards. Five of the views
 * also get a debounced click listener that forwards to the fragment's single onViewClicked
 * handler. Those five views are kept in their own fields so that unbind() can later drop both the
 * listeners and all the fragment's view references. The constructor must run before unbind(), and
 * unbind() may run only once.
 */
package com.calverio.mall.livebuy;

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

public class GoodDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), and that null is the sign that the bindings are already cleared.
     */
    private GoodDetailFragment target;

    /**
     * Each of these five fields holds one view that got a click listener. They stay non-null only
     * between construction and unbind(), which uses them to remove the listeners.
     */
    private View view2131296851;
    private View view2131296491;
    private View view2131296850;
    private View view2131296301;
    private View view2131297059;

    /**
     * Must run on the UI thread. If any id is missing from source, or the view is the wrong class,
     * ButterKnife's Utils throws IllegalStateException. Its message uses the description string,
     * and the lookups after the failing one never run.
     */
    @UiThread
    public GoodDetailFragment_ViewBinding(final GoodDetailFragment target, View source) {
        this.target = target;

        target.contentRl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'contentRl'", RelativeLayout.class);
        target.quantityTv = Utils.findRequiredViewAsType(source, R.id.quantity_tv, "field 'quantityTv'", MyFzlthTextView.class);
        target.pjTv = Utils.findRequiredViewAsType(source, R.id.pj_tv, "field 'pjTv'", MyTextViewBlack.class);
        target.youhuiTv = Utils.findRequiredViewAsType(source, R.id.youhui_tv, "field 'youhuiTv'", MyFzlthTextView.class);
        target.seckillTv = Utils.findRequiredViewAsType(source, R.id.seckill_tv, "field 'seckillTv'", MyFzlthTextView.class);
        target.priceTv2 = Utils.findRequiredViewAsType(source, R.id.price_tv2, "field 'priceTv2'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", MyFzlthTextView.class);
        target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
        target.relativelayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        // A scratch holder, reused for each clickable view, so the raw View can get a listener
        // after castView has assigned the typed field.
        View view;
        // findRequiredView and castView are called separately so the uncast view is kept both for
        // the listener and for the view2131296851 field.
        target.jianIv = Utils.castView(view = Utils.findRequiredView(source, R.id.jian_iv, "field 'jianIv' and method 'onViewClicked'"), R.id.jian_iv, "field 'jianIv'", ImageView.class);
        view2131296851 = view;
        // DebouncingOnClickListener ignores a click that comes in before the main looper has
        // re-enabled clicks after the last one. This flag is shared by every debounced view, so a
        // fast double tap on any two of these views fires only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views call this same method, so onViewClicked has to tell
                // them apart by p0, for example by its id.
                target.onViewClicked(p0);
            }
        });
        // This has the same pattern as jianIv: a typed field, a kept raw view, and a listener
        // forwarding to onViewClicked.
        target.countTv = Utils.castView(view = Utils.findRequiredView(source, R.id.count_tv, "field 'countTv' and method 'onViewClicked'"), R.id.count_tv, "field 'countTv'", TextView.class);
        view2131296491 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.jiaIv = Utils.castView(view = Utils.findRequiredView(source, R.id.jia_iv, "field 'jiaIv' and method 'onViewClicked'"), R.id.jia_iv, "field 'jiaIv'", ImageView.class);
        view2131296850 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The click target here is a LinearLayout, not an ImageView or TextView, so a tap anywhere
        // inside the layout goes to onViewClicked.
        target.addcarLl = Utils.castView(view = Utils.findRequiredView(source, R.id.addcar_ll, "field 'addcarLl' and method 'onViewClicked'"), R.id.addcar_ll, "field 'addcarLl'", LinearLayout.class);
        view2131296301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here the lookups are plain typed bindings with no listener, apart from moreTv
        // below.
        target.loadPb = Utils.findRequiredViewAsType(source, R.id.load_pb, "field 'loadPb'", ProgressBar.class);
        target.goodnameTv = Utils.findRequiredViewAsType(source, R.id.goodname_tv, "field 'goodnameTv'", MyTextViewBlack.class);
        target.tagview = Utils.findRequiredViewAsType(source, R.id.tagview, "field 'tagview'", TagListView.class);
        target.infoLl = Utils.findRequiredViewAsType(source, R.id.info_ll, "field 'infoLl'", LinearLayout.class);
        target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", MyTextViewBlack.class);
        // This is the fifth and last clickable view, and it also forwards to onViewClicked.
        target.moreTv = Utils.castView(view = Utils.findRequiredView(source, R.id.more_tv, "field 'moreTv' and method 'onViewClicked'"), R.id.more_tv, "field 'moreTv'", MyFzlthTextView.class);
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
        target.llPrice1 = Utils.findRequiredViewAsType(source, R.id.ll_price1, "field 'llPrice1'", LinearLayout.class);
        target.llPrice2 = Utils.findRequiredViewAsType(source, R.id.ll_price2, "field 'llPrice2'", LinearLayout.class);
        target.integralTv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integralTv'", TextView.class);
        target.danwei1Tv = Utils.findRequiredViewAsType(source, R.id.danwei1_tv, "field 'danwei1Tv'", TextView.class);
        target.integralPriceTv = Utils.findRequiredViewAsType(source, R.id.integral_price_tv, "field 'integralPriceTv'", TextView.class);
        target.danwei2Tv = Utils.findRequiredViewAsType(source, R.id.danwei2_tv, "field 'danwei2Tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local and the field is cleared before any nulling. After that,
        // even a partly completed unbind is seen as already cleared.
        GoodDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These fields are nulled so the fragment holds no references to the views once they are
        // unbound.
        target.contentRl = null;
        target.quantityTv = null;
        target.pjTv = null;
        target.youhuiTv = null;
        target.seckillTv = null;
        target.priceTv2 = null;
        target.viewPager = null;
        target.tvIndex = null;
        target.bottomLl = null;
        target.relativelayout = null;
        target.priceTv = null;
        target.jianIv = null;
        target.countTv = null;
        target.jiaIv = null;
        target.addcarLl = null;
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

        // The anonymous listeners capture target. Removing them means the views no longer keep the
        // fragment reachable through their click handlers, and then the saved view fields are
        // dropped.
        view2131296851.setOnClickListener(null);
        view2131296851 = null;
        view2131296491.setOnClickListener(null);
        view2131296491 = null;
        view2131296850.setOnClickListener(null);
        view2131296850 = null;
        view2131296301.setOnClickListener(null);
        view2131296301 = null;
        view2131297059.setOnClickListener(null);
        view2131297059 = null;
    }
}
