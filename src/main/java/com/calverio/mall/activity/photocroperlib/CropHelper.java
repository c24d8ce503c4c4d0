/*
 * Runs the pick-or-capture-then-crop flow through activity results. The screen starts
 * buildPickPictureIntent or buildCaptureIntent itself and forwards every onActivityResult to
 * handleResult. handleResult starts the crop screen for a picked or captured picture and, when the
 * crop returns, checks the output file and reports to the CropHandler. All files go into a "crop"
 * folder in the app's cache; deleteOldImage empties that folder and clearCachedCropFile removes
 * single files from it.
 */
package com.calverio.mall.activity.photocroperlib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.calverio.mall.base.BaseApplication;

import java.io.File;

/**
 * Pick a picture (request 129) or take one (request 128), then crop it with the system crop
 * screen (request 127) into CropParams.uri. handleResult takes every activity result and answers
 * the CropHandler for these three codes only.
 */
public class CropHelper {
    public static final int REQUEST_CROP = 127;
    public static final int REQUEST_CAMERA = 128;
    public static final int REQUEST_PICK = 129;

    private static final String CROP_DIR = "crop";

    /**
     * Prefers the external cache and falls back to the internal one when the external one is
     * unavailable; the folder is created on first use.
     */
    static File cropDir(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, CROP_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static Intent buildPickPictureIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
    }

    /**
     * The camera writes the photo to uri (the CropParams.uri), which the crop then reads.
     */
    public static Intent buildCaptureIntent(Uri uri) {
        // Start this with REQUEST_CAMERA. getCropParams must still return the same CropParams when
        // the result comes back, or the crop reads a different file.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
    }

    /**
     * return-data is false, so the cropped picture is written only to params.uri and never sent
     * back inside the result intent. The grant flags let the crop app read the source and write to
     * that uri.
     */
    static Intent buildCropIntent(Uri source, CropParams params) {
        return new Intent("com.android.camera.action.CROP")
                .setDataAndType(source, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                .putExtra("crop", "true")
                .putExtra("aspectX", params.aspectX)
                .putExtra("aspectY", params.aspectY)
                .putExtra("outputX", params.outputX)
                .putExtra("outputY", params.outputY)
                .putExtra("scale", true)
                .putExtra("return-data", false)
                .putExtra("noFaceDetection", true)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                .putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }

    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        // A missing handler and any other request code are ignored, so every activity result can
        // be forwarded here unfiltered.
        if (handler == null || (requestCode != REQUEST_CROP && requestCode != REQUEST_CAMERA && requestCode != REQUEST_PICK)) {
            return;
        }
        // A cancel at any of the three steps (pick, camera or crop) is reported the same way.
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCropCancel();
            return;
        }
        // Any result other than OK or CANCELED is dropped without telling the handler.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        CropParams params = handler.getCropParams();
        if (params == null) {
            handler.onCropFailed("裁剪参数为空");
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK:
                if (data == null || data.getData() == null) {
                    handler.onCropFailed("没有图片数据");
                } else {
                    // The picked picture's content uri goes straight to the crop app as its
                    // source.
                    startCrop(handler, data.getData(), params);
                }
                break;
            case REQUEST_CAMERA:
                // For a photo, the source and the output are both params.uri, so the crop
                // overwrites the captured picture in place.
                startCrop(handler, params.uri, params);
                break;
            case REQUEST_CROP:
                // An OK result counts only when the output file exists and holds at least one
                // byte; params.uri is a file: uri, so its path is the file on disk.
                File file = new File(params.uri.getPath());
                if (file.exists() && file.length() > 0) {
                    handler.onPhotoCropped(params.uri);
                } else {
                    handler.onCropFailed("找不到裁剪后的图片");
                }
                break;
        }
    }

    private static void startCrop(CropHandler handler, Uri source, CropParams params) {
        Activity activity = handler.getContext();
        try {
            activity.startActivityForResult(buildCropIntent(source, params), REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            // Raised when no app on the device answers the crop action.
            handler.onCropFailed("没有可用的裁剪应用");
        }
    }

    /**
     * The file path of a file: or content: uri; "" when it can't be found.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        String scheme = uri.getScheme();
        // A uri without a scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath() == null ? "" : uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // For content: uris the path is read from the media DATA column of the first row; the
            // try block closes the cursor.
            String[] projection = {MediaStore.Images.ImageColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        return cursor.getString(index);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Deletes the cropped pictures left in the crop folder (after an upload).
     */
    public static void deleteOldImage() {
        // Removes every file in the folder, whichever CropParams it belongs to; the folder itself
        // stays.
        File[] files = cropDir(BaseApplication.context()).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static boolean clearCachedCropFile(Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return false;
        }
        File file = new File(uri.getPath());
        // True only when the file existed and was deleted; false for a null uri, a null path or a
        // missing file.
        return file.exists() && file.delete();
    }
}
