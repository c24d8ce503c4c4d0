/*
 * Shows one row per merchant order on an order confirmation screen, each row holding a sub-view
 * for every product plus that merchant's postage, totals, coupon, delivery time and delivery
 * method. setData replaces the list and stores orderVariety; the value 3 switches prices from
 * plain money to score text with an optional money part. The buyer's note typed into a row is
 * written straight back into its MerchantOrderListBean by a TextWatcher kept in the EditText's
 * tag, so the beans hold the edited state. Taps on delivery time and delivery method go out by
 * position through OnChooseListener, while two info texts open dialogs built once in the
 * constructor.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.ConfirmOrder;
import com.calverio.mall.bean.newshop.ProductListBean;
import com.calverio.mall.dialog.ExpressIntroDialog;
import com.calverio.mall.dialog.InvoiceExplainDialog;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * When true, product rows show empty spec and quantity texts.
     */
    private boolean isSecondGood;
    /**
     * The total and product labels wrap the item count in tv_num_total: with a count of 3 the text
     * reads total, then 3, then product.
     */
    private final String total;
    private final String product;
    private List<ConfirmOrder.MerchantOrderListBean> list;
    private ExpressIntroDialog expressIntroDialog;
    private InvoiceExplainDialog invoiceExplainDialog;
    private String money_fuhao;
    /**
     * Has a leading space. tv_heji shows it alone, or followed by the pre-discount total when a
     * discount applies.
     */
    private final String sum_single;
    /**
     * Stays 0 until setData(list, variety) is called. The value 3 makes product and merchant
     * prices show as score text.
     */
    private int orderVariety;

    /**
     * mConfirmOrder must be non-null, because its same-city and coupon messages are read here. The
     * list starts empty and gets rows only through setData.
     */
    public ConfirmOrderAdapter(Context context, boolean isSecondGood,ConfirmOrder mConfirmOrder) {
        this.context = context;
        this.isSecondGood = isSecondGood;
        money_fuhao = context.getResources().getString(R.string.money_fuhao);
        total = context.getResources().getString(R.string.total);
        product = context.getResources().getString(R.string.product);
        sum_single=" "+context.getResources().getString(R.string.sum_single);
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        // One dialog per adapter, shared by the tv_psfs tap in every row.
        expressIntroDialog=new ExpressIntroDialog(context);
        expressIntroDialog.setData(mConfirmOrder.getSameCityFastMessage());

        // Shared by the tv_discounts_title tap in every row. It shows the order's coupon message.
        invoiceExplainDialog=new InvoiceExplainDialog(context);
        invoiceExplainDialog.setTitle("使用优惠券的退款规则");
        invoiceExplainDialog.setContent(StringUtils.getString(mConfirmOrder.getCouponMessage()));
    }

    /**
     * Keeps the watcher in the view tag so removeEditTextWatcher can find it and detach it before
     * the recycled EditText is bound to another bean.
     */
    private void editAddTextWatcher(EditText editText, ConfirmOrder.MerchantOrderListBean orderBean, int type) {
        TextWatcher watcher = getEditTextWatcher(orderBean, type);
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
    }

    /**
     * type chooses the bean field written on each edit: 0 is the invoice name, 1 the invoice
     * number, 2 the invoice email and 3 the message. Any other value writes nothing. The text is
     * trimmed before it is stored.
     */
    private TextWatcher getEditTextWatcher(final ConfirmOrder.MerchantOrderListBean orderBean, final int type) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (type == 0)
                    orderBean.setNameInvoice(s.toString().trim());
                else if (type == 1)
                    orderBean.setNumInvoice(s.toString().trim());
                else if (type == 2) {
                    orderBean.setEmailInvoice(s.toString().trim());
                    Logger.e("//// " + s.toString().trim());
                }else if (type == 3)
                    orderBean.setMessage(s.toString().trim());
            }
        };
    }

    /**
     * Detaches only a TextWatcher stored in the tag. A tag of any other type, or no tag, leaves
     * the view unchanged.
     */
    private void removeEditTextWatcher(EditText editText) {
        if (editText.getTag() instanceof TextWatcher) {
            TextWatcher watcher = (TextWatcher) editText.getTag();
            editText.removeTextChangedListener(watcher);
        }
    }

    /**
     * Empties the list in place and redraws, so getItemCount returns 0 afterwards.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns null for a position at or past the end of the list instead of throwing. The caller
     * gets the stored bean itself, so edits to it show after a redraw.
     */
    public ConfirmOrder.MerchantOrderListBean getItemBean(int position) {
        if (list != null && list.size() > position) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Holder holder = (Holder) viewHolder;
        final ConfirmOrder.MerchantOrderListBean merchantOrder = list.get(position);

        String merchantName = merchantOrder.getMerchantName();
        List<ProductListBean> productList = merchantOrder.getProductList();
        boolean expressFree = merchantOrder.isExpressFree();
        double expressPrice = merchantOrder.getExpressPrice();
        int totalQuantity = merchantOrder.getTotalQuantity();
        double totalPrice = merchantOrder.getTotalPrice();
        double afterDiscountPrice = merchantOrder.getAfterDiscountPrice();
        String message = merchantOrder.getMessage();
        boolean requireCustomizeDelivery = merchantOrder.isRequireCustomizeDelivery();
        String deliverTime = merchantOrder.getDeliverTime();
        String deliverExpress = merchantOrder.getDeliverExpress();
        boolean sameCity = merchantOrder.isSameCity();


        // The coupon block shows only when isUseCoupon is true. discount_tv below gets the coupon
        // title in both cases.
        if (merchantOrder.isUseCoupon()){
            String couponTitle=merchantOrder.getCouponTitle();
            String couponValue=merchantOrder.getCouponValue();

            holder.tv_discounts_title.setText(StringUtils.getString(couponTitle));
            holder.tv_discounts.setText(StringUtils.getString(couponValue));
            holder.rl_discounts.setVisibility(View.VISIBLE);
        }else{
            holder.rl_discounts.setVisibility(View.GONE);
        }

        holder.discount_tv.setText(StringUtils.getString(merchantOrder.getCouponTitle()));

        // The old watcher must come off before et_message.setText further down. Otherwise, loading
        // this merchant's message would fire the previous bean's watcher and overwrite that bean's
        // message.
        removeEditTextWatcher(holder.et_message);

        // productList must be non-null here.
        int size = productList.size();
        holder.tv_name_store.setText(StringUtils.getString(merchantName));
        holder.tv_tag.setVisibility(sameCity?View.VISIBLE:View.GONE);//同城速达
        holder.rl_choose_express.setVisibility(sameCity?View.VISIBLE:View.GONE);//配送方式选择
        // Product sub-views are rebuilt on every bind, so merchants shown in the same holder can
        // have different numbers of products.
        holder.ll_content.removeAllViews();
        for (int i = 0; i < size; i++) {
            // Inflated with no parent, so the root layout attributes of item_content_confirm_order
            // are not turned into LayoutParams.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_content_confirm_order, null);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            TextView tv_seckill = (TextView) itemView.findViewById(R.id.tv_seckill);
            TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            TextView tvType = (TextView) itemView.findViewById(R.id.tv_type);
            TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            TextView tv_price2 = (TextView) itemView.findViewById(R.id.tv_price2);
            TextView tv_cu = (TextView) itemView.findViewById(R.id.tv_cu);
            TextView tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            final View divide = itemView.findViewById(R.id.divide);

            holder.ll_content.addView(itemView);
            // Only the last product hides its divider. With 3 products, rows 0 and 1 show it and
            // row 2 hides it.
            if (i == size - 1) {
                divide.setVisibility(View.GONE);
            } else {
                divide.setVisibility(View.VISIBLE);
            }
            ProductListBean product = productList.get(i);
            String productName = product.getProductName();
            String productImage = product.getProductImage();
            String itemText = product.getItemText();
            double productPrice = product.getProductPrice();
            String quantityText = product.getQuantity() + "";
            String productScore = product.getProductScore();
            boolean promotion = product.isPromotion();
            boolean event = product.isEvent();
            String eventTitle = product.getEventTitle();
            double originalPrice = product.getOriginalPrice();// 原价

            // Variety 2 forces promotion to true. In the event branch this keeps the promotion
            // icon off, because that icon needs promotion && !isSeckill.
            int variety = product.getVariety();//2秒杀商品
            boolean isSeckill = variety == 2;
            if (isSeckill) {
                promotion=true;
            }

            GlideUtils.LoadRoundImageView(context, productImage, R.drawable.transparent_bg, imageView, 4);
            tv_seckill.setVisibility(isSeckill?View.VISIBLE:View.GONE);
            tvTitle.setText(StringUtils.getString(productName));
            if (isSecondGood) {
                tvType.setText("");
                tvNum.setText("");
            } else {
                tvType.setText("规格：" + StringUtils.getString(itemText));
                tvNum.setText("× " + quantityText);

            }
            // With a score of "100" and a productPrice of 5, the text is 100 and the score suffix,
            // then "+", getPriceNumber(5) and the money unit. A price of 0 or less shows the score
            // alone.
            if (orderVariety==3){//积分
                String resultScore=StringUtils.getString(productScore)+"积分";
                if (productPrice>0){
                    resultScore+="+"+StringUtils.getPriceNumber(productPrice)+"元";
                }
                tvPrice.setText(resultScore);
            }else{
                tvPrice.setText(StringUtils.getPrice(productPrice));
            }

            // setPaintFlags replaces all paint flags with strike-through alone, so anti-aliasing
            // is turned back on in the next line.
            tv_price2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_price2.getPaint().setAntiAlias(true);
            // An event product shows the struck original price and the event title, with the price
            // in red. A non-event product hides both, clears the title icon and uses the normal
            // price colour.
            if (event) {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(promotion && !isSeckill ? R.drawable.cuxiao : 0, 0, 0, 0);
                tv_cu.setText(StringUtils.getString(eventTitle));
                tvPrice.setTextColor(context.getResources().getColor(R.color.red_main));
                tv_price2.setText(StringUtils.getPrice(originalPrice));
                tv_price2.setVisibility(View.VISIBLE);
                tv_cu.setVisibility(View.VISIBLE);
            } else {
                tvPrice.setTextColor(context.getResources().getColor(R.color.color505972));
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_price2.setVisibility(View.GONE);
                tv_cu.setVisibility(View.GONE);

            }


        }
        if (expressFree)
            holder.tv_price_postage.setText("免费");
        else
            holder.tv_price_postage.setText(StringUtils.getPrice(expressPrice));


        // String concatenation, so a quantity of 3 gives total + "3" + product.
        holder.tv_num_total.setText(String.valueOf (total+totalQuantity+product));


        // In score mode the merchant total follows the same pattern as each product price, using
        // getTotalScore and adding money only when totalPrice > 0.
        if (orderVariety==3){//积分
            String resultScore=StringUtils.getString(merchantOrder.getTotalScore())+"积分";
            if (totalPrice>0){
                resultScore+="+"+StringUtils.getPriceNumber(totalPrice)+"元";
            }
            holder.tv_price_total.setText(resultScore);
        }else{
            holder.tv_price_total.setText(StringUtils.getPrice(totalPrice));
        }

        // With totalPrice 120 and afterDiscountPrice 100, tv_heji shows the label and the price
        // 120, and tv_price_total is overwritten with the "after discount" text and the price 100.
        // In this case the score text is replaced even in mode 3. With no discount, the plain
        // total is written again outside mode 3.
        if (afterDiscountPrice>0){
            holder.tv_heji.setText(sum_single+StringUtils.getPrice( totalPrice));
            holder.tv_price_total.setText(" 优惠后"+StringUtils.getPrice(afterDiscountPrice));
        }else{
            holder.tv_heji.setText(sum_single);
            if (orderVariety!=3){
                holder.tv_price_total.setText(StringUtils.getPrice(totalPrice));
            }
        }



        if (StringUtils.isNotBlank(message)) {
            holder.et_message.setText(message);
        } else {
            holder.et_message.setText("");
        }
        // The watcher is added only after setText, so loading the stored message does not write
        // back into the bean.
        editAddTextWatcher(holder.et_message, merchantOrder, 3);

        // The time row shows only for merchants that need custom delivery. Until a time is chosen,
        // it shows the prompt text in red.
        if (requireCustomizeDelivery) {
            if (StringUtils.isEmpty(deliverTime)) {
                holder.tv_deliver_time.setText("选择时间");
            } else {
                holder.tv_deliver_time.setText(deliverTime);
            }
            holder.tv_deliver_time.setTextColor(context.getResources().getColor(R.color.red_main));
            holder.rl_choose_time.setVisibility(View.VISIBLE);

        } else {
            holder.rl_choose_time.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(deliverExpress)) {
            holder.tv_choose_express.setText("选择配送方式");
        } else {
            holder.tv_choose_express.setText(deliverExpress);
        }
        // Listeners are recreated on every bind and capture the position of this bind. Nothing
        // happens until setOnChooseTimeListener has been called.
        holder.rl_choose_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnChooseListener != null) {
                    mOnChooseListener.OnChooseTimeListener(position);
                }
            }
        });

        holder.tv_psfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expressIntroDialog!=null&&!expressIntroDialog.isShowing()){
                    expressIntroDialog.show();
                }
            }
        });

        holder.tv_discounts_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invoiceExplainDialog!=null&&!invoiceExplainDialog.isShowing()){
                    invoiceExplainDialog.show();
                }
            }
        });

        holder.tv_choose_express.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnChooseListener != null) {
                    mOnChooseListener.OnChooseExpressListener(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the list (not attached) so the row keeps its full width and margin.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_confirm_order, viewGroup, false);
        Holder holder = new Holder(itemView);
        return holder;
    }

    /**
     * data must be non-null. It is copied into the adapter's own list, and orderVariety is stored
     * before the redraw so every row binds in the new mode.
     */
    public void setData(List<ConfirmOrder.MerchantOrderListBean> data,int orderVariety) {
        this.orderVariety=orderVariety;
        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    private OnChooseListener mOnChooseListener;

    /**
     * Sets the single listener that receives both the time callback and the express callback.
     */
    public void setOnChooseTimeListener(OnChooseListener listener) {
        this.mOnChooseListener = listener;
    }

    public interface OnChooseListener {
        void OnChooseTimeListener(int position);

        void OnChooseExpressListener(int position);

    }

    /**
     * Redraws every row from the beans as they currently are, with the same list and mode.
     */
    public void setData() {
        notifyDataSetChanged();
    }

    /**
     * Finds each row view once, when the holder is created. An id missing from item_confirm_order
     * leaves its field null.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private TextView discount_tv;
        private TextView tv_heji;
        private TextView tv_name_store;
        private LinearLayout ll_content;
        private TextView tv_price_postage;
        private EditText et_message;
        private TextView tv_num_total;
        private TextView tv_price_total;
        private RelativeLayout rl_choose_time;
        private RelativeLayout rl_choose_express;
        private TextView tv_deliver_time;
        private TextView tv_psfs;
        private TextView tv_choose_express;
        private TextView tv_tag;
        private TextView tv_discounts;
        private TextView tv_discounts_title;
        private RelativeLayout rl_discounts;

        Holder(View view) {
            super(view);
            discount_tv = (TextView) view.findViewById(R.id.discount_tv);
            tv_heji = (TextView) view.findViewById(R.id.tv_heji);
            tv_name_store = (TextView) view.findViewById(R.id.tv_name_store);
            ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            tv_price_postage = (TextView) view.findViewById(R.id.tv_price_postage);
            et_message = (EditText) view.findViewById(R.id.et_message);
            tv_num_total = (TextView) view.findViewById(R.id.tv_num_total);
            tv_price_total = (TextView) view.findViewById(R.id.tv_price_total);
            rl_choose_time = (RelativeLayout) view.findViewById(R.id.rl_choose_time);
            rl_choose_express = (RelativeLayout) view.findViewById(R.id.rl_choose_express);
            tv_deliver_time = (TextView) view.findViewById(R.id.tv_deliver_time);
            tv_psfs = (TextView) view.findViewById(R.id.tv_psfs);
            tv_choose_express = (TextView) view.findViewById(R.id.tv_choose_express);
            tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            rl_discounts = (RelativeLayout) view.findViewById(R.id.rl_discounts);
            tv_discounts_title = (TextView) view.findViewById(R.id.tv_discounts_title);
            tv_discounts = (TextView) view.findViewById(R.id.tv_discounts);
        }
    }


}
