/*
 * Hands back the static NamedImageResponseSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class EpisodeSerializerHolder {
   public final KSerializer serializer() {
      return NamedImageResponseSerializer.INSTANCE;
   }
}
