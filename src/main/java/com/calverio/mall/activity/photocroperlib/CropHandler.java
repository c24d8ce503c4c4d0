/*
 * Callback contract for CropHelper, which reads the params and the host activity from the screen
 * and reports a cancel, a failure or the cropped uri back to it.
 */
package com.calverio.mall.activity.photocroperlib;

import android.app.Activity;
import android.net.Uri;

/**
 * The screen side of a pick/capture-then-crop: CropHelper.handleResult reports to it.
 */
public interface CropHandler {

    /**
     * Receives CropParams.uri once that file exists and is non-empty.
     */
    void onPhotoCropped(Uri uri);

    void onCropCancel();

    void onCropFailed(String message);

    /**
     * Read when the crop starts, so it may set the sizes for the current slot.
     */
    CropParams getCropParams();

    /**
     * The screen that starts the crop screen and gets its result.
     */
    Activity getContext();
}
