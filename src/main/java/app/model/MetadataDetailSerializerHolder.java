/*
 * Returns the static SearchResultResponseSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class MetadataDetailSerializerHolder {
   public final KSerializer serializer() {
      return SearchResultResponseSerializer.INSTANCE;
   }
}
