/*
 * Uploads one local file asynchronously to an OSS bucket under a fixed key prefix and reports to a
 * UIDisplayer. asyncPutFile checks the name and local file, builds a PutObjectRequest with CRC64
 * checking, and submits it through the OSS client. Progress callbacks become percentages, success
 * becomes an UpLoadBean of the name and local path, and failure becomes a message string. initOss
 * swaps the client for later calls.
 */
package com.calverio.mall.oss.service;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.calverio.mall.bean.UpLoadBean;
import com.calverio.mall.oss.UIDisplayer;
import com.calverio.mall.util.Logger;

import java.io.File;

public class OssService {
    /** Settings that point uploads elsewhere (like RetrofitClient's base URL): the OSS endpoint and the STS auth URL. */
    public static final String ENDPOINT_SETTING = "mall.oss.endpoint";
    public static final String STS_SETTING = "mall.oss.sts";


    public OSS mOss;
    private String mBucket;
    //断点上传时文件在OSS上的唯一标记。
    private static String mResumableObjectKey = "temp.mp4";

    //上传进度UI显示
    private UIDisplayer mDisplayer;

    public OssService(OSS mOss, String mBucket, UIDisplayer displayer){
        this.mOss = mOss;
        this.mBucket = mBucket;
        mDisplayer = displayer;
    }

    /**
     * 异步上传图片
     */
    public void asyncPutFile(final String name, String localUri){
        // For the name "a.jpg" the key is "Hsx/Public/Temporary/a.jpg". A null name does not fail
        // here but throws NullPointerException at the equality check below.
        final String objectKey = "Hsx/Public/Temporary/" + name;
        long upload_start = System.currentTimeMillis();
        OSSLog.logDebug("upload start");

        // An empty name or a missing file returns only after logging, and nothing reaches the
        // displayer, so any dialog stays in its current state.
        if (name.equals("")) {
            Log.w("AsyncPutImage", "ObjectNull");
            return;
        }

        // 文件不存在
        File file = new File(localUri);
        if (!file.exists()) {
            Log.w("AsyncPutImage", "FileNotExist");
            Log.w("LocalFile", localUri);
            return;
        }

        OSSLog.logDebug("create PutObjectRequest ");
        PutObjectRequest put = new PutObjectRequest(mBucket, objectKey, localUri);

        // 上传进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // The multiplication happens in long before the division, so large files do not
                // overflow int, and the result truncates: 512 of 2048 bytes gives 25.
                int progress = (int) (100 * currentSize / totalSize);
                mDisplayer.updateProgress(progress);
            }
        });

        // Asks the SDK to verify the upload with a CRC64 checksum.
        put.setCRC64(OSSRequest.CRC64Config.YES);

        OSSLog.logDebug(" asyncPutObject ");
        // 实例化上传请求方法： mOss为OssService类中声明的OSS成员变量
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");

                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                OSSLog.logDebug("upload cost: "+(System.currentTimeMillis()-upload_start)/1000f);
                Logger.e("Bucket: "+mBucket+"\nObject: "+request.getObjectKey()+"\nETag: "+result.getETag()+"\nRequestId: "+result.getRequestId()+"\nurl: "+request.getUploadFilePath()+"\nCallback: "+result.getServerCallbackReturnBody());
                // The bean pairs the caller's name with the local upload path, not the object key
                // or a remote address.
                mDisplayer.uploadComplete(new UpLoadBean(name, request.getUploadFilePath()));


            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                String message = "";
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    message = clientException.toString();

                }
                // When both exceptions are present the service message replaces the client one,
                // and when neither is present an empty string is reported.
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    message = serviceException.toString();
                }
                Logger.e(message);
                mDisplayer.uploadFail(message);
            }
        });

    }

    public void initOss(OSS mOss) {
        this.mOss = mOss;
    }
}
