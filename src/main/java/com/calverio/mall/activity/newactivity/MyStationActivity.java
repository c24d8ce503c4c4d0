/*
 * Shows one user's station page for the userId passed in the launching intent: the profile header
 * with counts and follow state, and below it a paged two-column grid of that user's review posts.
 * initView reads userId and creates the adapter, so it must run before initData, whose refreshData
 * starts the station-info and first-page requests side by side. The info response fills
 * stationInfo and setInfo renders it; list responses are replaced or appended depending on
 * isRefresh. Follow state lives in stationInfo and is mirrored on two buttons by setFollowView;
 * the follow and unfollow calls change it, and so does the result from a post's detail screen
 * (request code 7). On leaving, stationInfo is returned to the caller as the result.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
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
import com.calverio.mall.adapter.FairStrategyAdapter;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.ReViewBean;
import com.calverio.mall.bean.newshop.StationInfo;
import com.calverio.mall.bean.newshop.StrategyDetail;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyLoadMoreView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MyStationActivity extends BaseNoTitleActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.iv_top_head)
    ImageView ivTopHead;
    @BindView(R.id.tv_top_name)
    TextView tvTopName;
    @BindView(R.id.tv_follow)
    MyFzlthTextView tvFollow;
    @BindView(R.id.top_rlayout)
    RelativeLayout topRlayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.topview)
    RelativeLayout topview;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_bolder)
    ImageView ivBolder;
    @BindView(R.id.tv_review_count)
    TextView tvReViewCount;
    @BindView(R.id.ll_review_count)
    LinearLayout llReViewCount;
    @BindView(R.id.tv_favourite_count)
    TextView tvFavouriteCount;
    @BindView(R.id.ll_favourite_count)
    LinearLayout llFavouriteCount;
    @BindView(R.id.tv_like_count)
    TextView tvLikeCount;
    @BindView(R.id.ll_like_count)
    LinearLayout llLikeCount;
    @BindView(R.id.tv_fans_count)
    TextView tvFansCount;
    @BindView(R.id.ll_fans_count)
    LinearLayout llFansCount;
    @BindView(R.id.tv_follow2)
    MyFzlthTextView tvFollow2;
    @BindView(R.id.cl_content)
    CoordinatorLayout clContent;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    private Context context;
    private String userId;
    private Intent intent;
    /**
     * Page number for the next list request: 0 after a refresh, and it goes up by one for each
     * non-empty page received.
     */
    private int index = 0;
    /**
     * True while the pending list request should replace the list, false when it should append to
     * it.
     */
    private boolean isRefresh;
    private List<ReViewBean> reViewBeans;
    private FairStrategyAdapter fairStrategyAdapter;
    /**
     * Unfollow confirmation dialog, built once in initView and shown from the follow buttons.
     */
    private AlertDialog.Builder builder;
    /**
     * Adapter position of the last post opened, used to remove that row when the detail screen
     * reports the post deleted.
     */
    private int clickItemPosition;
    /**
     * Stays null until the first successful info response; click handling, setBackResoult and
     * onActivityResult all check it before use.
     */
    StationInfo stationInfo;//小站数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_my_station);
    }

    @Override
    public void initView() {
        super.initView();
        // If the extra is missing, both requests are sent with a null id.
        userId = getIntent().getStringExtra("userId");
        // Must run before the immersion bar and recycler setup below, because both use bound
        // views.
        ButterKnife.bind(this);

        mImmersionBar.titleBar(topview)
                .statusBarColor(R.color.main_bg_color)
                .init();
        initRecycleView();
        //对话框
        builder = new AlertDialog.Builder(this);
        builder.setMessage("确认不再关注？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //取消关注
                removeFollowThis();
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        appbar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Once the header has scrolled more than 42dp, the compact name and avatar fade
                // into the top bar and the bar colours switch. The visibility checks make each
                // change run once per crossing instead of on every offset callback. Example: at
                // density 3, 42dp is 126px, so an offset of -130 shows them and -120 hides them
                // again.
                if (Math.abs(verticalOffset) > SScreen.getInstance().dpToPx(42)) {
                    if (tvTopName.getVisibility() == View.GONE) {
                        UIHelper.animVisible(tvTopName);
                        UIHelper.animVisible(ivTopHead);
                        mImmersionBar.statusBarColor(R.color.main_bg_color2).init();
                        topRlayout.setBackgroundColor(getResources().getColor(R.color.main_bg_color2));
                    }
                } else {
                    if (tvTopName.getVisibility() == View.VISIBLE) {
                        UIHelper.animGone(tvTopName);
                        UIHelper.animGone(ivTopHead);
                        mImmersionBar.statusBarColor(R.color.main_bg_color).init();
                        topRlayout.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
                    }
                }

                // The top-bar follow button appears within 26dp of full collapse. Example: a
                // scroll range of 600px at density 3 (26dp = 78px) gives a threshold of 522, so an
                // offset of -530 shows it.
                if (Math.abs(verticalOffset) > appBarLayout.getTotalScrollRange() - SScreen.getInstance().dpToPx(26)) {
                    if (tvFollow.getVisibility() == View.GONE) {
                        UIHelper.animVisible(tvFollow);
                    }
                } else {
                    if (tvFollow.getVisibility() == View.VISIBLE) {
                        UIHelper.animGone(tvFollow);
                    }
                }

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        refreshData();
    }

    private void refreshData() {
        // Resets paging to the first page. The two requests below run at the same time, and their
        // callbacks may arrive in either order.
        index = 0;
        isRefresh = true;
        getStationInfo();
        getReViewList();
    }

    /**
     * 获取小站信息
     */
    private void getStationInfo() {
        ApiFactory.getShopAPI().getUserStationInfo(userId)
                .enqueue(new CallBackAsCode<ApiResponse<StationInfo>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<StationInfo>> response) {
                        StationInfo data = response.body().getData();
                        // A null payload keeps the earlier stationInfo and leaves the header as it
                        // was.
                        if (data != null) {
                            stationInfo = data;
                            setInfo();
                        }
                    }

                    @Override
                    public void onFail(String errno, String errmsg) {
                        // Any failure to load station info closes the page.
                        finish();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 获取小站帖子列表
     */
    private void getReViewList() {
        ApiFactory.getShopAPI().getUserReViewListReq(userId, index)
                .enqueue(new CallBackAsCode<ApiResponse<List<ReViewBean>>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<List<ReViewBean>>> response) {
                        List<ReViewBean> data = response.body().getData();
                        if (data != null && data.size() > 0) {
                            try {
                                // The index moves on only when a page brings items. Example: after
                                // a refresh, page 0 returns 10 posts, index becomes 1, and the
                                // next load-more asks for page 1.
                                index++;
                                if (isRefresh) {
                                    // A refresh swaps in the returned list as the backing list
                                    // that item clicks read from.
                                    reViewBeans = data;
                                    fairStrategyAdapter.setNewData(reViewBeans);
                                } else {
                                    fairStrategyAdapter.addData(data);
                                }
                                fairStrategyAdapter.loadMoreComplete();
                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }
                        } else {
                            // An empty first page clears the list so the empty layout shows. In
                            // every empty case loadMoreEnd stops further load-more requests.
                            if (isRefresh) {
                                reViewBeans.clear();
                                fairStrategyAdapter.notifyDataSetChanged();
                            }
                            fairStrategyAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFail(String errno, String errmsg) {
                        // A failed refresh keeps the rows already shown; only a failed load-more
                        // is reported in the footer.
                        if (!isRefresh)
                            fairStrategyAdapter.loadMoreFail();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void initRecycleView() {
        // 10dp padding on the left, top and right, none at the bottom. With clipToPadding off,
        // items scroll through the padding area instead of being cut at its edge.
        recycleView.setPadding(SScreen.getInstance().dpToPx(10), SScreen.getInstance().dpToPx(10),
                SScreen.getInstance().dpToPx(10), 0);
        recycleView.setClipToPadding(false);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycleView.setLayoutManager(staggeredGridLayoutManager);
        fairStrategyAdapter = new FairStrategyAdapter(this, false);
        fairStrategyAdapter.setLoadMoreView(new MyLoadMoreView());
        // Shown by the adapter whenever it holds no items.
        View view = View.inflate(this, R.layout.layout_empty_mystation, null);
        fairStrategyAdapter.setEmptyView(view);
        recycleView.setAdapter(fairStrategyAdapter);
        // Starts as an empty list so an empty first response has something to clear.
        reViewBeans = new ArrayList<>();
        fairStrategyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recycleView);

        fairStrategyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the post's detail screen with request code 7, which onActivityResult
                // checks for.
                intent = new Intent(context, StrategyDetailActivity.class);
                intent.putExtra("reviewId", StringUtils.getString(reViewBeans.get(position).getId()));
                // Saved so the row can be removed if the detail screen reports a deletion.
                clickItemPosition = position;
                startActivityForResult(intent, 7);
            }
        });
    }

    private void loadMoreData() {
        // Clears isRefresh so the next page is appended to the current rows.
        isRefresh = false;
        getReViewList();
    }

    /**
     * 设置信息
     */
    private void setInfo() {
        //获取信息
        String name = stationInfo.getBloggerNick();
        String head = stationInfo.getBloggerHead();
        String favoCount = stationInfo.getBeFavoritedCount();
        String beLikedCount = stationInfo.getBeLikedCount();
        String reViewCount = stationInfo.getReviewCount();
        String beFollowCount = stationInfo.getBeFollowedCount();
        boolean isFollow = stationInfo.isIsFollow();
        boolean taster = stationInfo.isTaster();
        // Both follow buttons reflect this flag.
        if (isFollow) {
            setFollowView(true);
        } else {
            setFollowView(false);
        }
        tvName.setText(StringUtils.getString(name));
        tvTopName.setText(StringUtils.getString(name));
        // The same avatar goes to the top bar and to the header below, with a default head while
        // loading or when there is none.
        GlideUtils.LoadCircleImageView(StringUtils.getString(head), R.drawable.personal_default_head, ivTopHead);
        tvReViewCount.setText(StringUtils.getString(reViewCount));
        tvFavouriteCount.setText(StringUtils.getString(favoCount));
        tvLikeCount.setText(StringUtils.getString(beLikedCount));
        tvFansCount.setText(StringUtils.getString(beFollowCount));
        GlideUtils.LoadCircleImageView(StringUtils.getString(head), R.drawable.personal_default_head, ivHead);
        // Taster accounts get an animated border. Otherwise a transparent image clears any border
        // from an earlier render.
        if (taster) {
            GlideUtils.LoadImageViewAsGif("https://static.example/images/taster_border.gif", ivBolder);
        } else {
            ivBolder.setImageResource(R.drawable.transparent_bg);
        }
    }

    @OnClick({R.id.img_back, R.id.tv_follow, R.id.tv_follow2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Sets the result before finishing so the caller receives the latest station info.
                setBackResoult();
                finish();
                break;
            case R.id.tv_follow:
            case R.id.tv_follow2:
                // Clicks do nothing until station info has loaded. Unfollowing asks for
                // confirmation first, while following happens at once.
                if (stationInfo != null) {
                    if (stationInfo.isIsFollow()) {
                        builder.show();
                    } else {
                        followThis();
                    }
                }
                break;
        }
    }

    /**
     * 关注此人
     */
    private void followThis() {
        // Follows by the blogger id from the station info, not the userId extra. On failure the
        // buttons stay unchanged.
        ApiFactory.getUserAPI().joinFollowUser(stationInfo.getBloggerId())
                .enqueue(new CallBackAsCode<ApiResponse>() {
                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        updateFollowState(true);
                    }

                    @Override
                    public void onFail(String errno, String errmsg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    /**
     * Keeps stationInfo and both buttons in step; stationInfo must be non-null when this is
     * called.
     */
    public void updateFollowState(boolean followState) {
         /*更新 状态*/
        stationInfo.setIsFollow(followState);
        setFollowView(followState);
    }

    /**
     * 取消关注
     */
    private void removeFollowThis() {
        // Runs only after the user confirms in the dialog; on success both buttons switch back to
        // the not-followed style.
        ApiFactory.getUserAPI().removeFollowUser(stationInfo.getBloggerId())
                .enqueue(new CallBackAsCode<ApiResponse>() {
                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        updateFollowState(false);
                    }

                    @Override
                    public void onFail(String errno, String errmsg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });


    }

    /**
     * 设置关注按钮状态
     */
    private void setFollowView(boolean yesOrNo) {
        // tvFollow and tvFollow2 are written with inverted conditions but end up the same:
        // followed gives the off background, grey text and the followed label; not followed gives
        // the on background and red text.
        tvFollow.setBackgroundResource(yesOrNo ? R.drawable.follow_off_bg_bolder : R.drawable.follow_on_bg_bolder);
        tvFollow.setTextColor(getResources().getColor(yesOrNo ? R.color.color979797 : R.color.red_main));
        tvFollow.setText(yesOrNo ? "已关注" : "关注");
        tvFollow2.setBackgroundResource(!yesOrNo ? R.drawable.follow_on_bg_bolder : R.drawable.follow_off_bg_bolder);
        tvFollow2.setTextColor(getResources().getColor(!yesOrNo ? R.color.red_main : R.color.color979797));
        tvFollow2.setText(!yesOrNo ? "关注" : "已关注");
    }

    @Override
    public void onBackPressed() {
        // Runs before super, which finishes the activity, so the result is attached in time.
        setBackResoult();
        super.onBackPressed();
    }

    private void setBackResoult() {
        // If info never loaded, no result is set and the caller receives the default.
        if (stationInfo == null)
            return;
        intent = new Intent();
        intent.putExtra("stationInfo", stationInfo);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only results from a post opened by an item click, carrying a detail payload, are
            // handled.
            if (data != null && requestCode == 7) {
                if (data.hasExtra("strategyDetail")) {
                    StrategyDetail strategyDetail = (StrategyDetail) data.getSerializableExtra("strategyDetail");
                    if (stationInfo != null) {
                        // The follow flag from the detail screen overwrites this page's follow
                        // state and buttons.
                        updateFollowState(strategyDetail.isIsFollow());
                    }
                    if (strategyDetail.isDelete()) {
                        // Removes the row at the stored position of the post that was opened.
                        fairStrategyAdapter.remove(clickItemPosition);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
