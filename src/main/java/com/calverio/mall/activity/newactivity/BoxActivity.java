/*
 * Shows a product list fetched from the shop API under a header sized to the screen, with a title
 * bar that starts transparent and becomes opaque as the page scrolls. onCreate stores the "title"
 * extra, and initView binds views through ButterKnife, sizes the header and builds the adapter and
 * empty view. initData loads the list, and initListeners wires scrolling and item taps. The
 * request fills both the adapter and productListBeans, and the item click reads the bean at the
 * tapped position from productListBeans. Opening a product needs a logged-in, active user.
 */
package com.calverio.mall.activity.newactivity;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.BoxAdapter;
import com.calverio.mall.app.AppContext;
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
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;

import java.util.List;

import retrofit2.Response;

public class BoxActivity extends BaseNoTitleActivity{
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
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.view_load)
    LinearLayout viewLoad;
    private Context context;
    private Intent intent;
    private BoxAdapter adapter;
    private RankHot rankHot;
    /**
     * The last list returned by the server; item clicks index into it, so it has to match the
     * adapter's data.
     */
    private List<RankHot.ProductListBean> productListBeans;
    /**
     * Empty-state view with a 200 dp top margin and a fixed message; the adapter shows it when the
     * server list is null or empty.
     */
    private View emptyView;
    private String title;

    private void getRankData() {
        ApiFactory.getShopAPI().getBlindList()
                .enqueue(new CallBackAsCode<ApiResponse<RankHot>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<RankHot>> response) {
                        // If the data payload is null nothing is updated, and the loading view
                        // stays on screen.
                        rankHot = response.body().getData();
                        if (rankHot != null) {
                            productListBeans = rankHot.getProductList();
                           if (productListBeans != null && productListBeans.size() > 0) {
                               adapter.setNewData(productListBeans);
                           } else {
                               adapter.setEmptyView(emptyView);
                           }
                           tvTitle2.setText(StringUtils.getString(rankHot.getTitle()));
                           tvTitle3.setText(StringUtils.getString(rankHot.getSubTitle()));

                           tvTitle3.setVisibility(View.VISIBLE);
                           // Fades out the loading overlay once the header text is set.
                           UIHelper.animGone(viewLoad);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // The toast shows the failure code string, and the loading overlay is
                        // removed so the page can be seen.
                        MyToast.show(StringUtils.getString(code));
                        UIHelper.animGone(viewLoad);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Must run before initListeners, which attaches the item click listener to the adapter created
     * here.
     */
    private void initRecycleView(){
        rvList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BoxAdapter(context);
        emptyView = View.inflate(this, R.layout.empty_layout, null);
        View view = emptyView.findViewById(R.id.empty_tv);
        UIHelper.setMargins(view,0, SScreen.getInstance().dpToPx(200),0,0);
        ((TextView)emptyView.findViewById(R.id.empty_tv)).setText("暂无商品");
        rvList.setAdapter(adapter);
    }

    /**
     * Tints the drawable with a colour between white at v = 0 and black at v = 1, so v = 0.5 gives
     * a grey between them. The drawable is loaded and wrapped again on every call, so each scroll
     * step builds a freshly tinted copy.
     */
    private void setIconColor(ImageView imageView, float v, int event_back) {
        int intEvaluate = (int) new ArgbEvaluator().evaluate(v, 0xffffffff,0xff000000);
        //wrap：复杂处理（兼容性处理）
        Drawable wrappedDrawable = DrawableCompat.wrap(getResources().getDrawable(event_back));
        DrawableCompat.setTint(wrappedDrawable, intEvaluate);
        //设置给imageView
        imageView.setImageDrawable(wrappedDrawable);
    }


    /**
     * Same white-to-black interpolation as setIconColor, applied to the text colour.
     */
    private void setTextColor(TextView textView,float value){
        //颜色的转换
        int intEvaluate = (int) new ArgbEvaluator().evaluate(value, 0xffffffff,0xff000000);
        textView.setTextColor(intEvaluate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Optional; initView uses it only when it is not blank, otherwise the layout's own title
        // stays.
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_box);
    }

    @Override
    public void initView() {
        super.initView();

        ButterKnife.bind(this);
        mImmersionBar.titleBar(rlTitle).transparentBar().init();
        if (StringUtils.isNotBlank(title)) {
            tvTitle.setText(title);
        }
        ViewGroup.LayoutParams layoutParams = llHead.getLayoutParams();
        layoutParams.width = SScreen.getInstance().widthPx;
        // The header is full width with a 7:5 ratio, and the integer division comes first: 1080 px
        // wide gives 1080 / 7 = 154, times 5 = 770 px high.
        layoutParams.height = SScreen.getInstance().widthPx / 7 * 5;
        llHead.setLayoutParams(layoutParams);
        initRecycleView();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onClick(View v) {
        // Only the back icon acts here, closing the page.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void initData() {
        super.initData();
        getRankData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // A starting value of 0 makes both icons white to match the transparent bar.
        setIconColor(ivBack, 0, R.drawable.event_back);
        setIconColor(ivShare, 0, R.drawable.event_share);
        rlTitle.setBackgroundColor(getResources().getColor(R.color.main_bg_color2));
        // The background starts fully transparent; the scroll listener raises its alpha.
        rlTitle.getBackground().setAlpha(0);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha rises linearly over the first 300 px of scroll: scrollY 150 gives 150 *
                // 255 / 300 = 127, and from 300 on it stays 255.
                if (scrollY < 300) {
                    //由scrollY/其他距离决定。
                    int alpha = scrollY * 255 / 300;
                    rlTitle.getBackground().setAlpha(alpha);
                } else {
                    rlTitle.getBackground().setAlpha(255);
                }
                //滑动距离在0~300之间时由0变到1
                float i = Math.min(scrollY / 300f, 1f);
                if (!UIHelper.checkNightMode(AppContext.getInstance())) {
                    //logo图标：由白色变成黑色
                    setIconColor(ivBack, i, R.drawable.event_back);
                    setIconColor(ivShare, i, R.drawable.event_share);
                    //Title文字:由白色变成黑色
                    setTextColor(tvTitle, i);
                }
            }
        });

        /**
         * item的点击事件
         */
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes productListBeans, which holds the list set on the adapter.
                RankHot.ProductListBean productListBean = productListBeans.get(position);
                String id = productListBean.getId();
                String merchantId = productListBean.getMerchantId();
                //某些功能需要用户完全登入后才可使用
                if (UserDao.checkUserIsLogin()) {
                    // Logged-out users go to login, and logged-in but inactive users only see a
                    // toast; only active users open the seller shop with the item's id and
                    // merchant id.
                    if (UserDao.getActive()) {
                        Intent intent = new Intent(context, SellerShopActivity.class);
                        intent.putExtra("goodId", id);
                        intent.putExtra("merchantId", merchantId);
                        startActivity(intent);
                    }else {
                        MyToast.show("仅认证用户可见");
                    }
                } else {
                    startActivity(new Intent(context, LoginAndRegisterActivity.class));
                }
            }
        });
    }
}
