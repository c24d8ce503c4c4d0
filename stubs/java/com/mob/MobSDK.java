package com.mob;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for MobSDK (MobTech core of ShareSDK), written from this app's calls. It keeps the app context and the
 * user's privacy-policy consent (in SharedPreferences once a context is known); ShareSDK platforms read the consent.
 */
public class MobSDK {
    private static final String PREFS = "mobsdk_standin";
    private static final String KEY_GRANTED = "policy_granted";

    private static Context sContext;
    private static Boolean sPendingGrant;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        if (sPendingGrant != null) {
            store(sPendingGrant);
            sPendingGrant = null;
        }
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (sContext != null) {
            store(granted);
        } else {
            sPendingGrant = granted;
        }
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    public static boolean isPolicyGranted() {
        if (sContext == null) {
            return sPendingGrant != null && sPendingGrant;
        }
        return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_GRANTED, false);
    }

    public static Context getContext() {
        return sContext;
    }

    private static void store(boolean granted) {
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_GRANTED, granted).apply();
    }
}
