/*
 * Bridge that a WebView's JavaScript can call to report a click to native code. The page calls
 * javaFunction, which is forwarded to the one listener stored by setWvClientClickListener.
 */
package com.calverio.mall.interf;

import android.webkit.JavascriptInterface;

public class JsInterface {

    private wvClientClickListener wvEnventPro = null;

    /**
     * wvClientClickListener,作为接口回调的监听类的对象
     */
    public interface wvClientClickListener {
        void wvHasClickEnvent();
    }

    /**
     * JavascriptInterface,关键代码，切不可少
     */
    @JavascriptInterface
    public void javaFunction() {
        // Without a listener set, calls from the page are silently ignored.
        if (wvEnventPro != null) {
            wvEnventPro.wvHasClickEnvent();
        }
    }

    /**
     * 设置事件监听
     *
     * @param wvEnventPro
     */
    public void setWvClientClickListener(wvClientClickListener wvEnventPro) {
        this.wvEnventPro = wvEnventPro;
    }

}
