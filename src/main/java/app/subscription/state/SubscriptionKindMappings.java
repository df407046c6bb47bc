/*
 * Lookup table sized to the number of SubscriptionKind values and filled once at class
 * initialization. Slots 0, 1, 2, 4 and 5 get 1 to 5 in that order, and slot 3 stays 0, so a switch
 * through this table sends that kind to its default case.
 */
package app.subscription.state;

import app.model.SubscriptionKind;
import app.model.SubscriptionKindCompanion;

public abstract class SubscriptionKindMappings {
    public static final int[] $SwitchMap$app$model$SubscriptionKind;

    static {
        int[] mapping = new int[SubscriptionKind.values().length];
        try {
            SubscriptionKindCompanion companion = SubscriptionKind.Companion;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SubscriptionKindCompanion companion = SubscriptionKind.Companion;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SubscriptionKindCompanion companion = SubscriptionKind.Companion;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SubscriptionKindCompanion companion = SubscriptionKind.Companion;
            // Indices 4 and 5 must exist. With fewer than six kinds, the array store throws an
            // error that the NoSuchFieldError catch does not handle.
            mapping[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SubscriptionKindCompanion companion = SubscriptionKind.Companion;
            mapping[5] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$SubscriptionKind = mapping;
    }
}
