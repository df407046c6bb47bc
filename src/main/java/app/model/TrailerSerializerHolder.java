/*
 * Hands back the static WatchedVODSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class TrailerSerializerHolder {
   public final KSerializer serializer() {
      return WatchedVODSerializer.INSTANCE;
   }
}
