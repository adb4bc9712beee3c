package com.mibetro.common.util;

import android.content.Context;
import android.util.Log;

public class AnalyticsHelper {

	/**
	 * Builder options are fixed here; only context and apiKey vary per call.
	 */
	public static void startFlurry(Context context, String apiKey) {
		new com.flurry.android.a_2.a_3().a(true).b(true).a(10L).a(Log.VERBOSE).a(context, apiKey);
	}

	public static void logEvent(String event) {
		com.flurry.android.a_2.a(event);
	}
}
