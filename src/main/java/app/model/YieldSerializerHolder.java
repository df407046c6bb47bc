/*
 * Returns the static DeviceResponseSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class YieldSerializerHolder {
   public final KSerializer serializer() {
      return DeviceResponseSerializer.INSTANCE;
   }
}
