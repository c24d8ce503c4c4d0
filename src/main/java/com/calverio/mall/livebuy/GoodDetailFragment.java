/*
 * Shows one product's detail page inside a fragment: it fetches the product by the id given to
 * newInstance, then fills an image or video banner, the title and attribute rows, selectable spec
 * tags, the price area and the first buyer review. onCreateView binds the views and sizes the
 * banner before it registers listeners and starts the request. The success callback first sets the
 * shared flags (isSeckill, isIntegral, soldOut, promotion) and then calls initBanner, initInfo,
 * initTagView, showDetail and initPj in that order, because initInfo can change soldOut, which
 * initTagView and chooseGuige read. The selected spec (tag) and the quantity (count) are shared by
 * the tag listener, the plus and minus buttons, the input dialog and the add-to-cart request.
 * onPause and onDestroyView pause or stop the video, and onDestroyView also cancels the detail
 * request.
 */
package com.calverio.mall.livebuy;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import butterknife.Unbinder;

import com.calverio.mall.R;
import com.calverio.mall.activity.PhotoViewPagerActivity;
import com.calverio.mall.activity.newactivity.EvaluateListActivity;
import com.calverio.mall.adapter.BannerAdapter;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.BannerBean;
import com.calverio.mall.bean.newshop.EvaluateBean;
import com.calverio.mall.bean.newshop.GoodDetil;
import com.calverio.mall.dialog.InputCountDialog;
import com.calverio.mall.dialog.QRCodeDialog;
import com.calverio.mall.eventbus.RefreshGoodCar;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.ActivityUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.SScreen;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GoodDetailFragment extends BaseFragment {

    @BindView(R.id.viewPager)
    HackyViewPager viewPager;
    @BindView(R.id.tv_index)
    MyFzlthTextView tvIndex;
    @BindView(R.id.tagview)
    TagListView tagview;
    @BindView(R.id.name_tv)
    MyFzlthTextView nameTv;
    @BindView(R.id.goodname_tv)
    MyTextViewBlack goodnameTv;
    @BindView(R.id.youhui_tv)
    MyFzlthTextView youhuiTv;
    @BindView(R.id.tv_good_tag)
    TextView tvGoodTag;
    @BindView(R.id.quantity_tv)
    MyFzlthTextView quantityTv;
    @BindView(R.id.content_rl)
    RelativeLayout contentRl;
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;
    @BindView(R.id.load_pb)
    ProgressBar loadPb;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.price_tv2)
    TextView priceTv2;
    @BindView(R.id.jian_iv)
    ImageView jianIv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.jia_iv)
    ImageView jiaIv;
    @BindView(R.id.addcar_ll)
    LinearLayout addcarLl;
    @BindView(R.id.info_ll)
    LinearLayout infoLl;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.ll_reply)
    LinearLayout llReply;
    @BindView(R.id.pj_tv)
    MyTextViewBlack pjTv;
    @BindView(R.id.more_tv)
    MyFzlthTextView moreTv;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.star_ll)
    LinearLayout starLl;
    @BindView(R.id.say_tv)
    MyTextView sayTv;
    @BindView(R.id.score_tv)
    MyTextViewBlack scoreTv;
    @BindView(R.id.time_tv)
    MyTextView timeTv;
    @BindView(R.id.pj_ll)
    LinearLayout pjLl;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.seckill_tv)
    MyFzlthTextView seckillTv;
    @BindView(R.id.ll_price1)
    LinearLayout llPrice1;
    @BindView(R.id.ll_price2)
    LinearLayout llPrice2;
    @BindView(R.id.integral_tv)
    TextView integralTv;
    @BindView(R.id.integral_price_tv)
    TextView integralPriceTv;
    @BindView(R.id.danwei1_tv)
    TextView danwei1Tv;
    @BindView(R.id.danwei2_tv)
    TextView danwei2Tv;
    Unbinder unbinder;
    /**
     * Quantity to buy or exchange. Every spec selection resets it to 1, the plus, minus and
     * input-dialog paths change it, and addToCar sends it.
     */
    private int count = 1;
    /**
     * Currently selected spec. It stays null until a spec with stock is selected, and the click
     * handlers treat null as "nothing to buy".
     */
    private Tag tag;
    private FragmentActivity act;
    private AnimationSet mShowAnim;
    /**
     * One Tag per product item, filled by initTagView and handed to tagview.
     */
    private final List<Tag> mTags = new ArrayList<>();
    private GoodDetil goodDetil;
    private EvaluateBean evaluateBean;
    private InputCountDialog inputCountDialog;
    private QRCodeDialog dialog;
    boolean isSeckill = false;//所开的是否是秒杀商品
    boolean isIntegral = false;//所开的是否是积分兑换商品
    int canBuy;//积分兑换状态, 2: 已售罄
    int seckillState;//秒杀状态, 50: 已抢光
    boolean soldOut = false;//是否售罄了
    boolean promotion = false;//是否有优惠
    /**
     * Set after the first in-stock spec is auto-selected, so that later in-stock specs in the same
     * loop stay unchecked.
     */
    boolean isCheck = false;//是否已默认选中一个规格
    List<GoodDetil.ItemsBean> itemsBeans;
    private ImageView ivPlay;
    private ImageView ivFull;
    private TextureVideoView videoView;
    /**
     * Banner pages, in the same order as bannerBeans, given to BannerAdapter.
     */
    private List<View> mViewlist = new ArrayList<>();
    /**
     * Stays empty until the detail arrives; the success callback only builds the banner while this
     * is empty, so pages are added once.
     */
    private ArrayList<BannerBean> bannerBeans = new ArrayList<>(); //banner数据
    /**
     * Detail request, kept so onDestroyView can cancel it.
     */
    private Call call;
    private Call call2;
    private String goodId;
    Context context;
    private Intent intent;
    /**
     * Product-level price and score, used by noHasGoods when no spec price applies because the
     * product is sold out.
     */
    double productPrice;
    String productScore;
    /**
     * The id is stored under "goodid", the same key onCreate reads back.
     */
    public static GoodDetailFragment newInstance(String goodid) {


        Bundle bundle = new Bundle();
        bundle.putString("goodid", goodid);
        GoodDetailFragment fragment = new GoodDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments goodId stays null and the detail request is sent with a null id.
        if (getArguments() != null)
            goodId = getArguments().getString("goodid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // context and act hold the same activity reference and are used interchangeably below.
        context=act = getActivity();
        View view = inflater.inflate(getLayoutId(), null, false);
        // Binding must happen before initView, because setBannerSize reads the bound viewPager.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initLisenter();
        // Starts the network load; the views stay hidden behind the progress bar until showDetail
        // runs.
        initData();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        getGoodDetail();//获取详情
    }

    private void getGoodDetail() {
        loadPb.setVisibility(View.VISIBLE);
        call = ApiFactory.getShopAPI().getShopDetailReq(goodId, "", "");
        call.enqueue(new CallBackAsCode<ApiResponse<GoodDetil>>() {
            @Override
            public void onSuc(Response<ApiResponse<GoodDetil>> response) {
                // The body is read without a null check, so a success response is expected to
                // carry a body; a null data object leads to the "not found" toast instead.
                goodDetil = response.body().getData();
                if (goodDetil != null) {
                    evaluateBean = goodDetil.getEvaluate();
                    soldOut = goodDetil.isSoldOut();
                    promotion = goodDetil.isPromotion();
                    productPrice = goodDetil.getProductPrice();
                    productScore = goodDetil.getProductScore();
                    // Variety 2 also forces promotion on, so chooseGuige takes the promotional
                    // branch and can show the per-person limit; any other value except 3 clears
                    // isSeckill.
                    int variety = goodDetil.getVariety();//商品类型: 2: 秒杀商品, 3: 积分兑换商品
                    if (variety == 2) {
                        isSeckill = true;
                        promotion = true;
                    } else if (variety == 3) {
                        isIntegral = true;
                    } else {
                        isSeckill = false;
                    }
                    // Guards against building the banner pages twice; an empty carousel list
                    // leaves the guard open.
                    if (bannerBeans == null || bannerBeans.size() == 0) {
                        bannerBeans = goodDetil.getCarouselImageList(); //获取轮播
                        initBanner();
                    }

                    // initInfo must run before initTagView: it may set soldOut (seckill state 50
                    // or canBuy 2), and initTagView uses that flag to hide the promotion text and
                    // to decide what chooseGuige shows.
                    initInfo();//详情
                    initTagView();//规格
                    // Points-exchange goods show the points price row and hide the add-to-cart
                    // bar; all other goods show the money price row.
                    if (isIntegral) {
                        llPrice2.setVisibility(View.VISIBLE);
                        addcarLl.setVisibility(View.GONE);
                    } else {
                        llPrice1.setVisibility(View.VISIBLE);
                    }
                    showDetail();


                    // The review block is filled only when the detail carries an evaluation
                    // object.
                    if (evaluateBean != null) {
                        initPj();//评价
                    }

                } else {
                    // The toast is posted through loadPb's handler with a 1.5 s delay.
                    loadPb.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showCenter(act, "未查询到该商品信息！");
                        }
                    }, 1500);
                }
            }

            @Override
            public void onFail(String message, String code) {
                loadPb.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code "-3" marks a network failure, and the toast appears only if NetUtil
                        // also reports no available network; other failure codes show nothing.
                        if (code.equals("-3")) {//网络
                            if (!NetUtil.checkNetworkAvailable(AppContext.getInstance()))
                                MyToast.showCenter(act, "您的网络好像不太给力，\n请稍后再试");
                        }
                    }
                }, 1500);

            }

            @Override
            public void onFinish() {
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_good_detail;
    }

    @Override
    public void initView(View inflaview) {
        super.initView(inflaview);
        setBannerSize();
    }

    /**
     * Makes the banner half the screen width minus dp_30, with height at three quarters of it.
     * Example: on a 1080 px screen with dp_30 at 90 px, bigSize = 540 - 90 = 450, index16 = 112
     * and the height is 336 (integer division rounds down).
     */
    private void setBannerSize() {
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        int screenWidth = SScreen.getInstance().widthPx;
        int allDistance = AppContext.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_30);
        int bigSize = screenWidth / 2 - allDistance;
        int index16 = bigSize / 4;
        int index12 = index16 * 3;
        layoutParams.width = bigSize;
        layoutParams.height = index12;
        viewPager.setLayoutParams(layoutParams);
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        // Selecting a spec resets the quantity and price display, then scrolls the banner to the
        // page whose URL equals the spec image.
        tagview.setOnTagCheckedChangedListener(new TagListView.OnTagCheckedChangedListener() {
            @Override
            public void onTagCheckedChanged(TagView compoundButton, Tag tag) {
                chooseGuige(tag);//选中属性
                //跳转到规格对应的图片
                String image = tag.getImage();
                if (StringUtils.isNotBlank(image)) {
                    if (bannerBeans != null) {
                        // The loop does not stop at the first match, so when several pages share
                        // the URL the last one within range is shown.
                        for (int i = 0; i < bannerBeans.size(); i++) {
                            BannerBean bannerBean = bannerBeans.get(i);
                            String url = bannerBean.getUrl();
                            if (url.equals(image)) {
                                // The index is checked against the pages the pager currently
                                // holds, so an image without a matching page never scrolls out of
                                // range.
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: the third page of five shows "3/5".
                int size = bannerBeans.size();
                tvIndex.setText((position + 1) + "/" + size);
                // Only page 0 can hold the video (setBannerView places it there), so moving to any
                // other page pauses playback.
                if (position != 0) {
                    if (videoView != null) {
                        videoView.pause(ivPlay);//切换时播放暂停
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Resets the quantity to 1 and shows the spec's stock, then picks one of three price layouts:
     * points plus money with the exchange limit for points goods; a single price for regular goods
     * that are neither promotional nor seckill; or the current price with the original price for
     * promotional or seckill specs. The spec is stored in tag only at the end.
     */
    private void chooseGuige(Tag tag1) {
        count = 1;
        countTv.setText(count + "");
        quantityTv.setText("库存" + tag1.getQuantity() + "件");

        if (isIntegral) {
            String score = StringUtils.getString(tag1.getScore());
            double price = tag1.getPrice();
            fillIntegralPriceData(score, price);

            //优惠显示
            int limitPurchaseQuantity = tag1.getLimitPurchaseQuantity();  //每人限兑数量
            // A limit of 0 or less means no per-person limit, and the text keeps its space but is
            // hidden.
            if (limitPurchaseQuantity > 0) {
                youhuiTv.setText("每人仅限兑换" + limitPurchaseQuantity + "件");
                youhuiTv.setVisibility(View.VISIBLE);

            } else {
                youhuiTv.setVisibility(View.INVISIBLE);
            }
        } else {
            // The per-spec promotion flag and the seckill flag both lead to the two-price layout.
            if (!tag1.isCu() && !isSeckill) {
                if (promotion && !soldOut) {
                    youhuiTv.setVisibility(View.INVISIBLE);
                }

                priceTv.setText(StringUtils.getPrice(tag1.getPrice()));
                priceTv2.setVisibility(View.GONE);

            } else {
                if (promotion && !soldOut) {
                    int limitPurchaseQuantity = tag1.getLimitPurchaseQuantity();  //每人限购数量
                    if (limitPurchaseQuantity > 0) {
                        // Example: with a limit of 3, a promotion shows "促销每人限购3件" and a seckill
                        // shows "每人限购3件"; with a limit of 0 the text is left as it was.
                        youhuiTv.setText((isSeckill ? "" : "促销") + "每人限购" + limitPurchaseQuantity + "件");
                        youhuiTv.setVisibility(View.VISIBLE);
                    }
                }
                priceTv.setText(StringUtils.getPrice(tag1.getPrice()));
                priceTv2.setText("原价" + StringUtils.getPrice(tag1.getOriginalPrice()));
                priceTv2.setVisibility(View.VISIBLE);
            }
        }
        tag = tag1;
    }

    /**
     * With a positive price the unit reads "积分 + " and the money part is shown; otherwise only the
     * points and "积分" are shown. Example: score "200" and price 9.9 give "200积分 + " followed by
     * the formatted 9.9, while price 0 gives "200积分".
     */
    private void fillIntegralPriceData(String score, double price) {
        String priceStr = "";
        if (price > 0) {
            priceStr = StringUtils.getPriceNumber(price);
        }
        integralTv.setText(score);
        if (StringUtils.isNotBlank(priceStr)) {
            danwei1Tv.setText("积分 + ");
            integralPriceTv.setText(priceStr);
            integralPriceTv.setVisibility(View.VISIBLE);
            danwei2Tv.setVisibility(View.VISIBLE);
        } else {
            danwei1Tv.setText("积分");
            integralPriceTv.setVisibility(View.GONE);
            danwei2Tv.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the title, the optional product tag, and one inflated row per attribute appended to
     * infoLl. It then applies the seckill and exchange states, which may set soldOut, and hides or
     * shows the quantity controls to match.
     */
    private void initInfo() {
        String goodTitle = StringUtils.getString(goodDetil.getTitle());
        goodnameTv.setText(goodTitle);//设置标题

        String productTag1 = goodDetil.getProductTag1();
        if (StringUtils.isNotBlank(productTag1)) {
            tvGoodTag.setText(productTag1);
            tvGoodTag.setVisibility(View.VISIBLE);
        }


        List<GoodDetil.AttrsBean> attrs = goodDetil.getAttrs(); //商品参数
        if (attrs != null && attrs.size() > 0) {
            for (int i = 0; i < attrs.size(); i++) {
                int index = i;
                View view = LayoutInflater.from(act).inflate(R.layout.good_detail_info_item, null);
                TextView title = view.findViewById(R.id.title_tv);
                TextView content = view.findViewById(R.id.content_tv);
                View line = view.findViewById(R.id.line);
                title.setText(attrs.get(index).getTitle());
                content.setText(attrs.get(index).getIntro());
                // Rows are recoloured in code for the dark background: white titles, 70% white
                // content and a dark divider.
                title.setTextColor(act.getResources().getColor(R.color.white));
                content.setTextColor(act.getResources().getColor(R.color.white70));
                line.setBackgroundColor(act.getResources().getColor(R.color.color393939));
                infoLl.addView(view);
            }
        }

        if (isSeckill) {
            seckillTv.setVisibility(View.VISIBLE);
        } else {
            seckillTv.setVisibility(View.GONE);
        }

        if (isSeckill) {
            seckillState = goodDetil.getSpikeStatus();
            String spikeTime = StringUtils.getString(goodDetil.getSpikeTime());
            // States 15 and 100 only hide the add-to-cart bar, 50 marks the product sold out, and
            // any other state leaves the layout as it is.
            switch (seckillState) {
                case 15:
                    addcarLl.setVisibility(View.GONE);
                    break;
                case 50:
                    soldOut = true;
                    break;
                case 100:
                    addcarLl.setVisibility(View.GONE);
                    break;
            }
        }


        if (isIntegral) {
            canBuy = goodDetil.getCanBuy();//积分兑换状态, 2: 已售罄
            String startTime = goodDetil.getStartTime();
            // An exchange status of 2 counts as sold out, just like seckill state 50.
            if (canBuy == 2) {//已售罄
                soldOut = true;
            }
        }

        // When sold out, the plus and minus buttons and the count are hidden, and the price falls
        // back to the product-level value.
        if (soldOut) {
            jiaIv.setVisibility(View.GONE);
            jianIv.setVisibility(View.GONE);
            countTv.setVisibility(View.GONE);
            noHasGoods();//售罄价
        } else {
            jiaIv.setVisibility(View.VISIBLE);
            jianIv.setVisibility(View.VISIBLE);
            countTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used when sold out: the price comes from the product rather than a spec, since no spec may
     * be selected. Seckill goods lose the add-to-cart bar, and regular goods get a different bar
     * background; points goods already had the bar hidden.
     */
    private void noHasGoods() {//售罄的时候商品价格和按钮
        if (isIntegral) {
            fillIntegralPriceData(productScore, productPrice);
        } else {
            priceTv.setText(StringUtils.getPrice(productPrice));
        }
        if (isSeckill) {
            addcarLl.setVisibility(View.GONE);
        } else {
            if (!isIntegral) {
                addcarLl.setBackgroundResource(R.drawable.good_detail_car_bg_enable);
            }
        }
    }

    /**
     * Runs only when the review total is positive. It shows the average score, the total in
     * "更多评价（N）" and only the first review in the list, with its avatar, text, time, optional shop
     * reply and star row.
     */
    private void initPj() {
        int total = evaluateBean.getTotal();//评价总数
        if (total > 0) {
            List<EvaluateBean.Evaluate> list = evaluateBean.getList();
            pjLl.setVisibility(View.VISIBLE);
            String score = evaluateBean.getScore();
            scoreTv.setText(score);
            int i = evaluateBean.getTotal();
            String numStr = String.valueOf(i);
            moreTv.setText("更多评价（" + numStr + "）");
            if (list != null && list.size() > 0) {
                EvaluateBean.Evaluate evaluate = list.get(0);
                GlideUtils.LoadCircleImageView(context, evaluate.getUserHead(), R.drawable.transparent_bg, headIv);
                String userNick = evaluate.getUserNick();
                String content = evaluate.getContent();
                String timestamp = evaluate.getTimestamp();
                int star = evaluate.getStar();
                String reply = evaluate.getReply();

                nameTv.setText(userNick);
                sayTv.setText(content);
                timeTv.setText(timestamp);
                // The star row is cleared first so that stars are not appended to an earlier set.
                starLl.removeAllViews();
                // One star image per point of the rating, each padded by dp_3 on the left; for
                // example, a star value of 4 adds four images.
                for (int k = 0; k < star; k++) {
                    ImageView star1 = new ImageView(context);
                    star1.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_3), 0, 0, 0);
                    star1.setImageResource(R.drawable.xingxing);
                    starLl.addView(star1);
                }

                if (StringUtils.isNotBlank(reply)) {
                    tvReply.setText(reply);
                    llReply.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds one Tag per product item, using the loop index as its id and the item id as its tag
     * string (the spec id later sent to addToCar). The first item with stock is checked and passed
     * through chooseGuige, in-stock items after it are selectable but unchecked, and items with no
     * stock are disabled. Example: quantities [0, 5, 2] give disabled, selected, selectable. If no
     * item has stock, tag stays null.
     */
    private void initTagView() {

        // The promotion text is hidden up front; chooseGuige may show it again for a promotional
        // spec while the product is not sold out.
        if (soldOut || !promotion) {
            youhuiTv.setVisibility(View.GONE);
        }

        itemsBeans = goodDetil.getItems();
        if (itemsBeans != null && itemsBeans.size() > 0) {
            for (int i = 0; i < itemsBeans.size(); i++) {
                GoodDetil.ItemsBean itemsBean = itemsBeans.get(i);
                double price = itemsBean.getPrice();
                String score = itemsBean.getScore();
                String title = itemsBean.getName();
                String tag = itemsBean.getId();
                int quantity = itemsBean.getQuantity();//当前属性下的库存
                int limitPurchaseQuantity = itemsBean.getLimitPurchaseQuantity();
                int allowPurchaseQuantity = itemsBean.getAllowPurchaseQuantity();//限购数量
                boolean isCu = itemsBean.isPromotion();//是否是促销
                double originPrice = itemsBean.getOriginalPrice();
                String image = itemsBean.getImage();
                Tag tag1 = new Tag();
                tag1.setId(i);
                tag1.setCu(isCu);
                tag1.setOriginalPrice(originPrice);
                tag1.setLimitPurchaseQuantity(limitPurchaseQuantity);
                tag1.setAllowPurchaseQuantity(allowPurchaseQuantity);
                tag1.setTag(tag);
                tag1.setTitle(title);
                tag1.setQuantity(quantity);
                tag1.setPrice(price);
                tag1.setScore(score);
                tag1.setImage(image);
                if (quantity > 0) {
                    if (!isCheck) {
                        //默认选中第一个有库存的规格
                        tag1.setChecked(true);
                        tag1.setCheckedEnable(true);
                        tag1.setBackgroundResId(R.drawable.tag_bg);
                        tag1.setTextColor(R.color.white);
                        chooseGuige(tag1);
                        isCheck = true;
                    } else {
                        tag1.setChecked(false);
                        tag1.setTextColor(R.color.color505972);
                        tag1.setCheckedEnable(true);
                    }
                } else {
                    //无库存的规格不可选
                    tag1.setChecked(false);
                    tag1.setTextColor(R.color.color919191);
                    tag1.setCheckedEnable(false);
                    tag1.setBackgroundResId(R.drawable.gg_shape_select_noclick);
                }
                mTags.add(tag1);
            }
            tagview.setTags(mTags);
        }
    }

    /**
     * First collects every banner URL so each image page can open the full-screen viewer at its
     * own index with the whole list. Page 0 becomes a video page when the product has a video URL,
     * and every other page is an image page with an optional tag label. Each page loads its cover
     * through Glide with a corner radius of 4.
     */
    private void setBannerView(int newsize) {
        ArrayList<String> imageList = new ArrayList<>();
        //预览图片地址
        for (int i = 0; i < newsize; i++) {
            BannerBean bannerBean = bannerBeans.get(i);
            imageList.add(bannerBean.getUrl());
        }
        for (int i = 0; i < newsize; i++) {
            int finalI = i;
            final BannerBean bannerBean = bannerBeans.get(finalI);
            bannerBean.setIndex(finalI);
            View view;
            ImageView iv_banner;

            // The video only ever takes the first page, so ivPlay, ivFull and videoView are
            // assigned at most once.
            if (StringUtils.isNotBlank(goodDetil.getVideoUrl()) && finalI == 0) {
                view = LayoutInflater.from(act).inflate(R.layout.item_banner_video, null);

                iv_banner = view.findViewById(R.id.iv_banner);
                final ProgressBar pb_video = view.findViewById(R.id.pb_video);
                RelativeLayout rl_click = view.findViewById(R.id.rl_click);
                ivPlay = (ImageView) view.findViewById(R.id.iv_play);
                ivFull = (ImageView) view.findViewById(R.id.iv_full);
                //播放器
                videoView = (TextureVideoView) view.findViewById(R.id.video_view);
                videoView.setVideoPath(goodDetil.getVideoUrl());
                // The full-screen button is hidden whenever ActivityUtil.isAndroidO reports true.
                if (ActivityUtil.isAndroidO()) {
                    ivFull.setVisibility(View.GONE);//隐藏全屏播放按钮
                } else {
                    ivFull.setVisibility(View.VISIBLE);//显示全屏播放按钮
                }


                //播放器视频停止监听
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // When playback ends, the cover image and play button return, so the page
                        // looks as it did before playing.
                        iv_banner.setVisibility(View.VISIBLE);
                        UIHelper.animVisible(ivPlay);
                    }
                });
                //缓冲开始时显示加载进度，其余时候隐藏
                videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Any other info event, including the end of buffering, hides both the
                        // spinner and the play button.
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            //加载
                            pb_video.setVisibility(View.VISIBLE);
                        } else {
                            pb_video.setVisibility(View.GONE);
                            UIHelper.animGone(ivPlay);
                        }
                        return true;
                    }
                });
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        iv_banner.setVisibility(View.VISIBLE);
                        UIHelper.animVisible(ivPlay);
                        pb_video.setVisibility(View.GONE);
                        MyToast.show(act, "视频播放出错");
                        return false;
                    }
                });


                //视频播放
                ivPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the view cannot pause yet, playback has not been prepared, so the
                        // spinner is shown until an info event hides it.
                        if (!videoView.canPause()) {
                            pb_video.setVisibility(View.VISIBLE);
                        }
                        videoView.requestFocus();//聚焦
                        videoView.start();//播放
                        UIHelper.animGone(ivPlay);
                        iv_banner.setVisibility(View.GONE);
                    }
                });
                //视频点击
                rl_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the video area pauses only when the view reports it can pause.
                        if (videoView.canPause()) {
                            videoView.pause(ivPlay);//点击时播放暂停
                        }
                    }
                });
                //视频全屏
                ivFull.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                view = LayoutInflater.from(act).inflate(R.layout.item_banner_image, null);
                iv_banner = view.findViewById(R.id.iv_banner);

                TextView tvTag = view.findViewById(R.id.tv_tag);
                // A blank tag is made invisible rather than gone, so it keeps its space in the
                // image page layout.
                if (StringUtils.isNotBlank(bannerBean.getTag())) {
                    tvTag.setText(bannerBean.getTag());
                    tvTag.setVisibility(View.VISIBLE);
                } else {
                    tvTag.setVisibility(View.INVISIBLE);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored index tells the viewer which image in imageList to open
                        // first.
                        PhotoViewPagerActivity.start(act, view, bannerBean.getIndex(), imageList, false);
                    }
                });
            }

            GlideUtils.LoadRoundImageView(bannerBean.getUrl(), R.drawable.transparent_bg, iv_banner, 4);
            mViewlist.add(view);
        }
        // The offscreen limit equals the page count, so every page, including the video page,
        // stays alive while the user swipes.
        viewPager.setOffscreenPageLimit(mViewlist.size());

        viewPager.setAdapter(new BannerAdapter(mViewlist));
    }

    /**
     * Sets the counter to "1/N" before any pages exist; with an empty list it reads "1/0" and no
     * pager adapter is set.
     */
    private void initBanner() {
        int newsize = bannerBeans.size();
        tvIndex.setText("1/" + newsize);

        if (newsize > 0) {
            setBannerView(newsize);
        }
    }

    /**
     * Cancels the detail request if it has already been enqueued, so its callbacks do not touch
     * the views after they are gone, then stops any video playback.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (call!=null) {
            if (call.isExecuted()){
                call.cancel();
                Logger.e("call 取消了请求");
            }
        }
        if (call2!=null) {
            if (call2.isExecuted()){
                call2.cancel();
                Logger.e("call2 取消了请求");
                }
            }
            if (videoView!=null) {
                videoView.stopPlayback();
            }
        }

        /**
         * Pauses the video before the fragment leaves the foreground, passing the play button so
         * the view can update it.
         */
        @Override
        public void onPause() {
            if (videoView!=null) {
                videoView.pause(ivPlay);//后台播放暂停
            }
            super.onPause();
        }

        /**
         * The show animation runs only the first time the content becomes visible, and the
         * progress bar is hidden every time.
         */
        private void showDetail() {
            if (contentRl.getVisibility() != View.VISIBLE) {
                mShowAnim = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.gooddetail_show);
                contentRl.startAnimation(mShowAnim);
                contentRl.setVisibility(View.VISIBLE);
            }
            loadPb.setVisibility(View.GONE);
        }

        @OnClick({R.id.addcar_ll, R.id.count_tv, R.id.jia_iv, R.id.more_tv, R.id.jian_iv})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.jian_iv:
                    if (tag != null) {
                        // The count never goes below 1; the message differs only in wording
                        // between exchange and purchase.
                        if (count <= 1) {
                            if (isIntegral) {
                                MyToast.show(context, "最少兑换1件");
                            } else {
                                MyToast.show(context, "最少购买1件");
                            }
                        } else {
                            count--;
                            countTv.setText(count + "");
                            //优惠显示
                            int limitPurchaseQuantity = tag.getLimitPurchaseQuantity();
                            // Example: with a promotional spec limited to 2, going from 4 down to
                            // 3 still warns that units beyond 2 are charged the original price.
                            if (tag.isCu() && count > limitPurchaseQuantity) {
                                MyToast.show(act, "该商品仅限" + limitPurchaseQuantity + "份优惠，\n超过以原价计算哦~");
                            }
                        }
                    }
                    break;
                case R.id.jia_iv:
                    if (tag != null) {
                        int quantity = tag.getQuantity();

                        // The count cannot rise above the selected spec's stock; for example, with
                        // a stock of 5 the count stops at 5.
                        if (count >= quantity) {
                            MyToast.show(context, "商品库存不足");
                        } else {
                            int limitPurchaseQuantity = tag.getLimitPurchaseQuantity();
                            int allowPurchaseQuantity = tag.getAllowPurchaseQuantity();
                            // For seckill goods the cap is allowPurchaseQuantity, and it applies
                            // only when limitPurchaseQuantity is positive.
                            if (isSeckill && limitPurchaseQuantity > 0) {
                                if (count >= allowPurchaseQuantity) {
                                    MyToast.show(act, "超过限购数量");
                                    return;
                                }
                            }
                            // For points goods the cap is limitPurchaseQuantity itself; for
                            // example, with a limit of 2, pressing plus at 2 shows the limit
                            // message and the count stays 2.
                            if (isIntegral && limitPurchaseQuantity > 0 && count >= limitPurchaseQuantity) {
                                MyToast.show(act, "每人仅限兑换" + limitPurchaseQuantity + "件");
                                return;
                            }
                            count++;
                            countTv.setText(count + "");
                            // For promotional specs the count may still go past the limit, with a
                            // warning; for example, with a limit of 2, stepping from 2 to 3 shows
                            // the original-price notice.
                            if (tag.isCu() && count > limitPurchaseQuantity) {
                                MyToast.show(act, "该商品仅限" + limitPurchaseQuantity + "份优惠，\n超过以原价计算哦~");
                            }
                        }

                    }
                    break;
                case R.id.count_tv:
                    // Typed quantities are offered only for non-exchange goods and only once a
                    // spec is selected.
                    if (tag != null && !isIntegral) {
                        showInputDialog();
                    }
                    break;
                case R.id.addcar_ll:
                    // With no selected spec, which happens when no item had stock, the button only
                    // reports the product as sold out.
                    if (tag != null) {
                        addToCar(goodId, tag.getTag(), count);
                    } else {
                        MyToast.show(act, "商品已售罄");
                    }
                    break;
                case R.id.more_tv:
                    // Opens the full review list for this product id.
                    intent = new Intent(context, EvaluateListActivity.class);
                    intent.putExtra("goodId", goodId);
                    startActivity(intent);
                    break;
            }
        }

        /**
         * Applies a typed quantity with the same checks as the plus button: not above stock, not
         * below 1, and for seckill goods with a positive limit not above allowPurchaseQuantity. A
         * valid value replaces count and may trigger the original-price notice. The dialog closes
         * after every outcome except the seckill cap, whose early return leaves it open.
         */
        private void showInputDialog() {
            inputCountDialog = new InputCountDialog(act, count);
            inputCountDialog.show();
            inputCountDialog.setOnInputCallBack(new InputCountDialog.OnInputCallBack() {
                @Override
                public void onInputCallBack(int count1) {
                    if (count1 > tag.getQuantity()) {
                        MyToast.show(context, "商品库存不足");
                    } else if (count1 < 1) {
                        MyToast.show(context, "最少购买1件");
                    } else {

                        int limitPurchaseQuantity = tag.getLimitPurchaseQuantity();
                        int allowPurchaseQuantity = tag.getAllowPurchaseQuantity();
                        if (isSeckill && limitPurchaseQuantity > 0) {
                            if (count1 > allowPurchaseQuantity) {//超过限购数量
                                MyToast.show(act, "超过限购数量");
                                return;
                            }
                        }
                        count = count1;
                        countTv.setText(count + "");
                        //优惠显示

                        if (tag.isCu() && count > limitPurchaseQuantity) {
                            MyToast.show("该商品仅限" + limitPurchaseQuantity + "份优惠，\n超过以原价计算哦~");
                        }
                    }
                    inputCountDialog.dismiss();
                }
            });
        }

        /**
         * 加入购物车
         *
         * @param id  商品id
         * @param tag 规格id
         */
        private void addToCar(String id, String tag, int quantity) {
            Call car = ApiFactory.getShopAPI().addToCar(id, tag, quantity);
            car.enqueue(new CallBackAsCode<ApiResponse<GoodDetil>>() {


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

        /**
         * Confirms with a toast and posts RefreshGoodCar(true) on the default EventBus so that
         * subscribers can refresh the cart.
         */
        private void addSuccess() {
            MyToast.show("已添加至购物车");
            EventBus.getDefault().post(new RefreshGoodCar(true));
        }

    }
