/*
 * Subscription result carrying one ActionItem error, with value-style equals, hashCode and
 * toString built from that item.
 */
package app.subscription.state;

import app.model.serializers.ActionItem;

public final class ErrorResult extends SubscriptionResult {
    public final ActionItem appError;

    public ErrorResult(ActionItem appError) {
        this.appError = appError;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ErrorResult)) {
            return false;
        }
        ErrorResult other = (ErrorResult) o;
        // Compares by reference, so two results are equal only when they hold the very same
        // ActionItem instance.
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
