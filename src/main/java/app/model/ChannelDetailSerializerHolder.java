/*
 * Returns the static SubscriptionCreationMomoRequestSerializer.INSTANCE; nothing is created per
 * call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class ChannelDetailSerializerHolder {
   public final KSerializer serializer() {
      return SubscriptionCreationMomoRequestSerializer.INSTANCE;
   }
}
