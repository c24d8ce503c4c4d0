/*
 * Adapts Retrofit callbacks whose body is an ApiResponse into three hooks: onSuc, onFail(text,
 * code) and onFinish. Transport errors become local negative codes "-1" to "-4", and the timeout
 * and connect cases also show a toast. On HTTP 200, a true status flag or code "000000" reaches
 * onSuc, most other listed server codes toast their text and pass the server code to onFail, and
 * unlisted codes pass "-2". Code "100000" ends the IM session, clears the stored login and opens
 * the login screen. Every path ends with one onFinish call, and a non-200 response is routed
 * through onFailure to get it.
 */
package com.calverio.mall.net.callback;

import android.content.Intent;

import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.activity.newactivity.RealNameActivity;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.eventbus.LoginSuccessEvent;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;

import de.greenrobot.event.EventBus;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CallBackAsCode<T extends ApiResponse> implements Callback<T> {
    /**
     * Receives the whole Retrofit response, so subclasses read the typed body themselves; reached
     * for a true status flag or for code "000000".
     */
    public abstract void onSuc(Response<T> response);

    /**
     * text is either the throwable message or the server's text, and code is either the server
     * code string unchanged or a local negative code.
     */
    public abstract void onFail(String text, String code);

    /**
     * Runs once at the end of onFailure and once at the end of an HTTP-200 onResponse, after any
     * onSuc or onFail, so cleanup such as hiding a progress view belongs here.
     */
    public abstract void onFinish();

    /**
     * Asks the IM SDK to log out and uninitialises the UI kit in both the success and the error
     * callback, so the kit is torn down even when logout reports an error.
     */
    private void logoutIM() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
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
        // A timeout maps to "-1" and a refused or broken connection to "-2", both with a toast;
        // any RuntimeException maps to "-3" without a toast, which includes the wrapped non-200
        // error built in onResponse; anything else maps to "-4".
        if (t instanceof SocketTimeoutException) {
            MyToast.show(BaseApplication.context(), "数据请求超时！");
            Logger.e("------SocketTimeoutException");
            onFail(t.getMessage(), "-1");
        } else if (t instanceof ConnectException) {
            MyToast.show(BaseApplication.context(), "连接异常！");
            onFail(t.getMessage(), "-2");
            Logger.e("------ConnectException");
        } else if (t instanceof RuntimeException) {
            onFail(t.getMessage(), "-3");
            Logger.e("------RuntimeException");
        } else {
            onFail(t.getMessage(), "-4");
        }
        onFinish();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Read through the base type so the shared status, code and text fields are available
        // whatever T is; the int below is the HTTP status of the underlying OkHttp response.
        ApiResponse data = response.body();
        int code = response.raw().code();
        if (code == 200) {
            // The status flag is checked first, so a body with a true status reaches onSuc
            // whatever its code says.
            if (data.isStatus()) {
                onSuc(response);
            } else {
                // Codes are compared as strings, so a body with a false status but code "000000"
                // still counts as a success.
                if (data.getCode().equals("000000")) {
                    onSuc(response);
                } else if (data.getCode().equals("300001")) {
                    if (!(StringUtils.isEmpty(data.getText()))) {
                        MyToast.show(AppContext.getInstance(), data.getText());
                    }
                    onFail(data.getText(), data.getCode());
                } else if (data.getCode().equals("000001")) {
                    if (!(StringUtils.isEmpty(data.getText()))) {
                        MyToast.show(AppContext.getInstance(), data.getText());
                    }
                    onFail(data.getText(), data.getCode());
                } else if (data.getCode().equals("010000")) {
                    if (!(StringUtils.isEmpty(data.getText()))) {
                        MyToast.show(AppContext.getInstance(), data.getText());
                    }
                    onFail(data.getText(), data.getCode());
                } else if (data.getCode().equals("010001")) {
                    if (!(StringUtils.isEmpty(data.getText()))) {
                        MyToast.show(AppContext.getInstance(), data.getText());
                    }
                    onFail(data.getText(), data.getCode());
                } else if (data.getCode().equals("100002")) {
                    if (!(StringUtils.isEmpty(data.getText()))) {
                        MyToast.show(AppContext.getInstance(), data.getText());
                    }
                    onFail(data.getText(), data.getCode());
                } else if (data.getCode().equals("900000")) {
                    if (!(StringUtils.isEmpty(data.getText()))) {
                        MyToast.show(AppContext.getInstance(), data.getText());
                    }
                    onFail(data.getText(), data.getCode());
                } else if (data.getCode().equals("800000")) {
                    if (!(StringUtils.isEmpty(data.getText()))) {
                        MyToast.show(AppContext.getInstance(), data.getText());
                    }
                    onFail(data.getText(), data.getCode());
                } else if (data.getCode().equals("800000")) {
                    if (!(StringUtils.isEmpty(data.getText()))) {
                        MyToast.show(AppContext.getInstance(), data.getText());
                    }
                    onFail(data.getText(), data.getCode());
                } else if (data.getCode().equals("100000")) {//登录已失效
                    MyToast.show(AppContext.getInstance(), data.getText());
                    logoutIM();
                    UserDao.cleaAllLogininfo();
                    EventBus.getDefault().post(new LoginSuccessEvent(false));
                    Intent i = new Intent(AppContext.getInstance(), LoginAndRegisterActivity.class);
                    // The context is the application rather than an Activity, so the new-task flag
                    // is needed for startActivity to work from here.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.getInstance().startActivity(i);
                } else if (data.getCode().equals("100001")) {
                    if (!(StringUtils.isEmpty(data.getText()))) {
                        MyToast.show(AppContext.getInstance(), data.getText());
                    }
                    onFail(data.getText(), data.getCode());
                } else if (data.getCode().equals("100003")) {
                    if (!(StringUtils.isEmpty(data.getText()))) {
                        MyToast.show(AppContext.getInstance(), data.getText());
                    }
                    onFail(data.getText(), data.getCode());
                } else if (data.getCode().equals("100010")) {
                    StringUtils.isEmpty(data.getText());
                    onFail(data.getText(), data.getCode());
                } else if (data.getCode().equals("100011")) {
                    onFail(data.getText(), data.getCode());
                } else if (data.getCode().equals("100020")) {
                    onFail(data.getText(), data.getCode());
                } else if (data.getCode().equals("100004")) {//请先实名认证
                    if (!(StringUtils.isEmpty(data.getText()))) {
                        MyToast.show(AppContext.getInstance(), data.getText());
                    }
                    Intent i = new Intent(AppContext.getInstance(), RealNameActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.getInstance().startActivity(i);
                    onFail(data.getText(), data.getCode());
                } else if (data.getCode().equals("400002")) {
                    onFail(data.getText(), data.getCode());
                } else if (data.getCode().equals("400003")) {
                    onFail(data.getText(), data.getCode());
                } else {
                    // Unlisted codes reach onFail with "-2", the same code onFailure uses for a
                    // ConnectException, so callers cannot tell the two apart by code alone.
                    onFail(data.getText(), "-2");
                }
            }
            onFinish();
            return;
        }
        // Only reached for non-200 statuses because the 200 branch returns; for example an HTTP
        // 500 becomes a RuntimeException, reaches onFail with code "-3" and the raw response
        // description as text, and onFinish runs inside onFailure.
        Throwable error = new RuntimeException("response error,detail = " + response.raw().toString());
        onFailure(call, error);
    }
}
