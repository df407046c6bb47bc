/*
 * Companion of SubscriptionPeriodResponse; returns the static
 * SubscriptionPeriodResponseSerializer.INSTANCE.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class RegionSerializerHolder {
   public final KSerializer serializer() {
      return SubscriptionPeriodResponseSerializer.INSTANCE;
   }
}
