/*
 * A DrmTodayResult for failure that carries one ActionItem and compares by that item's identity.
 */
package app.player.ui;

import app.model.serializers.ActionItem;

public final class ErrorState extends DrmTodayResult {
    public final ActionItem error;

    public ErrorState(ActionItem actionItem) {
        this.error = actionItem;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorState)) {
            return false;
        }
        // This compares by reference, so two ErrorState objects that wrap equal but distinct
        // ActionItem instances are not equal.
        return this.error == ((ErrorState) obj).error;
    }

    public final int hashCode() {
        // This delegates to the item's own hashCode, so a null error throws here.
        return this.error.hashCode();
    }

    public final String toString() {
        // For example, an error whose toString is X prints as Error(error=X).
        return "Error(error=" + this.error + ")";
    }
}
