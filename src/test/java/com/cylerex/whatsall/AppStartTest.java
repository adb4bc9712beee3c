/*
 * The two tests pin the second screen: the guide on a fresh install, and MainActivity once
 * is_first_in is stored. start resolves this package's MAIN/LAUNCHER intent and builds that
 * activity. It then watches the main looper for the next intent the activity starts, and repeats
 * with that intent. Each screen's simple class name goes into the returned list.
 */
package com.cylerex.whatsall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetro.common.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (README): launches the manifest's launcher activity as a phone would, waits out
 * the splash, and prints each screen it reaches with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void freshInstallGoesFromSplashToTheGuide() throws Exception {
        List<String> screens = start();
        assertEquals("SplashActivity", screens.get(0));
        assertEquals("UserGuideActivity", screens.get(1));
    }

    @Test
    public void returningUserGoesFromSplashToTheHome() throws Exception {
        // is_first_in is the flag the guide's done step stores; with it true, the splash leads
        // straight to the home screen.
        ConfigManager.getInstance().putBoolean("is_first_in", true);
        assertEquals("MainActivity", start().get(1));
    }

    /** Follows every activity started from the launcher on, for a few screens at most. */
    static List<String> start() throws Exception {
        // setPackage keeps resolution inside this app's own manifest.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> screens = new ArrayList<>();
        Intent next = launch;
        // Follows at most four screens and stops early when no activity was started or the intent
        // resolves to nothing.
        for (int i = 0; i < 4 && next != null; i++) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
            if (info == null) break;
            // The resolved activity's class is loaded by name and checked to be an Activity before
            // Robolectric builds it.
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Cleared so that the wait below only ends on an intent started by this screen.
            next = null;
            // The splash holds for 3 s on a background thread; each later screen gets a second.
            long end = System.currentTimeMillis() + (i == 0 ? 6000 : 1000);
            // Each round moves the looper clock 100 ms and sleeps 50 ms of real time, so
            // background threads can post; the wait stops at the first started intent or at the
            // deadline.
            while (next == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(activity).getNextStartedActivity();
                Thread.sleep(50);
            }
            screens.add(type.getSimpleName());
            System.out.println("Screen: " + type.getSimpleName() + " " + texts(activity.getWindow().getDecorView(), new ArrayList<>()));
        }
        return screens;
    }

    /**
     * Depth-first walk that collects the text of each shown TextView with non-empty text. A
     * TextView that is hidden or empty is skipped; it is not a ViewGroup, so nothing below it is
     * searched.
     */
    private static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
