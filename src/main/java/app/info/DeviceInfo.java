package app.info;

import android.os.Build;

/**
 * The device's API level and the app's version code, as ApiLevelInfo and ReleaseInfo read them.
 */
public final class DeviceInfo {
    /** The manifest's android:versionCode (what a build's BuildConfig.VERSION_CODE holds). */
    public static final int VERSION_CODE = 1;

    private DeviceInfo() {}

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }
}
