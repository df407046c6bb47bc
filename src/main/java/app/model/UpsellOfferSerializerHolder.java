/*
 * Returns the static UserSubscriptionResponseSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class UpsellOfferSerializerHolder {
   public final KSerializer serializer() {
      return UserSubscriptionResponseSerializer.INSTANCE;
   }
}
