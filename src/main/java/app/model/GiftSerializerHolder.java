/*
 * Returns the static EpisodePaginationResponseSerializer.INSTANCE; nothing is created per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class GiftSerializerHolder {
   public final KSerializer serializer() {
      return EpisodePaginationResponseSerializer.INSTANCE;
   }
}
