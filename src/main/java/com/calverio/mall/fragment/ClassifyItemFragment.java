/*
 * Shows one shop category tab: an expandable category menu on the left, a banner, and a right-hand
 * list that holds either stores or a paged two-column goods grid with four sort buttons. onCreate
 * reads the tab bean from the arguments. onCreateView then runs initView, initLisenter and
 * initData, in that order, because the listeners attach to adapters that initView creates. When
 * the tab is first shown, and on each pull-to-refresh, getLeftListAndBanner fills the menu and
 * banner and selects the first entry. Choosing a goods category stores city and id, and checkSort
 * resets the page index and calls getContentListReq. Load-more reuses the same city, id, sort type
 * and index fields.
 */
package com.calverio.mall.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.adapter.ClassifyStoreAdapter;
import com.calverio.mall.adapter.GoodsListAdapter;
import com.calverio.mall.adapter.SellerShopMenuLeftAdapter;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.CategoryListBean;
import com.calverio.mall.bean.newshop.CategoryListSecondBean;
import com.calverio.mall.bean.newshop.GoodBean;
import com.calverio.mall.bean.newshop.ShopSecondTabBean;
import com.calverio.mall.bean.newshop.ShopTabBean;
import com.calverio.mall.bean.newshop.StrategyProduct;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.BezierTypeEvaluator;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyLoadMoreView;
import com.calverio.mall.view.MyPagerGalleryView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ClassifyItemFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the ShopTabBean and onCreate reads it back.
     */
    public static final String MAINID = "MAINID";
    private RecyclerView left_recy, right_recy;

    LinearLayoutManager left_linearLayoutManager, right_linearLayoutManager;
    GridLayoutManager right_gridLayoutManager;
    private LinearSmoothScroller smoothScroller;

    private String city;
    private String id;
    private String name;
    private List<StrategyProduct> list;
    private int index;
    /**
     * Current sort (1 to 4). It starts at 1 and is kept when the category changes, so a new
     * category reuses the last chosen sort.
     */
    private int type = 1;
    private AppBarLayout appbar;

    /**
     * Opens SellerShopActivity with the product and merchant ids only when the user is logged in
     * and active. A logged-in but inactive user gets a toast instead, and a logged-out user is
     * sent to LoginAndRegisterActivity.
     */
    public void showGoodDetailDialog(GoodBean list) {
        if (UserDao.checkUserIsLogin()) {
            if (UserDao.getActive()) {
                Intent intent = new Intent(act, SellerShopActivity.class);
                intent.putExtra("goodId", list.getProductId());
                intent.putExtra("merchantId", list.getMerchantId());
                startActivity(intent);
            } else {
                MyToast.show(act, "仅认证用户可见");
            }
        } else {

            act.startActivity(new Intent(act, LoginAndRegisterActivity.class));
        }
    }


    /**
     * The four sort labels are bound by ButterKnife in onCreateView. checkSort restyles all of
     * them so that only the chosen one is highlighted.
     */
    @BindView(R.id.tv_sort1)
    MyFzlthTextView tvSort1;
    @BindView(R.id.tv_sort2)
    MyFzlthTextView tvSort2;
    @BindView(R.id.tv_sort3)
    MyFzlthTextView tvSort3;
    @BindView(R.id.tv_sort4)
    MyFzlthTextView tvSort4;
    /**
     * Bound in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Goods adapter for the right list. It is attached to right_recy only by refreshData and
     * drives paged loading through its load-more listener.
     */
    GoodsListAdapter adapter;
    private Activity act;
    private PullRefreshLayout refresh;
    private ShopSecondTabBean shopSecondTabBean;
    private SellerShopMenuLeftAdapter sellerShopMenuLeftAdapter;
    private ClassifyStoreAdapter classifyStoreAdapter;
    private LinearLayout ovalLayout;//装点点的容器
    private RelativeLayout rl_banner;
    private MyPagerGalleryView adgallery;
    private ShopTabBean shopTabBean;
    /**
     * Holds the latest goods request so that getContentListReq can cancel it before starting the
     * next one.
     */
    private Call call;
    private CategoryListBean subCategoryListBean;
    private List<ShopSecondTabBean.BannerListBean> bannerListBeans;
    /**
     * List given to the left menu adapter. It is kept across fetches and cleared before each
     * refill, so the adapter always sees the newest menu.
     */
    private List<MultiItemEntity> subCategoryListBeans;
    private LinearLayout index_bg_ll;

    private LinearLayout ll_sort;
    /**
     * Parent fragment, taken in initView. Its locationCity is read each time a category is chosen
     * or the menu is fetched.
     */
    private ClassifyFragment classifyFragment;

    /**
     * Puts the tab bean into the arguments. getLeftListAndBanner needs its id, so a fragment built
     * another way would have no tab bean to query.
     */
    public static ClassifyItemFragment newInstance(ShopTabBean shopTabBean) {
        Bundle args = new Bundle();
        args.putSerializable(MAINID, shopTabBean);

        ClassifyItemFragment fragment = new ClassifyItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts the first menu-and-banner request. After this, only pull-to-refresh repeats it.
     */
    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        getLeftListAndBanner();
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        // A refresh re-fetches the menu, which also reselects the first category and reloads the
        // right pane from page 0.
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getLeftListAndBanner();
            }
        });
        // Pull-to-refresh is allowed only while the right list is at its top.
        // canScrollVertically(-1) is false there, so refresh is enabled. The state is rechecked
        // only when the scroll state changes.
        right_recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {


                super.onScrollStateChanged(recyclerView, newState);
                boolean canScrollVertically = recyclerView.canScrollVertically(-1);
                refresh.setEnabled(!canScrollVertically);
                Logger.e(!canScrollVertically ? "可以下拉刷新了2" : "不能下拉刷新了2");

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {


                super.onScrolled(recyclerView, dx, dy);

            }
        });

        // Menu rows come in two item types: 1 is a top-level CategoryListBean and 2 is a
        // CategoryListSecondBean nested under one.
        sellerShopMenuLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapterr, View view, int position) {

                List data = adapterr.getData();
                int itemType = adapterr.getItemViewType(position);

                switch (itemType) {

                    // A sub-category click clears the check on every sibling under the same parent
                    // (found through getParentPosition). It then checks this row and reloads goods
                    // for its id with the current sort.
                    case 2:
                        CategoryListSecondBean item = (CategoryListSecondBean) data.get(position);

                        CategoryListBean parentItem = (CategoryListBean) data
                                .get(sellerShopMenuLeftAdapter
                                        .getParentPosition(item));
                        List<CategoryListSecondBean> subItems = parentItem.getSubItems();

                        for (int i = 0; i < subItems.size(); i++) {
                            CategoryListSecondBean categoryListSecondBean = subItems.get(i);
                            categoryListSecondBean.setCheck(false);

                        }
                        item.setCheck(true);
                        sellerShopMenuLeftAdapter.notifyDataSetChanged();

                        //点击选择三级列表，刷新列表
                        city = classifyFragment.locationCity;
                        id = item.getId();

                        checkSort(type);
                        break;

                    // A top-level click toggles expansion. Opening a parent with children also
                    // clears their checks, so no sub-row stays highlighted from before.
                    case 1:
                        CategoryListBean item2 = (CategoryListBean) data.get(position);
                        if (item2.isExpanded()) {
                            adapterr.collapse(position, true);
                        } else {
                            if (item2.getSubItems().size() > 0) {
                                adapterr.expand(position, true);
                                List<CategoryListSecondBean> subItems2 = item2.getSubItems();
                                for (CategoryListSecondBean categoryListSecondBean : subItems2) {
                                    categoryListSecondBean.setCheck(false);
                                }
                            }
                        }

                        // Every top-level row loses its check, and each expanded row other than
                        // the clicked one is collapsed. Ids are compared as strings through
                        // StringUtils.getString.
                        for (int i = 0; i < data.size(); i++) {

                            if (((MultiItemEntity) data.get(i)).getItemType() == 1) {

                                CategoryListBean kk = (CategoryListBean) data.get(i);
                                kk.setCheck(false);
                                String id1 = StringUtils.getString(kk.getId());
                                String id2 = StringUtils.getString(item2.getId());

                                if (
                                        !id1.equals(id2)) {
                                    if (kk.isExpanded())
                                        adapterr.collapse(i);
                                }

                            }
                        }

                        // Only the clicked top-level row ends up checked. This matches how the
                        // first row is checked when the menu loads.
                        item2.setCheck(true);

                        sellerShopMenuLeftAdapter.notifyDataSetChanged();

                        //商家列表
                        if (item2.getType() == 2) {
                            showStoreList(item2.getChildren());

                        } else {
                            //菜单列表
                            city = classifyFragment.locationCity;
                            id = item2.getId();
                            checkSort(type);
                        }

                        break;

                }
            }
        });
        // A store row opens SellerShopActivity with the row's own id as merchantId, behind the
        // same login and active checks used for goods.
        classifyStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                CategoryListSecondBean categoryListSecondBean = (CategoryListSecondBean) adapter.getData().get(position);

                if (UserDao.checkUserIsLogin()) {
                    if (UserDao.getActive()) {
                        Intent intent = new Intent(act, SellerShopActivity.class);
                        intent.putExtra("merchantId", categoryListSecondBean.getId());
                        startActivity(intent);

                    } else {
                        MyToast.show("仅认证用户可见");
                    }
                } else {
                    startActivity(new Intent(act, LoginAndRegisterActivity.class));
                }
            }
        });

        // A child-view click toggles the row's check flag only when getTagLine() is above 1. For
        // example, a tagLine of 1 returns with nothing changed.
        classifyStoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CategoryListSecondBean categoryListSecondBean = (CategoryListSecondBean) adapter.getData().get(position);

                if (categoryListSecondBean.getTagLine() <= 1) {
                    return;
                }
                if (categoryListSecondBean.isCheck()) {
                    categoryListSecondBean.setCheck(false);
                } else {
                    categoryListSecondBean.setCheck(true);

                }
                adapter.notifyDataSetChanged();


            }
        });


        // Each load-more request fetches the next page using the city, id, type and index fields
        // already set.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();

            }
        }, right_recy);
        // Goods rows are StrategyProduct items. Their product and merchant ids are passed to the
        // shop screen under the same login and active checks.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StrategyProduct strategyProduct = (StrategyProduct) adapter.getData().get(position);
                String goodId = strategyProduct.getProductId();
                String merchantId = strategyProduct.getMerchantId();

                if (UserDao.checkUserIsLogin()) {
                    if (UserDao.getActive()) {
                        Intent intent = new Intent(act, SellerShopActivity.class);
                        intent.putExtra("goodId", goodId);
                        intent.putExtra("merchantId", merchantId);
                        startActivity(intent);

                    } else {
                        MyToast.show("仅认证用户可见");
                    }
                } else {
                    startActivity(new Intent(act, LoginAndRegisterActivity.class));
                }
            }
        });
    }

    /**
     * Finds the views and creates the adapters and layout managers that initLisenter needs. The
     * right list gets no adapter here; showStoreList or refreshData sets it later.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        rl_banner = (RelativeLayout) view.findViewById(R.id.rl_banner);
        adgallery = (MyPagerGalleryView) view.findViewById(R.id.adgallery);
        ovalLayout = (LinearLayout) view.findViewById(R.id.ovalLayout1);//广告栏
        index_bg_ll = (LinearLayout) view.findViewById(R.id.index_bg_ll);
        left_recy = (RecyclerView) view.findViewById(R.id.left_list);
        right_recy = (RecyclerView) view.findViewById(R.id.right_list);
        refresh = (PullRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshStyle(4);
        appbar = (AppBarLayout) view.findViewById(R.id.appbar);
        ll_sort = (LinearLayout) view.findViewById(R.id.ll_sort);

        left_linearLayoutManager = new LinearLayoutManager(act);
        left_recy.setLayoutManager(left_linearLayoutManager);
        right_recy.setClipToPadding(false);
        // The menu adapter starts with no data until getLeftListAndBanner supplies the categories.
        sellerShopMenuLeftAdapter = new SellerShopMenuLeftAdapter(act, null, false);
        sellerShopMenuLeftAdapter.setShowIcon(false);
        sellerShopMenuLeftAdapter.openLoadAnimation();
        classifyStoreAdapter = new ClassifyStoreAdapter(act);

        left_recy.setAdapter(sellerShopMenuLeftAdapter);

        adapter = new GoodsListAdapter(act);
        adapter.setLoadMoreView(new MyLoadMoreView());
        // The cast assumes this fragment is hosted as a child of ClassifyFragment.
        classifyFragment = (ClassifyFragment) getParentFragment();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The tab bean is read here, before any view exists, so it is ready when the first
            // menu request runs.
            shopTabBean = (ShopTabBean) getArguments().getSerializable(ClassifyItemFragment.MAINID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // act is set before initView because the adapters and layout managers there are built with
        // it.
        act = getActivity();
        View view = inflater.inflate(getLayoutId(), null, false);
        // ButterKnife binding happens before initView and initLisenter so that the sort labels are
        // ready whenever checkSort runs.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initLisenter();
        initData();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The ButterKnife binding made in onCreateView is released here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Hides the sort bar and switches the right list to a vertical linear layout with the store
     * adapter and 13dp top padding. It then shows the given stores from the top.
     */
    public void showStoreList(List list) {
        ll_sort.setVisibility(View.GONE);

        right_linearLayoutManager = new LinearLayoutManager(act);
        right_recy.setLayoutManager(right_linearLayoutManager);
        right_recy.setPadding(0, SScreen.getInstance().dpToPx(13), 0, 0);
        right_recy.setAdapter(classifyStoreAdapter);
        classifyStoreAdapter.setNewData(list);

        right_linearLayoutManager.scrollToPosition(0);
    }


    /**
     * Maps the four sort labels to sort types 1 to 4. Each click reloads goods from the first
     * page.
     */
    @OnClick({R.id.tv_sort1, R.id.tv_sort2, R.id.tv_sort3, R.id.tv_sort4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sort1:
                checkSort(1);
                break;
            case R.id.tv_sort2:
                checkSort(2);

                break;
            case R.id.tv_sort3:
                checkSort(3);

                break;
            case R.id.tv_sort4:
                checkSort(4);
                break;
        }
    }

    /**
     * 切换选中的排序方式并刷新商品列表
     */
    private void checkSort(int sort) {
        // The chosen label gets FACE_CU and color58668A, while the others get FACE_ZC and
        // color979797. For example, sort 3 highlights only tvSort3.
        tvSort1.setTypeface(sort == 1 ? AppConfig.FACE_CU : AppConfig.FACE_ZC);
        tvSort2.setTypeface(sort == 2 ? AppConfig.FACE_CU : AppConfig.FACE_ZC);
        tvSort3.setTypeface(sort == 3 ? AppConfig.FACE_CU : AppConfig.FACE_ZC);
        tvSort4.setTypeface(sort == 4 ? AppConfig.FACE_CU : AppConfig.FACE_ZC);
        tvSort1.setTextColor(getResources().getColor(sort == 1 ? R.color.color58668A : R.color.color979797));
        tvSort2.setTextColor(getResources().getColor(sort == 2 ? R.color.color58668A : R.color.color979797));
        tvSort3.setTextColor(getResources().getColor(sort == 3 ? R.color.color58668A : R.color.color979797));
        tvSort4.setTextColor(getResources().getColor(sort == 4 ? R.color.color58668A : R.color.color979797));
        // The sort type is saved before the reload so that getContentListReq and later load-more
        // requests send it.
        this.type = sort;
        refreshData();
    }


    /*
    刷新分类数据
     */
    private void refreshData() {


        // The list is cleared in place. The goods adapter was given this same list by setNewData,
        // so notifying it empties the grid at once.
        if (list != null) {
            list.clear();
            adapter.notifyDataSetChanged();
        }


        // Switches the right list back to goods: 8dp side padding and a fresh two-column vertical
        // staggered grid. This replaces the linear store layout if it was shown.
        right_recy.setPadding(SScreen.getInstance().dpToPx(8), 0, SScreen.getInstance().dpToPx(8), 0);
        right_recy.setClipToPadding(false);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        right_recy.setLayoutManager(staggeredGridLayoutManager);
        right_recy.setAdapter(adapter);
        ll_sort.setVisibility(View.VISIBLE);
        // The page index returns to 0 so that the request asks for the first page of the new
        // category or sort.
        index = 0;
        getContentListReq();
    }

    public void showThridClassify(int id) {

    }

    /**
     * Requests one page of goods for the current city, category id, sort type and page index. On a
     * non-empty page it appends the goods to list; on an empty page it ends load-more.
     */
    private void getContentListReq() {

        // Created once and reused, so pages accumulate in one list.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Every request uses the current city, category id, sort type and page index. The call
        // field always holds the most recent request; the one before it is cancelled, so its
        // goods never join the new list.
        if (call != null) {
            call.cancel();
        }
        call = ApiFactory.getShopAPI().getThridClassifyGoods(city, id, type, index);
        call.enqueue(new CallBackAsCode<ApiResponse<List<StrategyProduct>>>() {

            @Override
            public void onFail(String code, String msg) {
                // A failed request switches the load-more footer to its failure state, and index
                // is left unchanged.
                adapter.loadMoreFail();


            }

            @Override
            public void onSuc(Response<ApiResponse<List<StrategyProduct>>> response) {
                // An empty or null data list counts as the end of the results.
                List<StrategyProduct> middles = response.body().getData();
                if (middles != null && middles.size() > 0) {
                    try {
                        // index advances after each non-empty page, so the next load-more asks for
                        // the following page. For example, index 0 gives page 0, index becomes 1,
                        // and the next call asks for page 1.
                        index++;

                        if (index == 0) {
                            list.clear();
                        }
                        list.addAll(middles);

                        // Every item in the accumulated list, including those from earlier pages,
                        // is stamped with item type 2 before display.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setItemType(2);
                        }

                        // The same growing list is handed to the adapter again, and
                        // loadMoreComplete then lets the next page be requested.
                        adapter.setNewData(list);

                        adapter.loadMoreComplete();


                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                } else {
                    // When the very first page comes back empty, the grid is cleared so the
                    // previous category's goods do not stay visible. loadMoreEnd then stops
                    // further paging.
                    if (index == 0) {
                        list.clear();
                        adapter.notifyDataSetChanged();

                    }
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void loadMoreData() {
        getContentListReq();
    }

    /**
     * Fetches the menu and banner for the parent's city and this tab's id. The request sits in a
     * local variable, so it is never cancelled by another request.
     */
    private void getLeftListAndBanner() {
        Call call = ApiFactory.getShopAPI().getShopSecondListReq(classifyFragment.locationCity, shopTabBean.getId());
        call.enqueue(new CallBackAsCode<ApiResponse<ShopSecondTabBean>>() {

            @Override
            public void onFinish() {

                // Stops the refresh spinner when the callback reports it has finished. The null
                // check covers a view that was never created.
                if (refresh != null)
                    refresh.setRefreshing(false);
            }

            // On failure the menu and banner keep whatever they showed before.
            @Override
            public void onFail(String code, String msg) {


            }

            @Override
            public void onSuc(Response<ApiResponse<ShopSecondTabBean>> response) {
                // The page may be gone (its views unbound) by the time the answer arrives.
                if (getView() == null) {
                    return;
                }
                shopSecondTabBean = response.body().getData();

                if (shopSecondTabBean != null) {


                    //广告栏
                    bannerListBeans = shopSecondTabBean.getBannerList();

                    //设置商品列表
                    if (subCategoryListBeans == null) {
                        subCategoryListBeans = new ArrayList<>();
                    }
                    // Clearing the reused list before refilling keeps stale categories out of the
                    // menu.
                    subCategoryListBeans.clear();


                    // The first entry is checked and loaded straight away, either as a store list
                    // for type 2 or as goods with the current sort. So every fetch resets the
                    // right pane.
                    List<CategoryListBean> categoryListBeans = shopSecondTabBean.getSubCategoryList();
                    for (int i = 0; i < categoryListBeans.size(); i++) {
                        CategoryListBean categoryListBean = categoryListBeans.get(i);
                        if (i == 0) {

                            //默认选中第一项
                            categoryListBean.setCheck(true);
                            if (categoryListBean.getType() == 2) {

                                showStoreList(categoryListBean.getChildren());

                            } else {
                                city = classifyFragment.locationCity;
                                id = categoryListBean.getId();
                                checkSort(type);
                            }

                        }

                        // Type 2 entries get an empty sub-item list so they never expand. The
                        // others expose their children as expandable second-level rows.
                        if (categoryListBean.getType() == 2) {
                            categoryListBean.setSubItems(new ArrayList());
                        } else {
                            categoryListBean.setSubItems(categoryListBean.getChildren());
                        }

                        subCategoryListBeans.add(categoryListBean);

                    }
                    // The left adapter receives the rebuilt list, with the first entry already
                    // checked.
                    sellerShopMenuLeftAdapter.setNewData(subCategoryListBeans);

                    if (subCategoryListBeans.size() > 0) {
                        CategoryListBean parent = (CategoryListBean) subCategoryListBeans.get(0);
                        if (parent.getSubItems() != null) {
                            int i = parent.getSubItems().size();

                        }

                    }


                    // Without banner entries initBanner is not called, so the banner views keep
                    // their previous state.
                    if (bannerListBeans != null && bannerListBeans.size() > 0)
                        initBanner(bannerListBeans);

                }
            }
        });
    }

    /**
     * Builds the image list from each entry's cover image and starts the gallery with the dot
     * container and the two dot drawables.
     */
    private void initBanner(List<ShopSecondTabBean.BannerListBean> bannerListBeans) {
        List<String> images = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < bannerListBeans.size(); i++) {
            images.add(bannerListBeans.get(i).getCoverImage());
            urls.add("");
        }
        // The dot row is shown only for two or more images. With exactly one image it becomes
        // INVISIBLE and still keeps its space.
        if (images.size() > 1) {
            index_bg_ll.setVisibility(View.VISIBLE);
        } else {
            index_bg_ll.setVisibility(View.INVISIBLE);
        }
        if (images.size() > 0) {
            // The banner is made visible only when there is at least one image; otherwise
            // rl_banner is hidden.
            adgallery.start(act, images.toArray(new String[images.size()]),
                    null, 5000, ovalLayout, R.drawable.dot_one,
                    R.drawable.dot_two, null, null, 2, R.drawable.transparent_bg);
            rl_banner.setVisibility(View.VISIBLE);
            adgallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A second tap that comes too fast is ignored, so one tap cannot open the shop
                    // twice.
                    if (NetUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (UserDao.checkUserIsLogin()) {
                        if (UserDao.getActive()) {
                            Intent intent = new Intent(act, SellerShopActivity.class);
                            // The clicked position indexes the same entry list that supplied the
                            // images, so picture and product stay paired.
                            intent.putExtra("goodId", bannerListBeans.get(position).getProductId());
                            intent.putExtra("merchantId", bannerListBeans.get(position).getMerchantId());
                            act.startActivity(intent);

                        } else {
                            MyToast.show(act, "仅认证用户可见");
                        }
                    } else {
                        act.startActivity(new Intent(act, LoginAndRegisterActivity.class));
                    }

                }
            });
        } else {
            rl_banner.setVisibility(View.GONE);
        }
    }

    /*
       加入购物车的动画
        */
    private void addCarAnim(View v) {
        // Flies a cart icon from view v to the cart counter in MainActivity, then pulses the
        // counter. This relies on act being a MainActivity.
        final int[] parentLocation = new int[2];
        int[] endLocation = new int[2];
        int[] startLocation = new int[2];
        v.getLocationInWindow(startLocation);

        ((MainActivity) act).tv_num_car.getLocationInWindow(endLocation);

        ((MainActivity) act).main_rl.getLocationInWindow(parentLocation);

        final PointF startF = new PointF(); //动画开始坐标
        PointF endF = new PointF();  //动画结束坐标
        PointF controllerF = new PointF(); //动画辅助点坐标（形成平滑贝塞尔曲线的都需要辅助点）

        startF.x = startLocation[0];
        // The start y is made relative to main_rl, the container the flying icon is added to. The
        // end point uses the raw window position of tv_num_car.
        startF.y = startLocation[1] - parentLocation[1];//父容器和自身都有个Y坐标 需要减去父容器Y的高度

        endF.x = endLocation[0];
        endF.y = endLocation[1];

        // The control point pairs the end x with the start y, which bends the path into an arc.
        // For example, start (100, 700) and end (600, 1700) give the control point (600, 700).
        controllerF.x = endF.x;
        controllerF.y = startF.y;
        // A new ImageView is added to main_rl for each call and placed at the start point before
        // the path animation moves it.
        final ImageView mCartImageView = new ImageView(act);//动画执行过程中 是一个View在屏幕上移动
        ((MainActivity) act).main_rl.addView(mCartImageView);

        mCartImageView.setImageResource(R.drawable.jia);
        mCartImageView.setVisibility(View.VISIBLE); //开始动画前得可见
        mCartImageView.setX(startF.x);
        mCartImageView.setY(startF.y);
        Logger.e(endLocation[0] + "---" + endLocation[1]);


        // Each frame, the evaluator returns a point on the curve from startF to endF shaped by
        // controllerF, and the update listener moves the icon there.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierTypeEvaluator(controllerF), startF, endF);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                mCartImageView.setX(pointF.x);
                mCartImageView.setY(pointF.y);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {


            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The temporary icon is hidden and removed when the path ends, so repeated calls
                // do not pile up views.
                mCartImageView.setVisibility(View.GONE);
                ((MainActivity) act).main_rl.removeView(mCartImageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator animatorX = new ObjectAnimator();
        // The badge scales from 0.6 back to 1 on both axes.
        animatorX = ObjectAnimator.ofFloat(((MainActivity) act).tv_num_car, "scaleX", 0.6f, 1f);
        ObjectAnimator animatorY = new ObjectAnimator();
        animatorY = ObjectAnimator.ofFloat(((MainActivity) act).tv_num_car, "scaleY", 0.6f, 1f);
        animatorX.setInterpolator(new AccelerateInterpolator());
        animatorY.setInterpolator(new AccelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        // The scale animations run together after the path animation. setDuration on the set gives
        // each child 400 ms, so the whole effect lasts about 800 ms.
        animatorSet.play(animatorX).with(animatorY).after(valueAnimator);
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    /**
     * Layout inflated in onCreateView, which initView then searches for the views it needs.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_child;
    }
}
