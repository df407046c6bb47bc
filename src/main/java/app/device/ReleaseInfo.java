/*
 * Forwards getVersionCode to DeviceInfo through a static shared instance, holding no state.
 */
package app.device;

import app.info.DeviceInfo;

public final class ReleaseInfo {
    public static final ReleaseInfo INSTANCE = new ReleaseInfo();

    public final int getVersionCode() {
        return DeviceInfo.getVersionCode();
    }
}
