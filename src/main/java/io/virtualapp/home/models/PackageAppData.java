package io.virtualapp.home.models;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * A package installed into the engine's user 0. Name and icon come from the device's copy; without
 * it, the package name and the default icon stand in.
 */
public class PackageAppData implements AppData {

    public final String packageName;

    public final int userId;

    public boolean loading;

    private final String name;

    private final Drawable icon;

    public PackageAppData(Context context, String packageName) {
        this(context, packageName, 0);
    }

    protected PackageAppData(Context context, String packageName, int userId) {
        this.packageName = packageName;
        this.userId = userId;
        PackageManager pm = context.getPackageManager();
        String label = packageName;
        Drawable drawable = pm.getDefaultActivityIcon();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            label = pm.getApplicationLabel(info).toString();
            drawable = pm.getApplicationIcon(info);
        } catch (PackageManager.NameNotFoundException e) {
            // Keeps the stand-ins above.
        }
        name = label;
        icon = drawable;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }
}
