package io.virtualapp.home.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app chosen for cloning, handed back in the "va.extra.APP_INFO_LIST" extra.
 */
public class AppInfoLite implements Parcelable {

    public final String packageName;

    public AppInfoLite(String packageName) {
        this.packageName = packageName;
    }

    protected AppInfoLite(Parcel in) {
        packageName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppInfoLite> CREATOR = new Creator<AppInfoLite>() {
        @Override
        public AppInfoLite createFromParcel(Parcel in) {
            return new AppInfoLite(in);
        }

        @Override
        public AppInfoLite[] newArray(int size) {
            return new AppInfoLite[size];
        }
    };
}
