/*
 * Bridge that lets page JavaScript ask native code to open an activity. javaFunction passes its
 * three strings, in order and unchanged, to the listener from setWvClientClickListener, or does
 * nothing if none is set.
 */
package com.calverio.mall.interf;

import android.webkit.JavascriptInterface;

public class JsOpenActivityInterface {
    private wvClientClickListener wvEnventPro = null;

    public interface wvClientClickListener {
        void wvHasClickEnvent(String openType, String activityId, String touristsEnterType);
    }

    @JavascriptInterface
    public void javaFunction(String openflag, String Activityid, String touristsflag) {
        if (wvEnventPro != null) {
            wvEnventPro.wvHasClickEnvent(openflag, Activityid, touristsflag);
        }
    }

    public void setWvClientClickListener(wvClientClickListener wvEnventPro) {
        this.wvEnventPro = wvEnventPro;
    }

}
