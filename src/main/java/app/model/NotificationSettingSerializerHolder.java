/*
 * Hands back the static WatchedChannelSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class NotificationSettingSerializerHolder {
   public final KSerializer serializer() {
      return WatchedChannelSerializer.INSTANCE;
   }
}
