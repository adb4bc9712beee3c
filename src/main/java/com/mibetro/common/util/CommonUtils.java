/*
 * Small static helpers for unit conversion, resources, a stored device identifier, the locale and
 * network state.
 */
package com.mibetro.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;

import com.mibetro.common.config.ConfigManager;

import java.util.Locale;

public class CommonUtils {
    public static int dpToPx(float dp) {
        // Uses the system display metrics and truncates the result, so 3 dp at density 1.5 gives
        // 4.5 and returns 4.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getColorValue(Resources res, int colorId) {
        return res.getColor(colorId);
    }

    public static String getImei() {
        // Needs ConfigManager.init first, and returns null until saveImei has stored a value.
        return ConfigManager.getInstance().getString("key_get_imei");
    }

    public static String readImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns null when no telephony service is available.
        return telephonyManager != null?telephonyManager.getDeviceId():null;
    }

    public static void saveImei(String imei) {
        // Null or empty ids are not saved, which keeps any earlier value.
        if(!TextUtils.isEmpty(imei)) {
            ConfigManager.getInstance().putString("key_get_imei", imei);
        }

    }

    public static String getTargetLanguage() {
        // Returns the full locale string, such as en_US, not just the language code.
        String locale = Locale.getDefault().toString();
        Logger.debug("getTargetLanguage: " + locale);
        return locale;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns false when there is no active network.
        return info != null && info.isConnected();
    }
}
