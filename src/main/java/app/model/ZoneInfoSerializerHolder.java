/*
 * Returns the static ChannelResponseSerializer.INSTANCE; the holder itself keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class ZoneInfoSerializerHolder {
   public final KSerializer serializer() {
      return ChannelResponseSerializer.INSTANCE;
   }
}
