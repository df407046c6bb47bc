/*
 * Marks implementers as serialized with SubscriptionPlanResponseSerializer and exposes
 * DurationCompanion.INSTANCE as their Companion.
 */
package app.model;

import app.serialization.SubscriptionPlanResponseSerializer;
import kotlinx.serialization.Serializable;

@Serializable(
   with = SubscriptionPlanResponseSerializer.class
)
public interface DurationSerializable {
   DurationCompanion Companion = DurationCompanion.INSTANCE;
}
