package app.model;

import kotlinx.serialization.KSerializer;

public final class PaymentMethodSerializerHolder {
   /**
    * Returns the static field SeriesInfoResponseSerializer.INSTANCE; nothing is built per call.
    */
   public final KSerializer serializer() {
      return SeriesInfoResponseSerializer.INSTANCE;
   }
}
