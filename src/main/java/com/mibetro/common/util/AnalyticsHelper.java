/*
 * Starts Flurry analytics with logging, uncaught-exception capture and a 10 ms session-continue
 * window, and forwards named events to it.
 */
package com.mibetro.common.util;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public class AnalyticsHelper {

	public static void startFlurry(Context context, String apiKey) {
		new FlurryAgent.Builder().withLogEnabled(true).withCaptureUncaughtExceptions(true).withContinueSessionMillis(10L)
				.withLogLevel(Log.VERBOSE).build(context, apiKey);
	}

	public static void logEvent(String event) {
		FlurryAgent.logEvent(event);
	}
}
