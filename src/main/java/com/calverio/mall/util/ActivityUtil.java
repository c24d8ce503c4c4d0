/*
 * Passes positional extras between activities. start and startForResult put each Serializable
 * under a generated key of the prefix plus its index, or under caller-given names. The get readers
 * fetch values back by index or name and throw RuntimeException when the intent or the value is
 * absent. Sender and receiver must agree on the order and the type of each position.
 */
package com.calverio.mall.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.io.Serializable;

public class ActivityUtil {
    /**
     * Keys are this prefix followed directly by the index, so index 2 becomes "param common2".
     */
    static final String PARAM_COMMON = "param common";

    public static int getIntParam(Activity context){
        // The no-index overloads read position 0, the first value passed to start.
        return getIntParam(context, 0);
    }

    public static int getIntParam(Activity context, int index){
        return getIntParam(context, getParamName(index));
    }

    public static int getIntParam(Activity context, String paramName){
        if(context.getIntent() == null){
            throw new RuntimeException("Intent为空");
        }
        // Integer.MIN_VALUE serves as the "absent" default, so an extra that truly holds MIN_VALUE
        // is treated as missing and throws.
        int param = context.getIntent().getIntExtra(paramName, Integer.MIN_VALUE);
        if(Integer.MIN_VALUE == param){
            throw new RuntimeException("参数" + paramName + "为空");
        }
        return param;
    }

    public static String getParamName(int index){
        return PARAM_COMMON + index;
    }

    /**
     * Returns names for indices 0 through length-1. A length of 0 gives an empty array, and a
     * negative length throws NegativeArraySizeException.
     */
    public static String[] getParamNames(int length){
        String[] paramNames = new String[length];
        for(int i = 0;i < length;i++){
            paramNames[i] = getParamName(i);
        }
        return paramNames;
    }

    public static Serializable getSerializable(Activity context, int index){
        return getSerializable(context, getParamName(index));
    }

    public static Serializable getSerializable(Activity context, String paramName){
        if(context.getIntent() == null){
            throw new RuntimeException("Intent为空");
        }
        Serializable param = context.getIntent().getSerializableExtra(paramName);
        if(param == null){
            throw new RuntimeException("参数" + paramName + "为空");
        }
        return param;
    }

    public static String getStringParam(Activity context){
        return getStringParam(context, 0);
    }

    public static String getStringParam(Activity context, int index){
        return getStringParam(context, getParamName(index));
    }

    public static String getStringParam(Activity context, String paramName){
        if(context.getIntent() == null){
            throw new RuntimeException("Intent为空");
        }
        // getStringExtra yields null both when the key is absent and when the stored value is not
        // a String, and both cases throw here.
        String param = context.getIntent().getStringExtra(paramName);
        if(param == null){
            throw new RuntimeException("参数" + paramName + "为空");
        }
        return param;
    }

    public static boolean isAndroidO() {
        // Exact equality, so this is true only on API 26, not on later releases.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O;
    }

    /**
     * Joins values with commas, so ("a", 3) logs "Activity Params:[a,3]". A null value throws
     * before any activity starts, and the message names its position.
     */
    static void logParams(Serializable ... params){
        StringBuilder paramsText = new StringBuilder();
        for(int i = 0;i < params.length;i++){
            if(params[i] == null){
                throw new RuntimeException("参数"+i+"为空");
            }
            paramsText.append(params[i].toString());
            if(i != params.length - 1) {
                paramsText.append(",");
            }
        }
        Log.i("Test", "Activity Params:["+paramsText.toString()+"]");
    }

    public static void start(Context context, Class clazz){
        Intent intent = new Intent(context, clazz);
        context.startActivity(intent);
    }

    public static void start(Context context, Class clazz, Serializable ... params){
        // Generated names follow argument order, so the values are read back with indices 0..n-1.
        start(context, clazz, getParamNames(params.length), params);
    }

    public static void start(Context context, Class clazz, String[] paramNames, Serializable ... params){
        logParams(params);
        Intent intent = new Intent(context, clazz);
        // paramNames needs at least params.length entries or this throws
        // ArrayIndexOutOfBoundsException, and extra names are ignored.
        for(int i = 0;i < params.length;i++){
            intent.putExtra(paramNames[i], params[i]);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity context, Class clazz, int requestCode){
        Intent intent = new Intent(context, clazz);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity context, Class clazz, int requestCode, Serializable ... params){
        // Same positional naming as start, with the result delivered to the caller's
        // onActivityResult under requestCode.
        startForResult(context, clazz, requestCode, getParamNames(params.length), params);
    }

    public static void startForResult(Activity context, Class clazz, int requestCode, String[] paramNames, Serializable ... params){
        logParams(params);
        Intent intent = new Intent(context, clazz);
        for(int i = 0;i < params.length;i++){
            intent.putExtra(paramNames[i], params[i]);
        }
        context.startActivityForResult(intent, requestCode);
    }
}
