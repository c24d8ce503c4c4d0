/*
 * Shows the second-hand goods screen, with one tab and one SecondHandGoodsFragment page for each
 * category the shop API returns. onCreate binds the views, starts the tab request and, unless
 * UserDao records that the agreement was accepted, shows an agreement dialog; refusing it closes
 * the screen. When the request succeeds, initCategory rebuilds the tabs and then initPagerView
 * builds the pages, and the TabLayout and ViewPager are linked so that each follows the other. A
 * publish click reloads the user profile, stores it in UserDao, and then opens real-name
 * verification, revenue-account binding or the publish page, depending on those stored values.
 */
package com.calverio.mall.activity.newactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calverio.mall.R;
import com.calverio.mall.activity.listenter.PagerListenter;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.UserInfoBean;
import com.calverio.mall.bean.newshop.ShopTabBean;
import com.calverio.mall.fragment.ClassifyPagerAdapter;
import com.calverio.mall.fragment.SecondHandGoodsFragment;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.DialogUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.UIHelper;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 二手商品
 */
public class SecondHandGoodsActivity extends BaseNoTitleActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.rl_tab)
    RelativeLayout rlTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    /**
     * Holds the last non-empty category list from the server; initPagerView reads its size and
     * items, so it must be set before that method runs.
     */
    List<ShopTabBean> categories;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;
    private Intent intent;
    private Context context;
    public String tag = "";
    ClassifyPagerAdapter adapter;    //分类适配器
    /**
     * Becomes false after the first pager build, so later rebuilds clear the pager's old views
     * before a new adapter is set.
     */
    private boolean isFirstLoad = true;//是否首次进入
    /**
     * Created on the first build and cleared on later ones; index i always holds the page for tab
     * i.
     */
    private ArrayList<Fragment> fragments = null; //子分类组
    private AlertDialog.Builder builder;
    /**
     * Assigned by showPyDialog; both button listeners dismiss the dialog through this field.
     */
    private Dialog dialog;

    /**
     * Shows the tab row at once, then fetches the categories asynchronously; only a successful
     * response reaches initCategory, and failures leave the tab row empty.
     */
    private void getShopTabs() {
        rlTab.setVisibility(View.VISIBLE);
        Call<ApiResponse<List<ShopTabBean>>> call = ApiFactory.getShopAPI().getSecondHandGoodsTab(true);
        call.enqueue(new CallBackAsCode<ApiResponse<List<ShopTabBean>>>() {
            @Override
            public void onSuc(Response<ApiResponse<List<ShopTabBean>>> response) {
                // The data may be null or empty; initCategory leaves the screen unchanged in that
                // case.
                initCategory(response.body().getData());
            }

            @Override
            public void onFail(String statusCode, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Ignores a null or empty list, so a bad response keeps the previous tabs. Otherwise all tabs
     * are replaced in server order, for example three categories give three tabs and, through
     * initPagerView, three pages.
     */
    private void initCategory(List<ShopTabBean> data) {
        if (data != null && data.size() > 0) {
            this.categories = data;
            // Removes existing tabs so that a repeated load does not append duplicates.
            if (toolbarTab.getChildCount() > 0)
                toolbarTab.removeAllTabs();
            for (int i = 0; i < this.categories.size(); i++) {
                toolbarTab.addTab(toolbarTab.newTab().setText(categories.get(i).getName()));
            }
            // Runs after every tab has been added, so all of them get the font change.
            UIHelper.changeTabsFont(toolbarTab);
            initPagerView();
        }
    }

    private void initPagerView() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        if (!isFirstLoad) {
            viewpager.removeAllViewsInLayout();
        }
        int size = categories.size();
        // Keeps every category page alive while swiping, for example a limit of 4 with four
        // categories; with a single category the default limit stays.
        if (size > 1)
            viewpager.setOffscreenPageLimit(size);
        Fragment fragment;
        for (int i = 0; i < size; i++) {
            fragment = SecondHandGoodsFragment
                    .newInstance(categories.get(i));
            fragments.add(fragment);
        }
        adapter = new ClassifyPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // Swiping pages moves the tab indicator, and the next line makes tab taps move the pager;
        // together they keep both in step.
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbarTab));
        toolbarTab.addOnTabSelectedListener(new PagerListenter(viewpager, toolbarTab));
        isFirstLoad = false;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_second_goods);
        ButterKnife.bind(this);
        context = this;
        // mImmersionBar comes from the base class; the title bar must be configured before init
        // applies the settings.
        mImmersionBar.titleBar(rlTop);
        mImmersionBar.init();
        getShopTabs();
        // The tab request is already running when the dialog appears, so the list can load behind
        // it.
        if (!UserDao.getSecondGoodUse()) {
            showPyDialog();
        }
    }

    private void showPyDialog() {
        dialog = DialogUtil.showAgreementDialog(SecondHandGoodsActivity.this, "绿叶商城二手货服务用户协议", getString(R.string.secondgood_xy), "同意", "拒绝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the flag stops later visits from showing the dialog again.
                UserDao.setSecondGoodUse(true);
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing dismisses the dialog and closes the screen, so the goods list cannot be
                // used without accepting.
                dialog.dismiss();
                finish();
            }
        });
    }

    @OnClick({R.id.ll_search, R.id.img_back, R.id.iv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                intent = new Intent(context, SecondGoodsSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_publish://发布
                // Users who are not logged in are sent to the login prompt instead of fetching the
                // profile.
                if (UserDao.checkUserIsLogin()) {
                    // Fetches a fresh profile on each click, so the checks below use server values
                    // rather than older cached ones.
                    Call<ApiResponse<UserInfoBean>> call = ApiFactory.getUserAPI().getCustomerInfo();
                    call.enqueue(new CallBackAsCode<ApiResponse<UserInfoBean>>() {
                        @Override
                        public void onSuc(Response<ApiResponse<UserInfoBean>> response) {
                            try {
                                UserInfoBean userInfoModel = response.body().getData();
                                // When there is no profile data, nothing is stored and no page
                                // opens.
                                if (userInfoModel == null) {
                                } else {
                                    // The checks below read these values back through the UserDao
                                    // getters, so all the stores must finish first.
                                    UserDao.setUserName(userInfoModel.customerName);
                                    UserDao.setUserHead(userInfoModel.customerHead);
                                    UserDao.setActive(userInfoModel.isActive);
                                    UserDao.setMerchant(userInfoModel.isMerchant);
                                    UserDao.setRequireCreditVerified(userInfoModel.isAuthPeople);
                                    UserDao.setAccountBindStatus(userInfoModel.isBindAlipay);
                                    UserDao.setPublishIdleBefore(userInfoModel.isPublishIdleBefore);
                                    UserDao.setCreditScore(userInfoModel.creditScore);
                                    // 实名认证 -> 信誉分 -> 收款账户绑定，全部满足才进入发布页
                                    if (UserDao.getRequireCreditVerified()) {
                                        // A score of zero or below stops the flow; for example,
                                        // creditScore 0 shows the toast and opens nothing.
                                        if (UserDao.getCreditScore() <= 0) {
                                            MyToast.showMyToast(context, "您的信誉分为0，无法使用本功能");
                                            return;
                                        }
                                        if (UserDao.getAccountBindStatus()) {
                                            intent = new Intent(context, SecondHandPublishActivity.class);
                                        } else {
                                            // A verified user with a positive score but no bound
                                            // account is sent to binding, with "bind" set to
                                            // false.
                                            intent = new Intent(context, BindRevenueAccountActivity.class);
                                            intent.putExtra("bind", false);

                                        }
                                    } else {
                                        // An unverified user always goes to real-name
                                        // verification, whatever the credit score.
                                        intent = new Intent(context, RealNameActivity.class);
                                    }
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                // Any exception here, such as a null response body, is only
                                // logged, and no page opens.
                                Logger.e(Log.getStackTraceString(e));
                            }
                        }

                        @Override
                        public void onFail(String statusCode, String msg) {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                } else {
                    showLogin(true);
                }

                break;
        }

    }

}
