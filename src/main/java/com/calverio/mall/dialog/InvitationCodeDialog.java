/*
 * Centered dialog that collects an invite code through a VerificationCodeView and activates it
 * through the user API. The code view reports finished input to onComplete, which stores it in
 * inputCodeStr. Confirm checks that value and, if it has exactly 4 characters, sends it. On
 * success the user is marked active in UserDao, a toast is shown and OnInvitationCallBack is
 * notified; this class does not close itself on success. The intro text comes from UserDao when it
 * is not blank.
 */
package com.calverio.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.DialogUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.VerificationCodeView;

import retrofit2.Response;

public class InvitationCodeDialog extends Dialog implements View.OnClickListener, VerificationCodeView.OnCodeFinishListener {
    private Context context;
    private VerificationCodeView verificationcodeview;
    private TextView tv_content, confirm_text;
    private ImageView iv_close;
    /**
     * Set only by onComplete, so it stays null until the code view reports completed input and
     * then keeps the last completed value.
     */
    private String inputCodeStr;

    public InvitationCodeDialog(Context context) {
        this(context, R.style.video_detail_dialog);
    }

    private InvitationCodeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        View view = getLayoutInflater().inflate(R.layout.invitation_code_dialog, null);
        initView(view);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private InvitationCodeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView(View view) {
        verificationcodeview = view.findViewById(R.id.vc_view);
        confirm_text = view.findViewById(R.id.confirm_text);
        tv_content = view.findViewById(R.id.tv_content);
        iv_close = view.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(this);
        confirm_text.setOnClickListener(this);
        String activeIntroduce = UserDao.getActiveIntroduce();
        // With a blank intro the layout's own text is left in place.
        if (StringUtils.isNotBlank(activeIntroduce)) {
            tv_content.setText(DialogUtil.getDialogContent(activeIntroduce));
        }
        verificationcodeview.setOnCodeFinishListener(this);
    }

    @Override
    public void dismiss() {
        View currentFocus = getCurrentFocus();
        if (currentFocus instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.cancel_text:
                dismiss();
                break;

            case R.id.confirm_text:
                if (StringUtils.isEmpty(inputCodeStr)) {
                    MyToast.show(context, "请输入邀请码");
                    return;
                }
                // The length must be exactly 4; for example "123" or "12345" shows the error toast
                // and sends nothing.
                if (inputCodeStr.length() == 4) {
                    activeInvitationCode(inputCodeStr);
                } else {
                    MyToast.show(context, "邀请码填写错误");
                }


                break;


        }
    }

    @Override
    public void onComplete(View view, String inputContent) {
        // onTextChange only logs, so partial input never reaches confirm.
        inputCodeStr = inputContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setCanceledOnTouchOutside(false);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Multiplies before dividing so integer division loses at most one pixel; 1080px gives
        // 864px.
        p.width = 4 * SScreen.getInstance().widthPx / 5; //宽度设置为屏幕的0.8
        p.alpha = 1.0f;
        getWindow().setAttributes(p);     //设置生效
    }

    @Override
    public void onTextChange(View view, String content) {
        Logger.e("输入中：" + content);
    }


    /**
     * 邀请码
     */
    private void activeInvitationCode(String inviteCode) {
        ApiFactory.getUserAPI().activeInviteCode(inviteCode)
                .enqueue(new CallBackAsCode<ApiResponse>() {
                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        // The active flag is saved before the callback runs, so the callback
                        // already sees the user as active.
                        UserDao.setActive(true);
                        MyToast.show(context, "认证成功！");
                        if (callBack != null) {
                            callBack.onSuccess();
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

    public void setInvitationCallBack(OnInvitationCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnInvitationCallBack {
        void onSuccess();
    }

    private OnInvitationCallBack callBack;
}
