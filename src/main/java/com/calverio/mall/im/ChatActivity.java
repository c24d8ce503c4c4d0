/*
 * Opens a one-to-one chat screen and fills in its title bar. When the launch extras already carry
 * a ChatInfo, it is used directly. Otherwise the other party's IM account is fetched from the shop
 * API (getSeller or getMch, chosen by isSeller) and a C2C ChatInfo is built from it. Either path
 * places a ChatFragment into R.id.empty_view, with the extras as its arguments. Once the other
 * party's customer id is known, getMerchantStatus adds the call and shop buttons. The public
 * fields toChatUserCustomerId and merchantId are read by ChatFragment at click time. A later
 * intent carrying a product is forwarded to the fragment through EventBus.
 */
package com.calverio.mall.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.MerchantStatus;
import com.calverio.mall.bean.newshop.ChatGoodInfo;
import com.calverio.mall.eventbus.ChatSendGoodEvent;
import com.calverio.mall.mainbean.IMInfoBean;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.DialogUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ChatActivity extends BaseTitleActivity {

    // 需要聊天的用户Id
    private String toChatId;
    /**
     * Account id passed to getSeller or getMch; it is only used when the extras carry no chatInfo.
     */
    private String authorId;
    /**
     * Picks the getSeller endpoint when true and getMch otherwise; defaults to false when the
     * extra is absent.
     */
    private boolean isSeller;
    /**
     * Null until a fragment is built; onNewIntent forwards products only once it is set.
     */
    private ChatFragment mChatFragment;
    private ChatInfo mChatInfo;
    private static final String TAG = "ChatActivity";
    /**
     * Static reference to the activity, cleared in onDestroy so it does not outlive the screen.
     */
    public static ChatActivity activityInstance;
    //店铺id
    public String merchantId;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private Dialog dialog;
    private Activity act;
    /**
     * Customer id of the other party, filled by getCustomerImInfo or setChatInfo. It stays null
     * until that request returns, so ChatFragment wraps it in StringUtils.getString.
     */
    public String toChatUserCustomerId;

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before chat() runs, because the fragment is placed into
        // R.id.empty_view from this layout.
        setContentView(R.layout.em_activity_chat);
        act=this;
        chat(getIntent());
        ImmersionBar immersionBar = mImmersionBar;
        // Lets ImmersionBar adjust the layout when the soft keyboard opens, so the chat input
        // stays visible.
        immersionBar.keyboardEnable(true);
        immersionBar.init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }

    /**
     * 处理Fragment，用于显示
     *
     * @param intent
     */
    private void chat(Intent intent) {
        //从intent中取出我们要聊天的用户Id
        Bundle bundle = intent.getExtras();
        Logger.i("bundle: " + bundle + " intent: " + intent);

        // With no extras nothing is loaded and the screen stays empty.
        if (bundle != null) {
            authorId = bundle.getString("authorId");
            toChatId = bundle.getString("userId");
            isSeller = bundle.getBoolean("isSeller", false);
            // Launches from the conversation list already carry a ChatInfo, so no account lookup
            // is needed. The title starts as the chat name and is replaced by the server's user
            // name once getCustomerImInfo returns.
            if (bundle.containsKey("chatInfo")) {
                mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
                setTopTxt(StringUtils.getString(mChatInfo.getChatName()));
                //构建会话Fragment
                mChatFragment = new ChatFragment();
                // The whole bundle is passed on, so the fragment also sees the optional
                // chatGoodInfo and chatOrderInfo extras.
                mChatFragment.setArguments(bundle);
                //添加或替换到Activity中
                getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
                // Only logs the IM profile's nickname and does not change the UI.
                getIMUserInfo(mChatInfo.getId());

                // Maps the IM account id to a shop customer record and uses only the first entry.
                // A null or empty list leaves toChatUserCustomerId null, and no title-bar buttons
                // appear.
                ApiFactory.getShopAPI().getCustomerImInfo(mChatInfo.getId()).enqueue(new CallBackAsCode<ApiResponse<List<IMInfoBean>>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<List<IMInfoBean>>> response) {
                        List<IMInfoBean> datas = response.body().getData();
                        if (datas != null && datas.size() > 0) {
                            IMInfoBean info = datas.get(0);
                            toChatUserCustomerId = StringUtils.getString(info.getCustomerId());
                            getMerchantStatus(toChatUserCustomerId);
                            setTopTxt(StringUtils.getString(info.getUserName()));
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            } else if (isSeller) {
                // On failure the user sees a toast and the screen closes, since there is no chat
                // to show without the account.
                ApiFactory.getShopAPI().getSeller(authorId).enqueue(new CallBackAsCode<ApiResponse<IMInfoBean>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<IMInfoBean>> response) {
                        setChatInfo(response);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        ToastUtil.toastShortMessage("获取信息失败");
                        finish();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            } else {
                // Same flow as the seller branch, but it uses the merchant lookup for the same
                // authorId.
                ApiFactory.getShopAPI().getMch(authorId).enqueue(new CallBackAsCode<ApiResponse<IMInfoBean>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<IMInfoBean>> response) {

                        setChatInfo(response);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        ToastUtil.toastShortMessage("获取信息失败");
                        finish();
                    }

                    @Override
                    public void onFinish() {

                    }
                });

            }
        }
    }

    //使用腾讯云api获取用户信息
    private void getIMUserInfo(String userId) {
        // Queries one id, and success is logged only when exactly one profile comes back.
        List<String> users = new ArrayList<>();
        users.add(userId);
        TIMFriendshipManager.getInstance().getUsersProfile(users, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "getUsersProfile failed! code: " + code + " desc: " + desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                if (timUserProfiles != null && timUserProfiles.size() == 1) {
                    Logger.e("getNickName===" + timUserProfiles.get(0).getNickName());
                } else {
                    TUIKitLog.i(TAG, "No TIMUserProfile");
                }
            }
        });
    }

    /**
     * 获取是否在线营业状态
     */
    private void getMerchantStatus(final String toChatUserCustomerId) {
        // Runs only after the other party's customer id is known. A null data payload adds no
        // buttons.
        ApiFactory.getShopAPI().getMerchatStatus(toChatUserCustomerId).enqueue(new CallBackAsCode<ApiResponse<MerchantStatus>>() {
            @Override
            public void onSuc(Response<ApiResponse<MerchantStatus>> response) {
                MerchantStatus data = response.body().getData();
                if (data != null) {
                    // Copied into finals so the click listener uses the status as it was at fetch
                    // time, not at click time.
                    final boolean isOperate = data.isIsOperate();
                    final String message = data.getMessage();
                    final String moblie = data.getMobile();
                    // If the shop is operating, ACTION_DIAL opens the dialer with the number
                    // filled in. If not, the server's message is shown in a confirm dialog, and
                    // both of its buttons only dismiss it.
                    setRightImg(R.drawable.lxsj, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isOperate) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + StringUtils.getString(moblie)));
                                startActivity(intent);
                            } else {
                                dialog = DialogUtil.showConfirmDialog(act, message, "好的", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                    });
                    getRightImg().setContentDescription("电话");
                    // The shop button is added only for a non-blank merchant id, for example a
                    // customer with no shop gets just the phone button.
                    merchantId = data.getMerchantId();
                    if (StringUtils.isNotBlank(merchantId)) {
                        setRightImg2(R.drawable.dp, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 开启店铺
                                openSellerShop(merchantId, null);
                            }
                        });
                        getRightImg2().setContentDescription("店铺");
                    }
                    UIHelper.tintDrawableBlue(getRightImg());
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


    /**
     * Builds a C2C ChatInfo whose id is the user account and whose name is the user name. Any
     * exception while reading the response or building the fragment is only logged, which leaves
     * the screen without a chat.
     */
    private void setChatInfo(Response<ApiResponse<IMInfoBean>> response) {
        try {
            IMInfoBean data = response.body().getData();
            if (data != null) {
                String userName = StringUtils.getString(data.getUserName());
                String userAccount = StringUtils.getString(data.getUserAccount());
                toChatUserCustomerId = StringUtils.getString(data.getCustomerId());
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.C2C);
                chatInfo.setId(userAccount);
                chatInfo.setChatName(userName);
                // ChatInfo must be put into the intent before getExtras is read on the next lines,
                // so the fragment's arguments contain it.
                getIntent().putExtra("chatInfo", chatInfo);
                setTopTxt(userName);
                mChatFragment = new ChatFragment();
                mChatFragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
                getMerchantStatus(toChatUserCustomerId);
            } else {
                ToastUtil.toastShortMessage("获取信息失败");
                finish();
            }
        } catch (Exception ex) {
            Logger.e(Log.getStackTraceString(ex));
        }


    }

    /**
     * Handles a new intent delivered to this same screen, such as a product picked elsewhere. The
     * ChatSendGoodEvent is received by ChatFragment on the main thread, which shows the goods
     * card. It is skipped when no fragment exists yet.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mChatFragment != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("chatGoodInfo")) {
                chatGoodInfo = (ChatGoodInfo) bundle.getSerializable("chatGoodInfo");
                EventBus.getDefault().post(new ChatSendGoodEvent(chatGoodInfo));
            }
        }

    }

    /**
     * Last product received through onNewIntent.
     */
    private ChatGoodInfo chatGoodInfo;
}
