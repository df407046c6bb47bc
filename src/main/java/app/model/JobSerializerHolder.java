/*
 * Hands back the static EpisodeResponseSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class JobSerializerHolder {
   public final KSerializer serializer() {
      return EpisodeResponseSerializer.INSTANCE;
   }
}
