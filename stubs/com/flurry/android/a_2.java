/*
 * A stand-in for the Flurry analytics SDK (its obfuscated entry class com.flurry.android.a_2), which
 * can't be had here. It is not the real thing: it sends nothing and stores nothing, it only writes the
 * session start and each event to logcat (tag "Flurry"), as the SDK's own logging would.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class a_2 {
    static final String TAG = "Flurry";

    private static boolean logEnabled;
    private static int logLevel = Log.WARN;

    /**
     * Logs one event, once a session with logging at INFO or below has been started.
     */
    public static void a(String eventId) {
        if (logEnabled && logLevel <= Log.INFO) {
            Log.i(TAG, "Logged event: " + eventId);
        }
    }

    /**
     * Session builder: a(boolean) log enabled, b(boolean) capture uncaught exceptions, a(long)
     * continue-session millis, a(int) log level; a(Context, String) starts the session.
     */
    public static class a_3 {
        private boolean logOn;
        private boolean captureExceptions;
        private long continueSessionMillis;
        private int level = Log.WARN;

        public a_3 a(boolean enabled) {
            logOn = enabled;
            return this;
        }

        public a_3 b(boolean capture) {
            captureExceptions = capture;
            return this;
        }

        public a_3 a(long millis) {
            continueSessionMillis = millis;
            return this;
        }

        public a_3 a(int logLevel) {
            level = logLevel;
            return this;
        }

        public void a(Context context, String apiKey) {
            logEnabled = logOn;
            logLevel = level;
            if (logEnabled && logLevel <= Log.INFO) {
                Log.i(TAG, "Session started for " + context.getPackageName() + ", key " + apiKey
                        + ", continue session " + continueSessionMillis + " ms, capture exceptions "
                        + captureExceptions);
            }
        }
    }
}
