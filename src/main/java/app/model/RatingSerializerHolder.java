/*
 * Companion of SavedCountsResponse; returns the static SavedCountsResponseSerializer.INSTANCE.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class RatingSerializerHolder {
   public final KSerializer serializer() {
      return SavedCountsResponseSerializer.INSTANCE;
   }
}
