/*
 * Client identity whose creation time is taken in the constructor and whose platform is always
 * "android".
 */
package telemetry;

import java.util.Date;

public final class ClientInfo {
    public final String userAgent;
    public final Date createdAt;
    public final String version;
    public final String platform;

    public ClientInfo(String userAgent, String version) {
        this.userAgent = userAgent;
        this.version = version;
        this.createdAt = new Date();
        this.platform = "android";
    }

    /**
     * The getter names differ from the fields they return: the level is the user agent and the
     * message is the version.
     */
    public final String getLevel() {
        return userAgent;
    }

    public final String getMessage() {
        return version;
    }

    public final Date getTimestamp() {
        return createdAt;
    }

    public final String getSdk() {
        return platform;
    }
}
