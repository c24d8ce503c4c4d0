/*
 * Lets the user type an invitation code, enables the confirm button only when the trimmed text is
 * exactly 11 characters long, and submits it to the server. The text watcher stores the trimmed
 * text in mobileFriend and calls changeConfirmStatus, which sets the tvConfirmClick flag and the
 * button's background. onClick checks that flag before calling getInvite. On success a dialog
 * shows the server text, and either of its buttons closes the page with a toast. Separately,
 * getInviteInfo loads a count and a hint message that checkCount displays.
 */
package com.calverio.mall.activity.newactivity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.InvitationBean;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.DialogUtil;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyFzlthTextView;

import retrofit2.Response;

/**
 * 邀请码页面
 */

public class InvitationCodeActivity extends BaseTitleActivity {


    private Activity act;

    private EditText et_mobile_friend;
    private ImageView iv_delete_friend;
    private MyFzlthTextView tv_confirm;
    /**
     * Set to 1 when the trimmed text has exactly 11 characters and to 0 otherwise; confirm does
     * nothing while it is 0.
     */
    private int tvConfirmClick = 0;
    /**
     * Latest trimmed text from the input field.
     */
    private String mobileFriend = "";


    private LinearLayout info_ll;
    private TextView num_tv;
    private TextView hint_tv;
    private TextView hint_text;
    /**
     * Defaults to 1 until getInviteInfo returns; a value below 1 hides the info block.
     */
    private int invitationCount = 1;
    private String hinttext = "";
    /**
     * Shared by both dialogs so their button listeners can dismiss whichever one is open.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setContentView(R.layout.invitation_code_layout);
        setTopTxt("邀请码");
    }

    @Override
    public void initView() {
        super.initView();
        et_mobile_friend = (EditText) findViewById(R.id.et_mobile_friend);
        iv_delete_friend = (ImageView) findViewById(R.id.iv_delete_friend);
        hint_tv = (TextView) findViewById(R.id.hint_tv);
        hint_text = (TextView) findViewById(R.id.hint_text);
        num_tv = (TextView) findViewById(R.id.num_tv);
        info_ll = (LinearLayout) findViewById(R.id.info_ll);
        tv_confirm = (MyFzlthTextView) findViewById(R.id.tv_confirm);
    }

    @Override
    public void initData() {
        super.initData();
        getInviteInfo();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The activity itself is the click listener, so onClick routes by view id.
        iv_delete_friend.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        et_mobile_friend.addTextChangedListener(getWatcher(0));
    }


    @NonNull
    private TextWatcher getWatcher(final int type) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means surrounding spaces do not count: " 12345678901 " becomes 11
                // characters and enables confirm.
                String strIput = s.toString().trim();

                if (type == 0) {
                    if (StringUtils.isNotBlank(strIput)) {
                        iv_delete_friend.setVisibility(View.VISIBLE);
                    } else {
                        iv_delete_friend.setVisibility(View.GONE);
                    }
                    mobileFriend = strIput;
                    changeConfirmStatus();
                }
            }
        };
    }

    private void changeConfirmStatus() {
        // Exactly 11 characters enables the button; 10 or 12 disables it.
        if (StringUtils.isNotBlank(mobileFriend)
                && mobileFriend.length() == 11) {

            tv_confirm.setBackgroundResource(R.drawable.shape_login_app);
            tvConfirmClick = 1;
        } else {
            tv_confirm.setBackgroundResource(R.drawable.shape_unlogin_app);
            tvConfirmClick = 0;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_friend:
                // Clearing the text fires the watcher, which hides the delete icon and disables
                // confirm.
                et_mobile_friend.setText("");
                et_mobile_friend.requestFocus();
                break;

            case R.id.tv_confirm:

                // A fast repeated tap is ignored, so the code is not submitted twice.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }

                if (tvConfirmClick == 0) {
                    return;
                }

                if (!StringUtils.isNotBlank(mobileFriend))
                    return;

                getInvite(mobileFriend);

                break;

        }
    }

    private void getInvite(final String mcode) {
        ApiFactory.getUserAPI().getInvite(mcode).enqueue(new CallBackAsCode<ApiResponse>() {

            @Override
            public void onSuc(Response<ApiResponse> response) {
                // The server's text is shown with a "[center]" prefix. Both buttons behave the
                // same way: dismiss, hide the keyboard, finish, then show the toast.
                dialog = DialogUtil.showConfirmDialog(act,
                        "[center]" + response.body().getText(), "好的",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finishActivity();
                                MyToast.showLong(act, "恭喜您完成邀请认证。");
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finishActivity();
                                MyToast.showLong(act, "恭喜您完成邀请认证。");
                            }
                        });
            }

            @Override
            public void onFail(String message, String code) {
                // Only error code 100020 shows a dialog, which just dismisses when tapped; other
                // failures show nothing here.
                if (code.equals("100020")) {

                    dialog = DialogUtil.showConfirmDialog(act,
                            "[center]" + message, "好的",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Example: a count of 3 shows "3". A count of 0 or less hides info_ll, shows hint_tv and sets
     * the number to "0".
     */
    private void checkCount() {
        if (invitationCount<1){
            info_ll.setVisibility(View.GONE);
            hint_tv.setVisibility(View.VISIBLE);
            num_tv.setText("0");
        }else {
            num_tv.setText("" + invitationCount);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void getInviteInfo() {
        ApiFactory.getUserAPI().getInviteInfo().enqueue(new CallBackAsCode<ApiResponse<InvitationBean>>() {

            @Override
            public void onSuc(Response<ApiResponse<InvitationBean>> response) {
                InvitationBean data = response.body().getData();
                // Overwrites the default of 1 before checkCount runs.
                invitationCount = data.getCount();
                hinttext = data.getMessage();

                hint_text.setText(hinttext);
                hint_text.setVisibility(View.VISIBLE);

                checkCount();
            }

            @Override
            public void onFail(String message, String code) {
            }

            @Override
            public void onFinish() {

            }
        });

    }

    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int item);
    }


    private void finishActivity() {
        // The keyboard is hidden before finishing because the code field may still have focus.
        hintKeyboard();
        finish();


    }
}
