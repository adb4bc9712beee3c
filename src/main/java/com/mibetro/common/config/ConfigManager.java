/*
 * Wraps the default SharedPreferences in a process-wide singleton. init must create it before
 * getInstance is called, or getInstance throws. On creation it seeds the defaults from
 * DefaultConfig and writes only keys not yet stored. Every put goes through one shared editor and
 * is applied asynchronously.
 */
package com.mibetro.common.config;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

public class ConfigManager {
    private final DefaultConfig defaults;
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;
    private static ConfigManager instance;

    public static ConfigManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("ConfigurationManager not created");
        }
        return instance;
    }

    /**
     * Synchronized and idempotent: later calls keep the first instance and ignore their context.
     */
    public static synchronized void init(Application context) {
        if (instance == null)
            instance = new ConfigManager(context);
    }

    private ConfigManager(Application context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = this.preferences.edit();
        this.defaults = new DefaultConfig();

        this.applyDefaults();
    }

    /**
     * contains checks only whether the key is stored, so a key holding a value of another type
     * still counts as present.
     */
    private void setIntIfMissing(String key, int value, boolean override) {
        if (!this.preferences.contains(key) || override) {
            putInt(key, value);
        }
    }

    private void setLongIfMissing(String key, long value, boolean override) {
        if (!this.preferences.contains(key) || override) {
            putLong(key, value);
        }
    }

    /**
     * Dispatches on the runtime type of a default value; values of any other type are skipped
     * without a write.
     */
    private void setIfMissing(String key, Object value, boolean override) {
        if (value instanceof String) {
            setStringIfMissing(key, (String) value, override);
        } else if (value instanceof Integer) {
            setIntIfMissing(key, (int) value, override);
        } else if (value instanceof Long) {
            setLongIfMissing(key, (long) value, override);
        } else if (value instanceof Boolean) {
            setBooleanIfMissing(key, (boolean) value, override);
        }
    }

    private void setStringIfMissing(String key, String value, boolean override) {
        if (!this.preferences.contains(key) || override) {
            putString(key, value);
        }
    }

    private void setBooleanIfMissing(String key, boolean value, boolean override) {
        if (!this.preferences.contains(key) || override) {
            putBoolean(key, value);
        }
    }

    /**
     * override is false, so stored values win; for example last_insert_index is set to 1 only when
     * that key is absent.
     */
    private void applyDefaults() {
        Map<String, Object> defaultMap = this.defaults.getDefaults();
        for (Map.Entry<String, Object> entry : defaultMap.entrySet()) {
            setIfMissing(entry.getKey(), entry.getValue(), false);
        }
    }

    public String getString(String key) {
        // Returns null when the key was never stored.
        return this.preferences.getString(key, null);
    }

    public void putInt(String key, int value) {
        this.editor.putInt(key, value);
        // apply queues the disk write asynchronously, while reads through preferences see the
        // change at once.
        this.editor.apply();
    }

    public void putLong(String key, long value) {
        this.editor.putLong(key, value);
        this.editor.apply();
    }

    public void putString(String key, String value) {
        this.editor.putString(key, value);
        this.editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value);
        this.editor.apply();
    }

    public boolean getBoolean(String key) {
        // Returns false for a missing key.
        return this.preferences.getBoolean(key, false);
    }
}
