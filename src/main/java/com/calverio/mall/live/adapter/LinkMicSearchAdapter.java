/*
 * Lists room members found in a link-mic search, each row showing a circular avatar, a name and a
 * link button. The button appears only for members whose canJoin flag is set. Taps on it go to the
 * adapter's child-click listener, which the hosting screen handles.
 */
package com.calverio.mall.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.live.bean.LiveRoomPeopleBean;

public class LinkMicSearchAdapter extends BaseQuickAdapter<LiveRoomPeopleBean, BaseViewHolder> {
    public LinkMicSearchAdapter(Context context) {
        // The context argument is not kept; image loads use the application context instead.
        super(R.layout.item_link_mic_search);
    }

    @Override
    protected void convert(final BaseViewHolder helper, LiveRoomPeopleBean liveRoomPeopleBean) {

        String customerHead = liveRoomPeopleBean.getCustomerHead();
        String customerName = liveRoomPeopleBean.getCustomerName();
        boolean canJoin = liveRoomPeopleBean.isCanJoin();

        GlideUtils.LoadCircleImageView(BaseApplication.context(), customerHead, R.drawable.transparent_bg, (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, customerName);
        // setGone shows the button when canJoin is true and sets it to GONE otherwise.
        helper.setGone(R.id.btn_link, canJoin);
        helper.addOnClickListener(R.id.btn_link);


    }
}
