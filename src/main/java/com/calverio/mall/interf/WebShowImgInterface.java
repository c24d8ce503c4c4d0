/*
 * Bridge that holds the list of image URLs from a web page for a given Activity. The page first
 * sends all URLs as one comma-separated string through setImageArr, and later calls openImage with
 * a URL and position.
 */
package com.calverio.mall.interf;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.Arrays;

public class WebShowImgInterface {
    private Activity mActivity;//当前的Activity
    private ArrayList<String> imagList;//图片数组的集合

    public WebShowImgInterface(Activity mActivity) {
        this.mActivity = mActivity;
        imagList = new ArrayList<>();
    }

    /**
     * 打开图片的方法
     *
     * @param url 打开的图片的链接
     */
    @JavascriptInterface
    public void openImage(final String url, final int position) {
        if (imagList != null) {
            final int size = imagList.size();
        }

    }

    /**
     * 将图片的链接地址以","分割后加入图片链接数组
     *
     * @param images
     */
    @JavascriptInterface
    public void setImageArr(final String images) {
        if (imagList != null) {
            imagList.clear();
        }
        // Splitting "a.jpg,b.jpg" gives two entries, and a null string makes split throw a
        // NullPointerException.
        imagList.addAll(Arrays.asList(images.split(",")));
    }
}
