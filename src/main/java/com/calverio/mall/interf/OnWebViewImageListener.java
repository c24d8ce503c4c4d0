/*
 * Listener for when a picture inside a web page is tapped.
 */
package com.calverio.mall.interf;

public interface OnWebViewImageListener {
    /**
     * 网页中的图片的点击事件
     * @param url
     */
    void showImagePreview(String url);
}
