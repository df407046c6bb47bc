/*
 * Hands back the static AddOnSubscriptionPlanResponseSerializer.INSTANCE; nothing is built per
 * call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class BadgeSerializerHolder {
   public final KSerializer serializer() {
      return AddOnSubscriptionPlanResponseSerializer.INSTANCE;
   }
}
