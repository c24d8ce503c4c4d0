/*
 * Binds FollowLiveBean entries to rows that show a title, a merchant-prefixed shop name, a heat
 * count taken from getPeople and a rounded cover. A row's button appears only when the item has a
 * non-blank merchant id. Its click checks login first and then the active flag: a logged-out user
 * is sent to LoginAndRegisterActivity, an active user opens SellerShopActivity for that merchant,
 * and a logged-in inactive user only sees a toast.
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
import com.calverio.mall.bean.FollowLiveBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;

import java.util.List;

public class FollowLiveListAdapter extends BaseQuickAdapter<FollowLiveBean, BaseViewHolder> {

    private Context context;
    private Intent intent;
    private final String TAG;

    public FollowLiveListAdapter(Context context, List<FollowLiveBean> data) {
        super(R.layout.dialog_follow_live_item, data);
        this.context = context;
        TAG = FollowLiveListAdapter.class.getSimpleName();
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowLiveBean item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_btn = helper.getView(R.id.tv_btn);
        TextView tv_shop_name = helper.getView(R.id.tv_shop_name);
        TextView tv_live_hot = helper.getView(R.id.tv_live_hot);

        // merchantId is final so the click listener created below can capture it. Both visibility
        // branches set the button explicitly, so a recycled row never keeps a button left visible
        // by an earlier item.
        final String merchantId = item.getMerchantId();
        if (StringUtils.isNotBlank(merchantId)){
            tv_btn.setVisibility(View.VISIBLE);
        }
        else {
            tv_btn.setVisibility(View.GONE);
        }

        tv_title.setText(StringUtils.getString(item.getTitle()));

        tv_shop_name.setText("商家: "+StringUtils.getString(item.getMerchantName()));
        // getPeople is joined to the label by plain string concatenation, without the
        // StringUtils.getString call the other text fields go through.
        tv_live_hot.setText("热度 "+item.getPeople());

        GlideUtils.LoadRoundImageView(context,StringUtils.getString(item.getCoverImage()), R.drawable.transparent_bg, iv_image, 4);

        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before the active flag, so getActive is only consulted for
                // logged-in users.
                if (UserDao.checkUserIsLogin()){
                    boolean getUserKey = UserDao.getActive();
                    // The merchant id travels to SellerShopActivity as the "merchantId" extra.
                    if (getUserKey){
                        Intent intent = new Intent(context, SellerShopActivity.class);
                        intent.putExtra("merchantId", merchantId);
                        context.startActivity(intent);
                    }else {
                        MyToast.show(context , "仅认证用户可见");
                    }
                }else{
                    context.startActivity(new Intent(context, LoginAndRegisterActivity.class));
                }
            }
        });

    }
}
