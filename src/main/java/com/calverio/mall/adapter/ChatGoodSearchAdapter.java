/*
 * Lists products to choose from in a chat and tracks which ones the user ticks. convert shows the
 * name, spec and price, striking through the sale price when a promotion price exists. It also
 * binds a check box whose listener keeps two parallel lists: layout positions in checkPositionlist
 * and the matching items in chooseProducts. getCheckProductList returns the live chooseProducts
 * list, and clearCheckedList empties both lists.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.ChatGoodInfo;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class ChatGoodSearchAdapter extends BaseQuickAdapter<ChatGoodInfo,BaseViewHolder> {


    private Context context;
    private List<Integer> checkPositionlist;
    private List<ChatGoodInfo> chooseProducts;

    public ChatGoodSearchAdapter(Context context) {
        // Starts with no data; items are supplied later through the base adapter.
        super(R.layout.chat_good_item,null);
        this.context = context;
        checkPositionlist=new ArrayList<>();
        chooseProducts = new ArrayList<>();
    }

    public void clearCheckedList(){
        checkPositionlist.clear();
        chooseProducts.clear();
    }

    public List<ChatGoodInfo> getCheckProductList() {
        return chooseProducts;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatGoodInfo item) {
        LinearLayout ll = helper.getView(R.id.ll_item);
        // Only a bottom margin of 13dp is set, converted to pixels for the current screen.
        UIHelper.setMargins(ll, 0, 0 , 0, SScreen.getInstance().dpToPx(13));
        helper.setBackgroundRes(R.id.ll_item, R.drawable.strategy_item_bg);
        GlideUtils.LoadRoundImageView(StringUtils.getString(item.getProductCover()),0,(ImageView) helper.getView(R.id.iv_product),4);
        helper.setText(R.id.title_tv, StringUtils.getString(item.getProductName()));
        helper.setText(R.id.specification_tv,item.getItemText());
        String promotionPrice = item.getPromotionPrice();
        String salePrice = item.getSalePrice();
        // A non-blank promotion price becomes the main price in red, with the sale price struck
        // through beside it; otherwise the sale price is the main price and the struck-through
        // view is hidden.
        if(StringUtils.isNotBlank(promotionPrice)){
            helper.setGone(R.id.tv_cu, true);
            helper.setText(R.id.tv_price_cu, promotionPrice);
            helper.setTextColor(R.id.tv_price_cu, context.getResources().getColor(R.color.red_main));
            SpannableString ss = new SpannableString(StringUtils.getString(salePrice));
            StrikethroughSpan span = new StrikethroughSpan();
            ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.price_tv, ss);
            helper.setGone(R.id.price_tv,true);
        }else{
            helper.setGone(R.id.tv_cu, false);
            helper.setText(R.id.tv_price_cu, StringUtils.getString(salePrice));
            helper.setTextColor(R.id.tv_price_cu, context.getResources().getColor(R.color.color58668A));
            helper.setGone(R.id.price_tv,false);
        }

        // multiple choice
        CheckBox checkBox = helper.getView(R.id.cb_choose);
        checkBox.setVisibility(View.VISIBLE);
        // The tag holds this row's layout position as an Integer so the listener can look it up by
        // value.
        checkBox.setTag(new Integer(helper.getLayoutPosition()));
        if (checkPositionlist != null && checkPositionlist.size() > 0) {
            checkBox.setChecked(checkPositionlist.contains(new Integer(helper.getLayoutPosition())));
        } else {
            checkBox.setChecked(false);
        }
        // remove the previous listener
        checkBox.setOnCheckedChangeListener(null);
        // set the new listener
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking a row twice does not add duplicate entries because contains is
                    // tested first.
                    if (!checkPositionlist.contains(checkBox.getTag())) {
                        checkPositionlist.add(new Integer(helper.getLayoutPosition()));
                        chooseProducts.add(item);
                    }
                } else if (checkPositionlist.contains(checkBox.getTag())) {
                    // Because the tag is an Integer object, List.remove(Object) removes that
                    // position value rather than the element at that index;
                    // chooseProducts.remove(item) drops the first equal item.
                    checkPositionlist.remove(checkBox.getTag());
                    chooseProducts.remove(item);
                }
            }
        });
    }

}
