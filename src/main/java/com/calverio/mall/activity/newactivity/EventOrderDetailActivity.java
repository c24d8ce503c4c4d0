/*
 * Shows a read-only summary of one event sign-up order that the launching Intent passes under the
 * key "orderDetail". onCreate casts that extra to ActivityEventApplyOrder and binds the annotated
 * views. initData sets the screen title and calls fillData, which copies order fields into the
 * text views, loads the cover image and builds one tag view per condition string. Tapping the
 * ticket text opens EventTicketDetailActivity with the order's e-ticket under "ticket", the key
 * that screen reads its Ticket from. The order field is the only state shared by fillData,
 * initEventTag and onClick.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.newshop.ActivityEventApplyOrder;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;
import com.calverio.mall.view.widget.FlowLayout;

import java.util.List;

public class EventOrderDetailActivity extends BaseTitleActivity {

    @BindView(R.id.flow_layout)
    FlowLayout flowLayout;

    @BindView(R.id.tv_total_price)
    MyFzlthTextView tvTotalPrice;

    @BindView(R.id.tv_pay_price)
    MyFzlthTextView tvPayPrice;

    @BindView(R.id.tv_user_name)
    MyFzlthTextView tvUserName;

    @BindView(R.id.tv_user_phone)
    MyFzlthTextView tvUserPhone;

    @BindView(R.id.tv_user_card)
    MyFzlthTextView tvUserCard;

    @BindView(R.id.tv_get_ticket)
    MyFzlthTextView tvGetTicket;

    @BindView(R.id.tv_event_name)
    MyTextViewBlack tvEventName;

    @BindView(R.id.tv_event_time)
    MyFzlthTextView tvEventTime;

    @BindView(R.id.tv_event_addr)
    MyFzlthTextView tvEventAddr;

    @BindView(R.id.tv_event_spec1)
    MyFzlthTextView tvEventSpec1;

    @BindView(R.id.tv_event_spec2)
    MyFzlthTextView tvEventSpec2;

    @BindView(R.id.tv_event_count)
    MyFzlthTextView tvEventCount;

    @BindView(R.id.iv_event_pic)
    ImageView ivEventPic;

    /**
     * Read once in onCreate. It is null when the extra is absent, and then fillData and onClick
     * both do nothing.
     */
    private ActivityEventApplyOrder orderDetail;
    private Intent intent;


    /**
     * The whole body sits behind the null check, so with no order every view keeps its layout
     * text. The address line joins city and address with " | ": city A and address B give "A | B".
     */
    private void fillData(){
        if (orderDetail != null){
            initEventTag();
            GlideUtils.LoadRoundImageView(orderDetail.getCover(),R.drawable.transparent_bg,ivEventPic,6);
            tvEventName.setText(StringUtils.getString(orderDetail.getTitle()));
            tvEventTime.setText(StringUtils.getString(orderDetail.getTimestamp()));
            tvEventAddr.setText(StringUtils.getString(orderDetail.getCity()) + " | " + StringUtils.getString(orderDetail.getAddress()));
            tvEventSpec1.setText(StringUtils.getString(orderDetail.getItemOneValue()));
            // Visibility is decided before the text is set. A blank second value hides the view,
            // so only the first spec line shows.
            tvEventSpec2.setVisibility(StringUtils.isNotBlank(orderDetail.getItemTwoValue()) ? View.VISIBLE : View.GONE);
            tvEventSpec2.setText(StringUtils.getString(orderDetail.getItemTwoValue()));
            // Both prices get a "¥" prefix on whatever string the getter yields. No number
            // formatting is done here.
            tvPayPrice.setText("¥" + StringUtils.getString(orderDetail.getRealPrice()));
            tvTotalPrice.setText("¥" + StringUtils.getString(orderDetail.getPrice()));
            tvUserName.setText(StringUtils.getString(orderDetail.getPeopleName()));
            tvUserPhone.setText(StringUtils.getString(orderDetail.getPeopleMobile()));
            tvUserCard.setText(StringUtils.getString(orderDetail.getPeopleIdCard()));
        }
    }

    /**
     * Only fillData calls this, after its null check, so orderDetail is non-null here. Each
     * condition string becomes one inflated tag item with a fixed text colour and the
     * event_support2 icon. flowLayout is made visible only when at least one tag was added, so a
     * null or empty list leaves it as the layout defines. Items are appended to whatever
     * flowLayout already holds.
     */
    private void initEventTag() {

        List<String> tags = orderDetail.getConditionList();
        if (tags != null && tags.size() > 0){
            for (int i = 0; i < tags.size(); i++){
                // The item is inflated without a parent, so it joins the hierarchy only through
                // the addView below.
                View view = LayoutInflater.from(this).inflate(R.layout.layout_event_tag_item,null);
                TextView tvTitle = view.findViewById(R.id.iv_title);
                tvTitle.setTextColor(getResources().getColor(R.color.text_default_color));
                ImageView ivSupport = view.findViewById(R.id.iv_support);
                ivSupport.setImageResource(R.drawable.event_support2);
                tvTitle.setText(tags.get(i));
                flowLayout.addView(view);
            }
            flowLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra is read before setContentView because reading it needs no views.
        orderDetail = (ActivityEventApplyOrder) getIntent().getSerializableExtra("orderDetail");

        setContentView(R.layout.activity_event_order_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt("订单详情");
        fillData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Does nothing when there is no order or its e-ticket is null, so such a tap is ignored.
     * EventOrderDetailActivity_ViewBinding routes taps on tv_get_ticket here.
     */
    @OnClick(R.id.tv_get_ticket)
    public void onClick() {
        if (orderDetail != null && orderDetail.getEticket() != null){
            intent = new Intent(this, EventTicketDetailActivity.class);
            intent.putExtra("ticket", orderDetail.getEticket());
            startActivity(intent);
        }
    }
}
