package io.virtualapp.home.models;

import android.graphics.drawable.Drawable;

/**
 * One entry of the launcher of cloned apps.
 */
public interface AppData {

    /**
     * True while the engine is still installing the app; taps are ignored then.
     */
    boolean isLoading();

    String getName();

    Drawable getIcon();
}
