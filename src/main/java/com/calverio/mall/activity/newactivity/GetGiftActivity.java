/*
 * Lets a prize winner choose a delivery address and claim a gift identified by the "serial" extra.
 * When data is loaded, the screen asks the server whether an address may still be entered, then
 * shows either the address form with the claim button or a status message. Tapping the address
 * area opens an address list for a result under request code 250, and onActivityResult fills the
 * address panel from the returned entity. Claiming sends serial and addressId to the server and
 * closes the screen on success.
 */
package com.calverio.mall.activity.newactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.WinnerAddressInfo;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;

import retrofit2.Response;

/**
 * @Describe:    领取礼物
 */
public class GetGiftActivity extends BaseTitleActivity {


    /**
     * Read once from the launching intent's "serial" extra; both the address query and the claim
     * submission are keyed by it.
     */
    private String serial;
    private Intent intent;
    /**
     * Stays null until an address comes back from the list screen; the claim button refuses to
     * submit while it is empty, and it is passed back to the list screen when reopened.
     */
    private String addressId;
    private Context context;
    private AddressEntity address;
    @BindView(R.id.tv_class_address)
    MyTextViewBlack tvClassAddress;
    @BindView(R.id.tv_shouhuo_user)
    MyFzlthTextView tvShouhuoUser;
    @BindView(R.id.tv_shouhuo_phone)
    MyFzlthTextView tvShouhuoPhone;
    @BindView(R.id.tv_tag)
    MyFzlthTextView tvTag;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_choose_address)
    MyFzlthTextView tvChooseAddress;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_get_gift)
    MyFzlthTextView tvGetGift;
    @BindView(R.id.tv_get_state)
    MyFzlthTextView tvGetState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        serial = getIntent().getStringExtra("serial");
        setContentView(R.layout.activity_get_gift);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        setTopTxt("领取礼物");
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initData() {
        super.initData();
        getGiftAddressInfo();
    }

    /**
     * The callbacks write to bound views, so the views must already be bound when a response
     * arrives.
     */
    private void getGiftAddressInfo() {
        ApiFactory.getLiveAPI()
                .queryWinAddress(serial)
                .enqueue(new CallBackAsCode<ApiResponse<WinnerAddressInfo>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<WinnerAddressInfo>> response) {
                        WinnerAddressInfo winnerAddressInfo = response.body().getData();
                        if (winnerAddressInfo != null) {
                            // When canWrite is true the form and claim button are shown; otherwise
                            // the server's result text is shown as the status, and the form stays
                            // hidden.
                            if (winnerAddressInfo.isCanWrite()) {
                                llContent.setVisibility(View.VISIBLE);
                                tvGetGift.setVisibility(View.VISIBLE);
                            } else {
                                tvGetState.setText(StringUtils.getString(winnerAddressInfo.getResult()));
                                tvGetState.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A successful response with no data is shown as a data error, the
                            // same as a failed call.
                            tvGetState.setVisibility(View.VISIBLE);
                            tvGetState.setText("数据异常");
                        }

                    }

                    @Override
                    public void onFail(String errorCode, String errorMessage) {
                        tvGetState.setText("数据异常");
                        tvGetState.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 250 is handled; a cancelled pick leaves any
        // previously chosen address in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 250:
                    address = (AddressEntity) data.getSerializableExtra("ENTITY");
                    setAddressInfo();
                    break;
            }
        }
    }

    private void setAddressInfo() {
        // No address means the panel and placeholder keep their current visibility.
        if (address == null) {
            return;
        }
        addressId = address.getAddressId();

        // Area and street address are joined with a comma, e.g. area "A" and address "B 12" show
        // as "A,B 12".
        tvClassAddress.setText(address.getConsigneeArea() + "," + address.getConsigneeAddress());
        tvShouhuoUser.setText(address.getConsigneeName());
        tvShouhuoPhone.setText(address.getConsigneeMobile());

        // Vertical padding of the tag is 3dp; the horizontal padding depends on tag length.
        int tagPadding = SScreen.getInstance().dpToPx(3);
        String tag = address.getTag();
        if (StringUtils.isNotBlank(tag)) {
            tvTag.setText(tag);
            int tagTopPadding;
            // A one-character tag gets 8dp on the left and right, while a two-character tag gets
            // 4dp, so short tags keep a wider badge.
            if (tag.length() <= 1) {
                tagTopPadding = SScreen.getInstance().dpToPx(8);
            } else {
                tagTopPadding = SScreen.getInstance().dpToPx(4);
            }
            tvTag.setPadding(tagTopPadding, tagPadding, tagTopPadding, tagPadding);
            tvTag.setVisibility(View.VISIBLE);
        } else {
            tvTag.setVisibility(View.GONE);
        }

        // Once an address is set, the filled panel replaces the "choose address" placeholder.
        rlAddress.setVisibility(View.VISIBLE);
        tvChooseAddress.setVisibility(View.GONE);
    }

    @OnClick({R.id.rl_address, R.id.tv_choose_address, R.id.tv_get_gift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_address:
            case R.id.tv_choose_address:
                // Both the filled panel and the placeholder open the address list, reusing request
                // code 250 that onActivityResult checks.
                intent = new Intent(context, MyAddrListActivity.class);
                if (StringUtils.isNotBlank(addressId)) {
                    intent.putExtra("addressId", addressId);
                }
                startActivityForResult(intent, 250);
                break;
            case R.id.tv_get_gift:
                // Blocks submission with a toast until an address has been chosen; nothing is sent
                // to the server.
                if (StringUtils.isEmpty(addressId)) {
                    MyToast.show(context, "请选择收货地址");
                    return;
                }
                ApiFactory.getLiveAPI()
                        .sumitWinnerAddress(serial, addressId)
                        .enqueue(new CallBackAsCode<ApiResponse>() {
                            @Override
                            public void onSuc(Response<ApiResponse> response) {
                                // On success the server's text is shown as a toast and the screen
                                // closes, so the user returns to the previous page.
                                MyToast.show(context, StringUtils.getString(response.body().getText()));
                                finish();
                            }

                            @Override
                            public void onFail(String errorCode, String errorMessage) {

                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                break;
        }
    }

}
