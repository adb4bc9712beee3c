/*
 * Loads the Roboto Medium typeface from the app assets and creates a new Typeface on every call.
 */
package com.mibetro.common.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {

	public static Typeface getRobotoMediumFont(Context context) {
		return Typeface.createFromAsset(context.getApplicationContext()
				.getAssets(), "fonts/roboto_medium.ttf");

	}

}
