/*
 * Returns the static UserWatchingDevicesResponseSerializer.INSTANCE; nothing is created per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class ExtraDetailSerializerHolder {
   public final KSerializer serializer() {
      return UserWatchingDevicesResponseSerializer.INSTANCE;
   }
}
