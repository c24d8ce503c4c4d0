/*
 * Shows a list of goods fetched from a URL passed in the launching intent, with a progress bar
 * first and the content panel animated in once data arrives. onCreate reads the url extra and sets
 * the layout. initView binds the views and creates the adapter that initListeners needs, and
 * initData starts the request. A non-empty result fills the adapter; an empty result or a failure
 * closes the screen after 1.5 seconds. Tapping a good opens its seller page only for a logged-in,
 * active user.
 */
package com.calverio.mall.activity.newactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.ClassifyMenuRightAdapter;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.GoodBean;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.gcssloop.widget.RCRelativeLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 商品
 */
public class GoodRecommendActivity extends BaseNoTitleActivity {
    @BindView(R.id.good_list)
    RecyclerView recyclerView;
    /**
     * Created in initView and given data only when the response list is non-empty.
     */
    ClassifyMenuRightAdapter classifyMenuRightAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Replaced wholesale by the response list, which is the same list handed to the adapter. A
     * click position therefore indexes into exactly what is shown.
     */
    private List<GoodBean> goodBeans;
    Context context;
    Intent intent;
    /**
     * Argument passed to getRelevantGoodsList, read from the "url" extra. It is null if the caller
     * supplied no such extra.
     */
    private String url;
@BindView(R.id.relativelayout)
RelativeLayout relativelayout;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
@BindView(R.id.content_rl)
RCRelativeLayout contentRl;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.load_pb)
    ProgressBar loadPb;
    private AnimationSet mShowAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This local shadows the intent field, which is left untouched here.
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        setContentView(R.layout.activity_good_recommend);
    }

    @Override
    public void onPause() {
        // Sets fade animations for the transition that is pausing this screen, whether it is
        // finishing or another screen is opening over it.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        super.onPause();
    }


    @Override
    public void initView() {
        super.initView();
        // Binding must come before the lines below, which use topRl and recyclerView.
        ButterKnife.bind(this);
        context = this;
        // Configures the immersion bar with topRl as the title bar and transparent status and
        // navigation bars. None of this takes effect until init() is called.
        mImmersionBar.titleBar(topRl, false);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.transparentNavigationBar();
        mImmersionBar.init();
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        classifyMenuRightAdapter = new ClassifyMenuRightAdapter(this);
        recyclerView.setAdapter(classifyMenuRightAdapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Relies on initView having created the adapter; run before it, this line would throw a
        // NullPointerException.
        classifyMenuRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes goodBeans directly. This matches the adapter only because
                // both hold the same response list.
                GoodBean goodBean = goodBeans.get(i);
                // There are three outcomes. A logged-in, active user gets the seller shop for this
                // good and merchant. A logged-in user who is not active gets a toast saying only
                // verified users can see it. Anyone not logged in is sent to the login and
                // register screen.
                if (UserDao.checkUserIsLogin()) {
                    if (UserDao.getActive()) {
                        intent = new Intent(context, SellerShopActivity.class);
                        intent.putExtra("goodId", goodBean.getProductId());
                        intent.putExtra("merchantId", goodBean.getMerchantId());
                        context.startActivity(intent);
                    } else {
                        MyToast.show(context, "仅认证用户可见");
                    }
                } else {
                    context.startActivity(new Intent(context, LoginAndRegisterActivity.class));
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        getGoodsList("RQ_ecb1c2b1-d280-4448-867d-fe39415ac0ea");
    }

    private void getGoodsList(String uuid) {
        // The progress bar stays visible until showDetail hides it. On an empty or failed result
        // it remains until the screen closes.
        loadPb.setVisibility(View.VISIBLE);
        // Ensures a non-null list before the request, although onSuc replaces it with whatever the
        // response holds, which may be null.
        if (goodBeans == null) {
            goodBeans = new ArrayList<>();
        }
        ApiFactory.getShopAPI().getRelevantGoodsList(url).enqueue(new CallBackAsCode<ApiResponse<List<GoodBean>>>() {
            @Override
            public void onSuc(Response<ApiResponse<List<GoodBean>>> response) {
                goodBeans = response.body().getData();
                // Null data and an empty list both take the else branch.
                if (goodBeans != null && goodBeans.size() > 0) {
                    showDetail();
                    classifyMenuRightAdapter.setNewData(goodBeans);
                } else {
                    // Waits 1500 ms on the UI thread through the progress bar's handler, then
                    // shows a centred no-data toast and closes the screen.
                    loadPb.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showCenter(context, "无数据");
                            finish();
                        }
                    }, 1500);

                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(String s, String code) {
                // Every failure closes the screen after 1500 ms. The weak-network message appears
                // only for code "-3" when the device also reports no available network; in every
                // other case the screen closes silently.
                loadPb.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (code.equals("-3")) {
                            if (!NetUtil.checkNetworkAvailable(context)) {
                                MyToast.showCenter(context, "您的网络好像不太给力，\n请稍后再试");
                            }
                        }
                        finish();
                    }
                }, 1500);
            }
        });
    }

    /**
     * Only close_iv is routed here, so finishing the screen is the only action.
     */
    @OnClick({R.id.close_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                finish();
                break;
        }
    }

    /**
     * 显示详情界面
     */
    private void showDetail() {
        // The cast requires the gooddetail_show resource to have a set as its root element; a
        // single animation there would throw ClassCastException.
        mShowAnim = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.gooddetail_show);
        contentRl.startAnimation(mShowAnim);
        contentRl.setVisibility(View.VISIBLE);
        // The progress bar is hidden only here, so it disappears only when there is data to show.
        loadPb.setVisibility(View.GONE);
    }

    /**
     * 通过反射调用隐藏的 convertFromTranslucent
     */
    public void convertActivityFromTranslucent(Activity activity) {
        // Any Throwable is caught and ignored, including the case where the platform lacks the
        // hidden method, so this call never passes an error to its caller.
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable t) {

        }
    }
}
