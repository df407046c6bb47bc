/*
 * Cancels the owning call when the watchdog reports a timeout.
 */
package app.http;

import app.watchdog.Watchdog;

public final class CancelWatchdog extends Watchdog {
    public final Call owner;

    public CancelWatchdog(Call call) {
        this.owner = call;
    }

    @Override
    public final void timedOut() {
        this.owner.cancel();
    }
}
