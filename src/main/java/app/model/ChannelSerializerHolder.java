package app.model;

import kotlinx.serialization.KSerializer;

public final class ChannelSerializerHolder {
   /**
    * Returns RedeemSubscriptionResponseSerializer.INSTANCE, the same static field on each call.
    */
   public final KSerializer serializer() {
      return RedeemSubscriptionResponseSerializer.INSTANCE;
   }
}
