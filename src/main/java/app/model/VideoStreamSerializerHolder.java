/*
 * Hands back the static SubscriptionCreationMomoResponseSerializer.INSTANCE; nothing is built per
 * call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class VideoStreamSerializerHolder {
   public final KSerializer serializer() {
      return SubscriptionCreationMomoResponseSerializer.INSTANCE;
   }
}
