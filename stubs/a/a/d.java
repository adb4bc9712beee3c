/*
 * A stand-in for a run-once library (its obfuscated class a.a.d), which can't be had here. It is
 * not the real thing: it keeps the tags marked done in this app's SharedPreferences file "run_once",
 * so a mark lasts across starts until the app's data is cleared.
 */
package a.a;

import android.content.Context;
import android.content.SharedPreferences;

public final class d {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("run_once", Context.MODE_PRIVATE);
    }

    /**
     * Only the install-wide scope is kept, so every scope answers as that one.
     */
    public static boolean a(int scope, String tag) {
        return a(tag);
    }

    public static boolean a(String tag) {
        return prefs.getBoolean(tag, false);
    }

    public static void b(String tag) {
        prefs.edit().putBoolean(tag, true).apply();
    }
}
