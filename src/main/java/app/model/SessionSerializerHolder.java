/*
 * Hands back the static HomePageBlockContentResponseSerializer.INSTANCE; the holder keeps no
 * state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class SessionSerializerHolder {
   public final KSerializer serializer() {
      return HomePageBlockContentResponseSerializer.INSTANCE;
   }
}
