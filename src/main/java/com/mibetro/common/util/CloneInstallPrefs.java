/*
 * Reads and writes four boolean flags in one private preferences file, each under its own key:
 * isRemove, isAdd, isInitClone and isAleadyShow. The readers return false for a flag that was
 * never written and log the value at debug level under the clonedev tag.
 */
package com.mibetro.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * @description 克隆安装的Pref数据
 */

public final class CloneInstallPrefs {

    /**
     * Every accessor opens the private file "whatsapp_install"; commit writes synchronously and
     * blocks the calling thread.
     */
    public static void setRemoved(Context context, boolean value){
        SharedPreferences sharedPreferences = context.getSharedPreferences("whatsapp_install", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Each setter takes a fresh editor from the file, so writes to different flags share no
        // pending state.
        editor.putBoolean("isRemove", value);
        editor.commit();
    }

    public static boolean isRemoved(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("whatsapp_install", Context.MODE_PRIVATE);
        // Stays false until setRemoved has stored a value.
        boolean isRemove = sharedPreferences.getBoolean("isRemove", false);

        Log.d("clonedev", "------>isRemove = " + isRemove);
        return isRemove;
    }


    public static void setAdded(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("whatsapp_install", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isAdd", value);
        editor.commit();
    }

    /**
     * The stored keys are spelled differently from the method names, so any new accessor must
     * reuse the exact key string.
     */
    public static boolean isInitCloned(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("whatsapp_install", Context.MODE_PRIVATE);
        boolean isInitClone = sharedPreferences.getBoolean("isInitClone", false);

        Log.d("clonedev", "------>isInitClone = " + isInitClone);
        return isInitClone;
    }

    public static void setInitCloned(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("whatsapp_install", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isInitClone", value);
        editor.commit();
    }

    public static boolean isAlreadyShown(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("whatsapp_install", Context.MODE_PRIVATE);
        // The key keeps the spelling isAleadyShow; a key spelled any other way would read as the
        // false default.
        boolean isAleadyShow = sharedPreferences.getBoolean("isAleadyShow", false);
        Log.d("clonedev", "------>isAleadyShow = " + isAleadyShow);

        return isAleadyShow;
    }

    public static void setAlreadyShown(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("whatsapp_install", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isAleadyShow", value);
        editor.commit();
    }
}
