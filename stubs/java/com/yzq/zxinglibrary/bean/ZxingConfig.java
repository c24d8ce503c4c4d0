package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

/** Stand-in for the yzq zxing library's ZxingConfig (com.yzq.zxinglibrary.bean), written from this app's calls: the scanner's settings, passed as the "zxingConfig" extra. Colours are colour resource ids. */
public class ZxingConfig implements Serializable {

    private boolean isPlayBeep = true;
    private boolean isShake = true;
    private boolean isShowbottomLayout = true;
    private boolean isShowLocal = true;
    private boolean isDecodeBarCode = true;
    private boolean isFullScreenScan = true;
    /**
     * These start at 0, which CaptureActivity takes as no resource and then draws in plain white
     * or green.
     */
    private int reactColor;
    private int frameLineColor;
    private int scanLineColor;

    public boolean isPlayBeep() {
        return isPlayBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        isPlayBeep = playBeep;
    }

    public boolean isShake() {
        return isShake;
    }

    public void setShake(boolean shake) {
        isShake = shake;
    }

    public boolean isShowbottomLayout() {
        return isShowbottomLayout;
    }

    public void setShowbottomLayout(boolean showbottomLayout) {
        isShowbottomLayout = showbottomLayout;
    }

    public boolean isShowLocal() {
        return isShowLocal;
    }

    public void setShowLocal(boolean showLocal) {
        isShowLocal = showLocal;
    }

    public boolean isDecodeBarCode() {
        return isDecodeBarCode;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        isDecodeBarCode = decodeBarCode;
    }

    public boolean isFullScreenScan() {
        return isFullScreenScan;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        isFullScreenScan = fullScreenScan;
    }

    public int getReactColor() {
        return reactColor;
    }

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public int getFrameLineColor() {
        return frameLineColor;
    }

    public void setFrameLineColor(int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }

    public int getScanLineColor() {
        return scanLineColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }
}
