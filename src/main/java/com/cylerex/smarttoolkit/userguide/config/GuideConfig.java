/*
 * Holds the extra key that marks a launch from the launcher, plus one shared GuideKey whose
 * methods read that key and end an activity with a result code.
 */
package com.cylerex.smarttoolkit.userguide.config;

import android.app.Activity;
import android.content.Intent;

public final class GuideConfig {
    public static final GuideKey instance = new GuideKey();
    private static String fromLauncherExtra = "is_from_launcher";
    private static final int resultCode = 4;

    public static final String getFromLauncherExtra() {
        return fromLauncherExtra;
    }

    public static final class GuideKey {
        private GuideKey() {
        }

        public final String getFromLauncherExtra() {
            return GuideConfig.getFromLauncherExtra();
        }

        /**
         * setResult runs before finish so the result reaches the caller, with an empty Intent as
         * its data.
         */
        public final void finishWithResult(Activity activity, int resultCode) {
            activity.setResult(resultCode, new Intent());
            activity.finish();
        }
    }
}
