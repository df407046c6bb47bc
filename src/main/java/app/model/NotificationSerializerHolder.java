/*
 * Returns the static PartnerSubscriptionPlanResponseSerializer.INSTANCE; nothing is created per
 * call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class NotificationSerializerHolder {
   public final KSerializer serializer() {
      return PartnerSubscriptionPlanResponseSerializer.INSTANCE;
   }
}
