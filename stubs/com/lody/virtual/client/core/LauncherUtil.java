package com.lody.virtual.client.core;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

/**
 * A stand-in for the virtualisation engine's LauncherUtil, not the real one: it asks the
 * ShortcutManager for this app's pinned shortcuts, where VirtualCore.createShortcut puts them.
 */
public class LauncherUtil {

    public static boolean isShortCutExist(Context context, String label) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        for (ShortcutInfo info : context.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            if (label.equals(String.valueOf(info.getShortLabel()))) {
                return true;
            }
        }
        return false;
    }
}
