/*
 * Companion of PriceResponse; returns the static PriceResponseSerializer.INSTANCE.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class TagSerializerHolder {
   public final KSerializer serializer() {
      return PriceResponseSerializer.INSTANCE;
   }
}
