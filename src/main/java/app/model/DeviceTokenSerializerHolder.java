/*
 * Returns the static VodResponseSerializer.INSTANCE; the holder itself keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class DeviceTokenSerializerHolder {
   public final KSerializer serializer() {
      return VodResponseSerializer.INSTANCE;
   }
}
