/*
 * Runs a merchant's shop page: a left menu of two-level categories and a right list of that
 * merchant's goods in the chosen category, fetched page by page. Choosing a category calls
 * refreshData, which resets paging and raises reqSeq; getGoodsList fills the right list, and
 * load-more pages through the same category via nowId. Tapping a good opens its detail screen for
 * a result. A positive result flies a dot from the row's add button into the host's cart icon, so
 * the host must be a SellerShopActivity.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.adapter.ClassifyMenuRightAdapter;
import com.calverio.mall.adapter.SellerShopMenuLeftAdapter;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.CategoryListBean;
import com.calverio.mall.bean.newshop.CategoryListSecondBean;
import com.calverio.mall.bean.newshop.ClassifyListBean;
import com.calverio.mall.bean.newshop.GoodBean;
import com.calverio.mall.eventbus.LoginSuccessEvent;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.BezierTypeEvaluator;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyLoadMoreView;
import com.calverio.mall.view.TopSmoothScroller;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SellerShopFragment extends BaseFragment {
    LinearSmoothScroller lss;

    LinearLayoutManager left_linearLayoutManager;
    LinearLayoutManager right_linearLayoutManager;
    private RecyclerView left_recy;
    private RecyclerView right_recy;
    private Activity act;
    private SellerShopMenuLeftAdapter sellerShopMenuLeftAdapter;
    private ClassifyMenuRightAdapter classifyMenuRightAdapter;
    /**
     * Flat data of the left adapter: top-level CategoryListBean entries, with their
     * CategoryListSecondBean children shown beneath a category when it is expanded.
     */
    private List<MultiItemEntity> subCategoryListBeans;
    private ClassifyListBean classifyListBean;
    /**
     * The same list is passed to setNewData on every page, and item clicks read it by position.
     */
    private List<GoodBean> goodBeans;
    /**
     * Sent with requests until the first non-empty page arrives, after which it becomes an empty
     * string.
     */
    private String goodId;
    /**
     * Unchanged copy of the incoming good id; showGoodDetailDialog passes the from value only for
     * this good.
     */
    private String fromGoodId;
    private String merchantId;
    private String from;
    /**
     * Zero-based page of the current category, reset by refreshData and raised only on a non-empty
     * page.
     */
    private int index = 0;

    /**
     * True when the next response should replace the list. Unlike reqSeq, it is read when the
     * response arrives, not captured at send time.
     */
    private boolean isRef;
    private String nowId;
    /**
     * Add button of the last tapped row, kept as the start point of the cart animation for when
     * the detail screen returns.
     */
    private View add_view;
    /**
     * True after a second-level category is chosen; getGoodsList then sends "v2" as its first
     * argument instead of an empty string.
     */
    private boolean isThrid;
    /**
     * Generation counter raised by each refreshData; callbacks holding an older value are ignored.
     */
    private int reqSeq;

    /**
     * add_iv must be laid out so its window position is real. The dot flies first, then the cart
     * icon pulses, and the host's cart bar is reloaded when the flight ends.
     */
    private void addCarAnim(final View add_iv) {

        final int[] startLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标

        add_iv.getLocationInWindow(startLocation);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）

        final int[] carLocation = new int[2];// 一个整型数组，用来存储购物车图标的在屏幕的X、Y坐标

        ((SellerShopActivity) act).iv_car.getLocationInWindow(carLocation);// 这是获取购物车图标的在屏幕的X、Y坐标（这也是动画结束后的坐标）

        final int[] mainLocation = new int[2];// 一个整型数组，用来存储根布局的在屏幕的X、Y坐标

        ((SellerShopActivity) act).main_rl.getLocationInWindow(mainLocation);// 这是获取根布局的在屏幕的X、Y坐标（用于换算动画开始的坐标）

        final PointF startPoint = new PointF();
        final PointF endPoint = new PointF();
        final PointF controlPoint = new PointF();
        startPoint.x = startLocation[0];
        // The dot is a child of main_rl, so its start y is shifted from window to main_rl
        // coordinates. Example: a button at window (600, 900) with main_rl at window y 75 starts
        // the dot at (600, 825).
        startPoint.y = startLocation[1] - mainLocation[1];
        endPoint.x = carLocation[0];
        endPoint.y = carLocation[1];
        // The control point takes the cart's x and the start's y, so the path first heads sideways
        // toward the cart's column and then bends to it; with the cart at (40, 1700) the control
        // point is (40, 825).
        controlPoint.x = endPoint.x;
        controlPoint.y = startPoint.y;

        // The dot is a temporary view added to main_rl for this animation.
        final ImageView imageView = new ImageView(act);
        ((SellerShopActivity) act).main_rl.addView(imageView);
        // 设置小圆点的图片
        imageView.setImageResource(R.drawable.jia);
        imageView.setVisibility(View.VISIBLE);
        imageView.setX(startPoint.x);
        imageView.setY(startPoint.y);

        Logger.e(carLocation[0] + "---" + carLocation[1]);
        // 开始绘制贝塞尔曲线
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierTypeEvaluator(
                controlPoint), startPoint, endPoint);
        // 按估值器算出的坐标移动小圆点
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame places the dot at the point the evaluator gives for the current
                // fraction.
                PointF pointF = (PointF) animation.getAnimatedValue();
                imageView.setX(pointF.x);
                imageView.setY(pointF.y);

            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the dot keeps repeated adds from piling views onto main_rl; then the
                // host reloads its cart bar.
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

        ObjectAnimator animator1 = new ObjectAnimator();
        animator1 = ObjectAnimator.ofFloat(((SellerShopActivity) act).iv_car, "scaleX",
                new float[]{0.8f, 1f});

        ObjectAnimator animator2 = new ObjectAnimator();
        animator2 = ObjectAnimator.ofFloat(((SellerShopActivity) act).iv_car, "scaleY",
                new float[]{0.8f, 1f});

        animator1.setInterpolator(new AccelerateInterpolator());
        animator2.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        // The flight runs first, then the cart icon's horizontal and vertical scale go from 0.8 to
        // 1 together.
        animatorSet.play(animator1).with(animator2).after(valueAnimator);
        // A duration set on the AnimatorSet applies to each child, so the flight and the pulse
        // take 400 ms each, 800 ms in all.
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    private void getGoodsList(String typeId) {
        // Capture the generation now, so a response for a category the user has since left is
        // discarded.
        final int seq = reqSeq;
        ApiFactory.getShopAPI()
                .getStoreGoodsListReq(isThrid ? "v2" : "", UserDao.getUserCity(), StringUtils.getString(goodId), typeId, merchantId, index)
                .enqueue(new CallBackAsCode<ApiResponse<List<GoodBean>>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<List<GoodBean>>> response) {
                        // Stale: refreshData ran again after this request, for example another
                        // category was tapped while the first page loaded.
                        if (seq != reqSeq) {
                            return;
                        }
                        List<GoodBean> circleBeans = response.body().getData();
                        if (circleBeans != null && circleBeans.size() > 0) {
                            try {
                                //假如请求成功则index自增
                                index++;
                                // On a refresh the old goods are dropped before this page is
                                // appended; index has already moved on to the next page.
                                if (isRef) {
                                    goodBeans.clear();
                                }
                                goodBeans.addAll(circleBeans);
                                classifyMenuRightAdapter.setNewData(goodBeans);
                                classifyMenuRightAdapter.loadMoreComplete();
                                // goodId is only sent until the first page arrives, so later pages
                                // and later categories go without it.
                                goodId = "";

                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }
                        } else {
                            // On an empty page a refresh clears the list, and in both modes
                            // loadMoreEnd closes paging without moving index.
                            if (isRef) {
                                goodBeans.clear();
                                classifyMenuRightAdapter.notifyDataSetChanged();
                            }

                            classifyMenuRightAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        // Only a current load-more shows the retry footer; a failed refresh or a
                        // stale request leaves the list as it was.
                        if (seq == reqSeq && !isRef) {
                            classifyMenuRightAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 加载下一页列表数据
     */
    private void loadMoreData() {
        // Appends the next page of nowId without raising reqSeq, so it shares the generation of
        // the refresh that chose the category.
        isRef = false;
        getGoodsList(nowId);
    }

    /**
     * All four values go into the arguments bundle, and onCreate reads them back.
     */
    public static SellerShopFragment newInstance(String merchantId, String goodId, ClassifyListBean classifyListBean, String from) {

        Bundle args = new Bundle();
        args.putSerializable("classifyListBean", classifyListBean);
        args.putString("goodId", goodId);
        args.putString("merchantId", merchantId);
        args.putString("from", from);
        SellerShopFragment fragment = new SellerShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts a new generation for category style at page 0; isThrid picks the request variant for
     * second-level categories.
     */
    private void refreshData(String style, boolean isThrid) {
        index = 0;
        reqSeq++;
        nowId = style;
        isRef = true;
        this.isThrid = isThrid;

        getGoodsList(style);
    }

    @Override
    public void initData() {
        super.initData();
        // Rebuilds the left menu from classifyListBean each time the view is created. The first
        // category is pre-checked and its goods load at once, and each category gets its children
        // as sub-items so the adapter can expand it.
        if (subCategoryListBeans == null) {
            subCategoryListBeans = new ArrayList<>();
        }
        subCategoryListBeans.clear();
        List<CategoryListBean> classList = classifyListBean.getCategoryList();
        for (int i = 0; i < classList.size(); i++) {
            CategoryListBean categoryListBean = classList.get(i);
            if (i == 0) {
                categoryListBean.setCheck(true);

                refreshData(categoryListBean.getId(), false);
            }
            categoryListBean.setSubItems(categoryListBean.getChildren());
            subCategoryListBeans.add(categoryListBean);
        }
        sellerShopMenuLeftAdapter.setNewData(subCategoryListBeans);
        if (subCategoryListBeans.size() > 0) {
            ((CategoryListBean) subCategoryListBeans.get(0)).getSubItems().size();
        }
    }

    @Override
    public void initLisenter() {
        super.initLisenter();

        // View type 1 is a top-level category and type 2 a sub-category. Both check the tapped
        // entry, reload the right list for it and scroll that list back to the top.
        sellerShopMenuLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                List<MultiItemEntity> data = adapter.getData();
                // 点击左边分类　右边对应显示
                switch (adapter.getItemViewType(pos)) {
                    case 1:
                        CategoryListBean categoryListBean = (CategoryListBean) data.get(pos);

                        // A tap toggles the category; when it expands, its children are unchecked
                        // so none stays highlighted from before.
                        if (categoryListBean.isExpanded()) {
                            adapter.collapse(pos, true);
                        } else {
                            if (categoryListBean.getSubItems().size() > 0) {
                                adapter.expand(pos, true);
                                for (CategoryListSecondBean secondBean : categoryListBean.getSubItems()) {
                                    secondBean.setCheck(false);
                                }
                            }
                        }


                        // Unchecks every top-level entry and collapses the other expanded ones;
                        // the tapped one is checked right after, so it ends up the only checked
                        // top-level entry.
                        for (int i = 0; i < data.size(); i++) {
                            int itemType = data.get(i).getItemType();
                            if (itemType == 1) {
                                //一级选中全部反选
                                CategoryListBean listBean = (CategoryListBean) data.get(i);
                                listBean.setCheck(false);
                                if (!listBean.getId().equals(categoryListBean.getId())) {
                                    if (listBean.isExpanded()) {
                                        adapter.collapse(i);

                                    }
                                }
                            }
                        }
                        categoryListBean.setCheck(true);
                        sellerShopMenuLeftAdapter.notifyDataSetChanged();
                        refreshData(categoryListBean.getId(), false);
                        // Aimed at position 0 so the reloaded list is shown from its first row.
                        lss = new TopSmoothScroller(act);
                        lss.setTargetPosition(0);
                        right_linearLayoutManager.startSmoothScroll(lss);

                        break;
                    case 2:
                        //右侧滑动到最顶端

                        CategoryListSecondBean categoryListSecondBean = (CategoryListSecondBean) data.get(pos);
                        // The parent is found through the adapter so that only this sub-category's
                        // siblings are unchecked; the parent keeps its check.
                        CategoryListBean listBean1 = (CategoryListBean) data.get(sellerShopMenuLeftAdapter.getParentPosition(categoryListSecondBean));
                        List<CategoryListSecondBean> subItems = listBean1.getSubItems();

                        for (int i = 0; i < subItems.size(); i++) {
                            CategoryListSecondBean categoryListSecondBean1 = subItems.get(i);
                            categoryListSecondBean1.setCheck(false);
                        }
                        categoryListSecondBean.setCheck(true);
                        sellerShopMenuLeftAdapter.notifyDataSetChanged();
                        refreshData(categoryListSecondBean.getId(), true);
                        lss = new TopSmoothScroller(act);
                        lss.setTargetPosition(0);
                        right_linearLayoutManager.startSmoothScroll(lss);
                        break;
                }

            }
        });
        classifyMenuRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps this row's add button for addCarAnim, in case the detail screen reports an
                // add.
                add_view = view.findViewById(R.id.add_iv);
                showGoodDetailDialog(goodBeans.get(position).getProductId());
            }
        });
        classifyMenuRightAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, right_recy);

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        left_recy = view.findViewById(R.id.left_list);
        right_recy = view.findViewById(R.id.right_list);
        // A 90dp bottom padding with clipToPadding off lets the last rows of both lists scroll up
        // out of the bottom 90dp.
        left_recy.setPadding(0, 0,
                0, SScreen.getInstance().dpToPx(90));
        right_recy.setPadding(0, 0,
                0, SScreen.getInstance().dpToPx(90));
        left_recy.setClipToPadding(false);
        right_recy.setClipToPadding(false);
        left_linearLayoutManager = new LinearLayoutManager(act);
        right_linearLayoutManager = new LinearLayoutManager(act);

        left_recy.setLayoutManager(left_linearLayoutManager);
        right_recy.setLayoutManager(right_linearLayoutManager);
        sellerShopMenuLeftAdapter = new SellerShopMenuLeftAdapter(act, null, false);
        sellerShopMenuLeftAdapter.openLoadAnimation();
        classifyMenuRightAdapter = new ClassifyMenuRightAdapter(act);
        classifyMenuRightAdapter.setLoadMoreView(new MyLoadMoreView());

        left_recy.setAdapter(sellerShopMenuLeftAdapter);
        right_recy.setAdapter(classifyMenuRightAdapter);

        goodBeans = new ArrayList<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the launch in showGoodDetailDialog; a result code of 1 starts the
        // cart animation from the kept add button.
        if (requestCode == 1) {
            if (resultCode == 1) {
                addCarAnim(add_view);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            classifyListBean = (ClassifyListBean) getArguments().getSerializable("classifyListBean");
            // goodId and fromGoodId start equal; goodId is cleared after the first page, while
            // fromGoodId keeps the value.
            goodId = getArguments().getString("goodId");
            fromGoodId = getArguments().getString("goodId");
            merchantId = getArguments().getString("merchantId");
            from = getArguments().getString("from");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered for each view and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        act = getActivity();
        View view = inflater.inflate(getLayoutId(), null, false);
        initView(view);
        initLisenter();
        initData();
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_seller_shop_child;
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

    /**
     * After a login, rebinds the goods rows without fetching again.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        if (classifyMenuRightAdapter != null) {
            classifyMenuRightAdapter.notifyDataSetChanged();
        }
    }

    public void showGoodDetailDialog(String goodid) {
        // If checkUserIsLogin is false, the login screen opens. If getActive is false, a toast is
        // shown. Otherwise the detail screen opens with request code 1.
        if (UserDao.checkUserIsLogin()) {
            if (UserDao.getActive()) {

                Intent intent = new Intent(act, GoodDetailActivity.class);
                intent.putExtra("goodid", goodid);
                // The from value is sent only when the opened good is the one this page was
                // entered with; otherwise an empty string is sent.
                intent.putExtra("from", StringUtils.getString(fromGoodId).equals(goodid) ? StringUtils.getString(from) : "");
                startActivityForResult(intent, 1);
            } else {
                MyToast.show(act, "仅认证用户可见");
            }

        } else {
            act.startActivity(new Intent(act, LoginAndRegisterActivity.class));
        }
    }
}
