package io.virtualapp.home.models;

import android.content.Context;

/**
 * A further copy of a package, installed into an engine user id above 0.
 */
public class MultiplePackageAppData extends PackageAppData {

    public MultiplePackageAppData(Context context, String packageName, int userId) {
        super(context, packageName, userId);
    }
}
