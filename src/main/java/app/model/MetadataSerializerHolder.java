/*
 * Hands back the static EventPaginationResponseSerializer.INSTANCE; nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class MetadataSerializerHolder {
   public final KSerializer serializer() {
      return EventPaginationResponseSerializer.INSTANCE;
   }
}
