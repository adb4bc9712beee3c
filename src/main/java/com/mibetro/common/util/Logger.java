/*
 * Prints log messages gated by a static level and tags each one with the simple name of the
 * calling class.
 */
package com.mibetro.common.util;

import android.support.annotation.NonNull;
import android.util.Log;

public class Logger {

	private static int level = Log.ERROR;

	/**
	 * Disabling sets the level to -1, which silences all output.
	 */
	public static void setEnabled(boolean enabled) {
		// Log.ERROR is 6 and Log.DEBUG is 3, so when logging is enabled both debug and error
		// messages print.
		level = enabled ? Log.ERROR : -1;
	}

	public static void debug(Object... msg) {
		if (level >= Log.DEBUG) {
			logWithLevel(joinArgs(msg), Log.DEBUG, getCallerClassName());
			}
	}

	public static void error(Object... msg) {
		if (level >= Log.ERROR) {
			logWithLevel(joinArgs(msg), Log.ERROR, getCallerClassName());
		}
	}

	private static String getCallerClassName() {
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		// Index 4 holds only when this is called directly from debug or error; any extra wrapper
		// would tag the wrong class.
		String fullClassName = stackTraceElements[4].getClassName();
		return fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
	}

	private static void logWithLevel(String msg, int level, String tag) {
		printLog(tag, msg, level);
	}

	@NonNull
	private static String joinArgs(Object[] msg) {
		StringBuilder builder = new StringBuilder();
		for (Object o : msg) {
			// Parts are joined without separators and nulls become $null$, so ("a", null, 3) gives
			// a$null$3.
			if (o != null) {
				builder.append(o.toString());
			} else {
				builder.append("$null$");
			}
		}
		return builder.toString();
	}

	private static void printLog(String tag, String msg, int level) {
		switch (level) {
		// Unknown levels fall through to the -1 case and print nothing.
		default:
		case -1:
			break;
		case Log.ERROR:
			Log.e(tag, msg);
			break;
		case Log.INFO:
			Log.i(tag, msg);
			break;
		case Log.DEBUG:
			Log.d(tag, msg);
			break;
		case Log.WARN:
			Log.w(tag, msg);
			break;
		case Log.VERBOSE:
			Log.v(tag, msg);
			break;
		}
	}
}
