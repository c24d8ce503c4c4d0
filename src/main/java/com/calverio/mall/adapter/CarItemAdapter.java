/*
 * Renders each product row of one merchant's shopping-cart group and turns taps on it into cart
 * requests or callbacks. convert reads a CartProductListBean, fills the price, promotion, stock
 * and state views, and attaches listeners. The quantity buttons and the count dialog call
 * modifyGoodsQuantity, and the spec label opens showGuigeDialog. Both send a request through
 * ApiFactory.getShopAPI() and, on success, update the same bean and notify ShopCallBackListener
 * with merchantId. Deletion and check toggles are not performed here but forwarded to the two
 * listener interfaces, which must be set through their setters for those taps to do anything.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.CarItemBean;
import com.calverio.mall.dialog.GuigeDialog;
import com.calverio.mall.dialog.InputCountDialog;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.widget.Tag;

import java.util.List;

import retrofit2.Response;

/**
 * Each instance serves one merchant group: position is that group's index in the outer list and
 * merchantId is passed back unchanged in every ShopCallBackListener call.
 */
public class CarItemAdapter extends BaseQuickAdapter<CarItemBean.CartProductListBean, BaseViewHolder> {

    private final String TAG = CarItemAdapter.class.getSimpleName();
    private Context context;
    private int position;
    private String merchantId;
    private GuigeDialog dialog;
    private ShopCallBackListener shopCallBackListener;
    private DeleteGoodCallBackListener deleteGoodCallBackListener;

    public CarItemAdapter(Context context, int position, List datas, String merchantId) {
        super(R.layout.item_car_item, datas);
        this.position = position;
        this.context = context;
        this.merchantId = merchantId;
        // drawableLeft is loaded once per adapter rather than once per row; in night mode it is
        // replaced by a copy tinted with R.color.white.
        drawableLeft = context.getResources().getDrawable(R.drawable.guige);
        if(UIHelper.checkNightMode(context))
            drawableLeft = UIHelper.getTintDrawable(drawableLeft, R.color.white);
    }

    Drawable drawableLeft;

    @Override
    protected void convert(BaseViewHolder helper, CarItemBean.CartProductListBean item) {
        String productImage = item.getProductImage();
        String productName = item.getProductName();
        String itemName = item.getItemName();
        String productPrice = item.getProductPrice();
        String productPrice2 = StringUtils.getPrice(productPrice);// 商品单价
        int variety = item.getVariety();//0：普通商品   2：秒杀商品
        int quantity = item.getQuantity();//数量
        int itemQuantity = item.getItemQuantity();//商品库存
        int flag = item.getFlag();//0：有库存  1：已售罄 2：下架
        boolean isPromotion = item.isPromotion();//是否特价商品
        boolean isEvent = item.isEvent();//是否满减活动
        final String eventTitle = item.getEventTitle();//满减活动标题
        int limitPurchaseQuantity = item.getLimitPurchaseQuantity();//促销商品限购
        String originalPrice = StringUtils.getPrice(item.getOriginalPrice());//原价

        ImageView checkIv = helper.getView(R.id.iv_check);
        ImageView addIv = helper.getView(R.id.jia_iv);
        ImageView reduceIv = helper.getView(R.id.jian_iv);
        TextView deleteTv = helper.getView(R.id.delete_tv);
        TextView countTv = helper.getView(R.id.count_tv);
        TextView stateTv = helper.getView(R.id.state_tv);
        TextView guigeTv = helper.getView(R.id.specification_tv);
        TextView youhuiTv = helper.getView(R.id.youhui_tv);

        //商品图片
        GlideUtils.LoadRoundImageView(BaseApplication.context(), productImage, R.drawable.transparent_bg, helper.getView(R.id.image), 4);
        //商品名称
        helper.setText(R.id.title_tv, productName);
        //购买数量
        countTv.setText(quantity + "");
        //秒杀标识
        helper.setGone(R.id.tv_seckill, variety == 2);

        // When isEvent is true the row shows the event title tag and the original price struck
        // through, with productPrice2 in red; otherwise both extras are hidden and the price uses
        // the plain color. Both branches set the visibility of tv_cu and price_tv2 and the price
        // color, because rows are recycled and would otherwise keep the previous item's state.
        if (isEvent) {
            if (isPromotion) {
                // The discount count shown is capped at limitPurchaseQuantity: with quantity 5 and
                // a limit of 3 the text reports 3 discounted pieces.
                if(quantity <= limitPurchaseQuantity){
                    youhuiTv.setText("含" + quantity + "件折扣商品" + " " + " " + productPrice2 + "/件");
                }else{
                    youhuiTv.setText("含" + limitPurchaseQuantity + "件折扣商品" + " " + " " + productPrice2 + "/件");
                }
            }

            SpannableString ss = new SpannableString(StringUtils.getString(originalPrice));
            StrikethroughSpan span = new StrikethroughSpan();
            ss.setSpan(span, 0, originalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setTextColor(R.id.price_tv, context.getResources().getColor(R.color.red_main));
            helper.setText(R.id.price_tv2, ss);
            helper.setText(R.id.price_tv, productPrice2);
            helper.setText(R.id.tv_cu, StringUtils.getString(eventTitle));
            helper.setGone(R.id.tv_cu, true);
            helper.setGone(R.id.price_tv2, true);
        } else {
            helper.setTextColor(R.id.price_tv, context.getResources().getColor(R.color.color505972));
            helper.setText(R.id.price_tv, productPrice2);
            helper.setGone(R.id.tv_cu, false);
            helper.setGone(R.id.price_tv2, false);
        }
        // youhuiTv is visible only when the item is both in an event and on promotion, which is
        // the only case where its text was set above.
        helper.setGone(R.id.youhui_tv, isEvent && isPromotion);

        // flag 0 is the sellable state: the spec label gets its background and icon, and the
        // quantity controls and the check box are shown and enabled.
        if (flag == 0) {
            guigeTv.setText(itemName);
            guigeTv.setBackgroundResource(R.drawable.guige_bg);//有效
            // The icon is placed in the right-hand slot of the label, with 5 pixels of padding.
            guigeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableLeft, null);
            guigeTv.setCompoundDrawablePadding(5);
            // The two stock checks use different comparisons: with itemQuantity 5 and quantity 5
            // the shortage label stays hidden but the add button is already disabled; with
            // quantity 6 the label is shown too. INVISIBLE keeps the label's space in the layout.
            if(itemQuantity<quantity) {
                stateTv.setText("库存不足");
                stateTv.setVisibility(View.VISIBLE);
            }else{
                stateTv.setVisibility(View.INVISIBLE);
            }
            if (itemQuantity <= quantity) {//超过库存
                addIv.setImageResource(R.drawable.ml);
                addIv.setEnabled(false);
            } else {
                addIv.setImageResource(R.drawable.jia1);
                addIv.setEnabled(true);
            }
            checkIv.setEnabled(true);
            // The icon reflects item.isCheck(); this adapter never changes that flag itself, and
            // the check tap below only reports the wanted new value.
            checkIv.setImageResource(item.isCheck() ? R.drawable.gwcy : R.drawable.gwcw);
            addIv.setVisibility(View.VISIBLE);
            reduceIv.setVisibility(View.VISIBLE);
            countTv.setVisibility(View.VISIBLE);
        } else {
            // Sold-out (1) and delisted (2) rows get a state label, a disabled check box with its
            // own icon, no spec background or icon, and no quantity controls, so they cannot be
            // changed or selected from the row.
            if (flag == 1) {
                guigeTv.setText(StringUtils.getString(item.getItemName()) + "无货");
                stateTv.setText("已售罄");
                stateTv.setVisibility(View.VISIBLE);
            } else if (flag == 2) {
                guigeTv.setText("无货");
                stateTv.setText("已下架");
                stateTv.setVisibility(View.VISIBLE);
            }

            checkIv.setEnabled(false);
            checkIv.setImageResource(R.drawable.bkx);
            guigeTv.setBackgroundResource(R.drawable.transparent_bg);//失效
            guigeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            addIv.setVisibility(View.GONE);
            reduceIv.setVisibility(View.GONE);
            countTv.setVisibility(View.GONE);
        }
        // Labels longer than 8 characters are cut to 7 plus an ellipsis: a 10-character label
        // becomes its first 7 characters followed by "...", while a label of exactly 8 stays
        // whole. This runs after either branch, so it also applies to the sold-out text built
        // above.
        String replace = guigeTv.getText().toString();
        if (replace.length() > 8) {
            guigeTv.setText(replace.substring(0, 7) + "...");
        }

        // Image taps go through the adapter's child click listener registered by the caller; the
        // other views get direct listeners here.
        helper.addOnClickListener(R.id.image);
        guigeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag is read again at tap time from the same bean, so spec taps are ignored for
                // any row that is not sellable.
                if(item.getFlag()!=0)
                    return;
                showGuigeDialog(item);
            }
        });
        addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound is checked here: the add button is disabled in convert once stock
                // is reached, and modifyGoodsQuantity applies the flash-sale limit.
                modifyGoodsQuantity(item.getCartId(), item.getQuantity() + 1, item);
            }
        });
        reduceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = item.getQuantity();
                // Reducing from 1 does not send a quantity of 0. It asks the delete listener with
                // isModify true, passing the group position and this row's current layout
                // position.
                if (num <= 1) {
                    if (null != deleteGoodCallBackListener) {
                        deleteGoodCallBackListener.callBack(item.getCartId(), position, helper.getLayoutPosition(), true);
                    }
                } else {
                    modifyGoodsQuantity(item.getCartId(), item.getQuantity() - 1, item);
                }
            }
        });
        countTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on each tap and kept in the field so its callback can
                // dismiss it. A count of zero or below becomes a delete request, as with the
                // reduce button, and a positive count goes to modifyGoodsQuantity.
                inputCountDialog = new InputCountDialog(context, item.getQuantity());
                inputCountDialog.show();
                inputCountDialog.setOnInputCallBack(new InputCountDialog.OnInputCallBack() {
                    @Override
                    public void onInputCallBack(int count) {
                        if (count <= 0) {
                            if (null != deleteGoodCallBackListener) {
                                deleteGoodCallBackListener.callBack(item.getCartId(), position, helper.getLayoutPosition(), true);
                            }
                        } else {
                            modifyGoodsQuantity(item.getCartId(), count, item);
                        }
                        inputCountDialog.dismiss();
                    }
                });
            }
        });
        // The delete button passes isModify false, so the listener can tell an explicit delete
        // from one caused by lowering the quantity.
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != deleteGoodCallBackListener) {
                    deleteGoodCallBackListener.callBack(item.getCartId(), position, helper.getLayoutPosition(), false);
                }
            }
        });
        checkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != shopCallBackListener) {
                    // The bean is not changed here, so the icon only changes if the listener
                    // updates isCheck and the row is rebound.
                    shopCallBackListener.callBack(merchantId, item.getCartId(), !item.isCheck());
                }
            }
        });
    }

    /**
     * 修改购物车商品数量
     */
    public void modifyGoodsQuantity(final String cartId, final int num, final CarItemBean.CartProductListBean bean) {
        // For variety 2 rows the limit is enforced before any request: with a limit of 2, asking
        // for 3 shows a toast and returns. Promoted items are not blocked here; their limit is
        // only reported after success.
        if(bean!=null && bean.getVariety()==2 && num>bean.getLimitPurchaseQuantity()){
            MyToast.show("超过限购数量");
            return;
        }
        CallBackAsCode callBack = new CallBackAsCode<ApiResponse>() {

            @Override
            public void onSuc(Response<ApiResponse> response) {
                // The bean is updated only after the server accepts the change; onFail and
                // onFinish do nothing, so on failure the row keeps its old count. The adapter does
                // not rebind the row itself, and the merchantId callback is the only notification.
                bean.setQuantity(num);
                if (bean.isPromotion()) {
                    int limitPurchaseQuantity = bean.getLimitPurchaseQuantity();
                    // Over-limit promoted quantities are accepted. The toast says that only the
                    // limit count is discounted and the rest is charged at the original price.
                    if (num > limitPurchaseQuantity) {
                        MyToast.show("该商品仅限" + limitPurchaseQuantity + "份优惠，\n超过以原价计算哦~");
                    }
                }
                if (null != shopCallBackListener) {
                    shopCallBackListener.callBack(merchantId);
                }
            }

            @Override
            public void onFail(String errCode, String errMsg) {

            }

            @Override
            public void onFinish() {

            }
        };
        ApiFactory.getShopAPI()
                .modifyGoodsQuantity(cartId, num).enqueue(callBack);
    }

    /**
     * 修改购物车商品规格
     */
    public void showGuigeDialog(final CarItemBean.CartProductListBean bean) {
        // The dialog reports the chosen spec as a Tag. The listener sends modifyGoods with the
        // cart id and tag.getTag(), and only on success copies the id, name, stock, price,
        // promotion, limit, original price and event fields into the bean.
        GuigeDialog.ICustomDialogEventListener listener = new GuigeDialog.ICustomDialogEventListener() {
            @Override
            public void customDialogEvent(Tag tag) {
                CallBackAsCode callBack = new CallBackAsCode<ApiResponse>() {
                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        bean.setItemId(tag.getTag());
                        bean.setItemName(tag.getTitle());
                        bean.setItemQuantity(tag.getQuantity());
                        bean.setProductPrice(tag.getPrice());
                        bean.setPromotion(tag.isCu());
                        bean.setLimitPurchaseQuantity(tag.getLimitPurchaseQuantity());
                        bean.setOriginalPrice(tag.getOriginalPrice());
                        bean.setEvent(tag.isEvent());
                        bean.setEventTitle(tag.getEventTitle());
                        if (null != shopCallBackListener) {
                            shopCallBackListener.callBack(merchantId);
                        }
                        // Unlike the quantity path, this rebinds every row, so convert redraws
                        // prices, stock and the spec label from the updated bean.
                        CarItemAdapter.this.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                };
                ApiFactory.getShopAPI()
                        .modifyGoods(bean.getCartId(), tag.getTag()).enqueue(callBack);
            }
        };
        // The dialog field is overwritten on each call; the dialog gets the bean and the listener
        // above.
        dialog = new GuigeDialog(context, bean, listener);
        dialog.show();
    }

    private InputCountDialog inputCountDialog;

    /**
     * The three-argument callBack reports a check toggle with the wanted state; the one-argument
     * form signals that the group's data changed after a successful quantity or spec update.
     */
    public interface ShopCallBackListener {
        void callBack(String merchantId, String cartId, boolean check);

        void callBack(String merchantId);
    }


    public interface DeleteGoodCallBackListener {
        /**
         * parentPosition is the group index given to the constructor, and childPosition is the
         * row's layout position at the time of the tap.
         */
        void callBack(String cartId, int parentPosition, int childPosition, boolean isModify);
    }

    public void setDeleteGoodCallBackListener(DeleteGoodCallBackListener deleteGoodCallBackListener) {
        this.deleteGoodCallBackListener = deleteGoodCallBackListener;
    }

    public void setShopCallBackListener(ShopCallBackListener shopCallBackListener) {
        this.shopCallBackListener = shopCallBackListener;
    }
}
