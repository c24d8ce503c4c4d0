package com.tencent.qcloud.tim.uikit.base;

/** Stand-in for TUIKit's IUIKitCallBack, written from this app's calls. */
public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
