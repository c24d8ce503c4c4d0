/*
 * Shows the detail page of one second-hand listing, fetched by the id from the launching intent,
 * and lets the viewer chat with the seller, order the item, or, as the seller, edit or delete it.
 * After the views are bound, initData requests the listing; a non-null result is stored in
 * goodInfo and initInfo fills the texts, builds one image row per picture (a video thumbnail first
 * when a video exists), and picks the bottom buttons from whether the viewer is the seller and
 * whether the item is sold. Click handlers, the action sheet and EventBus refresh events all read
 * the shared goodInfo, so the chat, buy, rating and delete paths return early until a load has
 * succeeded. Deleting, or any refresh event, sets result code 4 for the caller.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.calverio.mall.activity.PhotoViewPagerActivity;
import com.calverio.mall.activity.WebViewActivity;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.SecondHandGoodInfo;
import com.calverio.mall.bean.ShareModel;
import com.calverio.mall.bean.newshop.ConfirmOrder;
import com.calverio.mall.bean.newshop.GoodInfo;
import com.calverio.mall.eventbus.SecondGoodsRefEvent;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.im.ChatActivity;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.ShareUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.ActionSheet;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Implements the action sheet listener so the edit/delete sheet opened by showPopw reports its
 * button taps back to this activity.
 */
public class SecondGoodInfoActivity extends BaseNoTitleActivity implements ActionSheet.ActionSheetListener {
    /**
     * These views are injected by ButterKnife.bind in initView and stay null until that call.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_score)
    MyFzlthTextView tvScore;
    @BindView(R.id.tv_pj)
    MyFzlthTextView tvPj;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_title)
    MyTextViewBlack tvTitle;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_freight)
    MyFzlthTextView tvFreight;
    @BindView(R.id.tv_addr)
    MyFzlthTextView tvAddr;
    @BindView(R.id.tv_content)
    MyFzlthTextView tvContent;
    @BindView(R.id.ll_images)
    LinearLayout llImages;
    @BindView(R.id.tv_rules)
    MyFzlthTextView tvRules;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    MyTextViewBlack tvName;
    @BindView(R.id.tv_chat)
    MyFzlthTextView tvChat;
    @BindView(R.id.tv_buy)
    MyFzlthTextView tvBuy;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    MyFzlthTextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.topview)
    RelativeLayout topview;
    @BindView(R.id.line)
    View line;
    /**
     * Assigned in initView and used as the Context for Glide loads and intents, including from
     * asynchronous callbacks.
     */
    private Context context;
    /**
     * Read once from the intent; every load, including reloads triggered by refresh events, sends
     * this same id.
     */
    private String secondId;
    /**
     * Null until the first successful load, then replaced on each successful reload.
     */
    private SecondHandGoodInfo goodInfo;
    private List<String> imageUrlList;
    /**
     * Each entry is the height-to-width ratio of the image at the same index; the ratios are used
     * only when the list is exactly as long as the displayed image list.
     */
    private List<Double> imagePixList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        secondId = getIntent().getStringExtra("secondId");
        setContentView(R.layout.activity_second_good_info);
        // Registration is required for onEventMainThread to receive SecondGoodsRefEvent, and it is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        getSecondHandGoodInfo();
    }

    private void getSecondHandGoodInfo() {
        ApiFactory.getShopAPI().getSecondHandGoodInfo(secondId)
                .enqueue(new CallBackAsCode<ApiResponse<SecondHandGoodInfo>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<SecondHandGoodInfo>> response) {
                        // A null payload shows the empty view instead; on a reload, the previously
                        // shown details stay underneath it.
                        SecondHandGoodInfo data = response.body().getData();
                        if (data != null) {
                            goodInfo = data;
                            initInfo();
                        } else {
                            llEmpty.setVisibility(View.VISIBLE);
                            ivEmpty.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(String message, String err_code) {
                        ivEmpty.setVisibility(View.VISIBLE);
                        tvEmpty.setVisibility(View.VISIBLE);
                        // Code "000001" shows the server's own message; every other code shows
                        // fixed failure text.
                        if (err_code.equals("000001")) {
                            tvEmpty.setText(StringUtils.getString(message));
                        } else {
                            tvEmpty.setText("商品信息获取失败！");
                        }
                        llEmpty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 是否是自己发布的，否则没有编辑按钮
     */
    private boolean isMySelf;
    /**
     * 是否已经卖出
     */
    private boolean isSoldOut;
    /**
     * When videoUrl is non-blank, thumbUrl and thumbPix become the first image row, and tapping
     * that row plays the video.
     */
    private String videoUrl;
    private String thumbUrl;
    private double thumbPix;

    private void initInfo() {
        String sellerId = goodInfo.getSellerId();
        // Only a logged-in user whose id equals the seller id counts as the owner and gets the
        // more button for edit and delete.
        if (UserDao.isUserLogin() && UserDao.getUserId().equals(sellerId)) {
            ivMore.setVisibility(View.VISIBLE);
            isMySelf = true;
        } else {
            isMySelf = false;
            ivMore.setVisibility(View.GONE);
        }
        //是否售罄
        isSoldOut = goodInfo.isSoldOut();
        boolean expressFree = goodInfo.isExpressFree();
        String expressPrice = goodInfo.getExpressPrice();
        //配送地区
        String deliveryArea = goodInfo.getDeliveryArea();
        shareModel = goodInfo.getShareModel();
        videoUrl = goodInfo.getVideoUrl();
        thumbUrl = goodInfo.getThumbUrl();
        thumbPix = goodInfo.getThumbPix();
        imageUrlList = goodInfo.getImageUrlList();
        imagePixList = goodInfo.getImagePixList();
        int idleEvaluate = goodInfo.getIdleEvaluate();
        // The original buy price is shown struck through next to the sale price.
        String buyPrice = "¥" + StringUtils.getString(goodInfo.getBuyPrice());
        tvName.setText(StringUtils.getString(goodInfo.getSellerName()));
        tvScore.setText("信誉分" + goodInfo.getIdleCredit());
        // The rating count is shown only when it is positive; zero or less hides it.
        if (idleEvaluate > 0) {
            tvPj.setText("评价" + idleEvaluate);
            tvPj.setVisibility(View.VISIBLE);
        } else {
            tvPj.setVisibility(View.GONE);
        }
        tvTitle.setText(StringUtils.getString(goodInfo.getTitle()));
        tvPrice1.setText("¥" + goodInfo.getSalePrice());
        // The strikethrough covers the whole string, including the currency sign.
        SpannableString sp_old = new SpannableString(buyPrice);
        sp_old.setSpan(new StrikethroughSpan(), 0, buyPrice.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice2.setText(sp_old);
        tvFreight.setText("运费：" + (expressFree ? "包邮" : "¥" + StringUtils.getString(expressPrice)));
        tvAddr.setText("发货地：" + StringUtils.getString(deliveryArea));
        tvContent.setText(StringUtils.getString(goodInfo.getIntro()));
        GlideUtils.LoadCircleImageView(this, StringUtils.getString(goodInfo.getSellerHead()), R.drawable.transparent_bg, ivHead);
        // The copy lets the thumbnail be inserted without changing the list held by goodInfo.
        List<String> list;
        if (imageUrlList != null) {
            list = new ArrayList<>(imageUrlList);
        } else {
            list = new ArrayList<>();
        }
        // A null ratio list is replaced by an empty one so that the size comparison below never
        // fails.
        if (imagePixList == null) {
            imagePixList = new ArrayList<>();
        }
        // The thumbnail is inserted at index 0 in both lists to keep them aligned; for example, 3
        // images plus a video give 4 rows, and row 0 is the video.
        if (StringUtils.isNotBlank(videoUrl)) {
            list.add(0, thumbUrl);
            imagePixList.add(0, thumbPix);
        }
        int size = list.size();
        int pixSize = imagePixList.size();
        // initInfo runs again after every reload, so the old rows are removed before new ones are
        // added.
        int childCount = llImages.getChildCount();
        if (childCount > 0) {
            llImages.removeAllViews();
        }
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                View view = LayoutInflater.from(this)
                        .inflate(R.layout.item_second_info_image, null);
                // The tag holds the row position, which the click listener reads back.
                view.setTag(i);
                ImageView ivGood = (ImageView) view.findViewById(R.id.iv_good);
                ImageView ivPlay = (ImageView) view.findViewById(R.id.iv_play);
                if (StringUtils.isNotBlank(videoUrl) && i == 0) {
                    ivPlay.setVisibility(View.VISIBLE);
                } else {
                    ivPlay.setVisibility(View.GONE);
                }
                String s = list.get(i);
                // When the sizes match, the stored ratios set the size: the height is screen width
                // × ratio, e.g. 1080 px × 1.5 = 1620 px, and a ratio of 0 or less becomes 1,
                // giving a square.
                if (pixSize == size) {
                    double doubleValue = imagePixList.get(i);
                    if (doubleValue <= 0) {
                        doubleValue = 1;
                    }
                    int height = (int) (SScreen.getInstance().widthPx * doubleValue);
                    ViewGroup.LayoutParams lp = ivGood.getLayoutParams();
                    lp.height = height;
                    lp.width = SScreen.getInstance().widthPx;
                    GlideUtils.LoadImageWithSize(context, StringUtils.getString(s), R.drawable.default_bg, SScreen.getInstance().widthPx, height, ivGood);
                } else {
                    // A blank URL first shows the default background as a square placeholder.
                    if (StringUtils.isEmpty(s)) {
                        GlideUtils.LoadImageWithSize(context, "", R.drawable.default_bg, SScreen.getInstance().widthPx, SScreen.getInstance().widthPx, ivGood);
                    }
                    RequestBuilder<Bitmap> asBitmap = Glide.with(this).asBitmap();
                    asBitmap.load(list.get(i));
                    asBitmap.into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            int height1 = SScreen.getInstance().widthPx * height / width;

                            ViewGroup.LayoutParams lp = ivGood.getLayoutParams();
                            lp.height = height1;
                            lp.width = SScreen.getInstance().widthPx;
                            ivGood.setImageBitmap(bitmap);
                        }
                    });
                }
                // A tap on video row 0 opens the player with the video path and thumbnail. Other
                // rows shift down by one when a video exists, so the index points into the image
                // URL list: row 3 opens image 2.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        if (StringUtils.isNotBlank(videoUrl) && (index == 0)) {
                            Intent intent = new Intent(context, VideoPlayActivity.class);
                            intent.putExtra("path", videoUrl);
                            intent.putExtra("thumb", thumbUrl);
                            startActivity(intent);
                        } else {
                            int index2 = StringUtils.isNotBlank(videoUrl) ? index - 1 : index;
                            PhotoViewPagerActivity.start(SecondGoodInfoActivity.this, v, index2, (ArrayList<String>) goodInfo.getImageUrlList(), false);
                        }
                    }
                });
                llImages.addView(view);
            }
        }
        // The empty view is hidden after a successful load, which also clears it if an earlier
        // attempt showed it.
        UIHelper.animGone(llEmpty);
        ivShare.setVisibility(View.VISIBLE);
        SpannableString spannableString = new SpannableString("\u82b1\u751f\u9985\u4e8c\u624b\u8d27\u300a\u4ea4\u6613\u89c4\u5219\u300b");
        // Colours characters 6 to 11 of the rules text; the end index 12 is exclusive.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color505972)), 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRules.setText(spannableString);

        // If the owner's item is sold, the bar shows only the greyed buy button. If it is unsold,
        // the owner sees no bottom bar at all.
        if (isMySelf) {
            if (isSoldOut) {
                tvChat.setVisibility(View.GONE);
                soldOutState();
                llBuy.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else {
                llBuy.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }

        } else {
            // Other viewers always get the bar. When the item is sold, chat is made visible and
            // the buy button is greyed.
            if (isSoldOut) {
                tvChat.setVisibility(View.VISIBLE);
                soldOutState();
            }
            llBuy.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This changes only the look and text of the buy button; taps on it are blocked separately by
     * the isSoldOut check in onViewClicked.
     */
    private void soldOutState() {
        tvBuy.setBackgroundResource(R.drawable.good_detail_buy_bg_gray);
        tvBuy.setText("卖掉了");
    }

    @Override
    public void initView() {
        super.initView();
        context = this;
        ButterKnife.bind(this);
        // Registers topview as the title bar of the immersion bar created by the base class.
        mImmersionBar.titleBar(topview).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.img_back, R.id.iv_share, R.id.iv_more, R.id.ll_empty, R.id.tv_chat, R.id.tv_buy, R.id.tv_pj, R.id.tv_rules})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_share:
                // Sharing needs the share model from a loaded listing, so taps before a load are
                // ignored.
                if (shareModel == null) {
                    return;
                }
                new ShareUtil(this, shareModel).showQuickOption(true);
                break;
            case R.id.iv_more:
                showPopw();
                break;
            case R.id.tv_chat:
                // Repeated fast taps are dropped so that only one screen opens.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                if (goodInfo == null) {
                    return;
                }
                // Without a login, the login prompt is shown and the action stops there.
                if (!UserDao.checkUserIsLogin()) {
                    showLogin(true);
                    return;
                }
                String toAuthorId = goodInfo.getSellerId();
                if (StringUtils.isNotBlank(toAuthorId)) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    // The chat opens with the seller's id as the other party.
                    intent.putExtra("authorId", toAuthorId);
                    intent.putExtra("isSeller", true);
                    startActivity(intent);
                }
                break;
            case R.id.tv_buy:
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                if (goodInfo == null) {
                    return;
                }
                // Sold items cannot be ordered, even though the button is still visible.
                if (isSoldOut) {
                    return;
                }
                if (!UserDao.checkUserIsLogin()) {
                    showLogin(true);
                    return;
                }
                submitOrder();
                break;
            case R.id.tv_pj:
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                if (goodInfo == null) {
                    return;
                }
                // The rating list is keyed by the seller's id, not by the listing.
                Intent intent = new Intent(context, EvaluateListActivity.class);
                intent.putExtra("sellerId", goodInfo.getSellerId());
                startActivity(intent);
                break;
            case R.id.tv_rules:
                // Opens the trading rules page in a web view.
                WebViewActivity.start(context, "", "http://shop.example/web-common/peanut_html/html/question.html?type=idle");
                break;
        }
    }

    //提交订单
    private void submitOrder() {
        if (goodInfo == null) {
            return;
        }
        // The request body carries only the product id; the quantity is always 1.
        Map<String, Object> map = new HashMap<>();
        map.put("productId", goodInfo.getId());
        ApiFactory.getShopAPI().confirmOrderFromGoodDetail("idle", map)
                .enqueue(new CallBackAsCode<ApiResponse<ConfirmOrder>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<ConfirmOrder>> response) {
                        try {
                            // Any exception raised while reading the body or starting the next
                            // screen is logged and swallowed, so the page stays open.
                            ConfirmOrder orderBean = response.body().getData();
                            if (orderBean != null) {
                                Intent intent = new Intent(context, ConfirmOrderActivity.class);
                                // The confirm screen gets the server's order, a GoodInfo with
                                // quantity 1, and the same "idle" type used in the request.
                                intent.putExtra("GoodSureOrderbean", orderBean);
                                GoodInfo goodInfo1 = new GoodInfo();
                                goodInfo1.setGoodId(goodInfo.getId());
                                goodInfo1.setQuantity(1);
                                intent.putExtra("goodinfo", goodInfo1);
                                intent.putExtra("path", "idle");
                                startActivity(intent);
                            }
                        } catch (Exception ex) {
                            Logger.e(Log.getStackTraceString(ex));
                        }
                    }

                    // Order failures are silent; the user stays on this page.
                    @Override
                    public void onFail(String message, String err_code) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Set to true on every refresh event, whether the event is an edit or a delete.
     */
    boolean isEdit;

    /**
     * EventBus delivers this on the main thread. A delete event skips the reload because the
     * listing no longer exists, and this activity also receives the delete event it posts itself
     * in deleteGood. Either way, the result code becomes 4.
     */
    public void onEventMainThread(SecondGoodsRefEvent event) {
        boolean isDelete = event.isDelete();
        if (!isDelete) {
            getSecondHandGoodInfo();
        }
        isEdit = true;
        setResult(4);
    }

    /**
     * 显示下部的popw
     */
    public void showPopw() {
        // The button order, edit then delete, must match indexes 0 and 1 in onOtherButtonClick.
        ActionSheet
                .createBuilder(this,
                        getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setCancelableOnTouchOutside(true)
                .setOtherButtonTitles("编辑", "删除")
                .setListener(this).show();
    }

    private Intent intent;
    /**
     * Taken from the last loaded listing; it stays null until then, and share taps are ignored
     * while it is null.
     */
    private ShareModel shareModel;

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                // The edit screen receives the whole loaded listing together with the isEdit flag.
                intent = new Intent(this, SecondHandPublishActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("goodInfo", goodInfo);
                startActivity(intent);
                break;
            case 1:
                deleteGood();
                break;
        }
    }

    private void deleteGood() {
        if (goodInfo == null) {
            return;
        }
        // On success, this shows the server's text, posts a delete event with the listing's
        // category id so listeners can refresh, sets result 4 and closes the page. Failures leave
        // the page unchanged.
        ApiFactory.getShopAPI().deleteSecondHandGood(goodInfo.getId())
                .enqueue(new CallBackAsCode<ApiResponse>() {
                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        MyToast.show(context, StringUtils.getString(response.body().getText()));
                        EventBus.getDefault().post(new SecondGoodsRefEvent(goodInfo.getCategoryId(), true));
                        setResult(4);
                        finish();
                    }

                    @Override
                    public void onFail(String message, String err_code) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
