/*
 * Exercises the home screen around the cloned WhatsApp. Fake packages with a launcher activity go
 * on the shadow package manager, VirtualCore holds the clones, and the CloneInstallPrefs flags
 * decide whether the first-run clone and the repair tip happen. MainActivity hands work to
 * background threads; await waits for it by idling the main looper between checks, and later moves
 * the looper clock forward for delayed posts. The launcher list behind LaunchpadAdapter is the
 * main thing observed, with toasts, started intents and VirtualCore's install state checked beside
 * it.
 */
package com.cylerex.smarttoolkit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylerex.whatsall.R;
import com.lody.virtual.client.core.LauncherUtil;
import com.lody.virtual.client.core.VirtualCore;
import com.mibetro.common.util.CloneInstallPrefs;
import com.mibetro.common.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.virtualapp.home.adapters.LaunchpadAdapter;
import io.virtualapp.home.models.AppData;
import io.virtualapp.home.models.AppInfoLite;
import io.virtualapp.home.models.MultiplePackageAppData;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The package MainActivity clones. Tests put it on the fake device and, when needed, in
     * VirtualCore as user 0.
     */
    private static final String WA = "com.whatsapp";

    private final Application app = RuntimeEnvironment.getApplication();

    private final VirtualCore core = VirtualCore.get();

    /**
     * Every test runs with the withdraw service listed as enabled, which keeps MainActivity from
     * forwarding to the setup screen.
     */
    @Before
    public void accessibilityOn() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, "com.cylerex.antiwithdraw.service.WithdrawAccessibilityService").flattenToString());
    }

    /**
     * Registers a labelled package whose activity pkg + ".Main" answers MAIN/LAUNCHER, so the
     * package can be resolved and launched; doubleOpenLaunchesTheCloneOrSaysWhyNot expects exactly
     * that component.
     */
    private void installOnDevice(String pkg, String label) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** WhatsApp on the device and already cloned; the first-run clone and tip are behind us. */
    private MainActivity startCloned() throws Exception {
        // The package is cloned as user 0 before the activity starts, and both flags are set, so
        // neither the first-run clone nor the tip runs. The activity is returned only once the
        // list holds exactly one loaded entry.
        installOnDevice(WA, "WhatsApp");
        core.installPackageAsUser(0, WA);
        CloneInstallPrefs.setInitCloned(app, true);
        CloneInstallPrefs.setAlreadyShown(app, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> loaded(activity, 1));
        return activity;
    }

    /**
     * Returns the adapter's list for the home_launcher RecyclerView; it can be null before the
     * first load posts back.
     */
    private static List<AppData> list(Activity activity) {
        RecyclerView view = activity.findViewById(R.id.home_launcher);
        return ((LaunchpadAdapter) view.getAdapter()).getList();
    }

    /**
     * True when the list has exactly size entries and, unless size is 0, the last entry is no
     * longer loading. For example, two entries with the new second one still loading give false
     * for size 2.
     */
    private static boolean loaded(Activity activity, int size) {
        List<AppData> list = list(activity);
        return list != null && list.size() == size && (size == 0 || !list.get(size - 1).isLoading());
    }

    /** Lets TaskExecutor threads finish, running what they post to the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 5 seconds of wall time. Each round first idles the main looper, then
        // checks, and fails through assertTrue if the deadline has passed.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The real-time sleep lets background threads move on between rounds.
            Thread.sleep(5);
        }
    }

    /**
     * Moves the main looper's clock forward, running any tasks posted with delays up to that
     * point.
     */
    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Idling after the click makes posted results, such as toasts and started activities, visible
     * to the asserts that follow.
     */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstResumeClonesWhatsAppOnceAndPinsItQuietly() throws Exception {
        // WhatsApp is on the device but the init-cloned flag is unset, so the first resume clones
        // it. The 300 ms advance lets the delayed start run before waiting for the single entry.
        installOnDevice(WA, "WhatsApp");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        later(300);
        await(() -> loaded(activity, 1));
        assertTrue(core.isAppInstalledAsUser(0, WA));
        // A further 500 ms passes before the view holder and shortcut are read. The shortcut's
        // label carries a trailing space, and no toast may have been shown along the way.
        later(500);
        RecyclerView launcher = activity.findViewById(R.id.home_launcher);
        TextView name = launcher.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_app_name);
        assertEquals("WhatsApp", name.getText().toString());
        assertTrue(LauncherUtil.isShortCutExist(app, "WhatsApp "));
        assertNull(ShadowToast.getLatestToast());

        // After the clone is removed, a pause and resume must not clone it again. The looper
        // advance, the real sleep and the last idle give any background work the chance to finish
        // first.
        core.uninstallPackageAsUser(0, WA);
        controller.pause().resume();
        later(1000);
        Thread.sleep(100);
        later(0);
        assertFalse(core.isAppInstalledAsUser(0, WA));
    }

    @Test
    public void doubleOpenLaunchesTheCloneOrSaysWhyNot() throws Exception {
        // With init-cloned set and WhatsApp missing from the device, double open toasts
        // whatsapp_not_install. With WhatsApp on the device but not cloned, it toasts error_toast.
        // Only with the clone in place does it start WhatsApp's main component.
        CloneInstallPrefs.setInitCloned(app, true);
        MainActivity bare = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> loaded(bare, 0));
        click(bare, R.id.double_open_ll);
        assertEquals(app.getString(R.string.whatsapp_not_install), ShadowToast.getTextOfLatestToast());
        installOnDevice(WA, "WhatsApp");
        click(bare, R.id.double_open_ll);
        assertEquals(app.getString(R.string.error_toast), ShadowToast.getTextOfLatestToast());

        MainActivity activity = startCloned();
        click(activity, R.id.double_open_ll);
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(WA, WA + ".Main"), launched.getComponent());
    }

    @Test
    public void shortcutButtonAddsOnceThenSaysItExists() throws Exception {
        MainActivity activity = startCloned();
        // The first click adds the shortcut and shows the success toast; the second finds it
        // already present.
        click(activity, R.id.create_shortcut);
        assertEquals(app.getString(R.string.create_shortcut_success), ShadowToast.getTextOfLatestToast());
        click(activity, R.id.create_shortcut);
        assertEquals(app.getString(R.string.shortcut_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repairDeletesTheCloneAndClonesItAgain() throws Exception {
        MainActivity activity = startCloned();
        // Repair asks for confirmation first. Accepting deletes the clone, empties the list and
        // shows the start and finish toasts; after 1 s the package is cloned again into a
        // one-entry list.
        click(activity, R.id.one_key_repair);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> loaded(activity, 0));
        assertFalse(core.isAppInstalledAsUser(0, WA));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.repair_whatsapp_ing)));
        assertEquals(app.getString(R.string.repair_whatsapp_finish), ShadowToast.getTextOfLatestToast());
        later(1000);
        await(() -> loaded(activity, 1));
        assertTrue(core.isAppInstalledAsUser(0, WA));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void repairTipShowsOnceBesideTheButtonAndButtonsHideWithoutWhatsApp() throws Exception {
        installOnDevice(WA, "WhatsApp");
        // init-cloned is set but already-shown is not, so the repair tip is still due.
        CloneInstallPrefs.setInitCloned(app, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The tip appears when the window gains focus, not during setup.
        controller.windowFocusChanged(true);
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        int[] button = new int[2];
        activity.findViewById(R.id.one_key_repair).getLocationOnScreen(button);
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) tip.getContentView().getRootView().getLayoutParams();
        // The tip's window is placed to the left of the repair button's screen x.
        assertTrue(at.x < button[0]);
        // Half the button's height, taken as dp, lifts the tip: twice that in pixels at xhdpi.
        int half = activity.findViewById(R.id.one_key_repair).getHeight() / 2;
        assertEquals(button[1] - 2 * half, at.y);
        tip.dismiss();
        // Once dismissed, the tip is not shown again on a later focus gain.
        controller.windowFocusChanged(false).windowFocusChanged(true);
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());

        // With WhatsApp removed from the device, a resume hides both the shortcut and repair
        // buttons.
        shadowOf(app.getPackageManager()).deletePackage(WA);
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.create_shortcut).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.one_key_repair).getVisibility());
    }

    @Test
    public void shareBackImeiAndChosenApps() throws Exception {
        MainActivity activity = startCloned();
        // The menu icon starts a chooser wrapping a send intent whose text is share_content
        // formatted with this package name.
        click(activity, R.id.menu_iv);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share_content, app.getPackageName()), send.getStringExtra(Intent.EXTRA_TEXT));

        // Back starts a HOME intent.
        activity.onBackPressed();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // With the permission granted and the device id set, delivering the result for request
        // code 30 makes CommonUtils report that id as the IMEI.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        activity.onRequestPermissionsResult(30, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("356938035643809", CommonUtils.getImei());

        // A picked package that exists on the device becomes the second entry under its device
        // label and is cloned as user 0.
        installOnDevice("com.example.notes", "Notes");
        addChosen(activity, "com.example.notes");
        await(() -> loaded(activity, 2));
        assertEquals("Notes", list(activity).get(1).getName());
        assertTrue(core.isAppInstalledAsUser(0, "com.example.notes"));
    }

    /**
     * Feeds MainActivity the result the app picker would return: request code 1, RESULT_OK, and an
     * AppInfoLite list under "va.extra.APP_INFO_LIST".
     */
    private static void addChosen(Activity activity, String pkg) {
        ArrayList<AppInfoLite> chosen = new ArrayList<>();
        chosen.add(new AppInfoLite(pkg));
        ((MainActivity) activity).onActivityResult(1, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("va.extra.APP_INFO_LIST", chosen));
    }

    @Test
    public void anAppAlreadyClonedGoesIntoTheNextUser() throws Exception {
        MainActivity activity = startCloned();
        // Picking a package already cloned as user 0 adds a MultiplePackageAppData entry and
        // installs the package as user 1.
        addChosen(activity, WA);
        await(() -> loaded(activity, 2));
        assertTrue(list(activity).get(1) instanceof MultiplePackageAppData);
        assertTrue(core.isAppInstalledAsUser(1, WA));
    }

    @Test
    public void anAppTheDeviceLacksLeavesTheListAgain() throws Exception {
        MainActivity activity = startCloned();
        // A package missing from the device shows first as a loading second entry, then drops out,
        // leaving one entry and nothing installed.
        addChosen(activity, "com.example.gone");
        assertTrue(list(activity).get(1).isLoading());
        await(() -> loaded(activity, 1));
        assertFalse(core.isAppInstalledAsUser(0, "com.example.gone"));
    }
}
