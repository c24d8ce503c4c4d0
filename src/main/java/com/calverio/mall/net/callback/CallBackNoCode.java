/*
 * Turns every Retrofit outcome into exactly one onSuc or onFail call. onResponse handles replies
 * that arrived and routes non-2xx replies through onFailure. onFailure maps the throwable to a
 * code, toasts only for timeouts and connect errors, and logs every failure. Toasts use the
 * application context from BaseApplication.
 */
package com.calverio.mall.net.callback;

import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback without the per-code handling of CallBackAsCode (no login-expiry or
 * real-name redirects) and without onFinish. An ApiResponse body reaches onSuc when its status is
 * true or its code is "000000"; otherwise the server text is toasted and onFail gets the text and
 * the server code. Any other body type reaches onSuc on an HTTP 2xx reply. Transport failures give
 * the codes of CallBackAsCode: "-1" timeout, "-2" connect error, "-3" other runtime error
 * (including a non-2xx reply), "-4" anything else.
 */
public abstract class CallBackNoCode<T> implements Callback<T> {

    public abstract void onSuc(Response<T> response);

    public abstract void onFail(String text, String code);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // The raw response text goes into a RuntimeException, so these replies take the "-3"
        // branch, where no toast is shown.
        if (!response.isSuccessful()) {
            onFailure(call, new RuntimeException("response error,detail = " + response.raw().toString()));
            return;
        }
        T body = response.body();
        // A null body fails instanceof, so an empty 2xx reply still reaches onSuc, and
        // response.body() is then null.
        if (body instanceof ApiResponse) {
            ApiResponse data = (ApiResponse) body;
            // Either flag alone is enough: status false with code "000000" still succeeds. Calling
            // equals on the literal keeps a null code from throwing.
            if (data.isStatus() || "000000".equals(data.getCode())) {
                onSuc(response);
            } else {
                // A blank text skips the toast, but onFail is still called with it.
                if (StringUtils.isNotBlank(data.getText())) {
                    MyToast.show(BaseApplication.context(), data.getText());
                }
                onFail(data.getText(), data.getCode());
            }
            return;
        }
        onSuc(response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Only these two toast. For example, an UnknownHostException is an IOException but neither
        // of these, so it passes through silently with "-4".
        if (t instanceof SocketTimeoutException) {
            MyToast.show(BaseApplication.context(), "数据请求超时！");
            onFail(t.getMessage(), "-1");
        } else if (t instanceof ConnectException) {
            MyToast.show(BaseApplication.context(), "连接异常！");
            onFail(t.getMessage(), "-2");
        } else if (t instanceof RuntimeException) {
            onFail(t.getMessage(), "-3");
        } else {
            onFail(t.getMessage(), "-4");
        }
        // Logged after onFail has returned, for every kind of failure.
        Logger.e("CallBackNoCode", "onFailure: " + t);
    }
}
