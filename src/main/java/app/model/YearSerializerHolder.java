/*
 * Returns the static LinkResponseSerializer.INSTANCE; nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class YearSerializerHolder {
   public final KSerializer serializer() {
      return LinkResponseSerializer.INSTANCE;
   }
}
