package app.model;

import kotlinx.serialization.KSerializer;

public final class InvoiceSerializerHolder {
   /**
    * Hands back RedeemSubscriptionRequestSerializer.instance, the same static field on every call.
    */
   public final KSerializer serializer() {
      return RedeemSubscriptionRequestSerializer.instance;
   }
}
