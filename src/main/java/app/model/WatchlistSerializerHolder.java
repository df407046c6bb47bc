/*
 * Returns the static StudioProfileDescriptionSerializer.INSTANCE; the holder itself keeps no
 * state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class WatchlistSerializerHolder {
   public final KSerializer serializer() {
      return StudioProfileDescriptionSerializer.INSTANCE;
   }
}
