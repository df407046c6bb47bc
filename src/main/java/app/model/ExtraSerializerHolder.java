/*
 * Returns the static SubscriptionCreationShopeePayRecurrentRequestSerializer.INSTANCE; the holder
 * keeps no fields of its own.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class ExtraSerializerHolder {
   public final KSerializer serializer() {
      return SubscriptionCreationShopeePayRecurrentRequestSerializer.INSTANCE;
   }
}
