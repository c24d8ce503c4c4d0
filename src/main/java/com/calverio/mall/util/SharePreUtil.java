/*
 * Static wrappers over two SharedPreferences held by AppContext. sp, with its shared editor, holds
 * general values, and dataBase holds push page fields, which clearPushPageData can wipe without
 * touching the general store. AppContext's fields must be initialized before any call.
 */
package com.calverio.mall.util;

import android.content.SharedPreferences;

import com.calverio.mall.app.AppContext;

public class SharePreUtil {
    /**
     * sp存储
     */
    public static void put(String key, String value) {
        SharedPreferences.Editor editor = AppContext.editor;
        editor.putString(key, value);
        editor.commit();
    }

    public static void put(String key, boolean value) {
        SharedPreferences.Editor editor = AppContext.editor;
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void put(String key, float value) {
        SharedPreferences.Editor editor = AppContext.editor;
        editor.putFloat(key, value);
        editor.commit();
    }

    public static void put(String key, int value) {
        SharedPreferences.Editor editor = AppContext.editor;
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Missing keys read as "", false, -1f or -1, so a stored -1 cannot be told apart from an
     * absent key.
     */
    public static String getString(String string) {
        return AppContext.sp.getString(string, "");
    }

    public static boolean getBoolean(String string) {
        return AppContext.sp.getBoolean(string, false);
    }

    public static float getFloat(String string) {
        return AppContext.sp.getFloat(string, -1f);
    }

    public static int getInt(String string) {
        return AppContext.sp.getInt(string, -1);
    }

    /**
     * 单独存储推送中的page字段
     */
    public static void putPushPage(String key, String value) {
        SharedPreferences sp = AppContext.dataBase;
        sp.edit().putString(key, value).commit();
    }


    public static void putPushPage(String key, int value) {
        SharedPreferences sp = AppContext.dataBase;
        // Unlike the string overload, this uses apply, which writes to disk asynchronously.
        sp.edit().putInt(key, value).apply();
    }

    public static String getStringPushPage(String string) {
        SharedPreferences sp = AppContext.dataBase;
        // Returns null for a missing key, unlike getString, which returns an empty string.
        return sp.getString(string, null);
    }

    public static int getIntPushPage(String string) {
        SharedPreferences sp = AppContext.dataBase;
        return sp.getInt(string, -1);
    }

    /**
     * 清空推送page数据的SharePreferences文件
     */
    public static void clearPushPageData() {
        SharedPreferences sp = AppContext.dataBase;
        sp.edit().clear().commit();
    }

}
