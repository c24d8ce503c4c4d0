/*
 * Shows one merchant's store page. The merchantId, goodId and from extras are read in onCreate and
 * passed to every shop request and to the category fragments. The store-detail response fills the
 * header, builds one tab and pager fragment per category, and then decides whether to show a
 * closed-store dialog, a purchase-restriction dialog, or the delivery-range check. The cart bar at
 * the bottom comes from a separate request. It is fetched again when the user returns from search
 * or the cart, and after a coupon is chosen. Choosing a new address from the range dialog saves it
 * on the server and repeats the delivery check. A right-side drawer lists live-buy entries; it
 * stays locked and opens only from its button.
 */
package com.calverio.mall.activity.newactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.listenter.PagerListenter;
import com.calverio.mall.adapter.ShopLiveBuyAdapter;
import com.calverio.mall.adapter.StoreTagAdapter;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.ShareModel;
import com.calverio.mall.bean.StoreTicket;
import com.calverio.mall.bean.newshop.ClassifyListBean;
import com.calverio.mall.bean.newshop.ShopCarBar;
import com.calverio.mall.bean.newshop.ShopDetail;
import com.calverio.mall.dialog.ClosedMarketDialog;
import com.calverio.mall.dialog.QRCodeDialog;
import com.calverio.mall.dialog.StoreTicketDialog;
import com.calverio.mall.eventbus.CheckSelectAddrEvent;
import com.calverio.mall.fragment.ClassifyPagerAdapter;
import com.calverio.mall.fragment.SellerShopFragment;
import com.calverio.mall.fragment.StoreReCommendFragment;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.im.ChatActivity;
import com.calverio.mall.live.LivePlayerActivity;
import com.calverio.mall.live.bean.LivePlayInfo;
import com.calverio.mall.livebuy.ShopLiveBuyActivity;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.DialogUtil;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.ShareUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Click handling goes through the overridden onClick, which every view registered in initListeners
 * uses as its listener; initView, initListeners and initData are base-class hooks overridden here.
 */
public class SellerShopActivity extends BaseNoTitleActivity {

    public String locationCity = "北京";
    public RelativeLayout main_rl;
    public ImageView iv_car;
    /**
     * Cart-bar views filled by updateBar: tv_price shows the full total, struck through when
     * tv_price2 shows a discounted total, and tv_yhh is shown only alongside tv_price2.
     */
    public TextView tv_num_car, tv_price, tv_price2, tv_hint, tv_yhh;
    RelativeLayout rl_float_car;
    ImageView iv_shop_image, iv_like, iv_like1, iv_like2, iv_share, iv_share2, iv_chat, iv_chat2;
    TextView tv_shop_name, tv_shop_score, tv_shop_count, tv_sell_count, tv_shop_gg, tv_money_off, tv_live_title;
    /**
     * Set to this in initView and used as the Context for dialogs, intents and image loading
     * inside async callbacks.
     */
    private Activity act;
    /**
     * dialog holds the most recent closed-store, restriction or QR dialog so onDestroy can dismiss
     * it; addrDialog is tracked on its own so checkSupport can avoid stacking a second range
     * dialog and can close a stale one.
     */
    private Dialog dialog, addrDialog;
    /**
     * Read from the launching intent's extras; each stays null if the caller left that extra out,
     * and null is then passed on as is.
     */
    private String merchantId, goodId, from;
    /**
     * Shared by most click handlers; each one overwrites it before starting an activity.
     */
    private Intent intent;
    private AlertDialog.Builder builder;
    private ViewPager viewpager;
    ClassifyPagerAdapter adapter;
    private TabLayout tab;
    /**
     * Set when search or the cart screen is opened, because either can change the cart; onResume
     * consumes it and fetches the cart bar once.
     */
    private boolean isReloadPrice = false;
    private List<ClassifyListBean> classifyListBeanList;
    private ShopDetail shopDetail;
    ImageView iv_close, iv_erweima, iv_same_city, iv_close2;
    ImageView iv_live, iv_live2;
    LinearLayout ll_top, ll_shop_name, ll_money_off, ll_is_live, ll_tickets, ll_ticket_content;
    RelativeLayout topview, rl_mc, rl_cd;
    AppBarLayout appBarLayout;
    private LivePlayInfo livePlayInfo;
    /**
     * Starts from shopDetail.isFavourite() and changes only after a favourite request succeeds; it
     * decides whether the heart click adds or removes.
     */
    private boolean isLiked;
    private ShareModel shareBean;
    /**
     * True until initPagerView first runs; initData only loads when it is true, and initPagerView
     * clears the old pager views only when it is false.
     */
    private boolean isFirstLoad = true;
    /**
     * Last absolute AppBarLayout offset, so the fade code runs only when the offset actually
     * changes.
     */
    private int oldOffset = 0;
    /**
     * Computed in updateBar; ll_submit opens checkout only while this is true.
     */
    private boolean isCanSubmit = false;
    private StoreTicketDialog storeTicketDialog;
    RecyclerView recyclerTag;
    private LinearLayout ll_search, ll_submit, ll_live_close;
    private ShopCarBar shopCarBar;
    private StoreTagAdapter storeTagAdapter;
    private DrawerLayout drawerLayout;
    private ShopLiveBuyAdapter liveBuyAdapter;
    private RecyclerView recycle_live_list;
    private RelativeLayout rlLiveList;
    /**
     * Created once and set on or removed from each new price SpannableString, so there is no need
     * to allocate a span for every bar update.
     */
    private StrikethroughSpan strikethroughSpan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout is set, so merchantId is already available when the
        // base class calls the init hooks.
        merchantId = getIntent().getStringExtra("merchantId");
        goodId = getIntent().getStringExtra("goodId");
        from = getIntent().getStringExtra("from");

        setContentView(R.layout.fragment_seller);

        strikethroughSpan = new StrikethroughSpan();
    }

    /**
     * Request code for the address picker; onActivityResult reacts only to this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_ADDR = 0x0fa;

    /**
     * 检测是否支持该收货地址配送
     */
    private void checkSupport() {
        // Asks the server whether the current delivery address is in range for this store; a false
        // "support" shows a dialog offering to change the address, and true dismisses any range
        // dialog that is still open.
        ApiFactory.getShopAPI().checkDelivery(merchantId).enqueue(new CallBackAsCode<ApiResponse<Map<String, Boolean>>>() {
            @Override
            public void onSuc(Response<ApiResponse<Map<String, Boolean>>> response) {
                Map<String, Boolean> map = response.body().getData();
                // If the map has no "support" key, nothing happens and the dialog state is left as
                // it was.
                if (map.containsKey("support")) {
                    boolean support = map.get("support");
                    if (!support) {
                        // A range dialog is already visible, so no second one is stacked on top of
                        // it.
                        if (addrDialog != null && addrDialog.isShowing()) {
                            return;
                        }
                        // The first listener opens the address list for a result handled in
                        // onActivityResult; the second only closes the dialog and leaves the user
                        // on the page.
                        addrDialog = DialogUtil.showUpdateAddressDialog(act, "您的收货地址超出配送范围", "更换收货地址", v -> {
                            intent = new Intent(act, MyAddrListActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_ADDR);
                        }, v -> addrDialog.dismiss());
                    } else {
                        if (addrDialog != null && addrDialog.isShowing()) {
                            addrDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取左侧栏和最上面的门店信息
     */
    private void getLeftListAndStoreDetail() {
        // Loads the header data and the category list in a single request, filtered by the user's
        // city from UserDao.
        ApiFactory.getShopAPI().getStoreDetail(merchantId, UserDao.getUserCity())
                .enqueue(new CallBackAsCode<ApiResponse<ShopDetail>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<ShopDetail>> response) {
                        // The response can arrive after the page has closed; touching views then
                        // would act on a destroyed activity.
                        if (act.isDestroyed()) {
                            return;
                        }
                        shopDetail = response.body().getData();
                        if (shopDetail == null) {
                            return;
                        }
                        // Both methods read shopDetail, so they only run once a non-null detail
                        // has been stored.
                        initShopDetailData();
                        initCategory();
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Rebuilds the tab strip from the category list, one tab per category in list order, so tab
     * index i matches fragment index i built in initPagerView.
     */
    private void initCategory() {
        classifyListBeanList = shopDetail.getClassifyList();
        // Clears earlier tabs so that a second load does not add duplicates after the old ones.
        if (tab.getChildCount() > 0) {
            tab.removeAllTabs();
        }
        for (int i = 0; i < classifyListBeanList.size(); i++) {
            tab.addTab(tab.newTab().setText(classifyListBeanList.get(i).getName()));
        }
        // Applied after the tabs exist; the page listener applies it again on each page change.
        UIHelper.changeTabsFont(tab);
        initPagerView();
    }

    /**
     * Kept across reloads and cleared instead of being recreated; it holds one fragment per
     * category.
     */
    private ArrayList<Fragment> fragments = null;

    /**
     * Builds one fragment per category: type 1 gets a recommendation fragment and every other type
     * gets a product-list fragment. For example, categories [type 1, type 2, type 2] give one
     * recommendation page followed by two product pages.
     */
    private void initPagerView() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        // On later loads, the old pager child views are dropped before the new adapter is set.
        if (!isFirstLoad) {
            viewpager.removeAllViewsInLayout();
        }
        for (int i = 0; i < classifyListBeanList.size(); i++) {
            ClassifyListBean bean = classifyListBeanList.get(i);
            if (bean.getType() == 1) {
                fragments.add(StoreReCommendFragment.newInstance(classifyListBeanList.get(i).getId(), goodId, merchantId, from));
            } else {
                fragments.add(SellerShopFragment.newInstance(merchantId, goodId, classifyListBeanList.get(i), from));
            }
        }

        adapter = new ClassifyPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // Keeps the two widgets in sync both ways: a page swipe selects the tab, and a tab click
        // moves the pager.
        viewpager.addOnPageChangeListener(new MyTabLayoutOnPageChangeListener(tab));
        tab.addOnTabSelectedListener(new PagerListenter(viewpager, tab));
        // From here on initData will not reload, and a later call to this method clears the
        // pager's old views first.
        isFirstLoad = false;
    }

    /**
     * Tab-sync listener that also restyles tab fonts after the selected page changes, so the
     * selected tab's styling follows swipes as well as clicks.
     */
    class MyTabLayoutOnPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener {

        public MyTabLayoutOnPageChangeListener(TabLayout tabLayout) {
            super(tabLayout);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            UIHelper.changeTabsFont(tab);
        }
    }

    /**
     * Fills the header from shopDetail, then checks in order: a closed store gets the closed
     * dialog; otherwise a kicked-out user gets a confirm dialog that ends the page; otherwise the
     * delivery range is checked.
     */
    private void initShopDetailData() {
        GlideUtils.LoadRoundImageView(act, shopDetail.getLogo(), R.drawable.transparent_bg, iv_shop_image, 4);
        tv_shop_name.setText(StringUtils.getString(shopDetail.getName()));
        iv_same_city.setVisibility(shopDetail.isSameCity() ? View.VISIBLE : View.GONE);
        tv_shop_score.setText("用户评分" + shopDetail.getStoreScore());
        tv_shop_count.setText(shopDetail.getProductCount() + "件商品");
        tv_sell_count.setText("销量" + shopDetail.getSalesCount());
        String notice = shopDetail.getNotice();
        // An empty notice is shown as "无" instead of an empty label.
        tv_shop_gg.setText("公告：" + (StringUtils.isEmpty(notice) ? "无" : shopDetail.getNotice()));
        isLiked = shopDetail.isFavourite();
        // The filled heart is only made visible here; it is hidden later only by a successful
        // remove in joinFavourite.
        if (isLiked) {
            iv_like.setVisibility(View.VISIBLE);
        }

        List<StoreTicket> couponList = shopDetail.getCouponList();
        // One tag view is inflated per coupon title after the old tags are cleared; an empty or
        // null list hides the whole coupon row.
        if (couponList != null && couponList.size() > 0) {
            ll_ticket_content.removeAllViews();
            for (int i = 0; i < couponList.size(); i++) {
                View view = LayoutInflater.from(act).inflate(R.layout.item_ticket_tag, null);
                TextView tvTag = (TextView) view.findViewById(R.id.tv_ticket);
                tvTag.setText(StringUtils.getString(couponList.get(i).getTitle()));
                ll_ticket_content.addView(view);
            }
            ll_tickets.setVisibility(View.VISIBLE);
        } else {
            ll_tickets.setVisibility(View.GONE);
        }

        // The horizontal tag list is set up and shown only when tags exist; otherwise it keeps
        // whatever visibility the layout gave it.
        if (shopDetail.getTag1List() != null && shopDetail.getTag1List().size() > 0) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerTag.setLayoutManager(manager);
            storeTagAdapter = new StoreTagAdapter(this, shopDetail.getTag1List());
            recyclerTag.setAdapter(storeTagAdapter);
            recyclerTag.setVisibility(View.VISIBLE);
        }

        // The delivery check runs only for a store that is open and has not restricted this user,
        // because the other two branches end in finish().
        if (!shopDetail.isOpening()) {
            ClosedMarketDialog closedMarketDialog = new ClosedMarketDialog(act);
            dialog = closedMarketDialog;
            closedMarketDialog.setOnQuickOptionformClickListener(new ClosedMarketDialog.OnQuickOptionformClick() {
                @Override
                public void onQuickOptionClick(int id) {
                    // Only the tv_close option dismisses and leaves the page; other ids passed to
                    // this callback are ignored.
                    if (id == R.id.tv_close) {
                        dialog.dismiss();
                        finish();
                    }
                }
            });
            closedMarketDialog.show();
        } else if (shopDetail.isKickOut()) {
            // The confirm button finishes the page; the text is passed to DialogUtil with its
            // "[noclose]" prefix exactly as written.
            dialog = DialogUtil.showConfirmDialog(this, "[noclose]您已经被本店限制购买商品，如有疑问请联系管理员。", "好的",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, null);
        } else {
            checkSupport();
        }
    }

    /**
     * Sends an add request when isLike is true and a remove request otherwise. On success it sets
     * isLiked, animates the heart in or out and shows the server's message. On failure nothing
     * changes.
     */
    private void joinFavourite(boolean isLike) {
        if (isLike) {
            ApiFactory.getShopAPI().joinFavourite(merchantId).enqueue(new CallBackAsCode<ApiResponse>() {
                @Override
                public void onSuc(Response<ApiResponse> response) {
                    isLiked = true;
                    UIHelper.animVisible(iv_like);
                    MyToast.show(act, StringUtils.getString(response.body().getText()));
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {

                }

                @Override
                public void onFinish() {

                }
            });
        } else {
            ApiFactory.getShopAPI().removeFavourite(merchantId).enqueue(new CallBackAsCode<ApiResponse>() {
                @Override
                public void onSuc(Response<ApiResponse> response) {
                    isLiked = false;
                    UIHelper.animGone(iv_like);
                    MyToast.show(act, StringUtils.getString(response.body().getText()));
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * Renders the cart bar from shopCarBar. Example: total 80, discounted 72, minimum order 100,
     * quantity 3: the 80 is struck through, 72 is shown beside it, the badge reads 3, and checkout
     * stays off because 80 < 100.
     */
    private void updateBar() {
        boolean freeExpress = shopCarBar.isFreeExpress();
        double freeExpressPrice = shopCarBar.getFreeExpressPrice();
        double allowSettlePrice = shopCarBar.getAllowSettlePrice();

        int totalQuantity = shopCarBar.getTotalQuantity();
        double totalPrice = shopCarBar.getTotalPrice();
        double afterDiscountPrice = shopCarBar.getAfterDiscountPrice();

        SpannableString spannableString = new SpannableString(StringUtils.getPrice(totalPrice));
        // A discounted total of zero or less hides the second price and the discount label, and
        // shows the full total without strikethrough.
        if (afterDiscountPrice > 0) {
            tv_yhh.setVisibility(View.VISIBLE);
            tv_price2.setText(StringUtils.getPrice(afterDiscountPrice));
            tv_price2.setVisibility(View.VISIBLE);
            spannableString.setSpan(strikethroughSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            tv_yhh.setVisibility(View.GONE);
            tv_price2.setVisibility(View.GONE);
            spannableString.removeSpan(strikethroughSpan);
        }
        tv_price.setText(spannableString);

        // Each part of the hint is empty when it does not apply, so the hint can show the
        // minimum-order text, the free-shipping text, both, or nothing.
        String starPrice = allowSettlePrice > 0 ? ("满" + StringUtils.getPriceNumber(allowSettlePrice) + "元起批   ") : "";
        String expressPrice = freeExpress ? ("满" + StringUtils.getPriceNumber(freeExpressPrice) + "元包邮") : "";
        tv_hint.setText(starPrice + expressPrice);

        // The badge is hidden at zero instead of showing "0".
        if (totalQuantity > 0) {
            tv_num_car.setText("" + totalQuantity);
            tv_num_car.setVisibility(View.VISIBLE);
        } else {
            tv_num_car.setVisibility(View.GONE);
        }

        // The minimum is compared against the full total, not the discounted one. With minimum 0,
        // any non-empty cart enables checkout, and an empty cart never does.
        if (totalPrice >= allowSettlePrice && totalQuantity > 0) {
            ll_submit.setBackgroundResource(R.drawable.shop_float_car_on_bg);
            isCanSubmit = true;
        } else {
            ll_submit.setBackgroundResource(R.drawable.shop_float_car_off_bg);
            isCanSubmit = false;
        }

        String couponTip = shopCarBar.getCouponTip();
        if (StringUtils.isNotBlank(couponTip)) {
            // The coupon tip is rendered as HTML markup; a blank tip hides the whole coupon row.
            Spanned spanned = Html.fromHtml(couponTip);
            tv_money_off.setText(spanned);
            ll_money_off.setVisibility(View.VISIBLE);
        } else {
            ll_money_off.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the cart summary for this store and redraws the bar. Null data keeps the previous
     * shopCarBar and leaves the bar as it was.
     */
    public void getShopCarBar() {
        ApiFactory.getShopAPI().getStoreCarBar(merchantId).enqueue(new CallBackAsCode<ApiResponse<ShopCarBar>>() {
            @Override
            public void onSuc(Response<ApiResponse<ShopCarBar>> response) {
                ShopCarBar data = response.body().getData();
                if (data != null) {
                    shopCarBar = data;
                    updateBar();
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // After the first category build, later initData calls load nothing.
        if (isFirstLoad) {
            getLeftListAndStoreDetail();
            getShopCarBar();
            checkIsLive();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Fades the top bar and its four icons as the header collapses.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Before this division, totalScrollRange must be nonzero.
                int offset = Math.abs(verticalOffset);
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                if (oldOffset != offset) {
                    // Scales the raw offset onto 0–255. Example: range 300 and verticalOffset -150
                    // give -38250 / 300, which truncates to w = -127. At rest, w is 0, so the
                    // background is set to 255.
                    int w = (verticalOffset * 255 / totalScrollRange);
                    ll_top.getBackground().setAlpha(w == 0 ? 255 : w);
                    // When w is 0, the icons get -1 instead of w. setImageAlpha needs API 16,
                    // which is why the NewApi lint check is suppressed.
                    iv_share.setImageAlpha(w == 0 ? -1 : w);
                    iv_close.setImageAlpha(w == 0 ? -1 : w);
                    iv_chat.setImageAlpha(w == 0 ? -1 : w);
                    iv_like1.setImageAlpha(w == 0 ? -1 : w);
                }
                // Stored as an absolute value, so it compares like-for-like with offset on the
                // next callback.
                oldOffset = Math.abs(verticalOffset);
            }
        });


        // Every view registered here sends its clicks to this activity's onClick, which tells them
        // apart by view id.
        iv_car.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        iv_chat.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_like1.setOnClickListener(this);
        iv_erweima.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        ll_submit.setOnClickListener(this);
        rl_float_car.setOnClickListener(this);
        rl_mc.setOnClickListener(this);
        ll_is_live.setOnClickListener(this);

        iv_live2.setOnClickListener(this);
        ll_live_close.setOnClickListener(this);
        rlLiveList.setOnClickListener(this);

        ll_shop_name.setOnClickListener(this);
        tv_shop_score.setOnClickListener(this);
        ll_tickets.setOnClickListener(this);

        // The drawer stays locked closed except while it is open, so an edge swipe cannot open it
        // and only iv_live2 does.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Each time the drawer opens, the adapter is refilled with the same fixed nine
                // strings.
                List<String> list = new ArrayList<>();
                list.add("鲜切花鲜切花鲜切花鲜切花鲜切花鲜切花鲜切花鲜切花");
                list.add("鲜切花2");
                list.add("鲜切花3");
                list.add("鲜切花4");
                list.add("鲜切花5");
                list.add("鲜切花6");
                list.add("鲜切花7");
                list.add("鲜切花8");
                list.add("鲜切花9");
                liveBuyAdapter.setNewData(list);
                // Unlocked while open so that the drawer can be swiped shut.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Locked again on close, so it returns to the state set in initView.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // The clicked position is not used: every item opens the same screen with the current
        // shopDetail, which is null until the store detail has loaded.
        liveBuyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(act, ShopLiveBuyActivity.class);
                intent.putExtra("shopDetail", shopDetail);
                startActivity(intent);
            }
        });
    }


    @Override
    public void initView() {
        super.initView();
        act = this;
        topview = (RelativeLayout) findViewById(R.id.topview);

        ll_is_live = (LinearLayout) findViewById(R.id.ll_is_live);
        ViewGroup.LayoutParams llp = ll_is_live.getLayoutParams();
        // The live badge is one third of the screen width; for example, 1080 px gives 360 px.
        llp.width = SScreen.getInstance().widthPx / 3;
        ll_is_live.setLayoutParams(llp);

        iv_live = (ImageView) findViewById(R.id.iv_live);
        tv_live_title = (TextView) findViewById(R.id.tv_live_title);
        ll_tickets = (LinearLayout) findViewById(R.id.ll_tickets);
        ll_ticket_content = (LinearLayout) findViewById(R.id.ll_ticket_content);
        rl_cd = (RelativeLayout) findViewById(R.id.rl_cd);

        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        // ll_top starts with a solid color; the offset listener later changes only its
        // background's alpha.
        ll_top.setBackgroundColor(getResources().getColor(R.color.color526084));
        // mImmersionBar comes from the base class. ll_top is registered as the title bar, and the
        // status bar is made transparent with dark icons, before init applies the settings.
        this.mImmersionBar.titleBar(ll_top);
        this.mImmersionBar.transparentStatusBar();
        this.mImmersionBar.statusBarDarkFont(true);
        this.mImmersionBar.init();

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tab = (TabLayout) findViewById(R.id.toolbar_tab);
        main_rl = (RelativeLayout) findViewById(R.id.main_rl);
        ll_submit = (LinearLayout) findViewById(R.id.ll_submit);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        iv_car = (ImageView) findViewById(R.id.iv_car);
        tv_num_car = (TextView) findViewById(R.id.tv_num_car);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price2 = (TextView) findViewById(R.id.tv_price2);
        tv_yhh = (TextView) findViewById(R.id.tv_yhh);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        rl_float_car = (RelativeLayout) findViewById(R.id.rl_float_car);
        rl_mc = (RelativeLayout) findViewById(R.id.rl_mc);

        boolean is_night_model = UIHelper.checkNightMode(this);
        // In night mode, the rl_mc overlay drawable is swapped for a transparent background.
        if (is_night_model) {
            rl_mc.setBackgroundResource(R.drawable.transparent_bg);
        } else {
            rl_mc.setBackgroundResource(R.drawable.shop_mc);
        }
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        appBarLayout.setBackgroundColor(getResources().getColor(R.color.color526084));

        iv_erweima = (ImageView) findViewById(R.id.iv_erweima);
        iv_shop_image = (ImageView) findViewById(R.id.iv_shop_image);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        ll_shop_name = (LinearLayout) findViewById(R.id.ll_shop_name);
        tv_shop_score = (TextView) findViewById(R.id.tv_shop_score);
        tv_shop_count = (TextView) findViewById(R.id.tv_shop_count);
        tv_sell_count = (TextView) findViewById(R.id.tv_sell_count);
        tv_shop_gg = (TextView) findViewById(R.id.tv_shop_gg);
        iv_like = (ImageView) findViewById(R.id.iv_like);
        iv_like1 = (ImageView) findViewById(R.id.iv_like1);
        iv_like2 = (ImageView) findViewById(R.id.iv_like2);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share2 = (ImageView) findViewById(R.id.iv_share2);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close2 = (ImageView) findViewById(R.id.iv_close2);
        iv_chat = (ImageView) findViewById(R.id.iv_chat);
        iv_chat2 = (ImageView) findViewById(R.id.iv_chat2);
        iv_same_city = (ImageView) findViewById(R.id.iv_same_city);
        recyclerTag = (RecyclerView) findViewById(R.id.recycler_tag);

        ll_money_off = (LinearLayout) findViewById(R.id.ll_money_off);
        tv_money_off = (TextView) findViewById(R.id.tv_money_off);

        // The drawer list uses a vertical layout and ShopLiveBuyAdapter; it gets its data only
        // when the drawer opens.
        recycle_live_list = (RecyclerView) findViewById(R.id.recycle_live_list);
        recycle_live_list.setLayoutManager(new LinearLayoutManager(this));
        liveBuyAdapter = new ShopLiveBuyAdapter(this);
        recycle_live_list.setAdapter(liveBuyAdapter);
        ll_live_close = (LinearLayout) findViewById(R.id.ll_live_close);
        rlLiveList = (RelativeLayout) findViewById(R.id.rl_list);
        // The drawer panel is two thirds of the screen width plus dp_50. The division runs first,
        // so 1000 px gives 333 * 2 = 666 px before dp_50 is added.
        int wh = SScreen.getInstance().widthPx / 3 * 2 + getResources().getDimensionPixelSize(R.dimen.dp_50);
        UIHelper.setWH(rlLiveList, wh, -1);

        iv_live2 = (ImageView) findViewById(R.id.iv_live2);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Starts locked closed with a transparent scrim, so the page behind does not dim while the
        // drawer is open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setScrimColor(Color.TRANSPARENT);

        // Tints the second set of header icons with white_black_color; onDestroy tints the same
        // four icons back to white.
        UIHelper.tintDrawable(iv_share2, R.color.white_black_color);
        UIHelper.tintDrawable(iv_close2, R.color.white_black_color);
        UIHelper.tintDrawable(iv_like2, R.color.white_black_color);
        UIHelper.tintDrawable(iv_chat2, R.color.white_black_color);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ADDR) {
            AddressEntity entity = (AddressEntity) data.getSerializableExtra("ENTITY");
            setSelectAddr(entity.getAddressId());
        }
    }


    @Override
    public void onClick(View v) {
        // Each case is keyed by view id; the early returns inside cases leave onClick altogether.
        switch (v.getId()) {
            case R.id.ll_shop_name:
                if (shopDetail != null) {
                    intent = new Intent(act, StoreDetailActivity.class);
                    intent.putExtra("shopDetail", shopDetail);
                    startActivity(intent);
                }
                break;
            case R.id.tv_shop_score:
                if (shopDetail != null) {
                    intent = new Intent(act, StoreEvaluateActivity.class);
                    intent.putExtra("merchantId", merchantId);
                    // The evaluation screen receives the score as ready-made header text, as well
                    // as the merchant id.
                    intent.putExtra("topText", "用户评分 " + shopDetail.getStoreScore() + "分");
                    startActivity(intent);
                }
                break;
            case R.id.ll_search:
                intent = new Intent(act, SellerShopSearchActivity.class);
                intent.putExtra("merchantId", merchantId);
                startActivity(intent);
                // Searching can add items to the cart, so the bar is refreshed when the user comes
                // back.
                isReloadPrice = true;
                break;
            case R.id.iv_share:
                if (shopDetail != null) {
                    this.shareBean = shopDetail.getShareModel();
                    if (shareBean != null) {
                        ShareUtil util = new ShareUtil(this, shareBean);
                        // Share types 3 and 4 go straight to the WeChat mini-program share; any
                        // other type opens the share option panel.
                        if (this.shareBean.type == 3
                                || this.shareBean.type == 4) {
                            util.shareToMiniWechat();
                        } else {
                            util.showQuickOption(false);
                        }
                    }
                }
                break;
            case R.id.iv_erweima:
                // The QR dialog is stored in dialog so that onDestroy can dismiss it.
                if (shopDetail == null) return;
                dialog = new QRCodeDialog(act, shopDetail.getQrcode(), "二维码，仅可花生馅App扫描");
                dialog.show();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_like1:
                // Toggling needs a logged-in user and a loaded store; if either is missing, the
                // click is ignored.
                if (!UserDao.checkUserIsLogin()) {
                    return;
                }
                if (shopDetail == null) {
                    return;
                }
                // The current isLiked state picks the opposite request, so each click toggles the
                // favourite.
                if (isLiked) {
                    joinFavourite(false);
                } else {
                    joinFavourite(true);
                }
                break;
            case R.id.iv_chat:
                // Rapid repeat taps are dropped so the chat screen is not opened twice.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                Intent chatIntent = new Intent(act, ChatActivity.class);
                chatIntent.putExtra("authorId", merchantId);
                startActivity(chatIntent);
                break;
            case R.id.iv_car:
                // The cart icon opens the cart with nothing preselected; the submit button below
                // opens it with isAllCheck true.
                intent = new Intent(act, CarActivity.class);
                intent.putExtra("merchantId", merchantId);
                intent.putExtra("isAllCheck", false);
                startActivity(intent);
                isReloadPrice = true;
                break;
            case R.id.ll_submit:
                // Disabled checkout ignores the click; updateBar has already shown it with the off
                // background.
                if (isCanSubmit) {
                    intent = new Intent(act, CarActivity.class);
                    intent.putExtra("merchantId", merchantId);
                    intent.putExtra("isAllCheck", true);
                    startActivity(intent);
                    isReloadPrice = true;
                }
                break;
            case R.id.ll_is_live:
                // Nothing happens until checkIsLive has stored a live session.
                if (livePlayInfo != null) {
                    String sessionId = livePlayInfo.getSessionID();
                    intent = new Intent(act, LivePlayerActivity.class);
                    intent.putExtra("sessionId", sessionId);
                    startActivity(intent);
                }
                break;
            case R.id.ll_live_close:
                drawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.iv_live2:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.ll_tickets:
                // Avoids opening a second coupon dialog on top of a visible one.
                if (storeTicketDialog != null && storeTicketDialog.isShowing()) {
                    return;
                }
                storeTicketDialog = new StoreTicketDialog(act, merchantId, new StoreTicketDialog.ChooseListener() {
                    @Override
                    public void onChoose() {
                        // Taking a coupon can change the discount and coupon tip, so the cart bar
                        // is fetched again.
                        getShopCarBar();
                    }
                });
                storeTicketDialog.show();
                break;
        }

    }

    @Override
    public void onDestroy() {
        // Dismisses the last tracked dialog; addrDialog and storeTicketDialog are not dismissed
        // here.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        // 重新赋值
        UIHelper.tintDrawable(iv_share2, R.color.white);
        UIHelper.tintDrawable(iv_close2, R.color.white);
        UIHelper.tintDrawable(iv_like2, R.color.white);
        UIHelper.tintDrawable(iv_chat2, R.color.white);
    }


    /**
     * Asks whether the store is currently live. A session sets the cover, title and spinning disc,
     * then fades the badge in. Null data or a failed request hides the badge.
     */
    private void checkIsLive() {
        ApiFactory.getShopAPI().checkIsLive(merchantId).enqueue(new CallBackAsCode<ApiResponse<LivePlayInfo>>() {
            @Override
            public void onSuc(Response<ApiResponse<LivePlayInfo>> response) {
                livePlayInfo = response.body().getData();
                if (livePlayInfo != null) {
                    GlideUtils.LoadCircleImageView(act, StringUtils.getString(livePlayInfo.getCoverImage()),
                            R.drawable.transparent_bg, iv_live);
                    tv_live_title.setText(StringUtils.getString(livePlayInfo.getTitle()));

                    // The view tag records that the rotation has started, so a second call does
                    // not restart the animation.
                    if (rl_cd.getTag() == null || !rl_cd.getTag().equals("animation")) {
                        Animation rotate = AnimationUtils.loadAnimation(act, R.anim.roate_anim);
                        LinearInterpolator lir = new LinearInterpolator();
                        rotate.setInterpolator(lir);// 匀速旋转
                        rl_cd.startAnimation(rotate);
                        rl_cd.setTag("animation");
                    }
                    UIHelper.animVisible(ll_is_live);
                } else {
                    ll_is_live.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                ll_is_live.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isReloadPrice) {
            isReloadPrice = false;
            getShopCarBar();
        }
    }

    /**
     * Saves the chosen address as the user's selected one. On success it posts
     * CheckSelectAddrEvent for EventBus subscribers and repeats the delivery check against the new
     * address.
     */
    public void setSelectAddr(String id) {
        ApiFactory.getUserAPI()
                .setSelectAddr(id).enqueue(new CallBackAsCode<ApiResponse>() {
            @Override
            public void onSuc(Response<ApiResponse> response) {
                EventBus.getDefault().post(new CheckSelectAddrEvent());
                checkSupport();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }


}
