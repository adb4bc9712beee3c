/*
 * Tests behaviour shared across screens. The setup screen follows the accessibility,
 * notification-listener and overlay switches, and MainActivity redirects to it while accessibility
 * is off. The splash sends a one-time ROM report, seen through ShadowFlurryAgent's event list, and
 * ConfigManager and CloneInstallPrefs keep their stored state. Switches are changed through secure
 * settings and ShadowSettings, then a pause and resume makes the screen read them again.
 * ConfigManager is released through TestWhatsAllApp so it can be tested as a fresh process meets
 * it.
 */
package com.mibetro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylerex.antiwithdraw.service.WhatsAppNotificationListener;
import com.cylerex.antiwithdraw.service.WithdrawAccessibilityService;
import com.cylerex.smarttoolkit.splash.SplashActivity;
import com.cylerex.smarttoolkit.ui.MainActivity;
import com.cylerex.smarttoolkit.ui.OpenSwitchActivity;
import com.cylerex.whatsall.ShadowFlurryAgent;
import com.cylerex.whatsall.TestWhatsAllApp;
import com.mibetro.common.config.ConfigManager;
import com.mibetro.common.util.CloneInstallPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import jonathanfinerty.once.Once;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFlurryAgent.class, instrumentedPackages = "com.flurry.android")
public class CommonLayerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes the component as the only entry of the given secure setting, which the screens read
     * as that service being switched on.
     */
    private void turnOn(String setting, Class<?> component) {
        Settings.Secure.putString(app.getContentResolver(), setting,
                new ComponentName(app, component).flattenToString());
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, so state icons can be
     * compared by id.
     */
    private static int iconOf(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void setupScreenFollowsSwitches() {
        // With no switch on, both rows are clickable, finish is disabled, and the first icon shows
        // state_disable.
        ActivityController<OpenSwitchActivity> c = Robolectric.buildActivity(OpenSwitchActivity.class).setup();
        OpenSwitchActivity a = c.get();
        assertEquals(app.getString(R.string.title_open_switch),
                ((TextView) a.findViewById(R.id.actionbar_title_tv)).getText().toString());
        View one = a.findViewById(R.id.permission_one_rl);
        View two = a.findViewById(R.id.permission_two_rl);
        View finish = a.findViewById(R.id.finish_btn);
        assertTrue(one.isEnabled() && two.isEnabled());
        assertFalse(finish.isEnabled());
        assertEquals(R.drawable.state_disable, iconOf(a, R.id.permission_one_iv));
        // The first row opens notification-listener settings; the second opens the overlay
        // permission page for this package.
        one.performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        two.performClick();
        Intent overlay = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());

        turnOn(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, WithdrawAccessibilityService.class);
        turnOn("enabled_notification_listeners", WhatsAppNotificationListener.class);
        ShadowSettings.setCanDrawOverlays(true);
        // Once all three switches are on, a resume disables both rows, shows state_enable icons
        // and enables finish, which starts MainActivity and finishes.
        c.pause().resume();
        assertFalse(one.isEnabled() || two.isEnabled());
        assertEquals(R.drawable.state_enable, iconOf(a, R.id.permission_one_iv));
        assertEquals(R.drawable.state_enable, iconOf(a, R.id.permission_two_iv));
        assertTrue(finish.isEnabled());
        finish.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void mainSendsToSetupWhileAccessibilityOff() {
        // This test lists no accessibility service, so MainActivity starts the setup screen at
        // once and finishes.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(OpenSwitchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /**
     * Counts the recorded Flurry events whose id starts with "ROM_".
     */
    private static int romReports() {
        int n = 0;
        for (String event : ShadowFlurryAgent.events) {
            if (event.startsWith("ROM_")) {
                n++;
            }
        }
        return n;
    }

    /**
     * Waits up to 300 rounds of 50 ms, 15 seconds in all, for the splash to finish, idling the
     * main looper each round so its posted navigation runs.
     */
    private static void startSplash() throws InterruptedException {
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 300 && !a.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void splashSendsRomReportOnFirstStartOnly() throws Exception {
        startSplash();
        // The first start sends exactly one ROM event. A second start sends none more, and Once
        // records "collect_flurry" as done.
        assertEquals(1, romReports());
        Once.initialise(app);
        startSplash();
        assertEquals(1, romReports());
        assertTrue(Once.beenDone("collect_flurry"));
    }

    @Test
    public void configManagerKeepsStoredValuesAndThrowsBeforeInit() throws Exception {
        // With the instance released, getInstance throws until init is called again.
        TestWhatsAllApp.releaseConfigManager();
        try {
            ConfigManager.getInstance();
            fail();
        } catch (RuntimeException expected) {
        }
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(app);
        // On fresh preferences, init stores last_insert_index as 1. A stored 7 is still 7 after a
        // second init, so init does not overwrite an existing value.
        ConfigManager.init(app);
        assertEquals(1, p.getInt("last_insert_index", 0));
        p.edit().putInt("last_insert_index", 7).commit();
        TestWhatsAllApp.releaseConfigManager();
        ConfigManager.init(app);
        assertEquals(7, p.getInt("last_insert_index", 0));
    }

    @Test
    public void cloneInstallFlagsReadFalseUntilSet() {
        // On a fresh app all three clone flags read false, and each reads true after it is set.
        assertFalse(CloneInstallPrefs.isInitCloned(app) || CloneInstallPrefs.isRemoved(app)
                || CloneInstallPrefs.isAlreadyShown(app));
        CloneInstallPrefs.setInitCloned(app, true);
        CloneInstallPrefs.setRemoved(app, true);
        CloneInstallPrefs.setAlreadyShown(app, true);
        assertTrue(CloneInstallPrefs.isInitCloned(app) && CloneInstallPrefs.isRemoved(app)
                && CloneInstallPrefs.isAlreadyShown(app));
    }
}
