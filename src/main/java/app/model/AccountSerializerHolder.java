/*
 * Returns the static ChannelVideoResponseSerializer.INSTANCE; the holder itself keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class AccountSerializerHolder {
   public final KSerializer serializer() {
      return ChannelVideoResponseSerializer.INSTANCE;
   }
}
