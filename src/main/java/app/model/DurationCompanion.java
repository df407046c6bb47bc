/*
 * Singleton companion whose serializer() returns SubscriptionPlanResponseSerializer.instance, the
 * same serializer DurationSerializable names in its @Serializable annotation.
 */
package app.model;

import app.serialization.SubscriptionPlanResponseSerializer;
import kotlinx.serialization.KSerializer;

public final class DurationCompanion {
   public static final DurationCompanion INSTANCE = new DurationCompanion();

   public final KSerializer serializer() {
      return SubscriptionPlanResponseSerializer.instance;
   }
}
