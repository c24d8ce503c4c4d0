/*
 * Shows one event e-ticket with its QR code, holder details and a status stamp, and can mark the
 * ticket as used. The launching Intent may carry a Ticket under "ticket" and a code string under
 * "code". initData renders the Ticket when one is present, otherwise fetches it by code, and fills
 * nothing when both are missing. fillData writes the fields and then calls initQrCodeState, which
 * either shows a refunded, used or expired stamp or, when a code exists, shows the check button.
 * Tapping that button sends the code through submitTicket, and a confirmed write-off updates the
 * local ticket and redraws. Scrolling blends the title bar's colours over the first 200 pixels.
 */
package com.calverio.mall.activity.newactivity;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calverio.mall.R;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.CheckTicket;
import com.calverio.mall.bean.newshop.Ticket;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;
import com.gyf.immersionbar.ImmersionBar;

import retrofit2.Response;

public class EventTicketDetailActivity extends BaseNoTitleActivity {

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.tv_title)
    MyTextViewBlack tvTitle;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_event_name)
    MyTextViewBlack tvEventName;

    @BindView(R.id.tv_event_addr)
    MyFzlthTextView tvEventAddr;

    @BindView(R.id.tv_event_spec1)
    MyFzlthTextView tvEventSpec1;

    @BindView(R.id.tv_event_spec2)
    MyFzlthTextView tvEventSpec2;

    @BindView(R.id.tv_event_count)
    MyFzlthTextView tvEventCount;

    @BindView(R.id.tv_user_name)
    MyFzlthTextView tvUserName;

    @BindView(R.id.tv_user_phone)
    MyFzlthTextView tvUserPhone;

    @BindView(R.id.tv_user_card)
    MyFzlthTextView tvUserCard;

    @BindView(R.id.tv_state)
    MyTextViewBlack tvState;

    @BindView(R.id.tv_date)
    MyFzlthTextView tvDate;

    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;

    @BindView(R.id.tv_check)
    MyTextViewBlack tvCheck;

    @BindView(R.id.tv_slogan)
    MyTextViewBlack tvSlogan;

    @BindView(R.id.ll_used)
    LinearLayout llUsed;

    @BindView(R.id.iv_used)
    ImageView ivUsed;

    private Intent intent;
    /**
     * Shared by fillData, initQrCodeState and submitTicket. Every caller of fillData checks it for
     * null first.
     */
    private Ticket ticket;
    /**
     * Its presence decides two things: whether initData fetches the ticket, and whether an unused
     * ticket shows the check button.
     */
    private String code;
    /**
     * The activity itself. The scroll listener and the stamp animation load resources through it.
     */
    private Context context;

    /**
     * Assumes ticket is non-null. The address line reads "city | address", as on the order screen.
     * The second spec line is hidden when its value is empty.
     */
    private void fillData() {
        tvEventName.setText(StringUtils.getString(ticket.getTitle()));
        tvEventAddr.setText(StringUtils.getString(ticket.getCity()) + " | " + StringUtils.getString(ticket.getAddress()));
        tvEventSpec1.setText(StringUtils.getString(ticket.getItemOneValue()));
        tvEventSpec2.setVisibility(StringUtils.isEmpty(ticket.getItemTwoValue()) ? View.GONE : View.VISIBLE);
        tvEventSpec2.setText(StringUtils.getString(ticket.getItemTwoValue()));
        tvUserName.setText(StringUtils.getString(ticket.getPeopleName()));
        tvUserPhone.setText(StringUtils.getString(ticket.getPeopleMobile()));
        tvUserCard.setText(StringUtils.getString(ticket.getPeopleIdCard()));
        tvState.setText(StringUtils.getString(ticket.getQrCodeStatus()));
        tvDate.setText(StringUtils.getString(ticket.getQrCodeTimestamp()));
        GlideUtils.LoadImageView(ticket.getQrCodeUrl(), ivQrCode);
        // Runs last, so the grey colour it may apply to tvState and tvDate overrides any earlier
        // styling.
        initQrCodeState();
    }

    /**
     * Looks the ticket up by code. On success with non-null data it stores and renders the ticket.
     * Null data or a failure leaves the screen unfilled without any message, and no wait dialog is
     * shown for this call.
     */
    private void getTicketDetail() {
        ApiFactory.getShopAPI().checkTicket(code).enqueue(new CallBackAsCode<ApiResponse<Ticket>>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuc(Response<ApiResponse<Ticket>> response) {
                ticket = response.body().getData();
                if (ticket != null) {
                    fillData();
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * The stamp follows a fixed priority: refunded, then used, then expired. A ticket that is both
     * refunded and used shows the refund stamp. Any of the three states greys the status and date
     * text and animates the stamp. Otherwise the check button replaces the slogan, but only when a
     * code is present; without a code both keep their layout visibility.
     */
    private void initQrCodeState() {
        boolean isRefund = ticket.isIsRefund();
        boolean isUsed = ticket.isIsUsed();
        boolean isExpire = ticket.isIsExpire();
        if (isRefund || isUsed || isExpire) {
            llUsed.setVisibility(View.VISIBLE);
            if (isRefund) {
                ivUsed.setImageResource(R.drawable.ticket_refund2);
            } else if (isUsed) {
                ivUsed.setImageResource(R.drawable.ticket_used2);
            } else if (isExpire) {
                ivUsed.setImageResource(R.drawable.ticket_expired2);
            }

            tvState.setTextColor(getResources().getColor(R.color.color979797));
            tvDate.setTextColor(getResources().getColor(R.color.color979797));
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_ticket_state);
            ivUsed.startAnimation(animation);
        } else {
            if (StringUtils.isNotBlank(code)) {
                tvCheck.setVisibility(View.VISIBLE);
                tvSlogan.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ArgbEvaluator blends from opaque white at fraction 0 to opaque black at 1, and values in
     * between mix the two. The drawable is wrapped so DrawableCompat.setTint can apply that colour
     * on any API level.
     */
    private void setIconColor(ImageView iv, float fraction, int res) {
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        int color = (int) argbEvaluator.evaluate(fraction, 0xFFFFFFFF, 0xFF000000);
        Drawable wrappedDrawable = DrawableCompat.wrap(getResources().getDrawable(res));
        DrawableCompat.setTint(wrappedDrawable, color);
        iv.setImageDrawable(wrappedDrawable);
    }

    /**
     * Uses the same white-to-black blend as setIconColor, so the title text and back icon change
     * colour together.
     */
    private void setTextColor(TextView textView, float fraction) {
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        int color = (int) argbEvaluator.evaluate(fraction, 0xFFFFFFFF, 0xFF000000);
        textView.setTextColor(color);
    }

    /**
     * The wait dialog stays up until onFinish. Only a response with isWriteOff true changes the
     * screen: the check button is hidden and the slogan shown. A failure or a false flag leaves
     * everything as it was, with no message.
     */
    private void submitTicket() {
        showWaitDialog(true);
        ApiFactory.getShopAPI().submitTicket(code).enqueue(new CallBackAsCode<ApiResponse<CheckTicket>>() {
            @Override
            public void onFinish() {
                hideWaitDialog();
            }

            @Override
            public void onSuc(Response<ApiResponse<CheckTicket>> response) {
                CheckTicket checkTicket = response.body().getData();
                if (checkTicket != null) {
                    if (checkTicket.isIsWriteOff()) {
                        tvCheck.setVisibility(View.GONE);
                        tvSlogan.setVisibility(View.VISIBLE);
                        // The local ticket is updated to match the server's write-off, so
                        // fillData can draw the used stamp and status without a refetch.
                        ticket.setIsUsed(true);
                        // Replaces the status text with the fixed string that fillData will write
                        // into tvState.
                        ticket.setQrCodeStatus("已使用");
                        ticket.setTimestamp(checkTicket.getWriteOffTimestamp());
                        fillData();
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Both extras are optional. initData decides from which ones are present.
        code = getIntent().getStringExtra("code");
        ticket = (Ticket) getIntent().getSerializableExtra("ticket");
        setContentView(R.layout.activity_event_ticket_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        // Uses the base class's ImmersionBar instance. titleBar and transparentBar only record
        // settings, and init() applies them, so it must come last.
        ImmersionBar mImmersionBar = this.mImmersionBar;
        mImmersionBar.titleBar(rlTitle);
        mImmersionBar.transparentBar();
        mImmersionBar.init();
    }

    @Override
    public void initData() {
        super.initData();
        if (ticket != null) {
            fillData();
        } else if (StringUtils.isNotBlank(code)) {
            getTicketDetail();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Tints the back icon at fraction 0 (white) so it matches the unscrolled state before any
        // scroll event arrives.
        setIconColor(ivBack, 0, R.drawable.event_back);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The fraction grows linearly over 200 pixels and is capped at 1 below. For
                // example, scrollY 100 gives 0.5, and scrollY 300 gives 1.5, which is clamped to
                // 1.
                float fraction = scrollY / 200f;
                ArgbEvaluator argbEvaluator = new ArgbEvaluator();
                fraction = fraction > 1.0f ? 1.0f : fraction;
                // The background blends from color58668A at the top to main_bg_color once the view
                // has scrolled 200 pixels.
                int color = (int) argbEvaluator.evaluate(fraction, context.getResources().getColor(R.color.color58668A), context.getResources().getColor(R.color.main_bg_color));
                rlTitle.setBackgroundColor(color);
                // In night mode the icon and title keep the white tint set at startup, and only
                // the background changes.
                if (!UIHelper.checkNightMode(AppContext.getInstance())) {
                    setIconColor(ivBack, fraction, R.drawable.event_back);
                    setTextColor(tvTitle, fraction);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller on any back exit, whether or not a write-off happened.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * The back icon exits the same way as the system back key, with RESULT_OK. The check text
     * starts the write-off.
     */
    @Override
    @OnClick({R.id.iv_back, R.id.tv_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                setResult(RESULT_OK);
                this.finish();
                break;
            case R.id.tv_check:
                submitTicket();
                break;
        }
    }
}
