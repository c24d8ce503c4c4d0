/*
 * Shows a shop's goods in two panes: a left tree of first- and second-level categories and a right
 * list of goods loaded a page at a time. onCreateView runs initView, initLisenter and initData in
 * that order, because listeners and data both need the adapters and lists that initView creates. A
 * category click calls refreshData, which resets paging before requesting page 0; a load-more
 * request calls loadMoreData, which reuses the current category and the next page index. A goods
 * tap hides this fragment and stacks a detail fragment over it. A detail activity result of 1/1
 * flies a plus icon along a curve to the host activity's cart icon, which must belong to a
 * SellerShopActivity because of the casts.
 */
package com.calverio.mall.livebuy;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.adapter.SellerShopMenuLeftAdapter;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.CategoryListBean;
import com.calverio.mall.bean.newshop.CategoryListSecondBean;
import com.calverio.mall.bean.newshop.GoodBean;
import com.calverio.mall.bean.newshop.ShopCarBar;
import com.calverio.mall.bean.newshop.ShopDetail;
import com.calverio.mall.eventbus.LoginSuccessEvent;
import com.calverio.mall.livebuy.adapter.LiveBuyGoodsRightAdapter;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.BezierTypeEvaluator;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.MyLoadMoreView;
import com.calverio.mall.view.TopSmoothScroller;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class LiveBuyGoodsFragment extends BaseFragment {
    /**
     * Host activity captured in onCreateView; used as the context for views and intents and cast
     * to SellerShopActivity in addCarAnim.
     */
    private Activity act;
    private TabLayout tab;
    private RecyclerView left_recy, right_recy;
    private LinearLayout ll_submit;
    private LiveBuyGoodsRightAdapter liveBuyGoodsRightAdapter;
    private SellerShopMenuLeftAdapter sellerShopMenuLeftAdapter;
    /**
     * Replaced with a new TopSmoothScroller on every category click, always targeting position 0
     * of the right list.
     */
    LinearSmoothScroller lss;
    LinearLayoutManager left_linearLayoutManager, right_linearLayoutManager;

    /**
     * Read from the arguments and sent with each goods request until the first non-empty page
     * clears it to an empty string.
     */
    private String goodId;
    /**
     * Backing list of the right adapter, created in initView; getGoodsList clears or extends it,
     * and item clicks index into it by adapter position.
     */
    private List<GoodBean> goodBeans;
    public TextView tv_num_car, tv_price, tv_hint;
    private View add_view;
    /**
     * Set true by refreshData and false by loadMoreData; getGoodsList reads it to choose
     * clear-or-append and whether a failure is reported as a load-more failure.
     */
    private boolean isRef;//是不是刷新
    /**
     * Page number sent to the server; reset to 0 on refresh and incremented only after a page that
     * returns at least one item.
     */
    private int index = 0;
    /**
     * Category whose goods are shown; loadMoreData requests the next page for this id.
     */
    private String nowId;
    private ShopDetail shopDetail;
    private ShopCarBar shopCarBar;
    /**
     * Written by updateBar; true only when the cart holds items and the total reaches the minimum
     * settle price.
     */
    private boolean isCanSubmit = false;
    /**
     * Same list instance handed to the left adapter in initView and filled in initData, so the
     * adapter sees the categories without a copy.
     */
    private List<MultiItemEntity> subCategoryListBeans = new ArrayList<>();
    /**
     * True when a second-level category is selected, which makes the goods request pass "v2" as
     * its first argument.
     */
    private boolean isThrid;

    //自定义贝塞尔曲线
    private void addCarAnim(final View view) {
        // Window coordinates of the tapped add icon, the activity's cart icon and the main_rl
        // container feed the flight path.
        int[] start_location = new int[2];
        int[] end_location = new int[2];
        int[] root_location = new int[2];
        view.getLocationInWindow(start_location);

        ((SellerShopActivity) act).iv_car.getLocationInWindow(end_location);
        ((SellerShopActivity) act).main_rl.getLocationInWindow(root_location);

        //封装控制点
        final PointF startPoint = new PointF();
        PointF endPoint = new PointF();
        PointF controll_point = new PointF();

        startPoint.x = start_location[0];
        // The start y is shifted by main_rl's window y because the flying view lives inside
        // main_rl and setY works in parent coordinates; the end point keeps raw window
        // coordinates.
        startPoint.y = start_location[1] - root_location[1];
        endPoint.x = end_location[0];
        endPoint.y = end_location[1];
        // The control point takes the end x and the start y, so the curve leaves sideways and
        // bends toward the cart; with start (100,500) and end (40,1800) the control point is
        // (40,500).
        controll_point.x = endPoint.x;
        controll_point.y = startPoint.y;
        // A temporary plus icon is added to main_rl at the start point and removed when the flight
        // ends.
        final ImageView imageView = new ImageView(act);
        ((SellerShopActivity) act).main_rl.addView(imageView);
        imageView.setImageResource(R.drawable.jia);
        imageView.setVisibility(View.VISIBLE);//设置加减号可见
        imageView.setX(startPoint.x);
        imageView.setY(startPoint.y);
        Logger.e(end_location[0] + "---" + end_location[1]);
        // BezierTypeEvaluator turns the animator fraction into a PointF between start and end
        // using the control point; the update listener moves the icon to each value.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierTypeEvaluator(controll_point),
                startPoint, endPoint);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                imageView.setX(pointF.x);
                imageView.setY(pointF.y);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // Once the flight ends, the icon is hidden and removed, and the activity re-fetches
            // its cart bar so the count reflects the added item.
            @Override
            public void onAnimationEnd(Animator animation) {
                //移除控件要在执行动画之后
                imageView.setVisibility(View.GONE);
                ((SellerShopActivity) act).main_rl.removeView(imageView);
                ((SellerShopActivity) act).getShopCarBar();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator scaleXAnimator = new ObjectAnimator();
        // The cart icon scales from 0.8 back to 1 on both axes, giving a small bounce when the
        // icon arrives.
        scaleXAnimator = ObjectAnimator.ofFloat(((SellerShopActivity) act).iv_car, "scaleX", new float[]{0.8F, 1f});
        ObjectAnimator scaleYAnimator = new ObjectAnimator();
        scaleYAnimator = ObjectAnimator.ofFloat(((SellerShopActivity) act).iv_car, "scaleY", new float[]{0.8F, 1f});

        scaleXAnimator.setInterpolator(new AccelerateInterpolator());
        scaleYAnimator.setInterpolator(new AccelerateInterpolator());
        final AnimatorSet animatorSet = new AnimatorSet();
        // The bounce plays only after the path animation; setDuration on the set applies 400 ms to
        // each child, so the whole effect lasts about 800 ms.
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).after(valueAnimator);
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    private void getGoodsList(String id) {
        // Requests page index of category id for the user's city and shop, with "v2" for
        // second-level categories.
        ApiFactory.getShopAPI().getStoreGoodsListReq(isThrid ? "v2" : "", UserDao.getUserCity(), StringUtils.getString(goodId), id, shopDetail.getId(), index).enqueue(new CallBackAsCode<ApiResponse<List<GoodBean>>>() {
            @Override
            public void onSuc(Response<ApiResponse<List<GoodBean>>> response) {
                List<GoodBean> data = response.body().getData();
                // A non-empty page advances index, replaces the list on refresh or appends on
                // load-more, and re-binds the same goodBeans list to the adapter.
                if (null != data && data.size() > 0) {
                    try {
                        index++;
                        if (isRef) {
                            goodBeans.clear();
                        }
                        goodBeans.addAll(data);
                        liveBuyGoodsRightAdapter.setNewData(goodBeans);
                        liveBuyGoodsRightAdapter.loadMoreComplete();
                        // Clearing goodId here means later pages and later category changes are
                        // requested without it.
                        goodId = "";
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                } else {
                    // An empty page on refresh clears the list and redraws it empty; in both cases
                    // the adapter is told there is nothing more to load.
                    if (isRef) {
                        goodBeans.clear();
                        liveBuyGoodsRightAdapter.notifyDataSetChanged();
                    }
                    liveBuyGoodsRightAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // A failed refresh leaves the current list untouched; only a failed load-more
                // shows the retry state.
                if (!isRef) {
                    liveBuyGoodsRightAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Keeps nowId and isThrid, so the next page comes from the same category and API variant.
     */
    private void loadMoreData() {
        isRef = false;
        getGoodsList(nowId);
    }

    /**
     * Arguments are read back in onCreate under the same "ShopDetail" and "goodId" keys.
     */
    public static LiveBuyGoodsFragment newInstance(String goodId, ShopDetail classifyListBean) {
        Bundle args = new Bundle();
        args.putSerializable("ShopDetail", classifyListBean);
        args.putString("goodId", goodId);
        LiveBuyGoodsFragment fragment = new LiveBuyGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Paging state and isRef are set before the request because the asynchronous callback reads
     * them to decide between replacing and appending.
     */
    private void refreshData(String id, boolean isThrid) {
        index = 0;
        nowId = id;
        isRef = true;
        this.isThrid = isThrid;
        getGoodsList(nowId);
    }

    /**
     * Renders the cart bar from shopCarBar; with totalPrice 80 and allowSettlePrice 100 the submit
     * area shows the off background and isCanSubmit is false, while 120 and 100 with items in the
     * cart turns it on.
     */
    private void updateBar() {
        boolean freeExpress = shopCarBar.isFreeExpress();
        double totalPrice = shopCarBar.getTotalPrice();
        double allowSettlePrice = shopCarBar.getAllowSettlePrice();
        double freeExpressPrice = shopCarBar.getFreeExpressPrice();
        int totalQuantity = shopCarBar.getTotalQuantity();

        tv_price.setText(StringUtils.getPrice(totalPrice));
        // The minimum-order text appears only when a minimum price is set, and the free-shipping
        // text only when free shipping applies; the hint joins whichever parts exist.
        String qp = allowSettlePrice > 0 ? "满" + StringUtils.getPriceNumber(allowSettlePrice) + "元起批   " : "";
        String qm = freeExpress ? "满" + StringUtils.getPriceNumber(freeExpressPrice) + "元包邮" : "";
        tv_hint.setText(qp + qm);

        // The badge shows the item count only when it is positive; otherwise it is hidden.
        if (totalQuantity > 0) {
            tv_num_car.setText(totalQuantity + "");
            tv_num_car.setVisibility(View.VISIBLE);
        } else {
            tv_num_car.setVisibility(View.GONE);
        }

        if (totalPrice < allowSettlePrice || totalQuantity <= 0) {
            ll_submit.setBackgroundResource(R.drawable.shop_float_car_off_bg);
            isCanSubmit = false;
        } else {
            ll_submit.setBackgroundResource(R.drawable.shop_float_car_on_bg);
            isCanSubmit = true;
        }
    }

    /**
     * A null body or a failed call leaves shopCarBar and the bar as they were.
     */
    public void getShopCarBar() {
        ApiFactory.getShopAPI().getStoreCarBar(shopDetail.getId()).enqueue(new CallBackAsCode<ApiResponse<ShopCarBar>>() {
            @Override
            public void onSuc(Response<ApiResponse<ShopCarBar>> response) {
                ShopCarBar data = response.body().getData();
                if (null != data) {
                    shopCarBar = data;
                    updateBar();
                }
            }

            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        // Uses only the first classify list, so shopDetail must hold at least one, or get(0)
        // throws.
        List<CategoryListBean> categoryListBeanList = shopDetail.getClassifyList().get(0).getCategoryList();
        for (int i = 0; i < categoryListBeanList.size(); i++) {
            CategoryListBean categoryListBean = categoryListBeanList.get(i);
            // The first category starts checked and its goods load at once as a first-level
            // category.
            if (i == 0) {
                categoryListBean.setCheck(true);
                refreshData(categoryListBean.getId(), false);
            }
            // Each category's children become its sub items so the expandable left adapter can
            // show them under it.
            categoryListBean.setSubItems(categoryListBean.getChildren());
            subCategoryListBeans.add(categoryListBean);
        }
        sellerShopMenuLeftAdapter.setNewData(subCategoryListBeans);
        // The first category is expanded only if it has children.
        if (categoryListBeanList.size() > 0) {
            List<CategoryListSecondBean> childList = categoryListBeanList.get(0).getSubItems();
            if (childList.size() > 0) {
                sellerShopMenuLeftAdapter.expand(0);
            }
        }
        getShopCarBar();
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        sellerShopMenuLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MultiItemEntity> list = adapter.getData();
                // Item type 1 is a first-level row and 2 a second-level row, as the comment below
                // states.
                int itemType = adapter.getItemViewType(position);
                // 1: first-level category, 2: second-level category
                if (itemType == 1) {
                    CategoryListBean bean = (CategoryListBean) list.get(position);
                    // Clicking a first-level row toggles its expansion; opening it also unchecks
                    // all its children so no sub-category stays highlighted.
                    if (bean.isExpanded()) {
                        adapter.collapse(position, true);
                    } else {
                        if (bean.getSubItems().size() > 0) {
                            adapter.expand(position, true);
                            List<CategoryListSecondBean> subBeans = bean.getSubItems();
                            for (CategoryListSecondBean subBean : subBeans) {
                                subBean.setCheck(false);
                            }
                        }
                    }
                    // Every first-level row is unchecked and every other expanded one is
                    // collapsed, leaving the clicked row as the single checked and open parent.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getItemType() == 1) {
                            CategoryListBean mainBean = (CategoryListBean) list.get(i);
                            mainBean.setCheck(false);
                            if (!mainBean.getId().equals(bean.getId())) {
                                if (mainBean.isExpanded()) {
                                    adapter.collapse(i);
                                }
                            }
                        }

                    }
                    bean.setCheck(true);
                    sellerShopMenuLeftAdapter.notifyDataSetChanged();
                    // Reloads goods for the first-level id with isThrid false, then scrolls the
                    // right list back to the top.
                    refreshData(bean.getId(), false);

                    lss = new TopSmoothScroller(act);
                    lss.setTargetPosition(0);
                    right_linearLayoutManager.startSmoothScroll(lss);
                } else if (itemType == 2) {
                    CategoryListSecondBean subBean = (CategoryListSecondBean) list.get(position);

                    // The parent row is found from the sub-item, and only that parent's children
                    // are unchecked before the clicked one is checked.
                    CategoryListBean parentBean = (CategoryListBean) list.get(sellerShopMenuLeftAdapter.getParentPosition(subBean));
                    List<CategoryListSecondBean> subBeans = parentBean.getSubItems();
                    for (int i = 0; i < subBeans.size(); i++) {
                        subBeans.get(i).setCheck(false);
                    }
                    subBean.setCheck(true);
                    sellerShopMenuLeftAdapter.notifyDataSetChanged();
                    // Second-level ids are loaded with isThrid true, which switches the request to
                    // the "v2" variant.
                    refreshData(subBean.getId(), true);

                    lss = new TopSmoothScroller(act);
                    lss.setTargetPosition(0);
                    right_linearLayoutManager.startSmoothScroll(lss);
                }

            }
        });
        //产品列表的点击
        liveBuyGoodsRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept so a later add-to-cart animation starts from this row's add icon.
                add_view = view.findViewById(R.id.add_iv);

                // The detail fragment targets this fragment and is added over it in frameLayout on
                // the back stack, so Back restores this hidden fragment.
                Fragment addFragment = GoodDetailFragment.newInstance(goodBeans.get(position).getProductId());
                addFragment.setTargetFragment(LiveBuyGoodsFragment.this, 0);
                getFragmentManager().beginTransaction().hide(LiveBuyGoodsFragment.this)
                        .add(R.id.frameLayout, addFragment)
                        .addToBackStack(null)
                        .commit();

            }

        });

        //上拉加载
        liveBuyGoodsRightAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // Bound to right_recy; the adapter calls it when the list nears its end.
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, right_recy);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        tab = (TabLayout) view.findViewById(R.id.toolbar_tab);
        left_recy = (RecyclerView) view.findViewById(R.id.left_list);
        right_recy = (RecyclerView) view.findViewById(R.id.right_list);
        // Both lists get 70 dp of bottom padding without clipping, so rows scroll through the
        // padding while the last row can stop 70 dp above the bottom.
        left_recy.setPadding(0, 0, 0, SScreen.getInstance().dpToPx(70));
        right_recy.setPadding(0, 0, 0, SScreen.getInstance().dpToPx(70));
        left_recy.setClipToPadding(false);
        right_recy.setClipToPadding(false);
        left_linearLayoutManager = new LinearLayoutManager(act);
        right_linearLayoutManager = new LinearLayoutManager(act);
        left_recy.setLayoutManager(left_linearLayoutManager);
        right_recy.setLayoutManager(right_linearLayoutManager);

        // Shares subCategoryListBeans with the adapter so items added in initData appear after
        // setNewData.
        sellerShopMenuLeftAdapter = new SellerShopMenuLeftAdapter(act, subCategoryListBeans, true);
        sellerShopMenuLeftAdapter.openLoadAnimation();
        liveBuyGoodsRightAdapter = new LiveBuyGoodsRightAdapter(act);
        liveBuyGoodsRightAdapter.setLoadMoreView(new MyLoadMoreView());

        left_recy.setAdapter(sellerShopMenuLeftAdapter);
        right_recy.setAdapter(liveBuyGoodsRightAdapter);

        tv_num_car = (TextView) view.findViewById(R.id.tv_num_car);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        ll_submit = (LinearLayout) view.findViewById(R.id.ll_submit);
        // Created here because initData triggers the first goods request, whose callback writes
        // into this list.
        goodBeans = new ArrayList<>();


        // Rebuilds ten tabs labelled with the numbers 1 to 10, then restyles their font.
        tab.removeAllTabs();
        for (int i = 1; i < 11; i++) {
            tab.addTab(tab.newTab().setText("分类" + i));
        }
        UIHelper.changeTabsFont(tab);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches startActivityForResult in showGoodDetailDialog; a result of 1
        // plays the cart animation from the last tapped row.
        if (requestCode == 1 && resultCode == 1) {
            addCarAnim(add_view);//加入购物车动画
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shopDetail = (ShopDetail) getArguments().getSerializable("ShopDetail");
            goodId = getArguments().getString("goodId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here is paired with unregistration in onDestroyView, so each created view
        // registers exactly once.
        EventBus.getDefault().register(this);
        act = getActivity();
        // Inflated with a null parent, so the layout root's own parent layout params are not
        // applied.
        View view = inflater.inflate(getLayoutId(), null, false);
        initView(view);
        initLisenter();
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * After a login event, rows are redrawn so their contents can follow the new login state.
     */
    public void onEventMainThread(LoginSuccessEvent e) {
        if (null != liveBuyGoodsRightAdapter) {
            liveBuyGoodsRightAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showGoodDetailDialog(String id) {
        // A logged-in, active user opens the detail activity with request code 1; an inactive user
        // only gets a toast, and a logged-out user is sent to login without a result.
        if (UserDao.checkUserIsLogin()) {
            if (UserDao.getActive()) {
                Intent intent = new Intent(act, GoodDetailActivity.class);
                intent.putExtra("goodid", id);
                startActivityForResult(intent, 1);
            } else {
                MyToast.show(act, "仅认证用户可见");
            }
        } else {
            act.startActivity(new Intent(act, LoginAndRegisterActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        // Layout inflated in onCreateView; it must contain every view id that initView looks up.
        return R.layout.fragment_live_buy;
    }
}
