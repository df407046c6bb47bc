/*
 * Hands back the static ThumbnailsResponseSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class ZoneRegionSerializerHolder {
   public final KSerializer serializer() {
      return ThumbnailsResponseSerializer.INSTANCE;
   }
}
