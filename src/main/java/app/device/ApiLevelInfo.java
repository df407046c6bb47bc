/*
 * Forwards getApiLevel to DeviceInfo through a static shared instance, holding no state.
 */
package app.device;

import app.info.DeviceInfo;

public final class ApiLevelInfo {

    public static final ApiLevelInfo INSTANCE = new ApiLevelInfo();

    public final int getApiLevel() {
        return DeviceInfo.getApiLevel();
    }
}
