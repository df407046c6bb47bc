package app.model;

import kotlinx.serialization.KSerializer;

public final class DeviceSerializerHolder {
   /**
    * Returns DrmTodayProviderSerializer.INSTANCE; nothing is built per call.
    */
   public final KSerializer serializer() {
      return DrmTodayProviderSerializer.INSTANCE;
   }
}
