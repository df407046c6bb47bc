package app.model;

import kotlinx.serialization.KSerializer;

public final class ImageSerializerHolder {
   /**
    * Hands back SubscriptionCreationVNPayRecurrentRequestSerializer.INSTANCE, shared by every
    * caller.
    */
   public final KSerializer serializer() {
      return SubscriptionCreationVNPayRecurrentRequestSerializer.INSTANCE;
   }
}
