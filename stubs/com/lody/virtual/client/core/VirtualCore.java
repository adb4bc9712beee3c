package com.lody.virtual.client.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * A stand-in for the virtualisation engine's VirtualCore, not the engine: nothing runs in a virtual
 * space. It records which packages are installed into which virtual user id (SharedPreferences file
 * "virtual_core", one string set per user), installs only packages the device itself has, and
 * launches them through the device's own launch intent.
 */
public class VirtualCore {

    private static final VirtualCore INSTANCE = new VirtualCore();

    private static final String USER_KEY = "user_";

    private final CountDownLatch started = new CountDownLatch(1);

    private Context context;

    public static VirtualCore get() {
        return INSTANCE;
    }

    /**
     * Called by the Application; every later call only swaps in the new application context.
     */
    public void startup(Context context) {
        this.context = context.getApplicationContext();
        started.countDown();
    }

    public boolean isEngineLaunched() {
        return context != null;
    }

    /**
     * Blocks the calling thread until startup has run.
     */
    public void waitForEngine() {
        try {
            started.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("virtual_core", Context.MODE_PRIVATE);
    }

    private Set<String> packagesOf(int userId) {
        return new HashSet<>(prefs().getStringSet(USER_KEY + userId, Collections.<String>emptySet()));
    }

    /**
     * User ids that hold at least one package, lowest first.
     */
    public List<Integer> getUserIds() {
        List<Integer> ids = new ArrayList<>();
        for (String key : prefs().getAll().keySet()) {
            int userId = Integer.parseInt(key.substring(USER_KEY.length()));
            if (!packagesOf(userId).isEmpty()) {
                ids.add(userId);
            }
        }
        Collections.sort(ids);
        return ids;
    }

    /**
     * Package names installed into the user, sorted.
     */
    public List<String> getInstalledPackages(int userId) {
        List<String> packages = new ArrayList<>(packagesOf(userId));
        Collections.sort(packages);
        return packages;
    }

    public boolean isAppInstalledAsUser(int userId, String packageName) {
        return packagesOf(userId).contains(packageName);
    }

    /**
     * Installs from the device's installed copy; false when the device does not have the package.
     */
    public synchronized boolean installPackageAsUser(int userId, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        Set<String> packages = packagesOf(userId);
        packages.add(packageName);
        return prefs().edit().putStringSet(USER_KEY + userId, packages).commit();
    }

    public synchronized boolean uninstallPackageAsUser(int userId, String packageName) {
        Set<String> packages = packagesOf(userId);
        return packages.remove(packageName)
                && prefs().edit().putStringSet(USER_KEY + userId, packages).commit();
    }

    /**
     * Starts the device's launcher activity of an installed package; false when the package is not
     * installed into the user or the device has no launch intent for it.
     */
    public boolean launchApp(int userId, String packageName) {
        Intent intent = launchIntent(userId, packageName);
        if (intent == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Asks the launcher to pin a home-screen shortcut (ShortcutManager, Android 8+) that starts the
     * package, under the given label; false when that can't be asked.
     */
    public boolean createShortcut(int userId, String packageName, String label) {
        Intent intent = launchIntent(userId, packageName);
        if (intent == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (!manager.isRequestPinShortcutSupported()) {
            return false;
        }
        ShortcutInfo info = new ShortcutInfo.Builder(context, "va_" + userId + "_" + packageName)
                .setShortLabel(label)
                .setIntent(intent)
                .build();
        return manager.requestPinShortcut(info, null);
    }

    private Intent launchIntent(int userId, String packageName) {
        if (!isAppInstalledAsUser(userId, packageName)) {
            return null;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
