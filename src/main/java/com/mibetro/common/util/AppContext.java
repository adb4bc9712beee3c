/*
 * Keeps the Application context after init, so code without a Context can reach it.
 */
package com.mibetro.common.util;

import android.app.Application;
import android.content.Context;
import android.support.annotation.StringRes;

public class AppContext {
    private static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    /**
     * Throws NullPointerException if called before init, because appContext is still null then.
     */
    public static String getStringById(@StringRes int resId) {
        return appContext.getResources().getString(resId);
    }

    public static synchronized void init(Application context) {
        appContext = context;
    }
}
