package com.mibetro.common.ui.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * Base of the app's screens. Each resume re-reads the three switches the app needs (its
 * accessibility service, its notification listener and the overlay permission) and hands them to
 * the hooks, so a screen follows changes the user made in the system settings.
 */
public abstract class BaseActivity extends Activity {

    private static final String ACCESSIBILITY_SERVICE =
            "com.cylerex.antiwithdraw.service.WithdrawAccessibilityService";
    private static final String NOTIFICATION_LISTENER =
            "com.cylerex.antiwithdraw.service.WhatsAppNotificationListener";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
    }

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    @Override
    protected void onResume() {
        super.onResume();
        onAccessibilityStateChanged(isAccessibilityEnabled(this));
        onNotificationStateChanged(isNotificationListenerEnabled(this));
        onOverlayStateChanged(Settings.canDrawOverlays(this));
    }

    protected void onAccessibilityStateChanged(boolean enable) {
    }

    protected void onNotificationStateChanged(boolean enable) {
    }

    protected void onOverlayStateChanged(boolean enable) {
    }

    public static boolean isAccessibilityEnabled(Context context) {
        return isComponentListed(context, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, ACCESSIBILITY_SERVICE);
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        return isComponentListed(context, "enabled_notification_listeners", NOTIFICATION_LISTENER);
    }

    /**
     * The setting holds flattened component names separated by ':'.
     */
    private static boolean isComponentListed(Context context, String setting, String className) {
        String list = Settings.Secure.getString(context.getContentResolver(), setting);
        if (TextUtils.isEmpty(list)) {
            return false;
        }
        ComponentName mine = new ComponentName(context.getPackageName(), className);
        for (String entry : list.split(":")) {
            if (mine.equals(ComponentName.unflattenFromString(entry))) {
                return true;
            }
        }
        return false;
    }
}
