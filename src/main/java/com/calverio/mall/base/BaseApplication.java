/*
 * Stores the Application in a static field on creation so that context() can return it from
 * anywhere later.
 */
package com.calverio.mall.base;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context where code without a Context of its own can reach it.
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, context() returns null.
        context = this;
    }

    public static Context context() {
        return context;
    }
}
