/*
 * Returns the static StudioProfileFeaturedContentsResponseSerializer.INSTANCE; nothing is created
 * per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class ZoneListSerializerHolder {
   public final KSerializer serializer() {
      return StudioProfileFeaturedContentsResponseSerializer.INSTANCE;
   }
}
