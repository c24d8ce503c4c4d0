/*
 * Shows one event's detail page. onCreate reads the event id and city from the launching intent,
 * and getDetailData fetches the event with them. A successful response is kept in detail and
 * spread over the layout by fillDetailData and its init helpers: tags, intro blocks, notices,
 * sign-up avatars and recommendations. Scrolling fades in the title bar and darkens the back and
 * share icons. The buy button opens a spec dialog whose choice goes to applyTicketOrder, which
 * opens the order confirmation screen; the share and map actions also read detail.
 */
package com.calverio.mall.activity.newactivity;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.FlowerEventsAdapter;
import com.calverio.mall.adapter.HeadOverlapAdapter;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.Location;
import com.calverio.mall.bean.ShareModel;
import com.calverio.mall.bean.newshop.ActivityEvent;
import com.calverio.mall.bean.newshop.ActivityEventApplyOrder;
import com.calverio.mall.bean.newshop.EventIntro;
import com.calverio.mall.dialog.EventSpecDialog;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.FastBlurUtil;
import com.calverio.mall.util.GsonUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MapUtils;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.ShareUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.ActionSheet;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;
import com.calverio.mall.view.widget.FlowLayout;

import java.util.Collections;
import java.util.List;

import retrofit2.Response;

/**
 * Acts as its own ActionSheet listener, so the map chooser built in showPopw reports the picked
 * row back to onOtherButtonClick.
 */
public class FlowerEventDetailActivity extends BaseNoTitleActivity implements ActionSheet.ActionSheetListener {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.tv_gdtj)
    TextView tvGdtj;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.tv_title)
    MyTextViewBlack tvTitle;
    @BindView(R.id.ll_intro)
    LinearLayout llIntro;
    @BindView(R.id.tv_buy)
    MyTextViewBlack tvBuy;
    @BindView(R.id.tv_price)
    MyTextViewBlack tvPrice;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_event_pic)
    ImageView ivEventPic;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_event_name)
    MyTextViewBlack tvEventName;
    @BindView(R.id.tv_time)
    MyTextViewBlack tvTime;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.flow_layout)
    FlowLayout flowLayout;
    @BindView(R.id.tv_hint)
    MyFzlthTextView tvHint;
    @BindView(R.id.cl_people)
    ConstraintLayout clPeople;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.cl_head)
    ConstraintLayout clHead;
    @BindView(R.id.tv_people_count)
    MyTextViewBlack tvPeopleCount;
    @BindView(R.id.tv_short_addr)
    TextView tvShortAddr;
    @BindView(R.id.rv_head)
    RecyclerView rvHead;
    @BindView(R.id.tv_sponsor)
    MyFzlthTextView tvSponsor;

    /**
     * Same object as this, kept for building intents and the share helper inside anonymous
     * callbacks.
     */
    private Context act;
    /**
     * Reused for each navigation, both to another event and to order confirmation.
     */
    private Intent intent;
    private FlowerEventsAdapter flowerEventsAdapter;
    //地图选择弹框
    private ActionSheet.Builder buider;
    /**
     * Created only when the sign-up avatar list is non-empty.
     */
    private HeadOverlapAdapter headOverlapAdapter;
    /**
     * Copied from detail in fillDetailData; decides whether the buy button and the sign-up section
     * are shown.
     */
    private boolean isRequireSign;
    /**
     * Null until the detail request succeeds with data; onClick, goToShare and onOtherButtonClick
     * read it.
     */
    private ActivityEvent detail;
    /**
     * Kept so a second tap on buy does not open another dialog, and so a successful order can
     * dismiss it.
     */
    private EventSpecDialog specDialog;
    /**
     * Both come from the launching intent; id is also the event sent when creating an order, and
     * city is passed on to recommended events.
     */
    private String id, city;

    @Override
    public void initData() {
        // Starts the detail request; the page stays unfilled until it returns.
        super.initData();
        //获取活动详情
        getDetailData();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The title bar sits under a transparent status bar, so it is registered with the
        // immersion bar before init applies the settings.
        mImmersionBar.titleBar(rlTitle);
        mImmersionBar.transparentBar();
        mImmersionBar.init();

        //设置互动图标颜色
        setIconColor(ivBack, 0.0f, R.drawable.event_back);
        // Progress 0 gives pure white, the start color that matches the fully transparent bar.
        setIconColor(ivShare, 0.0f, R.drawable.event_share);

        // The bar gets a solid color background first, because the scroll listener changes only
        // that background's alpha; starting at 0 hides it at the top of the page.
        rlTitle.setBackgroundColor(getResources().getColor(R.color.main_bg_color2));
        rlTitle.getBackground().setAlpha(0);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int scrolly, int i2, int i3) {
                Logger.e("scrollY:" + scrolly);
                // Alpha rises linearly over the first 300px of scroll: scrollY 150 gives 150 * 255
                // / 300 = 127 with integer division, and anything from 300 on is fully opaque.
                if (scrolly < 300) {
                    int alpha = scrolly * 255 / 300;
                    rlTitle.getBackground().setAlpha(alpha);
                } else {
                    rlTitle.getBackground().setAlpha(255);
                }
                // Like the background alpha, progress is capped, so scrollY 600 gives
                // 1.0.
                float progress = Math.min(scrolly / 300.f, 1f);
                tvTitle.setAlpha(progress);
                // In night mode the icons keep the white tint set in initView; otherwise they
                // blend toward black as progress goes from 0 to 1, so 0.5 gives a gray halfway
                // between.
                if (!UIHelper.checkNightMode(AppContext.getInstance())) {
                    setIconColor(ivBack, progress, R.drawable.event_back);
                    setIconColor(ivShare, progress, R.drawable.event_share);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.tv_buy, R.id.iv_location, R.id.ll_share})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
            case R.id.ll_share:
                goToShare();
                break;
            case R.id.tv_buy:
                // Ignores repeated taps while a dialog is already open.
                if (specDialog != null && specDialog.isShowing()) {
                    return;
                }
                // An event without first-level spec options cannot be ordered, so a toast is shown
                // instead of the dialog.
                if (detail.getItemOneList() == null || detail.getItemOneList().size() <= 0) {
                    MyToast.show("规格异常，暂时无法购买");
                    return;
                }
                // The dialog reports the chosen first and second spec values, which become the
                // order request; the dialog stays open until that request succeeds.
                specDialog = new EventSpecDialog(this, detail, new EventSpecDialog.ChooseListener() {
                    @Override
                    public void onChoose(String one, String two) {
                        applyTicketOrder(one, two);
                    }
                });
                specDialog.show();
                break;
            case R.id.iv_location:
                // The map chooser is offered only when the event has a non-empty map address,
                // since onOtherButtonClick builds the location from it.
                ActivityEvent activityEvent = detail;
                if (activityEvent != null && activityEvent.getMapAddress() != null
                        && !activityEvent.getMapAddress().isEmpty()) {
                    showPopw();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取传递过来的id
        id = getIntent().getStringExtra("id");
        // These extras are the only source of id and city; getDetailData and applyTicketOrder send
        // them as read here, so a missing extra reaches the API as null.
        city = getIntent().getStringExtra("city");
        act = this;
        setContentView(R.layout.activity_flower_event_detail);
        ButterKnife.bind(this);
    }

    private void fillDetailData() {
        //填充图片
        String cover = StringUtils.getString(detail.getCover());
        // The cover is loaded as a bitmap into a custom target, so one decode feeds both the sharp
        // picture and the blurred backdrop.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        requestBuilder.load(cover);
        requestBuilder.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                ivEventPic.setImageBitmap(bitmap);
                ivBg.setImageBitmap(FastBlurUtil.toBlur(bitmap, 10));
            }
        });
        String title = StringUtils.getString(detail.getTitle());
        // The bar title is cut for titles longer than 10 characters: a 12-character title shows
        // its first 9 characters plus "...", while a 10-character one is shown whole; the full
        // title goes to tvEventName.
        tvTitle.setText(title.length() > 10 ? title.substring(0, 9) + "..." : title);
        tvEventName.setText(title);
        tvSponsor.setText("主办方：" + StringUtils.getString(detail.getSponsor()));
        tvPrice.setText(StringUtils.getString(detail.getPrice()));
        tvTime.setText(StringUtils.getString(detail.getTimestamp()));
        tvCity.setText(StringUtils.getString(detail.getCity()));
        tvShortAddr.setText(StringUtils.getString(detail.getAddress()));
        tvAddr.setText(StringUtils.getString(detail.getMapAddress()));
        //福利条件
        initEventTag(detail.getConditionList());
        //提示
        tvHint.setText(StringUtils.getString(detail.getNotice()));
        //报名介绍
        initIntro(detail.getIntro());
        //最新公告
        initNotice(detail.getRuleList());
        //更多推荐
        initMoreRecommend(detail.getRecommendList());

        // The header's height is known only after layout, so the blurred backdrop is sized in a
        // posted runnable: header height plus 100dp, letting the backdrop extend below the header.
        clHead.post(new Runnable() {
            @Override
            public void run() {
                UIHelper.setH(ivBg, clHead.getHeight() + SScreen.getInstance().dpToPx(100));
            }
        });
        //是否需要报名，售罄，已结束，报名人数
        isRequireSign = detail.isRequireSign();
        // Events that need sign-up show the buy button and the attendee section; otherwise both
        // are hidden.
        if (isRequireSign) {
            // When an event is both ended and sold out, the label shows that it has ended; in
            // either case the button turns gray and stops taking clicks.
            if (detail.isSoldOut() || detail.isOver()) {
                tvBuy.setBackgroundResource(R.drawable.btn_round_max_gray_bg);
                tvBuy.setText(detail.isOver() ? "已结束" : "已售罄");
                tvBuy.setClickable(false);
            }
            tvPeopleCount.setText(detail.getSignCount() + "");
            //报名头像
            initHead(detail.getSignHeadList());
            clPeople.setVisibility(View.VISIBLE);
        } else {
            tvBuy.setVisibility(View.GONE);
            clPeople.setVisibility(View.GONE);
        }
        // The bottom bar is revealed here, once detail data has been filled.
        llBottom.setVisibility(View.VISIBLE);
    }


    private void initHead(List<String> headList) {
        // With no avatars, no adapter is set and rvHead keeps the visibility its layout gives it.
        if (headList == null || headList.size() <= 0) {
            return;
        }
        // The layout is horizontal and reversed, so adapter position 0 sits at the end of the row;
        // stackFromEnd anchors the items to that end.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        linearLayoutManager.setStackFromEnd(true);
        rvHead.setLayoutManager(linearLayoutManager);
        // Reverses the passed list in place, so position 0 becomes the original last avatar, which
        // the reversed layout puts at the end of the row; the row therefore reads in the original
        // order from its start.
        Collections.reverse(headList);
        headOverlapAdapter = new HeadOverlapAdapter(false, headList);
        rvHead.setAdapter(headOverlapAdapter);
        rvHead.setVisibility(View.VISIBLE);
    }

    //最新公告
    private void initNotice(List<ActivityEvent.RuleListBean> noticeList) {
        // A null list adds nothing; each rule becomes one inflated title-and-content row appended
        // under llNotice.
        if (noticeList == null) {
            return;
        }
        for (int i = 0; i < noticeList.size(); i++) {
            // Inflated with no parent, so the root's layout_ attributes are dropped and llNotice
            // applies its default params when the view is added.
            View noticeView = LayoutInflater.from(this).inflate(R.layout.layout_event_notice_item, null);
            TextView tvTitle = noticeView.findViewById(R.id.tv_title);
            TextView tvContent = noticeView.findViewById(R.id.tv_content);
            tvTitle.setText(StringUtils.getString(noticeList.get(i).getTitle()));
            tvContent.setText(StringUtils.getString(noticeList.get(i).getValue()));
            llNotice.addView(noticeView);
        }
    }

    //更多推荐
    private void initMoreRecommend(List<ActivityEvent> moreList) {
        if (moreList == null || moreList.size() <= 0) {
            return;
        }
        // Nested scrolling is turned off so the list scrolls with the outer NestedScrollView
        // instead of on its own.
        rvRecommend.setNestedScrollingEnabled(false);
        rvRecommend.setPadding(0, SScreen.getInstance().dpToPx(25), 0, 0);
        rvRecommend.setLayoutManager(new LinearLayoutManager(this));
        flowerEventsAdapter = new FlowerEventsAdapter(this, moreList);
        rvRecommend.setAdapter(flowerEventsAdapter);
        tvGdtj.setVisibility(View.VISIBLE);
        rvRecommend.setVisibility(View.VISIBLE);
        flowerEventsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped recommendation opens another instance of this same screen with that
                // event's id and the current city.
                intent = new Intent(act, FlowerEventDetailActivity.class);
                intent.putExtra("id", moreList.get(position).getId());
                intent.putExtra("city", city);
                startActivity(intent);
            }
        });
    }

    //报名介绍
    private void initIntro(List<String> introList) {
        if (introList == null || introList.size() <= 0) {
            return;
        }
        for (int i = 0; i < introList.size(); i++) {
            // Each intro entry is a JSON string parsed into an EventIntro; entries that parse to
            // null, or whose type is neither img nor txt, add no view.
            EventIntro eventIntro = GsonUtil.fromJson(introList.get(i), EventIntro.class);
            if (eventIntro != null) {
                String type = StringUtils.getString(eventIntro.getType());
                String text = StringUtils.getString(eventIntro.getValue());
                if (type.equals("img")) {
                    //图片
                    ImageView imageView = new ImageView(this);
                    // Image height keeps the source aspect ratio against a width of the screen
                    // minus 40dp: a source 600 wide and 300 high, on a 1080px screen where 40dp is
                    // 120px, gives ratio 0.5, width 960 and height 480.
                    double ratio = eventIntro.getHeight() / (eventIntro.getWidth() * 1.0);
                    int imgWidth = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(40);
                    int imgHeight = (int) (imgWidth * ratio);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);
                    layoutParams.setMargins(0, SScreen.getInstance().dpToPx(25), 0, 0);
                    imageView.setLayoutParams(layoutParams);
                    GlideUtils.LoadImageView(text, imageView);
                    llIntro.addView(imageView);
                } else if (type.equals("txt")) {
                    //文字
                    MyFzlthTextView textView = new MyFzlthTextView(this);
                    // Text blocks use 15sp text with 6dp of extra line spacing and the same 25dp
                    // top gap as images.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, SScreen.getInstance().dpToPx(25), 0, 0);
                    textView.setLayoutParams(layoutParams);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    textView.setTextColor(getResources().getColor(R.color.text_default_color));
                    textView.setLineSpacing(SScreen.getInstance().dpToPx(6), 1f);
                    textView.setText(text);
                    llIntro.addView(textView);
                }
            }
        }
    }

    //活动标签
    private void initEventTag(List<String> conditionList) {
        // Each condition adds one tag with the support icon to the flow layout, which becomes
        // visible once the first tag is added; a null or empty list leaves it untouched.
        if (conditionList != null && conditionList.size() > 0) {
            for (int i = 0; i < conditionList.size(); i++) {
                View noticeView = LayoutInflater.from(this).inflate(R.layout.layout_event_tag_item, null);
                TextView title = noticeView.findViewById(R.id.iv_title);
                ImageView icon = noticeView.findViewById(R.id.iv_support);
                icon.setImageResource(R.drawable.event_support);
                title.setText(StringUtils.getString(conditionList.get(i)));
                flowLayout.addView(noticeView);
                flowLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void goToShare() {
        // Sharing does nothing until detail has loaded and carries a share model.
        if (detail != null) {
            ShareModel shareModel = detail.getShareModel();
            if (shareModel != null) {
                ShareUtil shareUtil = new ShareUtil(act, shareModel);
                shareUtil.showQuickOption();
            }
        }
    }


    /**
     * 设置图标颜色
     */
    private void setIconColor(ImageView imageView, float progress, int resId) {
        // Blends from white at progress 0 to black at 1 and tints the wrapped resource drawable,
        // so each call rebuilds the icon from its resource.
        int color = Color.WHITE;
        int color1 = Color.BLACK;
        int evaluate = (Integer) new ArgbEvaluator().evaluate(progress, color, color1);
        Drawable wrap = DrawableCompat.wrap(getResources().getDrawable(resId));
        DrawableCompat.setTint(wrap, evaluate);
        imageView.setImageDrawable(wrap);
    }

    /**
     * 获取详情
     */
    private void getDetailData() {
        // Only a successful response carrying data fills the page; the finish and failure
        // callbacks here do nothing, so other outcomes leave the page unfilled.
        ApiFactory.getShopAPI().getTicketDetail(id, city).enqueue(new CallBackAsCode<ApiResponse<ActivityEvent>>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuc(Response<ApiResponse<ActivityEvent>> response) {
                detail = response.body().getData();
                if (detail != null) {
                    fillDetailData();
                }
            }

            @Override
            public void onFail(String msg, String errorCode) {

            }
        });
    }

    /**
     * 生成订单
     *
     * @param firstSelect
     * @param secSelect
     */
    private void applyTicketOrder(String firstSelect, String secSelect) {
        // The wait dialog opened here is closed in onFinish; nothing else in this class closes it.
        showWaitDialog(false);
        ApiFactory.getShopAPI().applyTicketOrder(id, firstSelect, secSelect).enqueue(new CallBackAsCode<ApiResponse<ActivityEventApplyOrder>>() {
            @Override
            public void onFinish() {
                hideWaitDialog();
            }

            @Override
            public void onSuc(Response<ApiResponse<ActivityEventApplyOrder>> response) {
                // On success the order is handed to the confirmation screen as an extra, and only
                // then is the spec dialog dismissed, so a response without data leaves the dialog
                // open for another try.
                ActivityEventApplyOrder applyOrder = response.body().getData();
                if (applyOrder != null) {
                    intent = new Intent(act, EventConfirmOrderActivity.class);
                    intent.putExtra("applyOrder", applyOrder);
                    startActivity(intent);
                    if (specDialog != null) {
                        specDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFail(String msg, String errorCode) {

            }
        });
    }

    //地图导航
    public void showPopw() {
        // Row order here fixes the index that onOtherButtonClick receives: 0 for the first title
        // and 1 for the second.
        String[] selects = new String[]{"百度地图", "高德地图"};
        buider = ActionSheet.createBuilder(this, getSupportFragmentManager());
        buider.setCancelButtonTitle("取消")
                .setCancelableOnTouchOutside(true)
                .setOtherButtonTitles(selects)
                .setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // The location combines the short address and the map address; index 0 is passed on as
        // code 1 and index 1 as code 2, while any other index does nothing.
        Location location = new Location(StringUtils.getString(detail.getAddress()), detail.getMapAddress());
        switch (index) {
            case 0:
                //百度
                MapUtils.locationAsMap(this, location, 1);
                break;
            case 1:
                //高德
                MapUtils.locationAsMap(this, location, 2);
                break;
        }
    }
}
