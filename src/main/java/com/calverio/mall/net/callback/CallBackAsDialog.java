/*
 * Adapts Retrofit callbacks whose body is an ApiResponse into onSuc, onFail and onFinish, with few
 * toasts. Every transport failure and every non-200 response reaches onFail with code "-1". On
 * HTTP 200 a true status flag calls onSuc and returns without onFinish. Codes "000000" and
 * "300001" call onSuc and then onFinish, "000001" only shows a toast, and several listed codes are
 * ignored so that only onFinish runs. Code "100000" ends the IM session, clears the stored login
 * and opens the login screen. Unlisted codes call onFail with the body's msg and "-2".
 */
package com.calverio.mall.net.callback;

import android.content.Intent;

import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.eventbus.LoginSuccessEvent;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.MyToast;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CallBackAsDialog<T extends ApiResponse> implements Callback<T> {
    public abstract void onSuc(Response<T> response);
    public abstract void onFail(String text, String code);

    public abstract void onFinish();


    /**
     * Logs out of the IM SDK; on error it shows a long toast with the error number and message,
     * and in both outcomes it uninitialises the UI kit.
     */
    public void logoutIM() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.toastLongMessage("logout fail: " + i + "=" + s);
                logout();
            }

            @Override
            public void onSuccess() {
                logout();
            }

            private void logout() {
                TUIKit.unInit();
            }
        });
    }


    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // All four branches pass "-1", so the throwable's type is only visible through its
        // message.
        if (t instanceof SocketTimeoutException) {
            onFail(t.getMessage(), "-1");
        } else if (t instanceof ConnectException) {
            onFail(t.getMessage(), "-1");
        } else if (t instanceof RuntimeException) {
            onFail(t.getMessage(), "-1");
        } else {
            onFail(t.getMessage(), "-1");
        }
        onFinish();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        ApiResponse data = response.body();
        int code = response.raw().code();
        if (code == 200) {
            // Returning here skips the onFinish call below, so on this path subclasses get onSuc
            // with no onFinish after it.
            if (data.isStatus()) {
                onSuc(response);
                return;
            } else {
                if (data.getCode().equals("000000")) {
                    onSuc(response);
                } else if (data.getCode().equals("300001")) {
                    // Code "300001" is treated as a success here and reaches onSuc.
                    onSuc(response);
                } else if (data.getCode().equals("000001")) {
                    // Code "000001" only shows the text as a toast; neither onSuc nor onFail runs,
                    // only onFinish.
                    MyToast.show(AppContext.getInstance(), data.getText());
                } else if (data.getCode().equals("010000")) {
                    // 不做处理
                } else if (data.getCode().equals("010001")) {
                    // 不做处理
                } else if (data.getCode().equals("900000")) {
                    // 不做处理
                } else if (data.getCode().equals("800000")) {
                    // 不做处理
                } else if (data.getCode().equals("800000")) {
                    // 不做处理
                } else if (data.getCode().equals("100000")) {//登录已失效
                    // This class reads getMsg for the toast and for onFail, not getText.
                    MyToast.show(AppContext.getInstance(), data.getMsg());
                    logoutIM();
                    UserDao.cleaAllLogininfo();
                    EventBus.getDefault().post(new LoginSuccessEvent(false));
                    Intent i = new Intent(AppContext.getInstance(), LoginAndRegisterActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.getInstance().startActivity(i);
                } else if (data.getCode().equals("100003")) {
                    // 不做处理
                } else {
                    // Any unlisted code reaches onFail with the body's msg and local code "-2".
                    onFail(data.getMsg(), "-2");
                }
            }
            onFinish();
            return;
        }
        // A non-200 status is wrapped in a RuntimeException and handed to onFailure, which turns
        // it into onFail with code "-1" and then calls onFinish.
        Throwable error = new RuntimeException("response error,detail = " + response.raw().toString());
        onFailure(call, error);
    }
}
