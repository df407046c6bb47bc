/*
 * Returns the static SubscriptionCreationAppleIAPRecurrentResponseSerializer.INSTANCE; the holder
 * keeps no fields of its own.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class ProfileDetailSerializerHolder {
   public final KSerializer serializer() {
      return SubscriptionCreationAppleIAPRecurrentResponseSerializer.INSTANCE;
   }
}
