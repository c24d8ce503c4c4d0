/*
 * Shows one ranking list of products, with a title and subtitle taken from the same response.
 * initView finds the views, sets up the list and its empty view, and starts the fetch, so the
 * adapter exists before the callback runs and before initListeners adds click handlers. Tapping a
 * product opens its shop only for a logged-in, active user. Tapping the recommender area opens
 * that user's station.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.RankBeLovedAdapter;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.RankHot;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

import java.util.List;

import retrofit2.Response;

/**
 * 最受喜爱榜：一个榜单，没有分类标签
 */
public class RankBeLovedActivity extends BaseNoTitleActivity {
    private RecyclerView rvList;
    private TextView tvTitle2;
    private TextView tvTitle3;
    private RankBeLovedAdapter adapter;
    /**
     * Inflated once in initRecycleView but attached only when a response has no products.
     */
    private View emptyView;
    /**
     * The activity itself, kept for building intents and the adapter inside listeners.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_rank_be_loved);
    }

    /**
     * Rows, title and subtitle all come from one call; a failure changes nothing on screen.
     */
    private void getRankData() {
        ApiFactory.getShopAPI().getRankBeLoved().enqueue(new CallBackAsCode<ApiResponse<RankHot>>() {
            @Override
            public void onSuc(Response<ApiResponse<RankHot>> response) {
                RankHot data = response.body().getData();
                // A null payload shows the empty view and returns before the titles are set, so
                // they keep their layout state.
                if (data == null) {
                    adapter.setEmptyView(emptyView);
                    return;
                }
                List<RankHot.ProductListBean> list = data.getProductList();
                // A null or empty product list falls to the else branch.
                if (list != null && list.size() > 0) {
                    adapter.setNewData(list);
                } else {
                    adapter.setEmptyView(emptyView);
                    // Removing any existing rows and notifying is what lets the attached empty
                    // view appear.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                tvTitle2.setText(StringUtils.getString(data.getTitle()));
                tvTitle3.setText(StringUtils.getString(data.getSubTitle()));
                // The subtitle becomes visible only after a successful, non-null response.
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

    private void initRecycleView() {
        rvList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RankBeLovedAdapter(context);
        emptyView = View.inflate(this, R.layout.empty_layout, null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyText.setText("暂无商品");
        // Pushes the empty message down by 178 dp, converted to pixels through SScreen.
        UIHelper.setMargins(emptyText, 0, SScreen.getInstance().dpToPx(178), 0, 0);
        rvList.setAdapter(adapter);
    }

    @Override
    public void initView() {
        super.initView();
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        tvTitle2 = (TextView) findViewById(R.id.tv_title2);
        tvTitle3 = (TextView) findViewById(R.id.tv_title3);
        // The back icon routes to this activity's onClick below.
        findViewById(R.id.iv_back).setOnClickListener(this);
        mImmersionBar.titleBar(findViewById(R.id.rl_title));
        mImmersionBar.init();
        initRecycleView();
        // Started here rather than in initData, and after initRecycleView, because the callback
        // writes to adapter.
        getRankData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Read from the adapter's data, which setNewData filled with the response's list.
                RankHot.ProductListBean bean = (RankHot.ProductListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_user://推荐人的个人主站
                        RankHot.ProductListBean.DesignerRecommendBean stylist = bean.getDesignerRecommend();
                        // Rows with no recommender, or with a blank id, do nothing.
                        if (stylist != null && StringUtils.isNotBlank(stylist.getId())) {
                            Intent intent = new Intent(context, MyStationActivity.class);
                            intent.putExtra("userId", stylist.getId());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // There are three outcomes. A guest goes to login, a logged-in user who is not
                // active gets a toast, and only an active user opens SellerShopActivity with the
                // product and merchant ids.
                if (UserDao.checkUserIsLogin()) {
                    if (UserDao.getActive()) {
                        RankHot.ProductListBean bean = (RankHot.ProductListBean) adapter.getData().get(position);
                        Intent intent = new Intent(context, SellerShopActivity.class);
                        intent.putExtra("goodId", bean.getId());
                        intent.putExtra("merchantId", bean.getMerchantId());
                        startActivity(intent);
                    } else {
                        MyToast.show("仅认证用户可见");
                    }
                } else {
                    startActivity(new Intent(context, LoginAndRegisterActivity.class));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
