package app.model;

import kotlinx.serialization.KSerializer;

public final class UpsellDetailSerializerHolder {
   /**
    * Returns SubscriptionCreationResponseSerializer.INSTANCE; no serializer is created here.
    */
   public final KSerializer serializer() {
      return SubscriptionCreationResponseSerializer.INSTANCE;
   }
}
