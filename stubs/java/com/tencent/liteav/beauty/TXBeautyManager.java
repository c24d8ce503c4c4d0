package com.tencent.liteav.beauty;

/** Stand-in for TXBeautyManager of Tencent LiteAV: keeps the beauty levels the app sets (no video filter here). */
public class TXBeautyManager {
    private int beautyStyle;
    private float beautyLevel, whitenessLevel, ruddyLevel, eyeScaleLevel, faceSlimLevel, chinLevel;

    public void setBeautyStyle(int style) {
        beautyStyle = style;
    }

    public void setBeautyLevel(float level) {
        beautyLevel = level;
    }

    public void setWhitenessLevel(float level) {
        whitenessLevel = level;
    }

    public void setRuddyLevel(float level) {
        ruddyLevel = level;
    }

    public void setEyeScaleLevel(float level) {
        eyeScaleLevel = level;
    }

    public void setFaceSlimLevel(float level) {
        faceSlimLevel = level;
    }

    public void setChinLevel(float level) {
        chinLevel = level;
    }
}
