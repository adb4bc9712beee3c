package io.virtualapp.home.models;

import android.graphics.drawable.Drawable;

/**
 * The launcher entry that offers to add an app.
 */
public class AddAppButton implements AppData {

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
