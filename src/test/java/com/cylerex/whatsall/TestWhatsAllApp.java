package com.cylerex.whatsall;

import com.mibetro.common.config.ConfigManager;

import java.lang.reflect.Field;

/**
 * The Application for tests (robolectric.properties): Robolectric makes a new Application for every
 * test but keeps static fields, and ConfigManager keeps the first Application it was given; so it is
 * let go first, and then the app starts as it does on a phone.
 */
public class TestWhatsAllApp extends WhatsAllApp {

    @Override
    public void onCreate() {
        releaseConfigManager();
        super.onCreate();
    }

    /** Clears ConfigManager's instance, as a fresh process has it. */
    public static void releaseConfigManager() {
        try {
            Field instance = ConfigManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
