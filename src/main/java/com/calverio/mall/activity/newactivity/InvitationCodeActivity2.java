/*
 * Shows the logged-in user's own invitation code and fetches it again shortly after it expires. It
 * does this by posting message 1 to a handler with a delay equal to the expiry time plus 2
 * seconds. The loop stops when the user is not logged in, the request fails (both finish the
 * activity), the code comes back blank, or the activity is destroyed; onDestroy also drops any
 * pending message.
 */
package com.calverio.mall.activity.newactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.InvitationCodeBean;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UserUtil;
import com.calverio.mall.view.MyTextViewBlack;

import retrofit2.Response;

public class InvitationCodeActivity2 extends BaseTitleActivity {

    /**
     * Message 1 triggers a new fetch, which schedules the next message itself, forming the refresh
     * loop.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getInvitationCode();
                    break;
            }
        }
    };

    /**
     * Set in onDestroy so a response that arrives later neither updates the view nor schedules
     * another fetch.
     */
    private boolean mDestroyed;

    @BindView(R.id.tv_code)
    MyTextViewBlack tvCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitation_code_layout2);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        if (mHandler != null) {
            // Removes the pending refetch so the handler does not call into a destroyed activity.
            mHandler.removeMessages(1);
        }
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt("邀请码");
        getInvitationCode();
    }

    private void getInvitationCode() {

        // Checked on every fetch, including timed refetches, so a logout ends the loop by
        // finishing the page.
        if (!UserUtil.isLogin(InvitationCodeActivity2.this)) {
            finish();
            return;
        }
        ApiFactory.getUserAPI().getInviteCode().enqueue(new CallBackAsCode<ApiResponse<InvitationCodeBean>>() {
            @Override
            public void onSuc(Response<ApiResponse<InvitationCodeBean>> response) {
                InvitationCodeBean invitationCodeBean = response.body().getData();
                if (invitationCodeBean != null) {
                    String code = invitationCodeBean.getCode();
                    // A blank code or a destroyed activity skips both the update and the
                    // rescheduling.
                    if (StringUtils.isNotBlank(code) && !mDestroyed) {
                        updateCode(code);
                        // refresh the code shortly after it expires
                        int reqDelayTime = invitationCodeBean.getExpire() + 2;
                        // The expiry is treated as seconds: an expire of 60 gives 62, so the
                        // message is sent after 62 × 1000 = 62000 ms.
                        Message message = mHandler.obtainMessage(1);
                        mHandler.sendMessageDelayed(message,
                                reqDelayTime * 1000);
                    }
                }
            }

            @Override
            public void onFail(String message, String code) {
                // Any failure closes the page.
                finish();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void updateCode(String code) {
        tvCode.setText(code);
    }
}
