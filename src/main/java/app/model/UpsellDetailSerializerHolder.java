package app.model;

import kotlinx.serialization.KSerializer;

public final class UpsellDetailSerializerHolder {
   /**
    * Returns the plugin-made SubscriptionCreationResponse serializer; no serializer is created here.
    */
   public final KSerializer serializer() {
      return SubscriptionCreationResponse.Companion.serializer();
   }
}
