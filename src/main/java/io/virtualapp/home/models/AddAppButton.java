package io.virtualapp.home.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import io.virtualapp.R;

/**
 * The launcher entry that offers to add an app.
 */
public class AddAppButton implements AppData {

    private final String name;

    public AddAppButton(Context context) {
        name = context.getString(R.string.home_add_app);
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }
}
