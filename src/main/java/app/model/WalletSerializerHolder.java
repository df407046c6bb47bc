/*
 * Returns the static SubscriptionPlanStyleSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class WalletSerializerHolder {
   public final KSerializer serializer() {
      return SubscriptionPlanStyleSerializer.INSTANCE;
   }
}
