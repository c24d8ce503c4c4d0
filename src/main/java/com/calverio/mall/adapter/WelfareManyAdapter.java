/*
 * Fills the cards of a welfare dialog list with each event's title, range, date, intro and prize
 * image. Entries that carry a merchant id also get a button leading to that merchant's shop. A
 * click first checks login and then activation through UserDao: a logged-out user gets the login
 * screen, a logged-in but inactive user gets a toast, and only an active user opens
 * SellerShopActivity with the merchantId extra.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.bean.ActDialogBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;

import java.util.List;

public class WelfareManyAdapter extends BaseQuickAdapter<ActDialogBean, BaseViewHolder> {

    final private String TAG;
    private Context context;
    private Intent intent;


    public WelfareManyAdapter(Context context, List<ActDialogBean> list) {
        super(R.layout.dialog_welfare_many_item, list);
        this.context = context;
        TAG = WelfareManyAdapter.class.getSimpleName();
    }

    @Override
    protected void convert(BaseViewHolder helper, ActDialogBean item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_btn = helper.getView(R.id.tv_btn);
        TextView tv_shop_name = helper.getView(R.id.tv_shop_name);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_content = helper.getView(R.id.tv_content);

        // The value is final so the click listener below can capture it. The button is hidden when
        // the id is blank, so the shop screen is reached only for items that have one.
        final String merchantId = item.getMerchantId();
        if (StringUtils.isNotBlank(merchantId)) {
            tv_btn.setVisibility(View.VISIBLE);
        } else {
            tv_btn.setVisibility(View.GONE);
        }

        tv_title.setText(StringUtils.getString(item.getEventTitle()));
        tv_shop_name.setText(StringUtils.getString(item.getEventRange()));
        tv_time.setText(StringUtils.getString(item.getEventDate()));
        tv_content.setText(StringUtils.getString(item.getEventIntro()));
        // The prize image loads with transparent_bg as its placeholder and a corner value of 4.
        GlideUtils.LoadRoundImageView(context, StringUtils.getString(item.getPrizeImage()), R.drawable.transparent_bg, iv_image, 4);

        // Each bind replaces the previous listener, so a recycled card always opens the merchant
        // of the item currently bound to it.
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean login = UserDao.checkUserIsLogin();
                if (login) {
                    boolean active = UserDao.getActive();
                    if (active) {
                        Intent intent = new Intent(context, SellerShopActivity.class);
                        intent.putExtra("merchantId", merchantId);
                        context.startActivity(intent);
                    } else {
                        // An inactive user stays on the dialog and sees a toast saying the content
                        // is visible only to verified users.
                        MyToast.show(context, "仅认证用户可见");
                    }
                } else {
                    // Login is checked before activation, so a logged-out user is sent to log in
                    // and never sees the activation toast.
                    context.startActivity(new Intent(context, LoginAndRegisterActivity.class));
                }
            }
        });
    }
}
