/*
 * Shows one group-buy product, identified by the id, city and isLive extras of the launching
 * Intent. initData fetches the detail from the shop API, and the success callback stores it in
 * detail. fillDetailData then builds the header, blurred background, intro blocks, recommendation
 * list and joiner heads from it. A scroll listener fades the title bar in and darkens its icons.
 * The buy button opens a spec dialog; the chosen spec id goes to confirmOrder, which requests an
 * order preview and opens ConfirmOrderActivity. Click handlers and sharing read the detail field,
 * which stays null until the fetch succeeds.
 */
package com.calverio.mall.activity.newactivity;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calverio.mall.R;
import com.calverio.mall.activity.ConfirmOrderActivity;
import com.calverio.mall.adapter.GroupBuyingAdapter;
import com.calverio.mall.adapter.HeadOverlapAdapter;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.GroupBuyDetail;
import com.calverio.mall.bean.JoinerGroupBean;
import com.calverio.mall.bean.ShareModel;
import com.calverio.mall.bean.newshop.ActivityEventApplyOrder;
import com.calverio.mall.bean.newshop.ConfirmOrder;
import com.calverio.mall.bean.newshop.EventIntro;
import com.calverio.mall.bean.newshop.GoodInfo;
import com.calverio.mall.dialog.GroupBuySpecDialog;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.FastBlurUtil;
import com.calverio.mall.util.GsonUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.ShareUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class GroupBuyDetailActivity extends BaseNoTitleActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.cl_head)
    ConstraintLayout clHead;
    @BindView(R.id.iv_event_pic)
    ImageView ivEventPic;
    @BindView(R.id.tv_title)
    MyTextViewBlack tvTitle;
    @BindView(R.id.tv_event_name)
    MyTextViewBlack tvEventName;
    @BindView(R.id.tv_sponsor)
    MyFzlthTextView tvSponsor;
    @BindView(R.id.tv_price)
    MyTextViewBlack tvPrice;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_date)
    MyTextViewBlack tvDate;
    @BindView(R.id.tv_notice)
    MyFzlthTextView tvNotice;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_hint)
    MyFzlthTextView tvHint;
    @BindView(R.id.ll_intro)
    LinearLayout llIntro;
    @BindView(R.id.rv_head)
    RecyclerView rvHead;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_buy)
    MyTextViewBlack tvBuy;
    @BindView(R.id.cl_people)
    ConstraintLayout clPeople;
    @BindView(R.id.tv_people_count)
    MyTextViewBlack tvPeopleCount;
    @BindView(R.id.tv_gdtj)
    TextView tvGdtj;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.grouping_line)
    View groupingLine;

    /**
     * Kept as the Context for Intents built inside network callbacks, where this would be the
     * anonymous callback.
     */
    private Context act;
    /**
     * Sent with city to getGroupBuyDetail; applyTicketOrder also sends it as the event id.
     */
    private String id;
    private String city;
    /**
     * Read from the launching Intent and only forwarded to ConfirmOrderActivity.
     */
    private boolean isLive;
    /**
     * Shared by both order callbacks; each success replaces it with a fresh Intent before starting
     * an activity.
     */
    private Intent intent;
    /**
     * Null until getDetailData succeeds with non-null data; fillDetailData, onClick and goToShare
     * all read it.
     */
    private GroupBuyDetail detail;
    private HeadOverlapAdapter headOverlapAdapter;
    private GroupBuyingAdapter groupBuyingAdapter;
    /**
     * Held so a tap on buy while the dialog is showing is ignored, and so applyTicketOrder can
     * dismiss it.
     */
    private GroupBuySpecDialog specDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This local shadows the intent field, so the launch extras are read without touching the
        // field.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        city = intent.getStringExtra("city");
        isLive = intent.getBooleanExtra("isLive",false);
        act = this;
        // The layout must be set before binding, or ButterKnife finds no views for the @BindView
        // fields.
        setContentView(R.layout.activity_group_buy_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // rlTitle is given to mImmersionBar as the title bar, and the status bar is made
        // transparent so the cover image shows behind it.
        mImmersionBar.titleBar(rlTitle);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();

        // State 0 tints both icons white to start with, to contrast with the dark blurred cover.
        setIconColor(ivBack,0,R.drawable.event_back);
        setIconColor(ivShare,0,R.drawable.event_share);
        rlTitle.setBackgroundColor(getResources().getColor(R.color.main_bg_color2));
        // The bar background starts fully transparent; only the scroll listener raises its alpha.
        rlTitle.getBackground().setAlpha(0);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Logger.e("scrollY:" + scrollY);
                int i = 300;
                if (scrollY < i){
                    // Integer maths maps 0..300px of scroll to 0..255 alpha, e.g. scrollY 120
                    // gives 120*255/300 = 102. From 300px on, the else branch pins it at 255.
                    int alpha = scrollY * 255 / i;
                    rlTitle.getBackground().setAlpha(alpha);
                }else {
                    rlTitle.getBackground().setAlpha(255);
                }
                // The same progress as a 0..1 fraction drives the title text and icon tint, e.g.
                // scrollY 150 gives 0.5. Past 300px it stays at 1.
                float al = Math.min(scrollY / (i * 1f), 1f);
                tvTitle.setAlpha(al);
                // In night mode the icons are not re-tinted and keep the white set in initView.
                if (!UIHelper.checkNightMode(AppContext.getInstance())){
                    setIconColor(ivBack,al,R.drawable.event_back);
                    setIconColor(ivShare,al,R.drawable.event_share);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        getDetailData();
    }

    /**
     * Failures are ignored, and a response with null data leaves the screen unfilled. The bottom
     * bar only becomes visible through fillDetailData.
     */
    private void getDetailData() {
        ApiFactory.getShopAPI().getGroupBuyDetail(id,city).enqueue(new CallBackAsCode<ApiResponse<GroupBuyDetail>>() {
            @Override
            public void onSuc(Response<ApiResponse<GroupBuyDetail>> response) {
                detail = response.body().getData();
                if (detail != null) {
                    fillDetailData();
                }
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void fillDetailData() {
        String coverUrl = StringUtils.getString(detail.getCoverImage());
        // The cover is loaded as a Bitmap so the same image can be shown sharp in ivEventPic and
        // blurred in ivBg.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        requestBuilder.load(coverUrl);
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ivEventPic.setImageBitmap(resource);
                //高斯模糊背景图
                Bitmap bitmap = FastBlurUtil.toBlur(resource, 10);
                ivBg.setImageBitmap(bitmap);
            }
        });

        String title = StringUtils.getString(detail.getTitle());
        // The bar title is cut for long names: a 12-character title keeps its first 9 characters
        // plus "...". Titles of 10 or fewer characters stay whole. The body name on the next line
        // always shows the full title.
        if (title.length() > 10) {
            title = title.substring(0, 9) + "...";
        }
        tvTitle.setText(title);
        tvEventName.setText(StringUtils.getString(detail.getTitle()));
        tvSponsor.setText("主办方：" + StringUtils.getString(detail.getMerchantName()));
        tvPrice.setText(StringUtils.getString(detail.getSpikePrice()));
        UIHelper.setDeleteLine(tvPrice2, "市场价" + StringUtils.getString(detail.getPrice()));
        tvDate.setText("结束时间：" + StringUtils.getString(detail.getEndTimestamp()));
        tvHint.setText(StringUtils.getString(detail.getRemind()));
        tvNotice.setText(StringUtils.getString(detail.getNotice()));

        initIntro(detail.getIntro());

        initMoreRecommend(detail.getJoinerGroupList());

        // post runs after layout, when clHead has a real height. The background is then sized to
        // that height plus 100dp, so the blur reaches below the header.
        clHead.post(new Runnable() {
            @Override
            public void run() {
                UIHelper.setH(ivBg, clHead.getHeight() + SScreen.getInstance().dpToPx(100));
            }
        });

        // Either flag greys out the buy button and stops its clicks. When both are true, the ended
        // label is chosen over the sold-out one.
        if (detail.isSoldOut() || detail.isSoldEnd()) {
            tvBuy.setBackgroundResource(R.drawable.btn_round_max_gray_bg);
            tvBuy.setText(detail.isSoldEnd()?"已结束":"已售罄");
            tvBuy.setClickable(false);
        }
        initHead(detail.getJoinerHeadList());
        llBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Heads are shown only for a non-empty list. The joiner count is shown on its own when above
     * zero, even without heads.
     */
    private void initHead(List<String> headList) {
        if (headList != null && headList.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            linearLayoutManager.setReverseLayout(true);
            linearLayoutManager.setStackFromEnd(true);
            rvHead.setLayoutManager(linearLayoutManager);
            // The passed list is reversed in place, then laid out in reverse. For [A,B,C] the
            // adapter gets [C,B,A], position 0 (C) sits at the end side, and the row reads A, B, C
            // from the start side. Running this again on the same list would flip the order back.
            Collections.reverse(headList);
            headOverlapAdapter = new HeadOverlapAdapter(false,headList);
            rvHead.setAdapter(headOverlapAdapter);
            rvHead.setVisibility(View.VISIBLE);
        }
        if (detail.getJoinGroupCount()>0){
            tvPeopleCount.setText(""+detail.getJoinGroupCount());
            clPeople.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each entry is a JSON string parsed into EventIntro and appended to llIntro in list order.
     * "img" entries become ImageViews, "txt" entries become styled text views, and unparseable
     * entries or other types are skipped. Calling it twice would add every block again.
     */
    private void initIntro(List<String> introList) {
        if (introList != null && introList.size() > 0) {
            for (int i = 0; i < introList.size(); i++) {
                EventIntro intro = GsonUtil.fromJson(introList.get(i), EventIntro.class);
                if (intro != null) {
                    String type = StringUtils.getString(intro.getType());
                    String value = StringUtils.getString(intro.getValue());
                    if (type.equals("img")) {
                        ImageView imageView = new ImageView(this);
                        // The height keeps the image's aspect ratio at a width of the screen minus
                        // 40dp, and * 1.0 keeps the ratio fractional. With a 960px width and a
                        // 750x1000 source, the height is 960 * 1.333 = 1280px.
                        int ivH = (int) ((SScreen.getInstance().widthPx
                                - SScreen.getInstance().dpToPx(40)) * (intro.getHeight() / (intro.getWidth() * 1.0)));
                        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                ivH
                        );
                        ivParams.setMargins(0, SScreen.getInstance().dpToPx(25), 0, 0);
                        imageView.setLayoutParams(ivParams);
                        // Only the ImageView is created here; GlideUtils fills it with the image
                        // from value.
                        GlideUtils.LoadImageView(value, imageView);
                        llIntro.addView(imageView);
                    } else if (type.equals("txt")) {
                        MyFzlthTextView textView = new MyFzlthTextView(this);
                        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        tvParams.setMargins(0, SScreen.getInstance().dpToPx(25), 0, 0);
                        textView.setLayoutParams(tvParams);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        textView.setTextColor(getResources().getColor(R.color.text_default_color));
                        // The extra spacing is in px, converted from 6dp, with a line-height
                        // multiplier of 1.
                        textView.setLineSpacing(SScreen.getInstance().dpToPx(6), 1f);
                        textView.setText(value);
                        llIntro.addView(textView);
                    }
                }
            }
        }
    }

    /**
     * Nested scrolling is switched off so the list scrolls with the outer NestedScrollView. The
     * header text, list and divider only become visible for a non-empty list.
     */
    private void initMoreRecommend(List<JoinerGroupBean> list){
        if (list != null && list.size()>0) {
            rvRecommend.setNestedScrollingEnabled(false);
            rvRecommend.setPadding(0,SScreen.getInstance().dpToPx(10),0,SScreen.getInstance().dpToPx(20));
            rvRecommend.setLayoutManager(new LinearLayoutManager(this));
            groupBuyingAdapter = new GroupBuyingAdapter(this,list);
            rvRecommend.setAdapter(groupBuyingAdapter);

            tvGdtj.setText(StringUtils.getString(detail.getGroupTitle()));
            tvGdtj.setVisibility(View.VISIBLE);
            rvRecommend.setVisibility(View.VISIBLE);
            groupingLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ButterKnife routes taps on the four bound ids here, and the switch picks the action by view
     * id.
     */
    @OnClick({R.id.tv_buy, R.id.iv_share, R.id.ll_share, R.id.iv_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_buy:
                // Repeated taps on buy would otherwise stack several spec dialogs.
                if (specDialog != null && specDialog.isShowing()) {
                    return;
                }
                // Without any spec items the dialog has nothing to offer, so a toast is shown and
                // no dialog opens.
                if (detail.getItemOneList()==null || detail.getItemOneList().size()<=0){
                    MyToast.show("规格异常，暂时无法购买");
                    return;
                }
                // The dialog reports the chosen spec id, which becomes itemId in the order
                // request.
                specDialog = new GroupBuySpecDialog(this, detail, new GroupBuySpecDialog.ChooseListener() {
                    @Override
                    public void onChoose(String specId) {
                        confirmOrder(specId);
                    }
                });
                specDialog.show();
                break;
            case R.id.iv_share:
            case R.id.ll_share:
                goToShare();
                break;
        }
    }

    /**
     * Posts the event id and chosen item id, with an empty third argument, and shows a wait
     * dialog. When data comes back, it opens EventConfirmOrderActivity with it and dismisses the
     * spec dialog. The wait dialog is hidden in onFinish, not in onSuc.
     */
    private void applyTicketOrder(String itemId) {
        showWaitDialog(false);
        ApiFactory.getShopAPI().applyTicketOrder(id,itemId,"")
                .enqueue(new CallBackAsCode<ApiResponse<ActivityEventApplyOrder>>() {

                    @Override
                    public void onSuc(Response<ApiResponse<ActivityEventApplyOrder>> response) {
                        ActivityEventApplyOrder applyOrder = response.body().getData();
                        if (applyOrder != null) {
                            intent = new Intent(act,EventConfirmOrderActivity.class);
                            intent.putExtra("applyOrder", applyOrder);
                            startActivity(intent);
                            if (specDialog != null){
                                specDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFail(String resultCode, String resultMsg) {

                    }

                    @Override
                    public void onFinish() {
                        hideWaitDialog();
                    }
                });
    }


    /**
     * 购买弹窗，下一步时
     */
    private void confirmOrder(String itemId) {
        // The quantity is fixed at 1. The same productId, itemId and quantity are packed into the
        // GoodInfo below, so the confirm screen receives the inputs of this request.
        Map<String, Object> params = new HashMap<>();
        params.put("productId", detail.getProductId());
        params.put("quantity", 1);
        params.put("itemId", itemId);
        ApiFactory.getShopAPI().confirmOrderFromGoodDetail("order", params).enqueue(new CallBackAsCode<ApiResponse<ConfirmOrder>>() {

            @Override
            public void onSuc(Response<ApiResponse<ConfirmOrder>> response) {
                // Any exception while reading the response or building the Intent is only logged,
                // and no screen opens.
                try {
                    ConfirmOrder confirmOrder = response.body().getData();
                    if (confirmOrder != null) {
                        intent = new Intent(act, ConfirmOrderActivity.class);
                        intent.putExtra("isLive", isLive);
                        intent.putExtra("GoodSureOrderbean", confirmOrder);
                        GoodInfo info = new GoodInfo();
                        info.setGoodId(detail.getProductId());
                        info.setQuantity(1);
                        info.setItemId(itemId);
                        intent.putExtra("goodinfo", info);
                        // "order" matches the first argument given to confirmOrderFromGoodDetail
                        // above.
                        intent.putExtra("path", "order");
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * Sharing does nothing before the detail has loaded or when it has no share model.
     */
    private void goToShare() {
        if (detail != null) {
            ShareModel shareModel = detail.getShareModel();
            if (shareModel != null) {
                ShareUtil util = new ShareUtil(act, shareModel);
                util.showQuickOption();
            }
        }
    }


    //state为0时白色，为1时黑色，在0~1间时为过渡色，resId为图标
    private void setIconColor(ImageView imageView, float state, int resId) {
        int start = 0xFFFFFFFF;
        int end = 0xFF000000;
        // ArgbEvaluator blends the two colours by state. Both ends have alpha 0xFF, so only the
        // colour moves from white toward black and the icon stays opaque.
        int g = (int) new ArgbEvaluator().evaluate(state, start, end);
        // The icon drawable is loaded again and wrapped on every call, including every scroll
        // event, before the tint is applied.
        Drawable wrapDrawable = DrawableCompat.wrap(getResources().getDrawable(resId));
        DrawableCompat.setTint(wrapDrawable, g);
        imageView.setImageDrawable(wrapDrawable);
    }

}
