/*
 * Builds the seed values that ConfigManager writes on first start, such as last_insert_index = 1,
 * and exposes them only as a read-only view.
 */
package com.mibetro.common.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class DefaultConfig {
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, Object> extras = new HashMap<>();

    DefaultConfig() {
        putDefaults();
    }

    private void putDefaults() {
        values.put("last_insert_index", 1);
    }

    Map<String, Object> getDefaults() {
        return Collections.unmodifiableMap(values);
    }
}
