package app.model;

import kotlinx.serialization.KSerializer;

public final class InvoiceSerializerHolder {
   /**
    * Hands back RedeemSubscriptionRequestSerializer.INSTANCE, the same static field on every call.
    */
   public final KSerializer serializer() {
      return RedeemSubscriptionRequestSerializer.INSTANCE;
   }
}
