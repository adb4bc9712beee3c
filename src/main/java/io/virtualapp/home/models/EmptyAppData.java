package io.virtualapp.home.models;

import android.graphics.drawable.Drawable;

/**
 * A blank launcher slot; the next added app takes its place.
 */
public class EmptyAppData implements AppData {

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }
}
