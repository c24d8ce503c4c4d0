/*
 * Bottom-sheet dialog for choosing a spec (variant) of one cart line's product. onCreate sizes the
 * window and requests the product detail by the cart line's product id and session id. On success,
 * initInfo loads the header image and sets isSeckill. initTagView then builds one Tag per item and
 * preselects the one whose id equals the cart line's item id. That order matters because
 * chooseGuige reads isSeckill when deciding whether to show the original price. Tag taps and the
 * preselection both go through chooseGuige, which refreshes the price and stock text and stores
 * currentTag; confirm hands currentTag to the listener.
 */
package com.calverio.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.CarItemBean;
import com.calverio.mall.bean.newshop.GoodDetil;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.widget.Tag;
import com.calverio.mall.view.widget.TagListView;
import com.calverio.mall.view.widget.TagView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class GuigeDialog extends Dialog {
    private ImageView close_iv,shop_iv;
    private TextView guige_tv,price_tv,price_tv2,count_tv,tv_confirm,tv_seckill;
    private TagListView tagview;
    private final List<Tag> mTags = new ArrayList<>();
    private Context context;
    private GoodDetil goodDetil;
    /**
     * Cart line being edited; its product id drives the detail request, and its item id picks the
     * preselected tag.
     */
    private CarItemBean.CartProductListBean cartProductListBean;
    boolean isCheck = false; // 记录选择 是否有效
    private ICustomDialogEventListener onCustomDialogEventListener;
    /**
     * Last tag passed to chooseGuige; it stays null only when no item matched the cart line and
     * the user tapped none.
     */
    private Tag currentTag;
    private List<GoodDetil.ItemsBean> itemsBeans;

    public GuigeDialog(Context context, CarItemBean.CartProductListBean cartProductListBean, ICustomDialogEventListener onCustomDialogEventListener) {
        super(context, R.style.video_detail_dialog);
        this.context = context;
        this.cartProductListBean = cartProductListBean;
        this.onCustomDialogEventListener = onCustomDialogEventListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guige_bottomsheet);
        //设置窗口显示位置为底部
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.guige_dialog_bg);
        window.setWindowAnimations(R.style.guige_menu_animStyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;  // 全屏
        // Leaves a strip above the sheet. For example, on a 2000px-tall screen where dp_100
        // resolves to 300px, the sheet is 1700px tall.
        lp.height = dm.heightPixels - context.getResources().getDimensionPixelOffset(R.dimen.dp_100); // 留出顶部100dp
        window.setAttributes(lp);
        shop_iv = (ImageView) findViewById(R.id.shop_iv);
        close_iv = (ImageView) findViewById(R.id.close_iv);
        guige_tv = findViewById(R.id.guige_tv);
        tagview = (TagListView) findViewById(R.id.tagview);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        price_tv = (TextView) findViewById(R.id.price_tv);
        price_tv2 = (TextView) findViewById(R.id.price_tv2);
        count_tv = (TextView) findViewById(R.id.count_tv);
        tv_seckill = findViewById(R.id.tv_seckill);

        UIHelper.tintDrawable(close_iv);
        // Runs before the views are filled; the tag list and header are populated asynchronously
        // once the response arrives.
        getGoodDetail();
        initLisenter();
    }

    /**
     * 监听
     */
    private void initLisenter(){
        close_iv.setOnClickListener(v->dismiss());

        tagview.setOnTagCheckedChangedListener(new TagListView.OnTagCheckedChangedListener() {
            @Override
            public void onTagCheckedChanged(TagView tagView, Tag tag) {
            chooseGuige(tag);
            }
        });


        // 确定 返回
        tv_confirm.setOnClickListener(v -> {
            // The listener is called only with a selected tag; without one, confirm just closes
            // the sheet.
            if (currentTag!=null){
                onCustomDialogEventListener.customDialogEvent(currentTag);
                dismiss();
            }else {
                dismiss();
            }
        });
    }

    /**
     * 选择规格
     */
    private void chooseGuige(Tag tag){
        isCheck = true;
        guige_tv.setText("已选："+tag.getTitle());

        price_tv.setText(StringUtils.getPrice(tag.getPrice()));
        count_tv.setText("库存"+tag.getQuantity()+"件");
        // Shows the original price for a promotion item or for any item of a seckill product;
        // otherwise the second price line is hidden.
        if (tag.isCu()||isSeckill){
            price_tv2.setText("原价"+StringUtils.getPrice(tag.getOriginalPrice()));
            price_tv2.setVisibility(View.VISIBLE);
        }else {
            price_tv2.setVisibility(View.GONE);
        }
        currentTag = tag;
    }

    /**
     * 请求商品详情
     */
    private void getGoodDetail() {
        ApiFactory.getShopAPI().getShopDetailReq(cartProductListBean.getProductId(), cartProductListBean.getSessionId(),"")
                .enqueue(new CallBackAsCode<ApiResponse<GoodDetil>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<GoodDetil>> response) {
                        goodDetil = response.body().getData();
                        // A response with no data shows a toast and closes the sheet, so no empty
                        // tag list is ever shown.
                        if (goodDetil != null) {
                            initInfo();
                            initTagView();
                        } else {
                            MyToast.show(context,"未查询到该商品信息！");
                            dismiss();
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void initInfo() {
        List<String> carouselImageList = goodDetil.getCarouselImage();
        if (carouselImageList!=null&&carouselImageList.size()>0){
            GlideUtils.LoadRoundImageView(context,carouselImageList.get(0),R.drawable.transparent_bg,shop_iv,4);
        }
        // isSeckill is true only when variety equals 2; it also toggles the badge.
        isSeckill = goodDetil.getVariety()==2;
        tv_seckill.setVisibility(isSeckill?View.VISIBLE:View.GONE);
    }

    private boolean isSeckill;
    private void initTagView() {
        itemsBeans = goodDetil.getItems();
        if (itemsBeans!=null&&itemsBeans.size()>0){
            for (int i = 0; i < itemsBeans.size(); i++) {
                GoodDetil.ItemsBean itemsBean = itemsBeans.get(i);
                int count = itemsBean.getQuantity();
                Tag tag = new Tag();
                // The tag's id is its list index, while setTag stores the item's own id for
                // whoever receives the tag on confirm.
                tag.setId(i);
                tag.setCu(itemsBean.isPromotion());
                tag.setOriginalPrice(itemsBean.getOriginalPrice());
                tag.setLimitPurchaseQuantity(itemsBean.getLimitPurchaseQuantity());
                tag.setTag(itemsBean.getId());
                tag.setTitle(itemsBean.getName());
                tag.setPrice(itemsBean.getPrice());
                tag.setQuantity(count);
                tag.setEvent(itemsBean.isEvent());
                tag.setEventTitle(itemsBean.getEventTitle());
                // The cart line's current item is always passed to chooseGuige, even when it is
                // out of stock. In that case it shows its price and stock and becomes currentTag,
                // although it is drawn unchecked and cannot be checked.
                if (itemsBean.getId().equals(cartProductListBean.getItemId())) {
                    if (count > 0) {
                        tag.setBackgroundResId(R.drawable.tag_bg);
                        tag.setCheckedEnable(true);
                        tag.setChecked(true);
                    }else {
                        tag.setBackgroundResId(R.drawable.gg_shape_select);
                        tag.setCheckedEnable(false);
                        tag.setChecked(false);
                    }
                    // White text is applied to the matching tag in both branches.
                    tag.setTextColor(R.color.white);
                    chooseGuige(tag);
                } else {
                    // Other items are selectable only with stock above zero; a count of 0 or less
                    // gets grey text, the no-click background and no checking.
                    if (count > 0) {
                        tag.setChecked(false);
                        tag.setTextColor(R.color.color505972);
                        tag.setCheckedEnable(true);
                    } else {
                        tag.setChecked(false);
                        tag.setTextColor(R.color.color919191);
                        tag.setCheckedEnable(false);
                        tag.setBackgroundResId(R.drawable.gg_shape_select_noclick);
                    }
                }
                mTags.add(tag);
            }
            // Tags are handed to the view once, after every item has been converted.
            tagview.setTags(mTags);
        }
    }


    public interface ICustomDialogEventListener {
        void customDialogEvent(Tag tag);
    }
}
