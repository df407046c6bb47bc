/*
 * Hands back the static PaymentMethodResponseSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class QueueSerializerHolder {
   public final KSerializer serializer() {
      return PaymentMethodResponseSerializer.INSTANCE;
   }
}
