/*
 * Connection result fixed to the no-internet error. Each instance takes ActionItem.NO_INTERNET,
 * and equality, hashing and text are all derived from that one item.
 */
package app.subscription.state;

import app.model.serializers.ActionItem;

public final class NoConnectionError extends ConnectionResult {
    public final ActionItem appError;

    public NoConnectionError() {
        super();
        appError = ActionItem.NO_INTERNET;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NoConnectionError)) {
            return false;
        }
        NoConnectionError other = (NoConnectionError) o;
        // Reference comparison. Both sides were read from ActionItem.NO_INTERNET, so instances
        // match each other.
        return appError == other.appError;
    }

    @Override
    public final int hashCode() {
        return appError.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(appError=" + appError + ")";
    }
}
