/*
 * Shows a paged list of local flower shops, filtered by a category tab, the user's city and a
 * member or merchant mode. At start it loads the category tabs. Selecting a tab stores the tab's
 * id; if the mode is not yet known, it first asks the server whether a merchant exists for the
 * city, which sets the header mode and then reloads page 0. getContentListReq fetches the list and
 * is driven two ways: refreshData (pull-to-refresh, tab or mode change) restarts at page 0, and
 * loadMoreData appends the next page; both share the refresh flag, the page index and the list. On
 * resume, a changed stored city reloads the label, the mode and the list.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.ClassifyStoreAdapter;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.Result;
import com.calverio.mall.bean.newshop.CategoryListSecondBean;
import com.calverio.mall.bean.newshop.ShopTabBean;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.MyLoadMoreView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 同城花市
 */
public class LocalFlowerMarketActivity extends BaseNoTitleActivity {

    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.rl_tab)
    RelativeLayout rlTab;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullRefreshLayout pullRefreshLayout;
    /**
     * True while the pending response should replace the rows rather than append to them;
     * refreshData and loadMoreData set it, and the callback reads it when the response arrives.
     */
    private boolean refresh;
    private ClassifyStoreAdapter classifyStoreAdapter;
    /**
     * Backing list of shop rows given to the adapter; created on the first request and cleared on
     * a refresh.
     */
    private List<CategoryListSecondBean> list;
    /**
     * Page number of the next request. refreshData resets it to 0, and it grows only after a
     * non-empty page, so a failed page keeps the same number for the next load-more.
     */
    private int index;
    /**
     * Title from the launching intent, shown on the right header tab when no city is stored.
     */
    private String title;
    private List<ShopTabBean> categories;
    private Context context;
    private View emptyView;
    /**
     * Category id of the selected tab, read from the tab's tag.
     */
    private String currentId;
    @BindView(R.id.rl_top_left)
    RelativeLayout rlTopLeft;
    @BindView(R.id.rl_top_right)
    RelativeLayout rlTopRight;
    @BindView(R.id.top_left_txt)
    TextView tvTopLeft;
    @BindView(R.id.top_right_txt)
    TextView tvTopRight;
    @BindView(R.id.top_left_line)
    View lineLeft;
    @BindView(R.id.top_right_line)
    View lineRight;
    private Intent intent;
    private boolean hasSelf; // 是否存在商家
    /**
     * Stays 0 until updateTopTextView first runs; onTabSelected treats 0 as a mode not yet known.
     */
    private int currentType; // 1会员  2 商家
    /**
     * City sent with both shop requests and shown in the location label; holds the placeholder
     * text when the user has no stored city.
     */
    private String city;
    private TextView tv_hint;

    /**
     * 获取同城花市列表分类
     */
    private void getShopTabs() {
        // The tab bar is shown before the request; onFail does nothing, so on failure the bar
        // stays empty and no list is loaded.
        rlTab.setVisibility(View.VISIBLE);
        ApiFactory.getShopAPI().getLocalShopsTabsListReq().enqueue(new CallBackAsCode<ApiResponse<List<ShopTabBean>>>() {
            @Override
            public void onSuc(Response<ApiResponse<List<ShopTabBean>>> response) {
                initCategory(response.body().getData());
            }

            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 初始化 tab
     *
     * @param datas
     */
    private void initCategory(List<ShopTabBean> datas) {
        // A null or empty response leaves the current tabs and categories untouched.
        if (datas != null && datas.size() > 0) {
            categories = datas;
            if (toolbarTab.getChildCount() > 0)
                toolbarTab.removeAllTabs();
            for (int i = 0; i < categories.size(); i++) {
                // Each tab carries its category id as its tag, which onTabSelected reads back with
                // toString. Adding the first tab to an empty TabLayout selects it, so once the
                // selection listener is set this starts the first list load.
                toolbarTab.addTab(toolbarTab.newTab().setText(categories.get(i).getName()).setTag(categories.get(i).getId()));
            }
            UIHelper.changeTabsFont(toolbarTab);
        }
    }

    /**
     * 初始化 recycler view
     */
    private void initRecycler() {
        recyclerView.setPadding(0, SScreen.getInstance().dpToPx(13), 0, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        classifyStoreAdapter = new ClassifyStoreAdapter(this);
        classifyStoreAdapter.setLoadMoreView(new MyLoadMoreView());
        // The empty view is inflated once here and attached only when a refresh returns no shops;
        // tv_hint is filled with the response text at that point.
        emptyView = View.inflate(LocalFlowerMarketActivity.this, R.layout.local_market_empty_layout, null);
        tv_hint = (TextView) emptyView.findViewById(R.id.tv_hint);
        // initListeners registers listeners on classifyStoreAdapter, so this method must run
        // before it.
        recyclerView.setAdapter(classifyStoreAdapter);
    }


    /**
     * 无论哪个分类都是用这个接口，区别在于获取列表时，传的id不同
     */
    private void getContentListReq() {
        // Requests page index for currentId and city. currentType == 1 selects member mode, so
        // both 0 and 2 are sent as false. How the result is applied depends on refresh.
        if (list == null) {
            list = new ArrayList<>();
        }
        Logger.e(UserDao.getUserCity());
        ApiFactory.getShopAPI().getLocalShopList(currentId, city, currentType == 1, index).enqueue(new CallBackAsCode<ApiResponse<List<CategoryListSecondBean>>>() {
            @Override
            public void onSuc(Response<ApiResponse<List<CategoryListSecondBean>>> response) {
                List<CategoryListSecondBean> repsList = response.body().getData();
                // A refresh that returns no shops shows the empty view with the response text and
                // clears the old rows. A load-more that returns no shops keeps the rows and only
                // ends paging.
                if (repsList == null || repsList.size() <= 0) {
                    if (refresh) {
                        tv_hint.setText(StringUtils.getString(response.body().getText()));
                        classifyStoreAdapter.setEmptyView(emptyView);
                        list.clear();
                        classifyStoreAdapter.notifyDataSetChanged();
                    }
                    // loadMoreEnd runs in both cases so the adapter stops asking for more pages.
                    classifyStoreAdapter.loadMoreEnd();
                    return;
                }
                try {
                    // index grows before the rows are added, so the next loadMoreData asks for the
                    // following page: a refresh loads page 0 and leaves index at 1.
                    index++;
                    if (refresh) {
                        list.clear();
                    }
                    list.addAll(repsList);
                    // The whole accumulated list is passed back to the adapter after each page.
                    classifyStoreAdapter.setNewData(list);
                    classifyStoreAdapter.loadMoreComplete();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // On a failed refresh the old rows stay, and only onFinish stops the spinner; on a
                // failed load-more the adapter shows its load-failed footer.
                if (!refresh) {
                    classifyStoreAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                try {
                    // Runs after both success and failure, so the pull-to-refresh spinner always
                    // stops; errors here are only logged.
                    pullRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * 点击分类的方法
     */
    private void refreshData() {
        // Restart at page 0 so the next response replaces the list.
        refresh = true;
        index = 0;
        getContentListReq();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // The adapter calls this when scrolling nears the end of the list.
        classifyStoreAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);

        classifyStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the shop page for the tapped row, passing the row's id as the merchantId
                // extra.
                CategoryListSecondBean item = list.get(position);
                Intent intent = new Intent(LocalFlowerMarketActivity.this, SellerShopActivity.class);
                intent.putExtra("merchantId", item.getId());
                startActivity(intent);
            }
        });

        classifyStoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CategoryListSecondBean item = (CategoryListSecondBean) adapter.getData().get(position);
                // Only rows whose tagLine exceeds 1 toggle their check flag; for example, a row
                // with tagLine 1 is ignored. notifyDataSetChanged then redraws every row to show
                // the flag.
                if (item.getTagLine() <= 1) {
                    return;
                }
                if (item.isCheck()) {
                    item.setCheck(false);
                } else {
                    item.setCheck(true);
                }
                adapter.notifyDataSetChanged();
            }
        });

        toolbarTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Re-applies the tab fonts so the newly selected tab's style updates.
                UIHelper.changeTabsFont(toolbarTab);
                currentId = tab.getTag().toString();
                // 尚未确定会员/商家类型时，先查询是否存在商家
                if (currentType == 0) {
                    getLocalShopsExistSelf();
                } else {
                    refreshData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick double taps are ignored so the address screen opens once; onResume picks
                // up a changed city on return.
                if (NetUtil.isFastDoubleClick())
                    return;
                Intent intent = new Intent(context, ChooseAddrActivity.class);
                startActivity(intent);
            }
        });
    }

    private void loadMoreData() {
        // index is left as it is, so the next page is requested and appended.
        refresh = false;
        getContentListReq();
    }

    @Override
    public void initView() {
        super.initView();
        context = this;
        ButterKnife.bind(this);
        // Read before the header is drawn; updateTopTextView shows it when no city is stored.
        title = getIntent().getStringExtra("title");
        ImmersionBar immersionBar = mImmersionBar;
        // ImmersionBar offsets rlTop below the status bar, and init applies it.
        immersionBar.titleBar(rlTop);
        immersionBar.init();
        initRecycler();
        // Tabs load asynchronously; the shop list loads only after a tab is selected.
        getShopTabs();
        updateTopRightAddress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind in initView looks up views in this layout, so the layout must be set
        // before binding.
        setContentView(R.layout.activity_local_floral_market);
    }

    /**
     * 更新右上角地址
     */
    private void updateTopRightAddress() {
        // The placeholder text replaces an empty stored city, so the label and the comparison in
        // onResume use the same value.
        this.city = UserDao.getUserCity();
        if (StringUtils.isEmpty(city)) {
            city = "选择地址";
        }
        // The label is limited to 4 characters plus an ellipsis: a 6-character city shows its
        // first 4 followed by "...", and a 4-character city is shown unchanged.
        tvLocation.setText(city.length() > 4 ? city.substring(0, 4) + "..." : city);
    }

    /**
     * 获取商家、会员切换
     */
    private void getLocalShopsExistSelf() {
        // Asks the server whether a merchant exists for the current city.
        ApiFactory.getShopAPI().getLocalShopsExistSelf(city).enqueue(new CallBackAsCode<ApiResponse<Result>>() {
            @Override
            public void onSuc(Response<ApiResponse<Result>> response) {
                Result result = response.body().getData();
                // A null result keeps the previous hasSelf.
                if (result != null) {
                    hasSelf = result.isResult();
                }
                // Resets the header to left mode if a merchant exists, or to the single right
                // label otherwise, then reloads page 0 with the new currentType. On failure
                // nothing changes, so a currentType of 0 makes later tab selections repeat this
                // lookup.
                updateTopTextView(true);
                refreshData();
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
    public void onResume() {
        super.onResume();
        // Normalised the same way as in updateTopRightAddress, so an unchanged empty city does not
        // count as a change.
        String tempCurrentCity = UserDao.getUserCity();
        if (StringUtils.isEmpty(tempCurrentCity)) {
            tempCurrentCity = "选择地址";
        }
        if (!city.equals(tempCurrentCity)) {
            //根据城市重新获取数据
            updateTopRightAddress();
            // The lookup resets the mode and reloads the list for the new city; the selected tab
            // id is kept.
            getLocalShopsExistSelf();
        }
    }

    @OnClick({R.id.img_back, R.id.ll_location, R.id.rl_top_left, R.id.rl_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_top_left:
                // Switching modes works only when a merchant exists, because otherwise the left
                // tab is hidden.
                if (hasSelf) {
                    updateTopTextView(true);
                    refreshData();
                }
                break;
            case R.id.rl_top_right:
                if (hasSelf) {
                    updateTopTextView(false);
                    refreshData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the header style and currentType. With a merchant, the chosen side gets the FACE_CU
     * typeface, the default color and its underline, and the other side is greyed; left sets type
     * 1 and right sets type 2. Without a merchant, the left tab is hidden and the right tab shows
     * the city with dots removed, or the intent title when only the placeholder is stored, in type
     * 2.
     */
    public void updateTopTextView(boolean isLeft) {
        if (hasSelf) {
            if (isLeft) {
                tvTopLeft.setTypeface(AppConfig.FACE_CU);
                tvTopRight.setTypeface(AppConfig.FACE_ZC);
                tvTopLeft.setTextColor(AppContext.getInstance().getColor(R.color.text_default_color));
                tvTopRight.setTextColor(AppContext.getInstance().getColor(R.color.color979797));
                lineLeft.setVisibility(View.VISIBLE);
                lineRight.setVisibility(View.GONE);
                currentType = 1;
            } else {
                tvTopLeft.setTypeface(AppConfig.FACE_ZC);
                tvTopRight.setTypeface(AppConfig.FACE_CU);
                tvTopLeft.setTextColor(AppContext.getInstance().getColor(R.color.color979797));
                tvTopRight.setTextColor(AppContext.getInstance().getColor(R.color.text_default_color));
                lineLeft.setVisibility(View.GONE);
                lineRight.setVisibility(View.VISIBLE);
                currentType = 2;
            }
            // The right label is reset to the merchant text here because the no-merchant branch
            // overwrites it with the city.
            tvTopRight.setText("商家");
            rlTopLeft.setVisibility(View.VISIBLE);
        } else {
            rlTopLeft.setVisibility(View.GONE);
            tvTopRight.setTypeface(AppConfig.FACE_CU);
            tvTopRight.setText(StringUtils.getString(city).equals("选择地址") ? title : StringUtils.getString(city).replace(".", ""));
            tvTopRight.setTextColor(AppContext.getInstance().getColor(R.color.text_default_color));
            lineRight.setVisibility(View.GONE);
            currentType = 2;
        }
        rlTopRight.setVisibility(View.VISIBLE);
    }
}
