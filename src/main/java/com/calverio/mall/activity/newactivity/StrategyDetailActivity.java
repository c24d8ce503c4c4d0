/*
 * Shows one guide's detail screen and lets the user act on it. onCreate stores the guide id and an
 * optional comment id from the Intent. initView binds the views, prepares the unfollow
 * confirmation and builds the recyclers. initData fetches the detail, and initInfo fills the
 * header, materials list, time cost, follow/like/favourite state, recommended products or shop,
 * cover banner, an optional comment dialog and a one-time guide overlay. Follow, like, favourite,
 * delete and comment actions call the API, change the shared strategyDetail and redraw through the
 * matching init methods. setBackResoult hands that changed object back to the caller on back or
 * finish.
 */
package com.calverio.mall.activity.newactivity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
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
import com.calverio.mall.activity.PhotoViewPagerActivity;
import com.calverio.mall.adapter.InerntoryListAdapter;
import com.calverio.mall.adapter.RecycleBannerAdapter;
import com.calverio.mall.adapter.StrategyDetailProductAdapter;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.ShareModel;
import com.calverio.mall.bean.newshop.InventoryBean;
import com.calverio.mall.bean.newshop.InventoryMultipleItem;
import com.calverio.mall.bean.newshop.MyFavouriteShop;
import com.calverio.mall.bean.newshop.ResoultBean;
import com.calverio.mall.bean.newshop.StationInfo;
import com.calverio.mall.bean.newshop.StrategyDetail;
import com.calverio.mall.bean.newshop.StrategyProduct;
import com.calverio.mall.dialog.CommentListDialog;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.DialogUtil;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.ShareUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.ActionSheet;
import com.calverio.mall.view.GuideView;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;
import com.calverio.mall.view.ScrollLinearLayoutManager;
import com.calverio.mall.view.interpolator.SpringScaleInterpolator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 攻略详情
 */
public class StrategyDetailActivity extends BaseNoTitleActivity implements ActionSheet.ActionSheetListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_title)
    MyTextViewBlack tvTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    MyTextViewBlack tvName;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_follow)
    MyFzlthTextView tvFollow;
    @BindView(R.id.tv_content)
    MyFzlthTextView tvContent;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.topview)
    RelativeLayout topview;
    @BindView(R.id.tv_write_comment)
    MyFzlthTextView tvWriteComment;
    @BindView(R.id.sv_content)
    NestedScrollView svContent;
    @BindView(R.id.recycle_banner)
    RecyclerView recycleBanner;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.ll_recommend_title)
    LinearLayout llRecommendTitle;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.ll_inventory)
    LinearLayout llInventory;
    @BindView(R.id.rv_inventory)
    RecyclerView rvInventory;
    @BindView(R.id.look_ll)
    LinearLayout lookLl;
    @BindView(R.id.zan_ll)
    LinearLayout zanLl;
    @BindView(R.id.shoucang_tv)
    MyTextViewBlack shoucangTv;
    @BindView(R.id.ll_shoucang)
    LinearLayout shoucangLl;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.zan_iv)
    ImageView zanIv;
    @BindView(R.id.zan_tv)
    MyTextViewBlack zanTv;
    @BindView(R.id.comment_tv)
    MyTextViewBlack commentTv;
    @BindView(R.id.look_tv)
    MyTextViewBlack lookTv;
    @BindView(R.id.look_iv) ImageView lookIv;

    @BindView(R.id.shoucang_iv)
    ImageView shoucangIv;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_time)
    TextView tvTime;


    /**
     * Read from the launching Intent in onCreate; getStringExtra gives null when the extra is
     * absent. Used for the detail request and passed to the comment dialog.
     */
    private String reviewId;//攻略id
    /**
     * When non-blank, initInfo opens the comment list right after loading and the id goes to the
     * dialog; the dialog's update callback resets it to "" so later openings do not target it
     * again.
     */
    private String commentId;//推送到页面需要直接，弹出评论界面的
    /**
     * One Intent field is reused for every screen launch and for the result built in
     * setBackResoult.
     */
    private Intent intent;
    /**
     * Stays null until the detail request succeeds; most handlers check for null and do nothing
     * before that.
     */
    private StrategyDetail strategyDetail;//攻略
    private StrategyDetailProductAdapter adapter;//推荐商品
    private List<StrategyProduct> productList;
    /**
     * list1, list2 and list3 hold the three material groups that initInventory flattens into
     * inventoryMultipleItems.
     */
    private List<InventoryBean> list1;
    private List<InventoryBean> list2;
    private List<InventoryBean> list3;
    private Context context;
    private ShareModel shareModel;
    private InerntoryListAdapter inerntoryListAdapter;
    /**
     * Reused between initInventory calls and cleared each time, so items are not added twice.
     */
    private List<InventoryMultipleItem> inventoryMultipleItems;
    private RecycleBannerAdapter recycleBannerAdapter;
    private List<String> imageUrlList;
    private CommentListDialog commentListDialog;
    /**
     * True when the guide's author id equals the logged-in user id. It chooses the "more" menu
     * entries and whether entry 0 edits or reports.
     */
    private boolean isMySelf;
    private Dialog dialog;
    private LinearLayoutManager linearLayoutManager;
    /**
     * A non-blank value makes banner slot 0 a video that opens VideoPlayActivity.
     */
    private String videoUrl;//视频链接
    private PagerSnapHelper pagerSnapHelper;
    /**
     * Banner images from the detail. Entry 0 also serves as the video thumbnail when a video
     * exists.
     */
    private ArrayList<String> coverList;

    /**
     * Comment total kept as text. The comment dialog updates it and it is shown as "0" when empty.
     */
    private String comments;//评论总数
    private int type;//类型1推荐商品 2推荐门店

    /**
     * Only the first merchant of this list is shown, held in shop, and only when type is 2.
     */
    private List<MyFavouriteShop> shopList;
    private MyFavouriteShop shop;

    @BindView(R.id.iv_shop)
    ImageView iv_shop;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_shop_score)
    TextView tv_shop_score;
    @BindView(R.id.tv_sell_count)
    TextView tv_sell_count;
    @BindView(R.id.ll_shop)
    LinearLayout ll_shop;
    @BindView(R.id.line)
    View line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are stored before the layout is set, so every later init step can read them.
        reviewId = getIntent().getStringExtra("reviewId");
        commentId = getIntent().getStringExtra("commentId");
        setContentView(R.layout.activity_strategy_detail);
    }

    @Override
    public void initView() {
        super.initView();
        context = this;
        // Binding must come before any use of the view fields below.
        ButterKnife.bind(this);
        mImmersionBar.titleBar(topview);
        mImmersionBar.init();
        // Built once and shown by the follow button only when the user already follows; its
        // confirm button triggers removeFollowThis.
        builder = new AlertDialog.Builder(this);
        builder.setMessage("确认不再关注？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                removeFollowThis();
            }
        });
        // Creates the adapters that initListeners and initInfo use later, so it has to run before
        // them.
        initRecycleView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 7://我的门店
                    if (data.hasExtra("stationInfo")) {
                        StationInfo  stationInfo = (StationInfo) data.getSerializableExtra("stationInfo");
                        // strategyDetail is non-null here because jumpToStation is only reached
                        // after a null check on it.
                        strategyDetail.setIsFollow(stationInfo.isIsFollow());
                        initFollowBtn();
                    }
                    break;
            }
        }
    }

    /**
     * 初始化recycle,所有
     */
    private void initRecycleView() {
        //推荐商品
        adapter = new StrategyDetailProductAdapter(this, 1);
        // Recommended products use a vertical list; its data comes from initInfo when type is 1.
        recycleView.setLayoutManager(new ScrollLinearLayoutManager(this));
        recycleView.setAdapter(adapter);

        //攻略封面
        ViewGroup.LayoutParams layoutParams = recycleBanner.getLayoutParams();
        // The banner height is set to SScreen's widthPx value, so the banner is as tall as that
        // width.
        layoutParams.height = SScreen.getInstance().widthPx;
        recycleBanner.setLayoutParams(layoutParams);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleBannerAdapter = new RecycleBannerAdapter(this);
        recycleBanner.setLayoutManager(linearLayoutManager);
        recycleBanner.setAdapter(recycleBannerAdapter);

        // Overridden only to update the page counter when a fling picks its target page; the
        // position itself is returned unchanged. Example: target 1 of 4 items shows "2/4". If the
        // target equals the item count, index is clamped, so 4 items still show "4/4".
        pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                int index = position + 1;
                int childCount = layoutManager.getItemCount();
                if (index > childCount) {
                    index = childCount;
                }
                tvIndex.setText(index + "/" + childCount);
                return position;
            }
        };
        // Attaching makes the horizontal banner snap one page at a time.
        pagerSnapHelper.attachToRecyclerView(recycleBanner);

        //材料清单
        inerntoryListAdapter = new InerntoryListAdapter(context);
        rvInventory.setLayoutManager(new ScrollLinearLayoutManager(this));
        rvInventory.setAdapter(inerntoryListAdapter);
    }


    @Override
    public void initData() {
        super.initData();
        getDetailInfo();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // productList is the same list given to adapter.setNewData, so the click position
                // indexes it directly.
                StrategyProduct strategyProduct = productList.get(position);
                // A canBuy value of 0 means the product cannot be opened; the user sees a toast
                // instead of the product page.
                if (strategyProduct.getCanBuy() != 0) {
                    intent = new Intent(context, GoodDetailActivity.class);
                    intent.putExtra("goodid", strategyProduct.getProductId());
                    intent.putExtra("isReView", true);
                    startActivity(intent);
                } else {
                    MyToast.show("该商品已下架");
                }
            }
        });

        recycleBannerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With a video, slot 0 plays the video using the first cover as thumbnail. Any
                // other slot opens the photo viewer with the position unchanged and the full
                // coverList.
                if (recycleBannerAdapter.isHasVideo() && position == 0) {
                    intent = new Intent(context, VideoPlayActivity.class);
                    intent.putExtra("path", videoUrl);
                    intent.putExtra("thumb", coverList.get(0));
                    startActivity(intent);
                } else {
                    PhotoViewPagerActivity.start(StrategyDetailActivity.this, view, position, coverList, false);
                }
            }
        });
    }


    /**
     * 获取详情信息
     */
    private void getDetailInfo() {
        // Fetches the detail for reviewId. On success with data it stores the detail and share
        // model, then renders through initInfo. Failures and empty data leave the screen unfilled,
        // and llMenu stays hidden.
        ApiFactory.getShopAPI()
                .getStrategyDetail(reviewId)
                .enqueue(new CallBackAsCode<ApiResponse<StrategyDetail>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<StrategyDetail>> response) {
                        StrategyDetail data = response.body().getData();
                        if (null != data) {
                            strategyDetail = data;
                            shareModel = strategyDetail.getShareModel();
                            initInfo();
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


    private void initInfo() {
        // Populates the whole screen from strategyDetail. Runs only after a successful fetch, so
        // strategyDetail is non-null for every step.
        String customerHead = strategyDetail.getCustomerHead();
        String customerNick = strategyDetail.getCustomerNick();
        String title = strategyDetail.getTitle();
        String content = strategyDetail.getContent();
        String lookCount = strategyDetail.getReads();
        comments = strategyDetail.getComments();
        videoUrl = strategyDetail.getVideo();

        // Compares the author id with the logged-in user id; this sets isMySelf for showPopw and
        // onOtherButtonClick.
        isMySelf = StringUtils.getString(strategyDetail.getCustomerId()).equals(UserDao.getUserId());

        type = strategyDetail.getType();

        GlideUtils.LoadCircleImageView(StringUtils.getString(customerHead), R.drawable.personal_default_head, ivHead);
        tvName.setText(StringUtils.getString(customerNick));
        tvTitle.setText(StringUtils.getString(title));
        tvContent.setText(StringUtils.getString(content));
        // Empty view and comment counts are shown as "0" rather than blank.
        lookTv.setText(StringUtils.isEmpty(lookCount) ? "0" : lookCount);
        commentTv.setText(StringUtils.isEmpty(comments) ? "0" : comments);

        // Each helper reads strategyDetail and draws its own section; initFollowBtn, initLike and
        // initFavourite are called again later after the matching API calls.
        initInventory();
        initTime();
        initFollowBtn();
        initLike();
        initFavourite();

        // Type 1 shows recommended products and type 2 shows one recommended shop; other values
        // show neither.
        if (type == 1) {
            productList = strategyDetail.getProductList();
            // The product list is made visible only when it has items; otherwise only the title is
            // hidden. The adapter gets the list either way, even if it is null.
            if (null != productList&&productList.size()>0) {
                llRecommendTitle.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.VISIBLE);
            } else {
                llRecommendTitle.setVisibility(View.GONE);
            }
            adapter.setNewData(productList);
        } else if (type == 2) {
            shopList = strategyDetail.getMerchantList();
            if (null != shopList&&shopList.size()>0) {
                llRecommendTitle.setVisibility(View.VISIBLE);
            } else {
                llRecommendTitle.setVisibility(View.GONE);
            }
            // Only the first merchant is used. ll_shop stays hidden when there is none.
            if (shopList != null && shopList.size() >= 1) {
                shop = shopList.get(0);
            }
            if (shop != null) {
                GlideUtils.LoadRoundImageView(context, StringUtils.getString(shop.getLogo()), 0, iv_shop, 3);
                tv_shop_name.setText(StringUtils.getString(shop.getMerchantName()));
                tv_shop_score.setText("用户评分" + StringUtils.getString(shop.getStoreScore()) + "分");
                tv_sell_count.setText("销量" + StringUtils.getString(shop.getSalesCount()));
                ll_shop.setVisibility(View.VISIBLE);
            }
        }

        coverList = strategyDetail.getCoverList();
        // The video flag is set before the data so the adapter treats slot 0 as the video when it
        // binds.
        recycleBannerAdapter.setHasVideo(StringUtils.isNotBlank(videoUrl));
        recycleBannerAdapter.setNewData(coverList);
        // The counter appears only with more than one cover; 3 covers start it at "1/3", and later
        // flings update it through pagerSnapHelper.
        if (coverList != null && coverList.size() > 1) {
            tvIndex.setText("1" + "/" + coverList.size());
            tvIndex.setVisibility(View.VISIBLE);
        }

        llMenu.setVisibility(View.VISIBLE);

        // When the screen was opened for a specific comment, the list opens at once without the
        // input box.
        if (StringUtils.isNotBlank(commentId)) {
            showCommentListDialog(false);
        }

        // Runs last, after llMenu is visible, because the overlay targets the favourite button
        // inside it.
        showGuideView();
    }


    /**
     * Builds the time cost text from the parts that are greater than zero, in day, hour, minute
     * order. Example: 1 day, 0 hours, 30 minutes gives "1天30分钟". If no part is above zero, the row
     * is hidden.
     */
    private void initTime() {
        int timeCostDay = strategyDetail.getTimeCostDay();
        int timeCostHour = strategyDetail.getTimeCostHour();
        int timeCostMinute = strategyDetail.getTimeCostMinute();
        if (timeCostDay > 0 || timeCostHour > 0 || timeCostMinute > 0) {
            String time = "";
            if (timeCostDay > 0) {
                time = timeCostDay + "天";
            }
            if (timeCostHour > 0) {
                time = time + timeCostHour + "小时";
            }
            if (timeCostMinute > 0) {
                time = time + timeCostMinute + "分钟";
            }
            tvTime.setText(time);
            llTime.setVisibility(View.VISIBLE);
        } else {
            llTime.setVisibility(View.GONE);
        }
    }

    /**
     * 材料清单
     */
    private void initInventory() {
        // Flattens three material groups into one multi-type list: a header item of type 2
        // followed by content items of type 3. The order is always flowers, materials, other, and
        // empty or null groups are skipped. Example: 2 flowers and 1 other give header, flower,
        // flower, header, other (5 items).
        list1 = strategyDetail.getFlowerList();//花朵
        list2 = strategyDetail.getMaterialList();//花艺用品
        list3 = strategyDetail.getOtherList();//其他
        if (inventoryMultipleItems == null)
            inventoryMultipleItems = new ArrayList<>();
        else
            inventoryMultipleItems.clear();
        // 2 为标题项, 3 为内容项
        if (null != list1 && list1.size() > 0) {
            inventoryMultipleItems.add(new InventoryMultipleItem("花材", 2));
            for (int i = 0; i < list1.size(); i++) {
                inventoryMultipleItems.add(new InventoryMultipleItem(list1.get(i), 3));
            }
        }
        if (null != list2 && list2.size() > 0) {
            inventoryMultipleItems.add(new InventoryMultipleItem("资材", 2));
            for (int i = 0; i < list2.size(); i++) {
                inventoryMultipleItems.add(new InventoryMultipleItem(list2.get(i), 3));
            }
        }
        if (null != list3 && list3.size() > 0) {
            inventoryMultipleItems.add(new InventoryMultipleItem("其他", 2));
            for (int i = 0; i < list3.size(); i++) {
                inventoryMultipleItems.add(new InventoryMultipleItem(list3.get(i), 3));
            }
        }

        // The whole materials section is hidden when all three groups are empty.
        if (inventoryMultipleItems.size() > 0) {
            llInventory.setVisibility(View.VISIBLE);
        } else {
            llInventory.setVisibility(View.GONE);
        }
        inerntoryListAdapter.setNewData(inventoryMultipleItems);
    }


    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0://编辑/举报
                if (isMySelf) {
                    // An author whose account cannot post reviews gets a notice instead of the
                    // editor.
                    if (!UserDao.getCanReView()) {
                        dialog = DialogUtil.showConfirmDialog(this, "[noclose]您的账号因违反平台规定，无法使用点评功能。", "好的", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, null);
                        return;
                    }

                    intent = new Intent(this, WriteGuideActivity.class);
                    // The editor receives the whole loaded detail object.
                    intent.putExtra("strategyDetail", strategyDetail);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, RePortActivity.class);
                    intent.putExtra("name", strategyDetail.getCustomerNick());
                    intent.putExtra("id", strategyDetail.getId());
                    startActivity(intent);
                }
                break;
            case 1://删除
                deleteStrategy();
                break;
        }
    }

    /**
     * 删除攻略
     */
    private void deleteStrategy() {
        if (null == strategyDetail) {
            return;
        }
        ApiFactory.getShopAPI()
                .deleteStratrgy(strategyDetail.getId())
                .enqueue(new CallBackAsCode<ApiResponse>() {
                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        MyToast.show(context, StringUtils.getString(response.body().getText()));
                        strategyDetail.setDelete(true);
                        setBackResoult();
                        finish();
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @OnClick({R.id.img_back, R.id.tv_name, R.id.iv_more, R.id.iv_head, R.id.iv_share, R.id.tv_follow, R.id.ll_comment, R.id.tv_write_comment, R.id.zan_ll, R.id.ll_shoucang,R.id.ll_shop})
    public void onViewClicked(View view) {
        // Taps that come too quickly after the last one are dropped, so actions do not run twice.
        if (NetUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_back:
                // The result must be set before finish so the caller gets the latest follow, like
                // and favourite state.
                setBackResoult();
                finish();
                break;
            case R.id.iv_more://更多
                showPopw();
                break;
            case R.id.tv_name:
            case R.id.iv_head://点击头像
                if (strategyDetail != null) {
                    jumpToStation(strategyDetail.getCustomerId());
                }
                break;
            case R.id.iv_share:
                if (shareModel != null) {
                    ShareUtil shareUtil = new ShareUtil(this, shareModel);
                    shareUtil.showQuickOption(true);
                }
                break;
            case R.id.tv_follow:
                if (strategyDetail != null) {
                    // Unfollowing asks for confirmation through builder; following is sent
                    // directly.
                    if (strategyDetail.isIsFollow()) {
                        builder.show();
                    } else {//未关注
                        followThis();
                    }
                }
                break;
            case R.id.ll_comment:
                showCommentListDialog(false);
                break;
            case R.id.tv_write_comment://写评论
                showCommentListDialog(true);
                break;
            case R.id.ll_shop:
                // shop is only set for type 2 guides that have at least one merchant.
                if (shop!=null){
                    intent = new Intent(context, SellerShopActivity.class);
                    intent.putExtra("merchantId",shop.getMerchantId());
                    startActivity(intent);
                }
                break;
            case R.id.zan_ll://点赞
                likeThis();
                // The shake runs right away, whatever the like request returns.
                UIHelper.shake(view);
                break;
            case R.id.ll_shoucang://收藏
                collectThis();
                UIHelper.shake(view);
                break;
        }
    }

    /**
     * Assigned in initView; reused for every unfollow confirmation.
     */
    private AlertDialog.Builder builder;

    /**
     * Redraws the follow button from isIsFollow: grey "已关注" when following, red "关注" otherwise.
     */
    private void initFollowBtn() {
        if (strategyDetail == null) {
            return;
        }
        boolean attention = strategyDetail.isIsFollow();
        tvFollow.setBackgroundResource(attention ? (R.drawable.follow_off_bg_bolder) : R.drawable.follow_on_bg_bolder);
        tvFollow.setTextColor(getResources().getColor(attention ? R.color.color979797 : R.color.red_main));
        tvFollow.setText(attention ? "已关注" : "关注");
    }

    /**
     * Redraws the like icon and count from strategyDetail; an empty count shows "0".
     */
    private void initLike() {
        if (strategyDetail == null) {
            return;
        }
        boolean isLike = strategyDetail.isIsLike();
        zanIv.setImageResource(isLike ? R.drawable.dianzan_click : R.drawable.dianzan);
        zanTv.setText(StringUtils.isEmpty(strategyDetail.getLikes()) ? "0" : strategyDetail.getLikes());
    }

    /**
     * Redraws the favourite icon and count from strategyDetail; an empty count shows "0".
     */
    private void initFavourite() {
        if (strategyDetail == null) {
            return;
        }
        boolean isFavourite = strategyDetail.isIsFavourite();
        shoucangIv.setImageResource(isFavourite ? R.drawable.yishoucang_click : R.drawable.yishoucang);
        shoucangTv.setText(StringUtils.isEmpty(strategyDetail.getFavourites()) ? "0" : strategyDetail.getFavourites());
    }


    /**
     * 取消关注
     */
    private void removeFollowThis() {
        // Unfollows the author. Only on success is the local flag cleared and the button redrawn,
        // so a failed request leaves the UI unchanged.
        ApiFactory.getUserAPI()
                .removeFollowUser(strategyDetail.getCustomerId())
                .enqueue(new CallBackAsCode<ApiResponse>() {
                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        strategyDetail.setIsFollow(false);
                        initFollowBtn();
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 关注
     */
    private void followThis() {
        // Follows the author. On success it sets the local flag and redraws the button.
        ApiFactory.getUserAPI()
                .joinFollowUser(strategyDetail.getCustomerId())
                .enqueue(new CallBackAsCode<ApiResponse>() {
                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        strategyDetail.setIsFollow(true);
                        initFollowBtn();
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 收藏攻略
     */
    private void collectThis() {
        if (null == strategyDetail) {
            return;
        }

        // The state is captured before the request and flipped on success, while the count comes
        // from the server. This differs from likeThis, which takes the state from the response.
        boolean isFavourite = strategyDetail.isIsFavourite();

        ApiFactory.getShopAPI()
                .favouriteReView(strategyDetail.getId())
                .enqueue(new CallBackAsCode<ApiResponse<ResoultBean>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<ResoultBean>> response) {
                        ResoultBean data = response.body().getData();
                        if (null != data) {
                            strategyDetail.setIsFavourite(!isFavourite);
                            strategyDetail.setFavourites(data.getCount());
                            initFavourite();
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


    /**
     * 点赞
     */
    private void likeThis() {
        if (null == strategyDetail) {
            return;
        }
        // Toggles the like on the server and uses the returned selected flag and count as the new
        // state, then redraws and plays the icon animation.
        ApiFactory.getShopAPI()
                .likeReView(strategyDetail.getId())
                .enqueue(new CallBackAsCode<ApiResponse<ResoultBean>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<ResoultBean>> response) {
                        ResoultBean data = response.body().getData();
                        if (null != data) {
                            strategyDetail.setIsLike(data.isSelected());
                            strategyDetail.setLikes(data.getCount());
                            initLike();
                            // The animation starts only after a successful response with data.
                            onScaleAnimationBySpringWayOne();
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Springs the like icon from half size to full size on both axes over 1000 ms.
     */
    private void onScaleAnimationBySpringWayOne() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(zanIv, "scaleX", 0.5f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(zanIv, "scaleY", 0.5f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        set.setInterpolator(new SpringScaleInterpolator(0.4f));
        set.playTogether(scaleX, scaleY);
        set.start();
    }


    /**
     * 跳转我的门店
     */
    private void jumpToStation(String targetId) {
        // Opens the author's station. Request code 7 ties the result to the follow update in
        // onActivityResult.
        intent = new Intent(StrategyDetailActivity.this, MyStationActivity.class);
        intent.putExtra("userId", targetId);
        startActivityForResult(intent, 7);

    }

    /**
     * Puts the current detail, with its follow, like, favourite and delete changes, into an OK
     * result. Nothing is set before the detail has loaded.
     */
    private void setBackResoult() {
        if (strategyDetail == null) {
            return;
        }
        intent = new Intent();
        intent.putExtra("strategyDetail", strategyDetail);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity.
        setBackResoult();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示评论列表弹框
     */
    public void showCommentListDialog(boolean isFromBottom) {
        // Opens a new comment dialog with the guide id and comment count. Passing true asks the
        // dialog to open its input box at once. Does nothing until the detail has loaded.
        if (strategyDetail == null) {
            return;
        }
        commentListDialog = new CommentListDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showInputDialog", isFromBottom);
        bundle.putString("reviewId", reviewId);
        bundle.putString("comments", StringUtils.isEmpty(comments) ? "0" : comments);
        // The comment id is passed only while it is still pending, so the dialog can go to that
        // comment.
        if (StringUtils.isNotBlank(commentId)) {
            bundle.putString("commentId", commentId);
        }
        commentListDialog.setArguments(bundle);
        commentListDialog.show(getSupportFragmentManager(), "commentDialog");
        commentListDialog.setUpdateListener(new CommentListDialog.OnCommentCountUpdateListener() {
            @Override
            public void onUpdate(String size) {
                // Keeps the count shown here in step with the dialog. Clearing commentId stops
                // later openings from jumping to the same comment again.
                comments = size;
                commentTv.setText(StringUtils.getString(comments));
                commentId = "";
            }
        });
    }

    /**
     * 显示更多
     */
    public void showPopw() {
        // Builds the "more" action sheet. The author gets edit and delete, other users get report;
        // the choice comes back to onOtherButtonClick by index.
        if (strategyDetail == null) {
            return;
        }
        String[] titles;
        if (isMySelf) {
            titles = new String[]{"编辑", "删除"};
        } else {
            titles = new String[]{"举报"};
        }

        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setCancelableOnTouchOutside(true)
                .setOtherButtonTitles(titles)
                .setListener(this).show();

    }

    public void showGuideView() {
        // A stored value of 0 means the overlay was never shown. It is set to 1 before showing, so
        // the overlay appears only once. It points at the favourite button with a rounded
        // rectangle and an image above it.
        if (UserDao.getFirstReViewDetailGuide() == 0) {
            UserDao.setFirstReViewDetailGuide(1);
            int radius = getResources().getDimensionPixelOffset(R.dimen.dp_20);
            ImageView view = new ImageView(this);
            view.setImageResource(R.drawable.guide_review);
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            GuideView.Builder
                    .newInstance(this)
                    .setTargetView(shoucangLl)
                    .setCustomGuideView(view)
                    .setDirction(GuideView.Direction.TOP)
                    .setShape(GuideView.MyShape.RECTANGULAR)
                    .setRadius(radius)
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickExit(true)
                    .build()
                    .show();
        }
    }

}
