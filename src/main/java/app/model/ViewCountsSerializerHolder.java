/*
 * Companion of LikedCountsResponse; returns the static LikedCountsResponseSerializer.INSTANCE.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class ViewCountsSerializerHolder {
   public final KSerializer serializer() {
      return LikedCountsResponseSerializer.INSTANCE;
   }
}
