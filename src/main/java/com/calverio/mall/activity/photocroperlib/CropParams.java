/*
 * Holds one crop's output location and frame. CropHelper reads the package-private fields when it
 * builds the crop intent, so the setters must be called before the crop starts.
 */
package com.calverio.mall.activity.photocroperlib;

import android.net.Uri;

import com.calverio.mall.base.BaseApplication;

import java.io.File;

/**
 * Where the cropped picture goes (uri, a fresh file in CropHelper's cache folder) and the crop
 * frame: aspect ratio (1:1 unless set) and output size in pixels (300 x 300 unless set).
 */
public class CropParams {
    public Uri uri;
    int aspectX = 1;
    int aspectY = 1;
    int outputX = 300;
    int outputY = 300;

    public CropParams() {
        File dir = CropHelper.cropDir(BaseApplication.context());
        // Each instance gets its own file name from the current time in milliseconds, e.g.
        // crop_1000.jpg; two instances made in the same millisecond share one file.
        uri = Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
    }

    public void setAspectX(int aspectX) {
        this.aspectX = aspectX;
    }

    public void setAspectY(int aspectY) {
        this.aspectY = aspectY;
    }

    public void setOutputX(int outputX) {
        this.outputX = outputX;
    }

    public void setOutputY(int outputY) {
        this.outputY = outputY;
    }
}
