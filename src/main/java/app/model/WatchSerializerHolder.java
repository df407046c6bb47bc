/*
 * Hands back the static PriceWithPeriodResponseSerializer.INSTANCE; nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class WatchSerializerHolder {
   public final KSerializer serializer() {
      return PriceWithPeriodResponseSerializer.INSTANCE;
   }
}
