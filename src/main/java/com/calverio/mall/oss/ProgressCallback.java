package com.calverio.mall.oss;

/**
 * 带进度的回调
 * @param <Request> 请求的类型<br>
 * {@link com.alibaba.sdk.android.oss.model.PutObjectRequest}<br>
 * {@link com.alibaba.sdk.android.oss.model.UploadFileRequest}<br>
 * {@link com.alibaba.sdk.android.oss.model.AppendObjectRequest}<br>
 * {@link com.alibaba.sdk.android.oss.model.GetObjectRequest}<br>
 * {@link com.alibaba.sdk.android.oss.model.DownloadFileRequest}<br>
 * @param <Result> 请求结果的类型<br>
 * {@link com.alibaba.sdk.android.oss.model.PutObjectResult}<br>
 * {@link com.alibaba.sdk.android.oss.model.UploadFileResult}<br>
 * {@link com.alibaba.sdk.android.oss.model.AppendObjectResult}<br>
 * {@link com.alibaba.sdk.android.oss.model.GetObjectResult}<br>
 * {@link com.alibaba.sdk.android.oss.model.DownloadFileResult}<br>
 */
public interface ProgressCallback<Request, Result> extends Callback<Request, Result>{
    /**
     * currentSize and totalSize are byte counts for this request. The percentage is 100 *
     * currentSize / totalSize, so 512 of 2048 gives 25.
     */
    void onProgress(Request request, long currentSize, long totalSize);
}
