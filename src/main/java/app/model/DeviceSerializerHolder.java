package app.model;

import kotlinx.serialization.KSerializer;

public final class DeviceSerializerHolder {
   /**
    * Returns DrmTodayProviderSerializer.instance; nothing is built per call.
    */
   public final KSerializer serializer() {
      return DrmTodayProviderSerializer.instance;
   }
}
