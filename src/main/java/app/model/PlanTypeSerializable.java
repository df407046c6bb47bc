/*
 * Marks implementers as serialized with DrmProviderResponseSerializer and exposes
 * PlanTypeCompanion.INSTANCE as their Companion.
 */
package app.model;

import app.serialization.DrmProviderResponseSerializer;
import kotlinx.serialization.Serializable;

@Serializable(
   with = DrmProviderResponseSerializer.class
)
public interface PlanTypeSerializable {
   PlanTypeCompanion Companion = PlanTypeCompanion.INSTANCE;
}
