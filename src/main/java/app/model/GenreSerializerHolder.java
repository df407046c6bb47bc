/*
 * Returns the static HomePageBlockTitleResponseSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class GenreSerializerHolder {
   public final KSerializer serializer() {
      return HomePageBlockTitleResponseSerializer.INSTANCE;
   }
}
