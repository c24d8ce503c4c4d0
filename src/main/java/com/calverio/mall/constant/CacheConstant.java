/*
 * Holds the name of the root directory used for cached images.
 */
package com.calverio.mall.constant;

public abstract class CacheConstant {
    /**
     * 缓存图片根目录
     */
    public static final String IMAGE_CACHE_DIRECTORY = "images";
}
