package com.calverio.mall.constant;

/**
 * 常量类
 */

public abstract class Constant {
    /**
     * Extra类型：图片选择数量
     */
    public static final String EXTRA_PHOTO_LIMIT = "com.ns.mutiphotochoser.extra.PHOTO_LIMIT";
    /**
     * Extra类型：图片数据
     */
    public static final String EXTRA_PHOTO_PATHS = "com.ns.mutiphotochoser.extra.PHOTO_PATHS";
}
