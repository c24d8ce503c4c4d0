/*
 * Shows a ranked product list split by category tabs, under a collapsing header whose toolbar
 * fades in while it scrolls. initView sets up the list and requests the tabs; initListeners needs
 * the adapter that initRecycleView creates. A tab request fills the TabLayout, and selecting a tab
 * loads that tab's ranking into RankHotAdapter. The header title and subtitle come from the same
 * response. Item taps open a product page or a list of similar items, depending on which view was
 * tapped and on the user's login and verification state.
 */
package com.calverio.mall.activity.newactivity;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.card.MaterialCardView;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.RankHotAdapter;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.RankHot;
import com.calverio.mall.bean.newshop.ShopTabBean;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;

import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class RankHotActivity extends BaseNoTitleActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_title)
    MyTextViewBlack tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title3)
    MyFzlthTextView tvTitle3;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    private RankHotAdapter adapter;
    /**
     * Tab list from the last non-empty tab response; getTabView reads titles from it by index, so
     * it must be set before tabs are built.
     */
    private List<ShopTabBean> categories;
    private Intent intent;
    private Context context;
    private int oldOffset = 0;
    private TextView emptyText;
    /**
     * Inflated once in initRecycleView and given to the adapter whenever a tab returns no
     * products.
     */
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_rank_hot);
        ButterKnife.bind(this);
    }

    private void getTabs() {
        // On success the body is assumed non-null and its data goes straight to initCategory;
        // failures leave the tab bar empty.
        ApiFactory.getShopAPI().getRankHotTabs().enqueue(new CallBackAsCode<ApiResponse<List<ShopTabBean>>>() {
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
     * Loads one tab's ranking by tab id, where an empty id is used when there are no tabs, and
     * refreshes the list and header titles.
     */
    private void getRankData(String tabId) {
        ApiFactory.getShopAPI().getRankHot(tabId).enqueue(new CallBackAsCode<ApiResponse<RankHot>>() {
            @Override
            public void onSuc(Response<ApiResponse<RankHot>> response) {
                RankHot data = response.body().getData();
                if(data==null){
                    return;
                }
                List<RankHot.ProductListBean> list = data.getProductList();
                if(list != null&&list.size()>0){

                    // Each product's designer avatar list is reversed in place before display, so
                    // [a, b, c] is shown as [c, b, a].
                    for(int i = 0;i<list.size();i++){
                        List<String> headList = list.get(i).getDesignerHeadList();
                        if(headList!=null&&headList.size()>0){
                            Collections.reverse(headList);
                        }
                    }

                    adapter.setNewData(list);
                }else{
                    adapter.setEmptyView(emptyView);
                    if(adapter.getData()!=null){
                        adapter.getData().clear();
                    }
                    adapter.notifyDataSetChanged();
                }
                // Titles are updated even when the product list is empty, since only a null data
                // object returns early.
                tvTitle2.setText(StringUtils.getString(data.getTitle()));
                tvTitle3.setText(StringUtils.getString(data.getSubTitle()));
                tvTitle3.setVisibility(View.VISIBLE);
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
     * Builds one tab per category, tagged with its id, which onTabSelected passes to getRankData.
     * Adding the first tab to an empty TabLayout selects it, which fires the selection listener
     * and loads that tab's ranking. With a null or empty list no tabs exist, so the ranking is
     * fetched once with an empty id.
     */
    private void initCategory(List<ShopTabBean> baseBeans) {
        if (baseBeans != null &&baseBeans.size()>0) {
            categories = baseBeans;
            // Existing tabs are cleared before rebuilding, so repeated responses do not add
            // duplicate tabs.
            if (toolbarTab.getChildCount() > 0) {
                toolbarTab.removeAllTabs();
            }
            for (int i = 0; i < categories.size(); i++) {
                toolbarTab.addTab(toolbarTab.newTab().setCustomView(getTabView(i))
                        .setTag(categories.get(i).getId()));
            }
            UIHelper.changeTabsFont(toolbarTab, AppConfig.FACE_CU);
        }else{
            getRankData("");
        }
    }

    private void initRecycleView() {
        rvList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RankHotAdapter(context);
        emptyView = View.inflate(this, R.layout.empty_layout, null);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyText.setText("暂无商品");
        UIHelper.setMargins(emptyText, 0, SScreen.getInstance().dpToPx(178), 0, 0);
        rvList.setAdapter(adapter);
    }

    /**
     * Tints the given drawable between white at percent 0 and black at percent 1 with
     * ArgbEvaluator; at 0.5 it is the channel-wise midpoint grey.
     */
    private void setIconColor(ImageView ivBack, float percent, int id) {
        int startTextColor = Color.WHITE;
        int endTextColor = Color.BLACK;
        ArgbEvaluator evaluator = new ArgbEvaluator();
        int evaluateColor = (int) evaluator.evaluate(percent, startTextColor, endTextColor);
        Drawable d = DrawableCompat.wrap(getResources().getDrawable(id));
        DrawableCompat.setTint(d, evaluateColor);
        ivBack.setImageDrawable(d);
    }

    /**
     * Same white-to-black blend as setIconColor, applied to text color instead of a drawable tint.
     */
    private void setTextColor(TextView tvTitle, float percent) {
        int startTextColor = Color.WHITE;
        int endTextColor = Color.BLACK;
        ArgbEvaluator evaluator = new ArgbEvaluator();
        int evaluateColor = (int) evaluator.evaluate(percent, startTextColor, endTextColor);
        tvTitle.setTextColor(evaluateColor);
    }

    /**
     * Inflates a tab's custom view and fills in only its title; selection styling is applied later
     * by updateTabItemUI.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_hot_item_layout, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(categories.get(position).getTitle());
        MaterialCardView itemCard = view.findViewById(R.id.ml_item);
        return view;
    }

    /**
     * The parent of the custom view is searched, so the lookups go through the tab's own view
     * container.
     */
    public void updateTabItemUI(TabLayout.Tab tab, boolean select) {
        if (tab.getCustomView() != null) {
            View view = (View) tab.getCustomView().getParent();
            TextView tv_title = view.findViewById(R.id.tv_title);
            // Selected tabs get white text on a red card with no elevation. Unselected tabs get
            // the default text color, the background card color and elevation 5.
            tv_title.setTextColor(getResources().getColor(select ? R.color.white : R.color.text_default_color));
            MaterialCardView itemCard = (MaterialCardView) view.findViewById(R.id.ml_item);
            itemCard.setCardBackgroundColor(getResources().getColor(select ? R.color.red_main : R.color.main_bg_color2));
            itemCard.setCardElevation(select?0:5);
            int length = getResources().getDimensionPixelOffset(R.dimen.dp_5);
            // Selected tabs drop the bottom margin and show the iv_sj image. Unselected tabs keep
            // a 5dp margin on all sides.
            if(select){
                UIHelper.setMargins(itemCard, length, length, length, 0);
            }else{
                UIHelper.setMargins(itemCard, length, length, length, length);
            }
            ImageView iv_sj = view.findViewById(R.id.iv_sj);
            iv_sj.setVisibility(select ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Icons start tinted white and the toolbar background starts fully transparent, matching
        // the header when it is fully expanded.
        setIconColor(ivBack, 0, R.drawable.event_back);
        setIconColor(ivShare, 0, R.drawable.event_share);
        toolbar.setBackgroundColor(getResources().getColor(R.color.main_bg_color2));
        toolbar.getBackground().setAlpha(0);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is negative while collapsing, so its absolute value measures
                // progress. For example, with range 300 and offset -150, alpha is 150*255/300 =
                // 127 in integer math and percent is 0.5.
                int positiveoffset = Math.abs(verticalOffset);
                int range = appBarLayout.getTotalScrollRange();
                if (positiveoffset < range) {
                    int alpha = positiveoffset * 255 / range;
                    toolbar.getBackground().setAlpha(alpha);
                } else {
                    toolbar.getBackground().setAlpha(255);
                }
                float percent = (float) positiveoffset / range;
                //判断是否是夜间模式
                boolean isNight = UIHelper.checkNightMode(AppContext.getInstance());
                // Icon and title colors follow the scroll only outside night mode; in night mode
                // they keep the white tint set above.
                if (!isNight) {
                    setIconColor(ivBack, percent, R.drawable.event_back);
                    setIconColor(ivShare, percent, R.drawable.event_share);
                    setTextColor(tvTitle, percent);
                }
            }
        });
        // The tv_more and iv_more children both open the similar-items screen with the product id
        // and title.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RankHot.ProductListBean bean = (RankHot.ProductListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_more:
                    case R.id.iv_more:
                        intent = new Intent(context, SameReViewActivity.class);
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("title", bean.getTitle());
                        startActivity(intent);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A guest is sent to login. A logged-in but inactive user only sees a toast. An
                // active user opens the shop page with the product id, merchant id and a from
                // value of "14".
                if (UserDao.checkUserIsLogin()) {
                    boolean active = UserDao.getActive();
                    if (active) {
                        List<RankHot.ProductListBean> list = adapter.getData();
                        RankHot.ProductListBean bean = list.get(position);
                        Intent intent = new Intent(context, SellerShopActivity.class);
                        intent.putExtra("goodId", bean.getId());
                        intent.putExtra("merchantId", bean.getMerchantId());
                        intent.putExtra("from", "14");
                        startActivity(intent);
                    } else {
                        MyToast.show("仅认证用户可见");
                    }
                } else {
                    startActivity(new Intent(context, LoginAndRegisterActivity.class));
                }
            }
        });
        toolbarTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The list scrolls back to the top so the newly loaded ranking starts from its
                // first row.
                rvList.scrollToPosition(0);
                getRankData(tab.getTag().toString());
                updateTabItemUI(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabItemUI(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initView() {
        // ButterKnife.bind runs here as well as in onCreate, so the bound fields are set again
        // before the list and tabs are initialised.
        super.initView();
        ButterKnife.bind(this);
        mImmersionBar.titleBar(toolbar);
        mImmersionBar.transparentBar();
        mImmersionBar.init();
        // The adapter must exist before initListeners attaches click listeners to it, and before a
        // tab response calls getRankData.
        initRecycleView();
        getTabs();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onClick(View v) {
        // The back icon closes the activity.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                break;
        }
    }
}
