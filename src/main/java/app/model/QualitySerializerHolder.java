/*
 * Returns the static CategoryResponseSerializer.INSTANCE; nothing is created per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class QualitySerializerHolder {
   public final KSerializer serializer() {
      return CategoryResponseSerializer.INSTANCE;
   }
}
