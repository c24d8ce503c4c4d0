package com.calverio.mall.bean;

/**
 * One entry of the old DefaultAPI wallpaper list. No code reads any of its members, so it declares
 * none.
 */
public class WallPaperBean {
}
