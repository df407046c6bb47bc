/*
 * Returns the static HomePageBlockResponseSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class VideoSerializerHolder {
   public final KSerializer serializer() {
      return HomePageBlockResponseSerializer.INSTANCE;
   }
}
