/*
 * Reports connected only when the active network's capabilities exist and include capability 12,
 * the platform's internet capability. Null capabilities count as offline.
 */
package app.log;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public final class ConnectivityCheck implements ConnectionCheck {
    public final ConnectivityManager connectivityManager;

    public ConnectivityCheck(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final boolean isConnected() {
        ConnectivityManager connectivityManager = this.connectivityManager;
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return networkCapabilities != null && networkCapabilities.hasCapability(12);
    }
}
