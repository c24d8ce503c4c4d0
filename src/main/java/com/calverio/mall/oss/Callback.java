/*
 * Completion contract for an asynchronous request: onSuccess receives the request with its result,
 * onFailure receives the request with the client-side and service-side exceptions.
 */
package com.calverio.mall.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

/**
 * 请求完成后的回调方法，包括成功和失败两种情况
 * @param <Request> 请求的类型，如{@link com.alibaba.sdk.android.oss.model.PutObjectRequest}
 * @param <Result> 请求结果的类型，如{@link com.alibaba.sdk.android.oss.model.PutObjectResult}
 */
public interface Callback<Request, Result> {
    void onSuccess(Request request, Result result);
    void onFailure(Request request, ClientException clientException, ServiceException serviceException);
}
