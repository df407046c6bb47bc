/*
 * A connection check that reports connected unconditionally.
 */
package app.log;

public final class AlwaysOnline implements ConnectionCheck {
    @Override
    public final boolean isConnected() {
        return true;
    }
}
