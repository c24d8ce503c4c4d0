/*
 * Moves upload progress and outcomes onto the Android main thread. Callers on any thread post
 * messages through a Handler bound to the main Looper, and that handler updates the progress
 * dialog or passes success and failure to the registered OnCompleteListener. Showing and hiding
 * the dialog are separate calls, and the listener must be set before results are handled or they
 * are dropped.
 */
package com.calverio.mall.oss;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calverio.mall.bean.UpLoadBean;
import com.calverio.mall.dialog.CompressDialog;

/**
 * UI显示
 */
public class UIDisplayer {

    /**
     * 更新进度消息
     */
    private static final int UPDATE_PROGRESS = 5;
    /**
     * 上传成功消息
     */
    private static final int UPLOAD_OK = 3 ;
    /**
     * 上传失败消息
     */
    private static final int UPLOAD_FAIL = 4;

    private Activity activity;
    private CompressDialog dialog;
    private Handler handler;
    private OnCompleteListener mCompleteListener;

    public UIDisplayer(final CompressDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;

        // Binding to the main Looper means messages sent from upload callback threads are handled
        // on the UI thread, where the dialog can be updated.
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_PROGRESS: {
                        String showText = "正在上传..." + msg.arg1 + "%";
                        // The percentage is read from arg1, so senders must fill arg1, not just
                        // obj.
                        dialog.setProgress(msg.arg1, showText);
                        break;
                    }
                    case UPLOAD_OK:
                        // The listener is read when the message is handled, so one set after
                        // posting still receives it; with no listener the result is silently
                        // discarded.
                        if (mCompleteListener != null){
                            UpLoadBean bean = (UpLoadBean) msg.obj;
                            mCompleteListener.onComplete(bean);
                        }
                        break;
                    case UPLOAD_FAIL:
                        if (mCompleteListener != null){
                            String message = (String) msg.obj;
                            mCompleteListener.onFail(message);
                        }
                        break;
                }

            }

        };
    }

    /**
     * 隐藏dialog
     */
    public void hideDialog(){
        // The null and isShowing checks make repeated or early calls harmless.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public void setmCompleteListener(OnCompleteListener mCompleteListener) {
        this.mCompleteListener = mCompleteListener;
    }

    /**
     * 显示dialog
     */
    public void showDialog(){
        if (dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * 更新进度条
     * @param progress 当前进度
     */
    public void updateProgress(int progress) {
        // Clamps to 0..100, so 130 becomes 100 and -5 becomes 0.
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        Message msg = handler.obtainMessage(UPDATE_PROGRESS, progress);
        // obtainMessage with an object only stores the boxed value in obj, and the handler reads
        // arg1, so it has to be set here.
        msg.arg1 = progress;
        msg.sendToTarget();
    }

    /**
     * 上传完成
     */
    public void uploadComplete(UpLoadBean name){
        handler.obtainMessage(UPLOAD_OK, name).sendToTarget();
    }

    /**
     * 上传失败
     */
    public void uploadFail(String message){
        handler.obtainMessage(UPLOAD_FAIL, message).sendToTarget();
    }

    /**
     * 上传完成监听
     */
    public interface OnCompleteListener {

        /**
         * 上传成功
         */
        void onComplete(UpLoadBean bean);

        /**
         * 上传失败
         */
        void onFail(String message);
    }
}
