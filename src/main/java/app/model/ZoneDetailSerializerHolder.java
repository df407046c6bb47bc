/*
 * Hands back the static ProductResponseSerializer.INSTANCE; nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class ZoneDetailSerializerHolder {
   public final KSerializer serializer() {
      return ProductResponseSerializer.INSTANCE;
   }
}
