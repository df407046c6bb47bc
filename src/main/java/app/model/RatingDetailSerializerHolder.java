/*
 * Returns the static SubscriptionCreationRequestSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class RatingDetailSerializerHolder {
   public final KSerializer serializer() {
      return SubscriptionCreationRequestSerializer.INSTANCE;
   }
}
