package io.virtualapp.home;

import android.os.Build;

import com.mibetro.common.util.AnalyticsHelper;

/**
 * Reports which phone and system the app runs on, as one analytics event.
 */
public class FlurryROMCollector {

    public static void startCollect() {
        AnalyticsHelper.logEvent("ROM_" + Build.MANUFACTURER + "_" + Build.MODEL + "_Android_" + Build.VERSION.RELEASE);
    }
}
