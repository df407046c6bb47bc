/*
 * Returns the static SubscriptionCreationShopeePayRecurrentResponseSerializer.INSTANCE; the holder
 * keeps no fields of its own.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class AddressDetailSerializerHolder {
   public final KSerializer serializer() {
      return SubscriptionCreationShopeePayRecurrentResponseSerializer.INSTANCE;
   }
}
