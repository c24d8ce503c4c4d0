/*
 * Shows one product's detail screen and drives buying it from there. onCreate reads the product id
 * and the live/review flags from the launching Intent, and initData requests the detail over
 * Retrofit. On success, the response sets the shared flags (isSeckill, isIntegral, soldOut,
 * promotion). Only after that are the banner pages, info rows, spec tags, price area and first
 * review built, because each of those reads the flags. Picking a spec stores it in tag and resets
 * count; the cart, buy and stepper handlers all act on that pair. Fullscreen video is done by
 * requesting landscape; the layout is switched when onConfigurationChanged reports the new
 * orientation.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calverio.mall.R;
import com.calverio.mall.activity.ConfirmOrderActivity;
import com.calverio.mall.activity.PhotoViewPagerActivity;
import com.calverio.mall.adapter.BannerAdapter;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.BannerBean;
import com.calverio.mall.bean.ShareModel;
import com.calverio.mall.bean.newshop.ConfirmOrder;
import com.calverio.mall.bean.newshop.EvaluateBean;
import com.calverio.mall.bean.newshop.GoodDetil;
import com.calverio.mall.bean.newshop.GoodInfo;
import com.calverio.mall.dialog.InputCountDialog;
import com.calverio.mall.dialog.QRCodeDialog;
import com.calverio.mall.eventbus.RefIntegralEvent;
import com.calverio.mall.eventbus.RefreshGoodCar;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.im.ChatActivity;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.ActivityUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.ShareUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.HackyViewPager;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextView;
import com.calverio.mall.view.MyTextViewBlack;
import com.calverio.mall.view.TextureVideoView;
import com.calverio.mall.view.widget.Tag;
import com.calverio.mall.view.widget.TagListView;
import com.calverio.mall.view.widget.TagView;
import com.gcssloop.widget.RCRelativeLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;


public class GoodDetailActivity extends BaseNoTitleActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.viewPager)
    HackyViewPager viewPager;
    @BindView(R.id.pj_tv)
    MyTextViewBlack pjTv;
    @BindView(R.id.pj_ll)
    LinearLayout pjLl;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.ll_price1)
    LinearLayout llPrice1;
    @BindView(R.id.integral_tv)
    TextView integralTv;
    @BindView(R.id.danwei1_tv)
    TextView danwei1Tv;
    @BindView(R.id.integral_price_tv)
    TextView integralPriceTv;
    @BindView(R.id.danwei2_tv)
    TextView danwei2Tv;
    @BindView(R.id.price_tv2)
    TextView priceTv2;
    @BindView(R.id.ll_price2)
    LinearLayout llPrice2;
    @BindView(R.id.tagview)
    TagListView tagview;
    @BindView(R.id.load_pb)
    ProgressBar loadPb;
    @BindView(R.id.goodname_tv)
    MyTextViewBlack goodnameTv;
    @BindView(R.id.tv_good_tag)
    TextView tvGoodTag;
    @BindView(R.id.quantity_tv)
    MyFzlthTextView quantityTv;
    @BindView(R.id.youhui_tv)
    MyFzlthTextView youhuiTv;
    @BindView(R.id.seckill_tv)
    MyFzlthTextView seckillTv;
    @BindView(R.id.content_rl)
    RCRelativeLayout contentRl;
    @BindView(R.id.addcar_ll)
    LinearLayout addcarLl;
    @BindView(R.id.buy_ll)
    LinearLayout buyLl;
    @BindView(R.id.buy_tv)
    MyFzlthTextView buyTv;
    @BindView(R.id.info_ll)
    LinearLayout infoLl;
    @BindView(R.id.guige_tv)
    MyFzlthTextView guigeTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.jia_iv)
    ImageView jiaIv;
    @BindView(R.id.jian_iv)
    ImageView jianIv;
    @BindView(R.id.more_tv)
    MyFzlthTextView moreTv;
    @BindView(R.id.star_ll)
    LinearLayout starLl;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.name_tv)
    MyFzlthTextView nameTv;
    @BindView(R.id.score_tv)
    MyTextViewBlack scoreTv;
    @BindView(R.id.say_tv)
    MyTextView sayTv;
    @BindView(R.id.time_tv)
    MyTextView timeTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.lianxi_ll)
    LinearLayout lianxiLl;
    @BindView(R.id.tv_index)
    MyFzlthTextView tvIndex;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;
    @BindView(R.id.iv_erweima)
    ImageView ivErweima;
    @BindView(R.id.tv_enter_dp)
    MyFzlthTextView tvEnterDp;
    @BindView(R.id.tv_enter_kf)
    MyFzlthTextView tvEnterKf;
    @BindView(R.id.ll_reply)
    LinearLayout llReply;
    @BindView(R.id.tv_reply)
    TextView tvReply;

    /**
     * call holds the detail request and call2 the order-confirm request; both are kept so
     * onDestroy can cancel them.
     */
    private Call call, call2;
    private Intent intent;
    private String goodId;
    private QRCodeDialog dialog;
    private InputCountDialog inputCountDialog;
    private GoodDetil goodDetil;
    private EvaluateBean evaluateBean;
    Context context;
    /**
     * Quantity the user has chosen for the selected spec. chooseGuige resets it to 1, the stepper
     * and input dialog change it, and it is sent as the quantity for both add-to-cart and buy.
     */
    private int count = 1;
    /**
     * One Tag per server item, in server order; the Tag id is the item's index in that list.
     */
    private final List<Tag> mTags = new ArrayList<>();
    /**
     * The currently selected spec, set only by chooseGuige. It stays null when no item has stock,
     * and then the cart, buy and count handlers show a toast or do nothing.
     */
    private Tag tag;
    /**
     * Server spike status; read only when isSeckill is true. Values 15, 50 and 100 change the buy
     * button in initInfo and make the buy click return early.
     */
    int seckillState;
    boolean isSeckill = false;
    boolean isIntegral = false;
    /**
     * Can also be set to true inside initInfo from seckillState or canBuy, after the server value
     * has been copied here.
     */
    boolean soldOut = false;
    boolean promotion = false;
    /**
     * Product-level price and score; noHasGoods shows these when no spec is available.
     */
    double productPrice;
    String productScore;
    List<GoodDetil.ItemsBean> itemsBeans;
    /**
     * Banner pages in display order; page 0 is the video page when a video URL exists.
     */
    private List<View> mViewlist = new ArrayList<View>();
    private AnimationSet mShowAnim;
    private GoodDetailActivity act;
    private ImageView ivPlay;
    /**
     * Server purchase state for integral goods. initInfo maps it to buy-button text, and the buy
     * click ignores values 0, 2 and 10.
     */
    int canBuy;
    private boolean isLive;
    private String sessionId;
    private boolean isReView;
    private String from;
    /**
     * Starts empty so the emptiness check in onSuc lets the first response build the banner. It is
     * then replaced by the server list.
     */
    private ArrayList<BannerBean> bannerBeans = new ArrayList<>();
    /**
     * Set only when the first banner page is a video; stays null otherwise, so every use checks
     * for null.
     */
    private TextureVideoView videoView;
    private ImageView ivFull;
    /**
     * Latches to true once the first in-stock item has been preselected, so later in-stock items
     * start unchecked.
     */
    boolean isCheck = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen awake for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        act = this;
        // goodid, sessionId and from go straight into the detail request. isLive and isReView swap
        // the purchase controls in initView. isLive with a non-blank sessionId routes add-to-cart
        // to the live endpoint.
        goodId = getIntent().getStringExtra("goodid");
        isLive = getIntent().getBooleanExtra("isLive", false);
        isReView = getIntent().getBooleanExtra("isReView", false);
        sessionId = getIntent().getStringExtra("sessionId");
        from = getIntent().getStringExtra("from");
        setContentView(R.layout.activity_good_detail);
        // Registration is paired with the unregister in onDestroy; without it the RefIntegralEvent
        // handler below would never run.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only calls that were actually enqueued are cancelled; a null call or one never executed
        // is skipped.
        if (call != null) {
            if (call.isExecuted()) {
                call.cancel();
                Logger.e("call 取消了请求");
            }
        }
        if (call2 != null) {
            if (call2.isExecuted()) {
                call2.cancel();
                Logger.e("call2 取消了请求");
            }
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // Applies the fade pair to the transition away from this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        if (videoView != null) {
            // Pauses the banner video, passing the play button to the view's pause method,
            // whenever the screen loses focus.
            videoView.pause(ivPlay);
        }
        super.onPause();
    }

    /**
     * Any RefIntegralEvent posted on the default bus closes this screen; the onEventMainThread
     * name makes the bus deliver it on the UI thread.
     */
    public void onEventMainThread(RefIntegralEvent event) {
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        // Detail loading starts from initData; everything else on the screen is filled in from its
        // response.
        getGoodDetail();
    }

    private void getGoodDetail() {
        // Hidden again in showDetail on success; on failure the screen simply finishes.
        loadPb.setVisibility(View.VISIBLE);
        call = ApiFactory.getShopAPI().getShopDetailReq(goodId, sessionId, from);
        call.enqueue(new CallBackAsCode<ApiResponse<GoodDetil>>() {
            @Override
            public void onFail(final String message, final String code) {
                // Every failure finishes the screen after 1500 ms. Only code "-3" while the
                // network check reports no connection also shows a toast first.
                loadPb.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (code.equals("-3")) {
                            if (!NetUtil.checkNetworkAvailable(AppContext.getInstance())) {
                                MyToast.showCenter(act, "您的网络好像不太给力，\n请稍后再试");
                            }
                        }
                        finish();
                    }
                }, 1500);
            }

            @Override
            public void onSuc(Response<ApiResponse<GoodDetil>> response) {
                goodDetil = response.body().getData();
                if (goodDetil != null) {
                    evaluateBean = goodDetil.getEvaluate();
                    soldOut = goodDetil.isSoldOut();
                    promotion = goodDetil.isPromotion();
                    productPrice = goodDetil.getProductPrice();
                    productScore = goodDetil.getProductScore();
                    // variety 2 makes a spike item and forces promotion on, even if the server
                    // said otherwise. variety 3 makes an integral item. Any other value clears
                    // isSeckill but leaves isIntegral unchanged.
                    int variety = goodDetil.getVariety();
                    if (variety == 2) {
                        isSeckill = true;
                        promotion = true;
                    } else if (variety == 3) {
                        isIntegral = true;
                    } else {
                        isSeckill = false;
                    }

                    // Banner pages are built only once; a later response would not rebuild them
                    // while bannerBeans already has entries.
                    if (bannerBeans == null || bannerBeans.size() == 0) {
                        bannerBeans = goodDetil.getCarouselImageList();
                        initBanner();
                    }
                    // initInfo runs before initTagView so that a soldOut set from seckillState or
                    // canBuy already applies when the tags and promotion label are set up.
                    initInfo();
                    initTagView();

                    // Integral goods show the score price row and hide the cart, contact and share
                    // controls. Other goods show the normal price row, the QR button and share.
                    if (isIntegral) {
                        llPrice2.setVisibility(View.VISIBLE);
                        addcarLl.setVisibility(View.GONE);
                        lianxiLl.setVisibility(View.GONE);
                        shareIv.setVisibility(View.GONE);
                    } else {
                        llPrice1.setVisibility(View.VISIBLE);

                        ivErweima.setVisibility(View.VISIBLE);
                        shareIv.setVisibility(View.VISIBLE);
                    }
                    showDetail();
                    // The review block is filled only when the response carries an evaluate
                    // object.
                    if (evaluateBean != null) {
                        initPj();
                    }
                } else {
                    // A successful call with no data is treated like a failure: a toast after 1500
                    // ms, then the screen closes.
                    loadPb.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showCenter(act, "未查询到该商品信息！");
                            finish();
                        }
                    }, 1500);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void initBanner() {
        int size = bannerBeans.size();
        // Counter starts at the first page and is advanced in onPageSelected.
        tvIndex.setText("1/" + size);
        if (size > 0) {
            setBannerView(size);
        }
    }

    private void setBannerView(final int size) {
        // URLs are collected up front so every image page can open the whole gallery at its own
        // position.
        final ArrayList<String> urlList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            urlList.add(bannerBeans.get(i).getUrl());
        }
        for (int i = 0; i < size; i++) {
            View inflate;
            final ImageView imageview;
            final BannerBean bannerBean = bannerBeans.get(i);
            // The index is stored on the bean so the click handler below opens the gallery at that
            // page.
            bannerBean.setIndex(i);
            // The first page shows the product video when one is available
            if (StringUtils.isNotBlank(goodDetil.getVideoUrl()) && i == 0) {
                inflate = LayoutInflater.from(this).inflate(R.layout.item_banner_video, null);
                imageview = inflate.findViewById(R.id.iv_banner);
                final ProgressBar pb = inflate.findViewById(R.id.pb_video);
                ivPlay = inflate.findViewById(R.id.iv_play);
                ivFull = inflate.findViewById(R.id.iv_full);
                // The fullscreen button is hidden whenever ActivityUtil.isAndroidO() reports true.
                if (ActivityUtil.isAndroidO()) {
                    ivFull.setVisibility(View.GONE);
                } else {
                    ivFull.setVisibility(View.VISIBLE);
                }
                RelativeLayout rlClick = inflate.findViewById(R.id.rl_click);
                videoView = inflate.findViewById(R.id.video_view);
                videoView.setVideoPath(goodDetil.getVideoUrl());
                // Tapping the video area pauses only when the view reports it can pause; otherwise
                // the tap does nothing.
                rlClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (videoView.canPause()) {
                            videoView.pause(ivPlay);
                        }
                    }
                });

                // Only asks for landscape; the layout changes once onConfigurationChanged sees the
                // new orientation.
                ivFull.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setFullScreen(true);
                    }
                });
                // The spinner is shown only when canPause is false. The cover image and the play
                // button are then hidden so the video is visible.
                ivPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!videoView.canPause()) {
                            pb.setVisibility(View.VISIBLE);
                        }
                        videoView.requestFocus();
                        videoView.start();
                        UIHelper.animGone(ivPlay);
                        imageview.setVisibility(View.GONE);
                    }
                });
                // When playback ends, the cover image and the play button come back so the user
                // can replay.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        imageview.setVisibility(View.VISIBLE);
                        UIHelper.animVisible(ivPlay);
                    }
                });
                // Buffering start shows the spinner; any other info event hides it and the play
                // button. Returning true marks each event as handled.
                videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            pb.setVisibility(View.VISIBLE);
                        } else {
                            pb.setVisibility(View.GONE);
                            UIHelper.animGone(ivPlay);
                        }
                        return true;
                    }
                });
                // On error the page returns to its cover-and-play-button state and a toast is
                // shown; the spinner is cleared so it does not stay visible.
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        imageview.setVisibility(View.VISIBLE);
                        UIHelper.animVisible(ivPlay);
                        pb.setVisibility(View.GONE);
                        MyToast.show(act, "视频播放出错");
                        return false;
                    }
                });
            } else {
                // Non-video pages carry an optional label. INVISIBLE rather than GONE keeps its
                // space in the layout.
                inflate = LayoutInflater.from(this).inflate(R.layout.item_banner_image, null);
                imageview = inflate.findViewById(R.id.iv_banner);
                TextView tag = inflate.findViewById(R.id.tv_tag);
                if (StringUtils.isNotBlank(bannerBean.getTag())) {
                    tag.setText(bannerBean.getTag());
                    tag.setVisibility(View.VISIBLE);
                } else {
                    tag.setVisibility(View.INVISIBLE);
                }
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the photo viewer at this page's index over the full URL list; the
                        // false flag is passed unchanged.
                        PhotoViewPagerActivity.start(act, v, bannerBean.getIndex(), urlList, false);
                    }
                });
            }
            // Runs for both page kinds; on the video page the loaded image is the cover shown
            // before play and after completion or error.
            GlideUtils.LoadImageView(context, bannerBean.getUrl(), imageview);
            mViewlist.add(inflate);
        }

        // The offscreen limit equals the page count, so ViewPager keeps every page, including the
        // video page, instead of destroying distant ones.
        viewPager.setOffscreenPageLimit(mViewlist.size());
        viewPager.setAdapter(new BannerAdapter(mViewlist));
    }

    private void initTagView() {
        // The promotion label is hidden up front for sold-out or non-promotion goods; chooseGuige
        // may still set it for integral goods.
        if (soldOut || !promotion) {
            youhuiTv.setVisibility(View.GONE);
        }
        itemsBeans = goodDetil.getItems();
        if (itemsBeans != null && itemsBeans.size() > 0) {
            for (int i = 0; i < itemsBeans.size(); i++) {
                GoodDetil.ItemsBean itemsBean = itemsBeans.get(i);
                int quantity = itemsBean.getQuantity();
                Tag t = new Tag();
                t.setId(i);
                t.setCu(itemsBean.isPromotion());
                t.setOriginalPrice(itemsBean.getOriginalPrice());
                t.setLimitPurchaseQuantity(itemsBean.getLimitPurchaseQuantity());
                t.setAllowPurchaseQuantity(itemsBean.getAllowPurchaseQuantity());
                // The server item id is stored as the tag value; it is what add-to-cart and buy
                // send as itemId.
                t.setTag(itemsBean.getId());
                t.setTitle(itemsBean.getName());
                t.setQuantity(quantity);
                t.setPrice(itemsBean.getPrice());
                t.setScore(itemsBean.getScore());
                t.setImage(itemsBean.getImage());
                // Items with stock are selectable; items at zero or below are disabled and greyed.
                if (quantity > 0) {
                    // The first item in stock is selected by default
                    if (!isCheck) {
                        t.setChecked(true);
                        t.setCheckedEnable(true);
                        t.setBackgroundResId(R.drawable.tag_bg);
                        t.setTextColor(R.color.white);
                        // Selecting the default also runs chooseGuige, which sets this.tag, resets
                        // count and fills the price area.
                        chooseGuige(t);
                        isCheck = true;
                    } else {
                        t.setChecked(false);
                        t.setTextColor(R.color.color505972);
                        t.setCheckedEnable(true);
                    }
                } else {
                    t.setChecked(false);
                    t.setTextColor(R.color.color919191);
                    t.setCheckedEnable(false);
                    t.setBackgroundResId(R.drawable.gg_shape_select_noclick);
                }
                mTags.add(t);
            }
            // If no item has stock, the tags are still shown but tag stays null.
            tagview.setTags(mTags);
        }
    }

    private void initInfo() {
        String name = goodDetil.getTitle();
        name = StringUtils.getString(name);
        goodnameTv.setText(name);
        String productTag1 = goodDetil.getProductTag1();
        // The label keeps its layout default visibility when the server tag is blank.
        if (StringUtils.isNotBlank(productTag1)) {
            tvGoodTag.setText(productTag1);
            tvGoodTag.setVisibility(View.VISIBLE);
        }
        // Each attribute inflates one title/content row appended to infoLl in server order.
        List<GoodDetil.AttrsBean> attrs = goodDetil.getAttrs();
        if (attrs != null && attrs.size() > 0) {
            for (int i = 0; i < attrs.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.good_detail_info_item, null);
                TextView titleTv = view.findViewById(R.id.title_tv);
                TextView contentTv = view.findViewById(R.id.content_tv);
                titleTv.setText(attrs.get(i).getTitle());
                contentTv.setText(attrs.get(i).getIntro());
                infoLl.addView(view);
            }
        }
        if (isSeckill) {
            seckillTv.setVisibility(View.VISIBLE);
        } else {
            seckillTv.setVisibility(View.GONE);
        }

        // Spike states change the buy area: 15 and 100 hide the cart and give the buy button
        // weight 2. 15 shows the spike time in red and 100 a disabled background. 50 marks the
        // goods sold out. Any other state leaves the buttons as laid out.
        if (isSeckill) {
            seckillState = goodDetil.getSpikeStatus();
            String spikeTime = goodDetil.getSpikeTime();
            spikeTime = StringUtils.getString(spikeTime);
            switch (seckillState) {
                case 15:
                    addcarLl.setVisibility(View.GONE);
                    UIHelper.setWeight(buyLl, 2f);
                    buyLl.setBackgroundResource(R.drawable.good_detail_seckill_nostart_bg);
                    buyTv.setText(spikeTime + " 开始秒杀");
                    buyTv.setTextColor(getResources().getColor(R.color.red_main));
                    break;
                case 100:
                    addcarLl.setVisibility(View.GONE);
                    UIHelper.setWeight(buyLl, 2f);
                    buyLl.setBackgroundResource(R.drawable.good_detail_car_bg_enable);
                    buyTv.setText("已结束");
                    break;
                case 50:
                    soldOut = true;
                    break;
            }
        }
        // Integral states: 0 shows the start time in red, 1 sets the buy label, 2 marks the goods
        // sold out and 10 shows a disabled background. Other values leave the button unchanged.
        if (isIntegral) {
            canBuy = goodDetil.getCanBuy();
            String startTime = goodDetil.getStartTime();
            switch (canBuy) {
                case 0:
                    buyLl.setBackgroundResource(R.drawable.good_detail_seckill_nostart_bg);
                    buyTv.setText(startTime + "  开始兑换");
                    buyTv.setTextColor(getResources().getColor(R.color.red_main));
                    break;
                case 1:
                    buyTv.setText("兑换");
                    break;
                case 2:
                    soldOut = true;
                    break;
                case 10:
                    buyLl.setBackgroundResource(R.drawable.good_detail_car_bg_enable);
                    buyTv.setText("已兑换");
                    break;
            }
        }
        // Sold-out goods hide the quantity stepper and get the sold-out button treatment from
        // noHasGoods.
        if (soldOut) {
            jiaIv.setVisibility(View.GONE);
            jianIv.setVisibility(View.GONE);
            countTv.setVisibility(View.GONE);
            noHasGoods();
        } else {
            jiaIv.setVisibility(View.VISIBLE);
            jianIv.setVisibility(View.VISIBLE);
            countTv.setVisibility(View.VISIBLE);
        }
    }

    private void initPj() {
        // Nothing is shown unless the total count is positive; only the first review in the list
        // is displayed.
        if (evaluateBean.getTotal() > 0) {
            List<EvaluateBean.Evaluate> list = evaluateBean.getList();
            pjLl.setVisibility(View.VISIBLE);
            scoreTv.setText(evaluateBean.getScore());
            moreTv.setText("更多评价（" + evaluateBean.getTotal() + "）");
            if (list != null && list.size() > 0) {
                EvaluateBean.Evaluate evaluate = list.get(0);
                GlideUtils.LoadCircleImageView(context, evaluate.getUserHead(), R.drawable.transparent_bg, headIv);
                nameTv.setText(evaluate.getUserNick());
                sayTv.setText(evaluate.getContent());
                timeTv.setText(evaluate.getTimestamp());

                int star = evaluate.getStar();
                // Stars are cleared first so a rerun does not append to earlier stars; one image
                // is added per star, so a star value of 0 shows none.
                starLl.removeAllViews();
                for (int i = 0; i < star; i++) {
                    ImageView iv = new ImageView(context);
                    iv.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_3), 0, 0, 0);
                    iv.setImageResource(R.drawable.xingxing);
                    starLl.addView(iv);
                }
                String reply = evaluate.getReply();
                // The reply row stays at its layout default unless the reply is non-blank.
                if (StringUtils.isNotBlank(reply)) {
                    tvReply.setText(reply);
                    llReply.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void showInputDialog() {
        // The dialog is seeded with the current count and reports the typed value back through the
        // callback.
        inputCountDialog = new InputCountDialog(act, count);
        inputCountDialog.show();
        inputCountDialog.setOnInputCallBack(new InputCountDialog.OnInputCallBack() {
            @Override
            public void onInputCallBack(int count) {
                // Out-of-range input, meaning above the spec's stock or below 1, only shows a
                // toast; count is unchanged and the dialog is still dismissed below.
                if (count > tag.getQuantity()) {
                    MyToast.show(context, "商品库存不足");
                } else if (count < 1) {
                    MyToast.show(context, "最少购买1件");
                } else {
                    int limitPurchaseQuantity = tag.getLimitPurchaseQuantity();
                    int allowPurchaseQuantity = tag.getAllowPurchaseQuantity();
                    // For spike goods with a positive limit, input above the allowed quantity
                    // returns before dismiss, so the dialog stays open. Example: limit 3, allowed
                    // 2, input 3 is rejected.
                    if (isSeckill && limitPurchaseQuantity > 0 && count > allowPurchaseQuantity) {
                        MyToast.show(act, "超过限购数量");
                        return;
                    }
                    GoodDetailActivity.this.count = count;
                    countTv.setText("" + GoodDetailActivity.this.count);
                    // Promotion specs accept a count above the limit, but a toast about the limit
                    // is shown; the count stays.
                    if (tag.isCu()) {
                        if (GoodDetailActivity.this.count > limitPurchaseQuantity) {
                            MyToast.show("该商品仅限" + limitPurchaseQuantity + "份优惠，\n超过以原价计算哦~");
                        }
                    }
                }
                inputCountDialog.dismiss();
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tagview.setOnTagCheckedChangedListener(new TagListView.OnTagCheckedChangedListener() {
            @Override
            public void onTagCheckedChanged(TagView view, Tag tag) {
                // Selecting a spec updates count and prices first, then scrolls the banner to a
                // page whose URL equals the spec image.
                chooseGuige(tag);
                String image = tag.getImage();
                if (StringUtils.isNotBlank(image)) {
                    if (bannerBeans != null) {
                        for (int i = 0; i < bannerBeans.size(); i++) {
                            String url = bannerBeans.get(i).getUrl();
                            if (url.equals(image)) {
                                // Guards against a banner index that has no attached page; with
                                // several matching URLs the last one becomes current.
                                if (i < viewPager.getChildCount()) {
                                    viewPager.setCurrentItem(i, true);
                                }
                            }
                        }
                    }
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                int size = bannerBeans.size();
                // Counter is one-based: page index 2 of 5 shows "3/5".
                tvIndex.setText((i + 1) + "/" + size);
                // The video can only be on page 0, so leaving it for any other page pauses
                // playback.
                if (i != 0) {
                    if (videoView != null) {
                        videoView.pause(ivPlay);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    private void chooseGuige(Tag tag) {
        // Count resets to 1 on every spec change because stock and limits are per spec.
        count = 1;
        countTv.setText("" + count);
        guigeTv.setText(tag.getTitle());
        quantityTv.setText("库存" + tag.getQuantity() + "件");
        // Integral goods show score plus optional cash. The label shows the per-person limit when
        // it is positive and is otherwise INVISIBLE.
        if (isIntegral) {
            fillIntegralPriceData(StringUtils.getString(tag.getScore()), tag.getPrice());
            int limitPurchaseQuantity = tag.getLimitPurchaseQuantity();
            if (limitPurchaseQuantity > 0) {
                youhuiTv.setText("每人仅限兑换" + limitPurchaseQuantity + "件");
                youhuiTv.setVisibility(View.VISIBLE);
            } else {
                youhuiTv.setVisibility(View.INVISIBLE);
            }
        } else if (tag.isCu() || isSeckill) {
            if (promotion && !soldOut) {
                int limitPurchaseQuantity = tag.getLimitPurchaseQuantity();
                if (limitPurchaseQuantity > 0) {
                    youhuiTv.setText((isSeckill ? "" : "促销") + "每人限购" + limitPurchaseQuantity + "件");
                    youhuiTv.setVisibility(View.VISIBLE);
                }
            }
            priceTv.setText(StringUtils.getPrice(tag.getPrice()));
            priceTv2.setText("原价" + StringUtils.getPrice(tag.getOriginalPrice()));
            priceTv2.setVisibility(View.VISIBLE);
        } else {
            // Plain specs drop the original-price line and blank the limit label, but only while
            // promotion is on and the goods are not sold out.
            if (promotion && !soldOut) {
                youhuiTv.setVisibility(View.INVISIBLE);
            }
            priceTv.setText(StringUtils.getPrice(tag.getPrice()));
            priceTv2.setVisibility(View.GONE);
        }
        // Stored last, so every handler that checks tag sees a spec whose price and labels are
        // already on screen.
        this.tag = tag;
    }

    private void noHasGoods() {
        guigeTv.setText("无货");
        if (isIntegral) {
            // Falls back to product-level price and score because no spec was selected for these
            // goods.
            fillIntegralPriceData(productScore, productPrice);
        } else {
            priceTv.setText(StringUtils.getPrice(productPrice));
        }
        // Spike goods hide the cart and widen buy. Normal goods keep the cart but get the disabled
        // background. Integral goods already had the cart hidden in onSuc.
        if (isSeckill) {
            addcarLl.setVisibility(View.GONE);
            UIHelper.setWeight(buyLl, 2f);
        } else if (!isIntegral) {
            addcarLl.setBackgroundResource(R.drawable.good_detail_car_bg_enable);
        }
        buyLl.setBackgroundResource(R.drawable.good_detail_car_bg_enable);
        buyTv.setText("已售罄");
    }


    private void fillIntegralPriceData(String score, double price) {
        String s;
        // A price of zero or below means score only. Example: score "200" with price 0 shows just
        // the score and the single unit label. With price 9.9, the cash part and the second unit
        // label are also shown.
        if (price <= 0) {
            s = "";
        } else {
            s = StringUtils.getPriceNumber(price);
        }
        integralTv.setText(score);
        if (StringUtils.isNotBlank(s)) {
            danwei1Tv.setText("积分 + ");
            integralPriceTv.setText(s);
            integralPriceTv.setVisibility(View.VISIBLE);
            danwei2Tv.setVisibility(View.VISIBLE);
        } else {
            danwei1Tv.setText("积分");
            integralPriceTv.setVisibility(View.GONE);
            danwei2Tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Views must be bound before any field below is touched; context is also assigned here and
        // is used for image loading and toasts.
        ButterKnife.bind(this);
        context = this;
        UIHelper.tintDrawableBlue(ivErweima);
        // Live and replay entries hide contact and buy and show the enter-shop and service buttons
        // instead.
        if (isLive || isReView) {
            lianxiLl.setVisibility(View.GONE);
            buyLl.setVisibility(View.GONE);
            tvEnterDp.setVisibility(View.VISIBLE);
            tvEnterKf.setVisibility(View.VISIBLE);
        }

        // Starts in the portrait layout: immersion title bar and a fixed-ratio banner.
        setTitleBar(false);
        setBannerSize(false);
    }

    @OnClick({R.id.addcar_ll, R.id.back_iv, R.id.buy_ll, R.id.close_iv, R.id.count_tv, R.id.iv_erweima, R.id.jia_iv, R.id.jian_iv, R.id.lianxi_ll, R.id.more_tv, R.id.share_iv, R.id.tv_enter_dp, R.id.tv_enter_kf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // back_iv is visible only in fullscreen; it asks for portrait, and the layout is
            // restored in onConfigurationChanged.
            case R.id.back_iv:
                setFullScreen(false);
                break;
            case R.id.close_iv:
                finish();
                break;
            case R.id.addcar_ll:
                // With no selectable spec, adding is refused with a toast rather than sending a
                // null item id.
                if (tag != null) {
                    addToCar(goodId, tag.getTag(), count);
                } else {
                    MyToast.show(act, "商品已售罄");
                }
                break;
            case R.id.buy_ll:
                // Buy runs only when the detail has loaded, the tap is not a rapid repeat, and the
                // spike or integral state is not one of the blocked values set up in initInfo.
                if (goodDetil == null)
                    return;
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                if (isSeckill && (seckillState == 15 || seckillState == 50 || seckillState == 100)) {
                    return;
                }
                if (isIntegral && (canBuy == 10 || canBuy == 2 || canBuy == 0)) {
                    return;
                }
                if (tag != null) {
                    // The request body carries product id, chosen quantity and spec item id;
                    // itemId is read back from this map when the response arrives.
                    final Map<String, Object> map = new HashMap<>();
                    map.put("productId", goodId);
                    map.put("quantity", count);
                    map.put("itemId", tag.getTag());

                    call2 = ApiFactory.getShopAPI().confirmOrderFromGoodDetail("order", map);
                    call2.enqueue(new CallBackAsCode<ApiResponse<ConfirmOrder>>() {

                        @Override
                        public void onSuc(Response<ApiResponse<ConfirmOrder>> response) {
                            try {
                                ConfirmOrder confirmOrder = response.body().getData();
                                // A successful response with order data opens the confirm screen
                                // with that data and a GoodInfo built from the same product,
                                // quantity and item. Any exception is only logged.
                                if (confirmOrder != null) {
                                    intent = new Intent(context, ConfirmOrderActivity.class);
                                    intent.putExtra("GoodSureOrderbean", confirmOrder);
                                    GoodInfo goodInfo = new GoodInfo();
                                    goodInfo.setGoodId(goodId);
                                    goodInfo.setQuantity(count);
                                    goodInfo.setItemId(map.get("itemId").toString());
                                    intent.putExtra("goodinfo", goodInfo);
                                    intent.putExtra("path", "order");
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }
                        }

                        @Override
                        public void onFail(String message, String code) {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                } else {
                    MyToast.show(act, "商品已售罄");
                }


                break;
            case R.id.jia_iv:
                if (tag != null) {
                    int quantity = tag.getQuantity();
                    // Increment is blocked at stock: with quantity 5 and count 5 the count stays
                    // 5.
                    if (count >= quantity) {
                        MyToast.show(context, "商品库存不足");
                        return;
                    }
                    int limitPurchaseQuantity = tag.getLimitPurchaseQuantity();
                    int allowPurchaseQuantity = tag.getAllowPurchaseQuantity();
                    // Spike goods with a positive limit stop at the allowed quantity. Integral
                    // goods stop at the limit itself.
                    if (isSeckill && limitPurchaseQuantity > 0 && (count >= allowPurchaseQuantity)) {
                        MyToast.show(act, "超过限购数量");
                        return;
                    }
                    if (isIntegral && (count >= limitPurchaseQuantity)) {
                        MyToast.show(act, "每人仅限兑换" + limitPurchaseQuantity + "件");
                        return;
                    }
                    count++;
                    countTv.setText("" + count);
                    // A promotion spec may go past its limit; a toast about the limit is shown on
                    // each step above it.
                    if (tag.isCu()) {
                        if (count > limitPurchaseQuantity) {
                            MyToast.show(act, "该商品仅限" + limitPurchaseQuantity + "份优惠，\n超过以原价计算哦~");
                        }
                    }
                }
                break;
            case R.id.jian_iv:
                if (tag != null) {
                    // Count never goes below 1; the toast text depends on whether the goods are
                    // integral.
                    if (count <= 1) {
                        if (isIntegral) {
                            MyToast.show(context, "最少兑换1件");
                        } else {
                            MyToast.show(context, "最少购买1件");
                        }
                        return;
                    }
                    count--;
                    countTv.setText("" + count);
                    int limitPurchaseQuantity = tag.getLimitPurchaseQuantity();
                    if (tag.isCu()) {
                        if (count > limitPurchaseQuantity) {
                            MyToast.show(act, "该商品仅限" + limitPurchaseQuantity + "份优惠，\n超过以原价计算哦~");
                        }
                    }
                }
                break;
            case R.id.count_tv:
                // Typed quantities are offered only for non-integral goods with a selected spec;
                // integral goods change count only through the stepper.
                if (tag == null || isIntegral) {
                    return;
                }
                showInputDialog();
                break;
            case R.id.iv_erweima:
                if (goodDetil == null) {
                    return;
                }
                dialog = new QRCodeDialog(context, goodDetil.getQrcodeImage(), "二维码，仅限示例馆内使用");
                dialog.show();
                break;
            case R.id.share_iv:
                if (goodDetil == null) {
                    return;
                }
                // Share needs both loaded detail and a share model. Types 3 and 4 use
                // shareToMiniWechat; every other type opens the quick share options.
                ShareModel shareModel = goodDetil.getShareModel();
                if (shareModel == null) {
                    return;
                }
                ShareUtil shareUtil = new ShareUtil(this, shareModel);
                int type = shareModel.type;
                if (type == 3 || type == 4) {
                    shareUtil.shareToMiniWechat();
                } else {
                    shareUtil.showQuickOption(false);
                }
                break;
            // Contact and service both open chat with the merchant id and the product message,
            // guarded against rapid repeat taps and missing detail.
            case R.id.lianxi_ll:
            case R.id.tv_enter_kf:
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                if (goodDetil == null) {
                    return;
                }
                intent = new Intent(this, ChatActivity.class);
                intent.putExtra("authorId", StringUtils.getString(goodDetil.getMerchantId()));
                intent.putExtra("chatGoodInfo", goodDetil.getImProductMsg());
                startActivity(intent);
                break;
            case R.id.more_tv:
                intent = new Intent(context, EvaluateListActivity.class);
                intent.putExtra("goodId", goodId);
                startActivity(intent);
                break;
            case R.id.tv_enter_dp:
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                if (goodDetil == null) {
                    return;
                }
                // Logged-in active users open the seller shop, logged-in inactive users get a
                // toast, and users not logged in are sent to login.
                if (UserDao.checkUserIsLogin()) {
                    if (UserDao.getActive()) {
                        intent = new Intent(act, SellerShopActivity.class);
                        intent.putExtra("merchantId", StringUtils.getString(goodDetil.getMerchantId()));
                        startActivity(intent);
                    } else {
                        MyToast.show(act, "仅认证用户可见");
                    }
                } else {
                    act.startActivity(new Intent(act, LoginAndRegisterActivity.class));
                }
                break;
        }
    }

    private void showDetail() {
        // The show animation plays only the first time; repeated calls just hide the progress bar.
        if (contentRl.getVisibility() != View.VISIBLE) {
            mShowAnim = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.gooddetail_show);
            contentRl.startAnimation(mShowAnim);
            contentRl.setVisibility(View.VISIBLE);
        }
        loadPb.setVisibility(View.GONE);
    }

    protected void setFullScreen(boolean isFull) {
        try {
            if (isFull) {
                // Orientation is requested only when it differs, so repeated taps do not
                // re-request the same orientation. Exceptions from the request are dropped.
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout follows the orientation now in effect; configurations that are neither
        // landscape nor portrait change nothing.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            initFullState(true);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            initFullState(false);
        }

    }

    private void initFullState(boolean isFull) {
        if (isFull) {
            // Fullscreen locks paging so the video page stays put, removes the card margins and
            // corner radius, and hides every control except the back button.
            viewPager.setLocked(true);
            UIHelper.setFullScreen(act);
            UIHelper.setMargins(contentRl, 0, 0, 0, 0);
            contentRl.setRadius(0);
            contentRl.setBackgroundResource(R.drawable.transparent_bg);

            backIv.setVisibility(View.VISIBLE);

            topRl.setVisibility(View.GONE);
            bottomLl.setVisibility(View.GONE);
            closeIv.setVisibility(View.GONE);
            shareIv.setVisibility(View.GONE);
            tvIndex.setVisibility(View.GONE);
            if (ivFull != null) {
                ivFull.setVisibility(View.GONE);
            }
        } else {
            // Portrait restores the card: 17dp sides, 20dp top, 40dp bottom and a 10dp radius.
            // Share visibility again depends on isIntegral, as in onSuc.
            int def10dp = getResources().getDimensionPixelOffset(R.dimen.dp_10);
            int def17dp = getResources().getDimensionPixelOffset(R.dimen.dp_17);
            int def20dp = getResources().getDimensionPixelOffset(R.dimen.dp_20);
            int def40dp = getResources().getDimensionPixelOffset(R.dimen.dp_40);
            viewPager.setLocked(false);
            UIHelper.exitFullScreen(act);
            UIHelper.setMargins(contentRl, def17dp, def20dp, def17dp, def40dp);
            contentRl.setRadius(def10dp);
            contentRl.setBackgroundResource(R.drawable.good_detail_bg);

            backIv.setVisibility(View.GONE);

            topRl.setVisibility(View.VISIBLE);
            bottomLl.setVisibility(View.VISIBLE);
            closeIv.setVisibility(View.VISIBLE);
            shareIv.setVisibility(isIntegral ? View.GONE : View.VISIBLE);
            tvIndex.setVisibility(View.VISIBLE);
            if (ivFull != null) {
                if (ActivityUtil.isAndroidO()) {
                    return;
                }
                ivFull.setVisibility(View.VISIBLE);
            }
        }
        // Banner size and title bar follow the same flag, so both switch together with the rest of
        // the layout.
        setBannerSize(isFull);
        setTitleBar(isFull);
    }

    private void setBannerSize(boolean isFull) {
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        if (!isFull) {
            // Banner keeps a 4:3 ratio inside the horizontal margins
            int widthPx = SScreen.getInstance().widthPx;
            int offset17Dp = AppContext.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_17);
            int width = widthPx - offset17Dp * 2;
            int height = width / 4 * 3;

            layoutParams.width = width;
            layoutParams.height = height;
        } else {
            // In fullscreen the pager fills its parent so the video can use the whole landscape
            // screen.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        viewPager.setLayoutParams(layoutParams);
    }

    private void setTitleBar(boolean isFull) {
        // Only the portrait layout configures the immersion bar; fullscreen relies on
        // UIHelper.setFullScreen instead.
        if (!isFull) {
            mImmersionBar.titleBar(topRl, false);
            mImmersionBar.transparentStatusBar();
            mImmersionBar.transparentNavigationBar();
            mImmersionBar.init();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving. The default back handling is
        // not called, so any other orientation ignores the key.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(false);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
        }
    }

    private void addToCar(String productId, String itemId, int quantity) {
        // Live entries with a session id use the live cart endpoint with that session; all others
        // use the plain endpoint. Neither call is stored, so onDestroy does not cancel it.
        if (isLive && StringUtils.isNotBlank(sessionId)) {
            ApiFactory.getShopAPI().addToCarLive(productId, itemId, quantity, sessionId).enqueue(new CallBackAsCode<ApiResponse<GoodDetil>>() {
                @Override
                public void onSuc(Response<ApiResponse<GoodDetil>> response) {
                    addSuccess();
                }

                @Override
                public void onFail(String message, String code) {

                }

                @Override
                public void onFinish() {

                }
            });
        } else {
            ApiFactory.getShopAPI().addToCar(productId, itemId, quantity).enqueue(new CallBackAsCode<ApiResponse<GoodDetil>>() {
                @Override
                public void onSuc(Response<ApiResponse<GoodDetil>> response) {
                    addSuccess();
                }

                @Override
                public void onFail(String message, String code) {
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    private void addSuccess() {
        // Success toasts, posts RefreshGoodCar on the default bus, and closes with result code 1
        // for the launching screen.
        MyToast.show("已添加至购物车");
        EventBus.getDefault().post(new RefreshGoodCar(true));
        setResult(1);
        finish();
    }
}
