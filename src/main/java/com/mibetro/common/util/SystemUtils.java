package com.mibetro.common.util;

import android.content.Context;
import android.os.Build;

public class SystemUtils {

    /**
     * Android versions the virtual engine runs on: 5.0 (API 21) up to 15 (API 35).
     */
    private static final int MIN_SUPPORTED_SDK = 21;
    private static final int MAX_SUPPORTED_SDK = 35;

    public static boolean isRomSupported(Context context) {
        return Build.VERSION.SDK_INT >= MIN_SUPPORTED_SDK && Build.VERSION.SDK_INT <= MAX_SUPPORTED_SDK;
    }
}
