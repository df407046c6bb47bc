/*
 * Returns the static SubscriptionCreationVNPayTransactionRequestSerializer.INSTANCE; the holder
 * keeps no fields of its own.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class OfferSerializerHolder {
   public final KSerializer serializer() {
      return SubscriptionCreationVNPayTransactionRequestSerializer.INSTANCE;
   }
}
