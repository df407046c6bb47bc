/*
 * Returns the static EventResponseSerializer.INSTANCE; nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class PaymentSerializerHolder {
   public final KSerializer serializer() {
      return EventResponseSerializer.INSTANCE;
   }
}
